package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Magic video, step 4: the camera's take is rendered with the theme's frames and sound (ffmpeg,
 * through the EpMedia stand-in) into com.magic/final_video, and the player opens on the result;
 * share hands it on to another app.
 */
@RunWith(RobolectricTestRunner.class)
public class PQNA_NewSavedVideoActivityTest {
    private File take;

    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Before
    public void setUp() throws Exception {
        PQNA_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic";
        // the theme as its download lands it: frames d1..d2, sound.aac; clips as the info file says
        File frames = new File(PQNA_AppUtil.rootFilePath, "theme/frame1");
        frames.mkdirs();
        for (String name : new String[]{"d1.png", "d2.png", "sound.aac"}) {
            Files.copy(new File("stubs/server-data/files/media-host.example/Videos/Pq_Magical_Video_Maker/theme/frames1", name).toPath(),
                    new File(frames, name).toPath());
        }
        PQNA_Utils.imagespath = frames.getAbsolutePath();
        PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA = 0;
        PQNA_ManagerVideoAndAudio.setInforVideoDuration_Number(1000, 1, new int[]{1000});
        // the camera's take: a 1 s picture-only clip where the camera writes it
        take = new File(PQNA_AppUtil.getPath_Out_Video_Temp(".mp4"));
        run("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=128x72:rate=15",
                "-c:v", "mpeg4", take.getPath());
    }

    @Test
    public void rendersTheTakeWithTheThemeAndOpensThePlayer() throws Exception {
        PQNA_NewSavedVideoActivity screen = Robolectric.buildActivity(PQNA_NewSavedVideoActivity.class).setup().get();
        Wait.until("render did not finish", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PQNA_Video_Player.class.getName(), next.getComponent().getClassName());
        File video = new File(next.getStringExtra("path"));
        assertEquals(new File(PQNA_AppUtil.getPath_Out_Video_final()), video.getParentFile());
        assertTrue(video.getName().endsWith("tempvideo.mp4"));
        String streams = run("/usr/bin/ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height",
                "-of", "csv=p=0", video.getPath());
        assertTrue(streams, streams.contains("video,406,720"));
        assertTrue("the theme's sound", streams.contains("audio"));
        assertTrue(take.exists());

        // Share hands the video on as a content: Uri, which the receiving app can open.
        // Downloads inside the external storage, as on a device, so that the FileProvider's external-path root holds it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        FileProviderRoots.forget();
        screen.findViewById(R.id.ivshare).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
    }
}
