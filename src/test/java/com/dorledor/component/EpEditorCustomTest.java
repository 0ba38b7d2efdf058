/*
 * Runs EpEditorCustom's three command forms on a one-second clip made by the ffmpeg command-line
 * tool, which must be on the PATH. Each test hands a command and the shared listener to the
 * singleton. It then waits for the listener to record an outcome and checks that outcome and the
 * output file.
 */
package com.dorledor.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import VideoHandle.OnEditorListener;

@RunWith(RobolectricTestRunner.class)
public class EpEditorCustomTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File clip;
    private String result;

    @Before
    public void makeClip() throws Exception {
        clip = new File(tmp.getRoot(), "clip.mp4");
        // testsrc gives 10 frames of 160 x 120 at 10 fps, encoded as mpeg4 with no audio track.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-c:v", "mpeg4", clip.getPath()).redirectErrorStream(true).start();
        // Reading the merged output to its end keeps the process from blocking on a full pipe.
        p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
        assertEquals(0, p.waitFor());
    }

    private final OnEditorListener listener = new OnEditorListener() {
        @Override
        public void onSuccess() {
            // Records the thread as well, so the tests can require the success callback to arrive
            // on the main looper.
            result = "success on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker");
        }

        @Override
        public void onFailure() {
            result = "failure";
        }

        @Override
        public void onProgress(float progress) {
        }
    };

    private void waitForResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        // Polls for up to 60 s and idles the main looper on each pass so callbacks posted to it
        // run. On timeout, result stays null and the caller's assertEquals fails.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void blurBgRunsTheTrimCommandThatStartsWithFfmpeg() throws Exception {
        // PQ_TrimActivity's form: an argv that begins with "ffmpeg", cut and laid on a blurred square
        File out = new File(tmp.getRoot(), "trimVideo.mp4");
        // The foreground keeps its aspect inside 120 x 120, so 160 x 120 becomes 120 x 90,
        // overlaid at ((120-120)/2, (120-90)/2) = (0, 15). 0:a? maps audio only if present, and
        // this clip has none.
        String[] blur = {"ffmpeg", "-ss", "0:00", "-i", clip.getPath(), "-to", "0:01", "-filter_complex",
                "[0:v]scale=120:120,setsar=1,boxblur=15:1[bg];[0:v]scale=120:120:force_original_aspect_ratio=decrease[fg];[bg][fg]overlay=(W-w)/2:(H-h)/2[outv]",
                "-map", "[outv]", "-map", "0:a?", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", out.getPath()};
        EpEditorCustom.getInstance().blurBg(blur, listener);
        waitForResult();
        assertEquals("success on main", result);
        assertTrue(out.length() > 0);
    }

    @Test
    public void blurBg2SplitsTheCommandLineOnSpaces() throws Exception {
        // PQNA_NewSavedVideoActivity's form: one command line without "ffmpeg"
        File out = new File(tmp.getRoot(), "tempvideo.mp4");
        EpEditorCustom.getInstance().blurBg2("-i " + clip.getPath() + " -vf scale=80:60 -vcodec mpeg4 " + out.getPath(), listener);
        waitForResult();
        assertEquals("success on main", result);
        assertTrue(out.length() > 0);
    }

    @Test
    public void blurBg3ReportsFailureForAMissingInput() throws Exception {
        // the music-trim form: an argv without "ffmpeg"
        File out = new File(tmp.getRoot(), "new_trim.m4a");
        // The input file never exists, so the command must fail and leave no output file behind.
        String[] cmd = {"-ss", "0:00", "-i", new File(tmp.getRoot(), "missing.mp3").getPath(), "-t", "1", "-c", "copy", out.getPath()};
        EpEditorCustom.getInstance().blurBg3(cmd, listener);
        waitForResult();
        assertEquals("failure", result);
        assertFalse(out.exists());
    }
}
