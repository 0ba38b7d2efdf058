/*
 * Tests the editor on a 2 s clip copied from a test resource into the temp folder, with its
 * duration and size given to the shadowed metadata retriever. A ReplacementServer is started
 * before each test and stopped after, and the test waits for the editor's two effect lists to
 * fill. Touching the first effect the first time downloads and unpacks it. Touching it while the
 * video plays, then releasing, records a segment in the static PQ_ClassStatic.listDataMagic, and
 * Undo removes it. waitFor polls the main looper so posted callbacks and network results are
 * delivered between checks.
 */
package com.dorledor.glitchmagicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import replacement.ReplacementServer;

/**
 * Edit video: PQ_TrimActivity hands the trimmed clip to the editor as "link_video". The effect
 * list comes from the server, an effect is downloaded on first touch, and holding it while the
 * video plays draws a segment; Undo removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class QETL_DesignVideoActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Started on port 0 before each test and stopped in tearDown.
        server = ReplacementServer.start(0).useForThisJvm();
        PQ_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/magic_video_editor_new";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The trim step's output: a 2 s, 64x64 clip in out_temp_video. */
    private String trimmedClip() throws Exception {
        String path = PQ_AppUtil.getPath_Out_Video_Temp("trimVideo.mp4");
        // The resource is found next to this class's package on the test classpath; the loop
        // copies until read returns no bytes.
        try (InputStream in = getClass().getResourceAsStream("clip.mp4"); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        // Robolectric does not parse media files: give its retriever the clip's own values.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        return path;
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitFor(String what, Condition condition) throws Exception {
        // Checks up to 20 s, idling the main looper before each try, then idles once more so
        // callbacks posted when the condition came true also run.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One event at (10, 10) inside the view, recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void holdingAMagicEffectAddsASegmentAndUndoRemovesIt() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("link_video", trimmedClip());
        final QETL_DesignVideoActivity editor = Robolectric.buildActivity(QETL_DesignVideoActivity.class, intent).setup().get();

        // The 2000 ms duration comes from the metadata given in trimmedClip.
        assertEquals(2000, PQ_MANAGER_DATA.duration_video);
        assertEquals(720, editor.outWidth);
        waitFor("effects not loaded", new Condition() {
            public boolean holds() {
                // Both lists are checked because they can fill at different moments; the entries
                // must be the server's.
                return "sparkle".equals(editor.listAnimation.get(0).link_animation)
                        && "star".equals(editor.listFinger.get(0).link_animation);
            }
        });
        assertEquals("smoke", editor.listAnimation.get(1).link_animation);
        assertEquals("star", editor.listFinger.get(0).link_animation);

        // The first touch downloads the effect.
        View item = editor.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        touch(item, MotionEvent.ACTION_DOWN);
        waitFor("effect not downloaded", new Condition() {
            public boolean holds() {
                // Done means the zip has been unpacked (d2.png exists) and the zip itself has been
                // removed.
                return new File(PQ_AppUtil.getPath_source_effect("sparkle") + "/d2.png").exists()
                        && !new File(PQ_AppUtil.getPath_source_effect() + "/sparkle.zip").exists();
            }
        });
        // The effect folder holds two frames, and that count becomes the segment's size below.
        assertEquals(2, QETL_DesignVideoActivity.countFrames("sparkle"));

        // Hold it from 0.5 s to 1.5 s of playback.
        editor.mVideoView.seekTo(500);
        touch(item, MotionEvent.ACTION_DOWN);
        assertTrue(editor.mVideoView.isPlaying());
        assertTrue(PQ_ClassStatic.PRESS_APPY_MAGIC);
        editor.mVideoView.seekTo(1500);
        // Lets the editor's frame updates run for 40 ms so the preview image gets a drawable.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
        assertNotNull("preview frame", editor.imgMagic.getDrawable());
        // Release closes the segment at the current position, 1500 ms, and stops playback.
        touch(item, MotionEvent.ACTION_UP);

        assertEquals(1, PQ_ClassStatic.listDataMagic.size());
        PQ_DataColorMagic segment = PQ_ClassStatic.listDataMagic.get(0);
        assertEquals(500, segment.time_start);
        assertEquals(1500, segment.time_end);
        assertEquals("sparkle", segment.name_link);
        assertEquals(2, segment.size);
        // The segment takes its color from the touched effect's list item.
        assertEquals(editor.listAnimation.get(0).color, segment.color);
        assertTrue(!editor.mVideoView.isPlaying() && !PQ_ClassStatic.PRESS_APPY_MAGIC);

        editor.tabUndo.performClick();
        assertEquals(0, PQ_ClassStatic.listDataMagic.size());
    }
}
