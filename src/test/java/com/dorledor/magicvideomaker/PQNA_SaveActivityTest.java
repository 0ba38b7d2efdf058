/*
 * Robolectric tests for the two save screens, using real ffmpeg to make clips in the shadow
 * Downloads tree. One feeds the encoder screen an empty file so its render fails, then opens
 * PQNA_SaveActivity from the intent it started and checks the same path arrived. One joins two 1 s
 * clips and expects about 2 s in the final folder with the input deleted. Two run the ffmpeg
 * render of renderIntent's clip with two frames: once to its end, once abandoned through the exit
 * dialog, which must leave no output behind.
 */
package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * PQNA_SaveActivityMediaEncoder joins its rendered video and the theme's intro into the final video; when its render
 * fails, it hands its video to PQNA_SaveActivity, which renders it with ffmpeg instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PQNA_SaveActivityTest {

    @Test
    public void theEncodersFailureOpensTheScreenOnItsVideo() throws Exception {
        PQNA_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic";
        // A clip that MediaCodec cannot read, so the encoder's render fails.
        File clip = new File(PQNA_AppUtil.getPath_Out_Video_Temp(".mp4"));
        clip.createNewFile();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PQNA_SaveActivityMediaEncoder.class)
                .putExtra("KEY_LINK_VIDEO", clip.getPath()).putExtra("encode", true);
        Robolectric.buildActivity(PQNA_SaveActivityMediaEncoder.class, intent).setup();
        // The hand-on happens off the main thread, so the test polls for the started intent.
        Wait.until("the encoder did not hand on", () -> shadowOf(app).peekNextStartedActivity() != null);

        // Built from the captured intent, so its extras are exactly what the encoder sent.
        PQNA_SaveActivity save = Robolectric.buildActivity(PQNA_SaveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals(clip.getPath(), save.linkVideo);
        assertFalse(save.isFinishing());
    }

    private static File oneSecondClip(String name) throws Exception {
        File clip = new File(PQNA_AppUtil.getPath_Out_Video_Temp(name));
        // -y overwrites a clip from an earlier run; asserting exit code 0 makes a failed ffmpeg
        // stop the test here rather than later.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=1",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", clip.getPath()).redirectErrorStream(true).start();
        assertEquals(0, ffmpeg.waitFor());
        return clip;
    }

    @Test
    public void theRenderedVideoAndTheIntroAreJoinedIntoTheFinalVideo() throws Exception {
        PQNA_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic";
        PQNA_AppUtil.createAllFolderIfNotExit();
        File video = oneSecondClip("tempvideo.mp4");
        File intro = oneSecondClip("intro_v.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PQNA_SaveActivityMediaEncoder.class).putExtra("KEY_LINK_VIDEO", video.getPath());
        PQNA_SaveActivityMediaEncoder save = Robolectric.buildActivity(PQNA_SaveActivityMediaEncoder.class, intent).setup().get();
        String dest = PQNA_AppUtil.getPath_Out_Video_final("final.mp4");

        // As the render's end does when the theme has an intro clip.
        PQNA_AppConst.FLAG_IN_PROCESSING = true;
        // The join runs in the background and clears FLAG_IN_PROCESSING at its end, which the wait
        // below polls.
        save.join2Video(video.getPath(), intro.getPath(), dest);
        Wait.until("the join did not end", () -> !PQNA_AppConst.FLAG_IN_PROCESSING);

        assertEquals(dest, save.linkVideo);
        // The rendered input is deleted once it has been joined.
        assertFalse(video.exists());
        FFmpegMediaMetadataRetriever probe = new FFmpegMediaMetadataRetriever();
        probe.setDataSource(dest);
        // Two 1 s clips make 2000 ms, with 200 ms of tolerance.
        assertEquals(2000, Long.parseLong(probe.extractMetadata("duration")), 200);
    }

    /** What the encoder's failure opens PQNA_SaveActivity with: a 1 s clip to render with a two-frame effect. */
    private static Intent renderIntent() throws Exception {
        PQNA_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic";
        PQNA_AppUtil.createAllFolderIfNotExit();
        File frames = new File(PQNA_AppUtil.getPath_source_effect(), "frame1");
        frames.mkdirs();
        for (String name : new String[]{"d1.png", "d2.png"}) {
            Files.copy(new File("stubs/server-data/files/media-host.example/Videos/Pq_Magical_Video_Maker/theme/frames1", name).toPath(),
                    new File(frames, name).toPath());
        }
        // Names frame1 with two frames, matching the d1 and d2 images copied into it.
        PQNA_ManagerBitmapEffect.setCurrentParrent("frame1", 2);
        PQNA_ManagerVideoAndAudio.setInforVideoDuration_Number(1000, 1, new int[]{1000});
        File clip = oneSecondClip("take.mp4");
        return new Intent(RuntimeEnvironment.getApplication(), PQNA_SaveActivity.class)
                .putExtra("KEY_LINK_VIDEO", clip.getPath()).putExtra("encode", true);
    }

    @Test
    public void theEffectRenderIsShownWhenItIsDone() throws Exception {
        PQNA_SaveActivity save = Robolectric.buildActivity(PQNA_SaveActivity.class, renderIntent()).setup().get();
        // The wait ends on success or when the progress bar hides, so a failed render also stops
        // it; the asserts then tell the two apart.
        Wait.until("the render did not end", () -> save.success || save.progressBar.getVisibility() == View.GONE);

        assertFalse(PQNA_AppConst.FLAG_IN_PROCESSING);
        assertEquals(View.GONE, save.progressBar.getVisibility());
        File shown = new File(save.linkVideo);
        assertEquals(new File(PQNA_AppUtil.getPath_Out_Video_final()), shown.getParentFile());
        assertTrue(shown.getName().endsWith("tempvideo.mp4"));
        assertTrue(shown.length() > 0);
    }

    @Test
    public void exitDuringTheRenderLeavesNoPartOfItBehind() throws Exception {
        // Only created, and the main looper is not run after that: the render stays in progress for the screen.
        PQNA_SaveActivity save = Robolectric.buildActivity(PQNA_SaveActivity.class, renderIntent()).create().get();
        File folder = new File(PQNA_AppUtil.getPath_Out_Video_final());
        FilenameFilter render = (dir, name) -> name.endsWith("tempvideo.mp4");
        // The render runs on its own thread, so its output file shows up while the main looper
        // sits idle; 60 s caps the wait.
        long end = System.currentTimeMillis() + 60000;
        while (folder.list(render).length == 0) {
            assertTrue("no output", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }

        save.onBackPressed();
        ViewGroup root = ShadowDialog.getLatestDialog().findViewById(R.id.layout_root_dialog);
        // An ACTION_UP on the fourth child of the dialog's root confirms leaving; the screen must
        // then finish and the partial tempvideo.mp4 be gone.
        root.getChildAt(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(save.isFinishing());
        assertEquals(0, folder.list(render).length);
    }
}
