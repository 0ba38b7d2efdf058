/*
 * Robolectric test for "Start making" on a template's preview, with a local ReplacementServer
 * serving the files under SERVED. setUp leaves the static state the template list would: the video
 * URL, position 1 and infors/infor1.txt copied into com.magic. The test waits for the sample
 * video, moves the clock past the button's debounce, clicks, waits for the next screen, then
 * checks the frame folder in imagespath, its four files, and the clip count, durations, direction
 * and photo count the managers now hold.
 */
package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import replacement.ReplacementServer;

/**
 * Magic video, step 2: "Start making" on a template's preview downloads the theme (frames, sound
 * and info file into com.magic/theme/frame&lt;N&gt;), hands its clips to the managers and opens the
 * camera.
 */
@RunWith(RobolectricTestRunner.class)
public class PQNA_PreviewGuideActivityTest {
    /**
     * The URL's host and path mirror the folder layout under SERVED.
     */
    private static final String VIDEO = "http://media-host.example/Videos/Pq_Magical_Video_Maker/Video/magic1.mp4";
    private static final String SERVED = "stubs/server-data/files/media-host.example/Videos/Pq_Magical_Video_Maker";
    private ReplacementServer server;
    private File magic;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0).useForThisJvm();
        magic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.magic");
        // What the template list leaves: the chosen template and the theme's info file.
        PQNA_Utils.video_pathurl = VIDEO;
        PQNA_Utils.video_path = VIDEO;
        // Position 1 goes with theme/frame1 and infor1.txt, the names checked after the click.
        PQNA_Utils.videoposition = 1;
        new File(magic, "infors").mkdirs();
        Files.copy(new File(SERVED, "Text/infor1.txt").toPath(),
                new File(magic, "infors/infor1.txt").toPath());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void startMakingDownloadsTheThemeAndOpensTheCamera() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PQNA_PreviewGuideActivity.class).putExtra("pathn", VIDEO);
        final PQNA_PreviewGuideActivity preview = Robolectric.buildActivity(PQNA_PreviewGuideActivity.class, intent).setup().get();
        // Waiting until the local copy has the served file's full length means the download is
        // finished, not just begun.
        final long sample = new File(SERVED, "Video/magic1.mp4").length();
        Wait.until("sample video downloaded", () -> new File(magic, "list_videos/magic1.mp4").length() == sample);
        // the button is debounced against the time since boot
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));

        preview.createImageViewCenter.performClick();
        // The theme download runs off the main thread, so the test polls for the started intent.
        Wait.until("camera not opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PQNA_CameraCaptureActivity.class.getName(), next.getComponent().getClassName());
        // The preview closes itself as it hands on to the camera.
        assertTrue(preview.isFinishing());
        File frames = new File(magic, "theme/frame1");
        assertEquals(frames.getAbsolutePath(), PQNA_Utils.imagespath);
        for (String name : new String[]{"d1.png", "d2.png", "sound.aac", "infor.txt"}) {
            assertTrue(name, new File(frames, name).length() > 0);
        }
        // These values are what infor1.txt gives: one clip of 1000 ms, an effect of 1000 ms, first
        // direction "left", and two photos, as many as the two frame images.
        assertEquals(1, PQNA_ManagerVideoAndAudio.get_NUMBER_VIDEO_CLIP());
        assertEquals(1000, PQNA_ManagerVideoAndAudio.get_duration_item_clip(0));
        assertEquals(1000, PQNA_ManagerVideoAndAudio.get_DURATION_EFFECT());
        assertEquals("left", PQNA_ManagerVideoAndAudio.getDirection_string().get(0));
        assertEquals(2, PQNA_ManagerBitmapEffect.getSizePhoto());
    }
}
