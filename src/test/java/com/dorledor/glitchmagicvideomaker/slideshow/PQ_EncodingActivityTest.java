/*
 * Drives PQ_EncodingActivity from creation to finish under Robolectric, with the photo list and
 * the static screen and mode fields that earlier screens would leave. ShadowSurfaceEncoder gives
 * the encoder an input Surface whose canvas records a description of what each posted frame drew.
 * The tests use those descriptions to read which temporary photo images went into each video
 * frame, and in what order. runToEnd pumps the main looper until the activity finishes. The first
 * test checks the frames, the progress bar and the intent for the save screen; the second makes
 * every lockCanvas throw and checks for a message, no next screen and an empty output folder.
 */
package com.dorledor.glitchmagicvideomaker.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;

import com.dorledor.MeUtils.PQ_ConstaUtils;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.PQ_SaveActivityMediaEncoder;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.slideshow.encodeslide.PQ_SlideApplication;
import com.dorledor.glitchmagicvideomaker.slideshow.encodeslide.PQ_SlideEncoder;
import com.dorledor.glitchmagicvideomaker.slideshow.encodeslide.PQ_SlideShow;
import com.dorledor.magicvideomaker.PQNA_Startactivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo show, last step: PQ_GridChangeActivity leaves the ordered photos in
 * PQ_AppConst.dataLinkInputImage and starts this screen with no extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PQ_EncodingActivityTest.ShadowSurfaceEncoder.class)
public class PQ_EncodingActivityTest {

    /**
     * Robolectric's codec passes buffers through but has no input surface and ignores end of
     * stream. This gives it a surface that keeps what each posted frame drew (or, with surfaceLost,
     * fails like a lost surface), and queues the end-of-stream buffer a real encoder would emit.
     */
    @Implements(MediaCodec.class)
    public static class ShadowSurfaceEncoder extends ShadowMediaCodec {
        /**
         * Frame descriptions in posting order; static and cleared in setUp, so one test's frames
         * never mix with another's.
         */
        static final List<String> frames = new ArrayList<>();
        /**
         * When true, every lockCanvas throws; setUp resets it to false.
         */
        static boolean surfaceLost;
        @RealObject
        MediaCodec codec;

        @Implementation
        protected Surface createInputSurface() {
            return new Surface(new SurfaceTexture(0)) {
                @Override
                public Canvas lockCanvas(Rect dirty) {
                    if (surfaceLost) {
                        throw new IllegalStateException("surface lost");
                    }
                    // A fresh bitmap per frame, sized by PQ_SlideEncoder.WIDTH and HEIGHT, so each
                    // recorded description holds only that frame's drawing.
                    return new Canvas(Bitmap.createBitmap(PQ_SlideEncoder.WIDTH, PQ_SlideEncoder.HEIGHT, Bitmap.Config.ARGB_8888));
                }

                @Override
                public void unlockCanvasAndPost(Canvas canvas) {
                    // Robolectric's canvas shadow keeps a text log of the draw calls, and the
                    // tests search it for the image file names.
                    frames.add(shadowOf(canvas).getDescription());
                }
            };
        }

        @Implementation
        protected void signalEndOfInputStream() {
            // Queues a zero-length END_OF_STREAM buffer, so the encoder's output can end with that
            // flag.
            codec.queueInputBuffer(codec.dequeueInputBuffer(0), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    @Before
    public void setUp() {
        ShadowSurfaceEncoder.frames.clear();
        ShadowSurfaceEncoder.surfaceLost = false;
        PQ_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/magic_video_editor_new";
        // Set by PQNA_Startactivity, which always runs before the photo show.
        PQNA_Startactivity.witdhScreen = 1080;
        PQNA_Startactivity.heightScreen = 1920;
        // Set by PQNA_HomeActivity and PQ_GalleryActivity on the way here.
        PQ_ConstaUtils.creationType = 2;
        PQ_SplashActivity.fromphotoshow = true;
        PQ_SlideApplication.SLIDE_EFFECT2 = 6;
        // Runs after rootFilePath is set; the failure test later lists the output temp folder,
        // which has to exist for list() to return an array.
        PQ_AppUtil.createAllFolderIfNotExit();
    }

    private String makePhoto(String name, int width, int height) throws Exception {
        // Blank PNGs of the given size in public Pictures; only their shape differs, so the checks
        // rest on size and order, not pixels.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    private PQ_EncodingActivity runToEnd() throws Exception {
        PQ_EncodingActivity activity = Robolectric.buildActivity(PQ_EncodingActivity.class).setup().get();
        long end = System.currentTimeMillis() + 60000;
        // Stops when the activity is finishing or after 60 seconds; the assertion below then fails
        // a run that never ended.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("encoding did not end", activity.isFinishing());
        return activity;
    }

    @Test
    public void encodesThePhotosInOrderAndOpensTheSaveScreen() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        // Portrait, landscape and square input, so the frame-size check below covers every shape.
        photos.add(makePhoto("tall", 30, 40));
        photos.add(makePhoto("wide", 40, 30));
        photos.add(makePhoto("square", 30, 30));
        PQ_AppConst.setDataImageInput(photos);

        PQ_EncodingActivity activity = runToEnd();

        // Each photo became a 540x720 frame, in the order given.
        for (int i = 0; i < 3; i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the size, without loading the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(PQ_EncodingActivity.getFramePath(i), options);
            assertEquals(540, options.outWidth);
            assertEquals(720, options.outHeight);
        }
        // 69 video frames per photo; the next photo fades in over the last 15 of each.
        int perSlide = PQ_SlideShow.framesPerSlide();
        assertEquals(69, perSlide);
        List<String> frames = ShadowSurfaceEncoder.frames;
        // 3 slides times 69 frames gives 207 posted frames.
        assertEquals(3 * perSlide, frames.size());
        for (int k = 0; k < frames.size(); k++) {
            int slide = k / perSlide;
            int inSlide = k % perSlide;
            String frame = frames.get(k);
            assertTrue(frame, frame.contains("image_temp/" + slide + ".jpg"));
            // Worked case: k = 60 is slide 0 at position 60, which is at least 69 - 15 = 54, so
            // that frame must also draw 1.jpg. k = 150 is slide 2 at position 12 and must not draw
            // a next image. The last slide never fades, as there is no next photo.
            boolean fading = slide < 2 && inSlide >= perSlide - 15;
            assertEquals("frame " + k, fading, frame.contains("image_temp/" + (slide + 1) + ".jpg"));
        }
        // The progress bar ends at 100.
        assertEquals(100, activity.binding.seekCreate.getProgress());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PQ_SaveActivityMediaEncoder.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("encode", false));
        File video = new File(next.getStringExtra("KEY_LINK_VIDEO"));
        // The video is written into the output temp folder and handed on by its path.
        assertEquals(PQ_AppUtil.getPath_Out_Temp(), video.getParent());
        assertTrue(video.exists());
    }

    @Test
    public void anEncoderFailureEndsWithAMessageAndNoVideo() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(makePhoto("first", 30, 40));
        photos.add(makePhoto("second", 30, 40));
        PQ_AppConst.setDataImageInput(photos);
        // Every lockCanvas now throws, so no frame can be posted.
        ShadowSurfaceEncoder.surfaceLost = true;

        PQ_EncodingActivity activity = runToEnd();

        // The failure shows up as this toast, and the screen still finishes, as runToEnd asserted.
        assertEquals("Can not make video, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The muxer had created the output; it is removed again.
        assertEquals(0, new File(PQ_AppUtil.getPath_Out_Temp()).list().length);
    }
}
