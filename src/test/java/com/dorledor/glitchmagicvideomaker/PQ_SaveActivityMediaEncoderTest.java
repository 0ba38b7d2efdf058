/*
 * Drives the save screen through a whole render, with MediaCodec, MediaExtractor and the metadata
 * retriever shadowed to pass bytes through. The screen's background work runs on AsyncTask's
 * serial executor. The test controls timing with two helpers: one blocks that executor before the
 * screen is built, and one queues a marker behind the renders, waits for it, then idles the main
 * looper so results arrive. The tests share static state (PQ_AppUtil.rootFilePath,
 * PQ_ConstaUtils.creationType, PQ_ClassStatic, PQ_AppConst.FLAG_IN_PROCESSING). setUp resets it,
 * and every test drains the executor so no render runs on into the next test.
 */
package com.dorledor.glitchmagicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorledor.MeUtils.PQ_ConstaUtils;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.render.PQ_VideoSlimmerTest;
import com.dorledor.magicvideomaker.FileProviderRoots;
import com.dorledor.magicvideomaker.PQNA_HomeActivity;
import com.dorledor.magicvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * Edit video, last step: the editor hands its clip over with encode=true; the render writes the
 * video into Glitch_Magic, which the screen then shares or deletes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PQ_VideoSlimmerTest.ShadowSurfaceCodec.class, PQ_VideoSlimmerTest.ShadowFrameTexture.class})
public class PQ_SaveActivityMediaEncoderTest {

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        // Downloads inside the external storage, as on a device (Robolectric puts the two apart), so that the
        // FileProvider's external-path root holds the output.
        PQ_AppUtil.rootFilePath = Environment.getExternalStorageDirectory() + "/Download/magic_video_editor_new";
        // Set by Home's edit button and the editor on the way here.
        PQ_ConstaUtils.creationType = 1;
        PQ_SplashActivity.fromphotoshow = false;
        // The frame rate is set after init() so that 30 holds whatever init() puts there.
        PQ_ClassStatic.init();
        PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1 = 30;
    }

    /** The editor's clip: MediaCodec and GL pass its bytes through (as in PQ_VideoSlimmerTest), not pixels. */
    private String editedClip() throws Exception {
        // The empty file exists only so the path is real. Its contents come from the shadows
        // registered below, keyed by this path.
        String path = PQ_AppUtil.getPath_Out_Video_Temp("music.mp4");
        new FileOutputStream(path).close();
        // Every 64x64 codec copies each input buffer to its output unchanged, for both decoding
        // and encoding.
        ShadowMediaCodec.CodecConfig passThrough = new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, passThrough);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, passThrough);
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 64);
        // KEY_DURATION is in microseconds, so the track is 0.1 s long. Its sample data is 3 * 64 =
        // 192 zero bytes.
        video.setLong(MediaFormat.KEY_DURATION, 100000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), video, new byte[3 * 64]);
        // One 64x64 frame at time 1, plus width and height, for the code that reads the clip's
        // frame and size through MediaMetadataRetriever.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        return path;
    }

    /**
     * Waits for the screen's background work: its task queues the renders on the serial executor, so a marker queued
     * from a marker runs after them. Then their results are delivered.
     */
    private static void waitForTheRenders() throws Exception {
        final boolean[] drained = {false};
        // The outer marker runs only after every render queued before it. When it runs it queues
        // the inner marker, which then also waits behind any render queued in the meantime. Only
        // the inner marker sets the flag.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> AsyncTask.SERIAL_EXECUTOR.execute(() -> drained[0] = true));
        // Polls every 10 ms for up to 30 s and fails with "render did not end" when time runs out.
        long end = System.currentTimeMillis() + 30000;
        while (!drained[0]) {
            assertTrue("render did not end", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The renders' results are posted to the main looper, so they are delivered only when it
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the serial executor, and so the save screen's render, until the latch is counted down. */
    private static CountDownLatch holdTheRenders() {
        CountDownLatch held = new CountDownLatch(1);
        // The serial executor runs one task at a time, so while this one waits on the latch, every
        // task queued after it waits too.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked because the Runnable cannot throw a checked
                // exception.
                throw new RuntimeException(e);
            }
        });
        return held;
    }

    /** The screen's window is attached before its task runs (held back on the serial executor), as on a slow device. */
    private PQ_SaveActivityMediaEncoder renderedSaveScreen() throws Exception {
        Intent intent = new Intent().putExtra("KEY_LINK_VIDEO", editedClip()).putExtra("encode", true);
        // The hold must be queued before setup(), so the screen's render lands behind it.
        CountDownLatch attached = holdTheRenders();
        PQ_SaveActivityMediaEncoder save = Robolectric.buildActivity(PQ_SaveActivityMediaEncoder.class, intent).setup().get();
        assertTrue(save.getWindow().getDecorView().isAttachedToWindow());
        // Releasing the hold lets the render start. The wait that follows returns once it has
        // finished and its result has been delivered.
        attached.countDown();
        waitForTheRenders();
        assertFalse(PQ_AppConst.FLAG_IN_PROCESSING);
        return save;
    }

    @Test
    public void moreSharesTheRenderedVideoThroughTheFileProvider() throws Exception {
        PQ_SaveActivityMediaEncoder save = renderedSaveScreen();
        File video = new File(save.linkVideo);
        // The output lands in the final-video folder, not the temp folder that holds the clip.
        assertEquals(PQ_AppUtil.getPath_Out_Video_final(), video.getParent());
        assertTrue(video.exists());

        findImage(save.getWindow().getDecorView(), R.drawable.button_more_share).performClick();

        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The path after external_files is the file's place under external storage, which is why
        // setUp puts rootFilePath under Download there.
        assertEquals(Uri.parse("content://com.dorledor.magicvideomaker.fileprovider/external_files/Download/magic_video_editor_new/Glitch_Magic/"
                + video.getName()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheVideoAndClosesTheScreen() throws Exception {
        PQ_SaveActivityMediaEncoder save = renderedSaveScreen();
        File video = new File(save.linkVideo);

        save.findViewById(R.id.imgDelete).performClick();
        // Delete asks first; only the dialog's yes button removes the file and finishes the
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        assertFalse(video.exists());
        assertTrue(save.isFinishing());
    }

    /** A clip the render cannot read: it ends without a video, as where MediaCodec is missing. */
    private static PQ_SaveActivityMediaEncoder saveScreenOnAnUnreadableClip(String clip) throws Exception {
        // Nothing is registered with the extractor for this path, so the render has nothing to
        // read.
        new FileOutputStream(clip).close();
        Intent intent = new Intent().putExtra("KEY_LINK_VIDEO", clip).putExtra("encode", true);
        return Robolectric.buildActivity(PQ_SaveActivityMediaEncoder.class, intent).setup().get();
    }

    @Test
    public void untilTheVideoIsMadeShareWaitsAndBackOffersToDropTheClip() throws Exception {
        String clip = PQ_AppUtil.getPath_Out_Video_Temp("music.mp4");
        // Held so the render cannot end before share and back are tried.
        CountDownLatch rendering = holdTheRenders();
        PQ_SaveActivityMediaEncoder save = saveScreenOnAnUnreadableClip(clip);

        findImage(save.getWindow().getDecorView(), R.drawable.button_more_share).performClick();
        // While the render is held, share only shows this toast and starts no activity.
        assertEquals("Video are creating..Please wait", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());

        save.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Confirming back removes the clip the screen was given and opens the home screen.
        assertFalse(new File(clip).exists());
        assertEquals(PQNA_HomeActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        // Released and drained so the held render finishes inside this test.
        rendering.countDown();
        waitForTheRenders();
    }

    @Test
    public void aFailedRenderSaysSoAndEndsTheWait() throws Exception {
        saveScreenOnAnUnreadableClip(PQ_AppUtil.getPath_Out_Video_Temp("music.mp4"));
        waitForTheRenders();

        assertEquals("Can not make video", ShadowToast.getTextOfLatestToast());
        assertFalse(PQ_AppConst.FLAG_IN_PROCESSING);
    }

    private static ImageView findImage(View v, int drawable) {
        // A view matches when it is an ImageView whose drawable was created from the given
        // resource id.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable) {
            return (ImageView) v;
        }
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order and returns the first match, or null when
            // there is none.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView r = findImage(((ViewGroup) v).getChildAt(i), drawable);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
