/*
 * Runs PQ_VideoSlimmer.convertVideo end to end under Robolectric, using pass-through AVC codecs,
 * fake extractor tracks and two shadows that make Surface rendering observable. ShadowSurfaceCodec
 * counts each decoded buffer released with render true. It then fires the frame listener that
 * ShadowFrameTexture captured, in place of a real decoder drawing into a texture. setUp zeroes
 * that count and fills the static edit and size fields before each run. Each test calls
 * convertVideo, pumps the main looper until onStart and onFinish are both recorded, and checks the
 * events, the frame count and the output file.
 */
package com.dorledor.glitchmagicvideomaker.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.dorledor.glitchmagicvideomaker.PQ_ClassStatic;
import com.dorledor.glitchmagicvideomaker.PQ_DataColorFinger;
import com.dorledor.glitchmagicvideomaker.PQ_DataColorMagic;
import com.dorledor.glitchmagicvideomaker.PQ_DataPosFinger;
import com.dorledor.glitchmagicvideomaker.PQ_MANAGER_DATA;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The render step of PQ_SaveActivityMediaEncoder. Robolectric has no codecs, EGL or GL behind the
 * calls: its codecs pass bytes through, so this runs the transcode loop, the overlay selection
 * and the muxing, not the pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PQ_VideoSlimmerTest.ShadowSurfaceCodec.class, PQ_VideoSlimmerTest.ShadowFrameTexture.class})
public class PQ_VideoSlimmerTest {

    /** What a codec with a Surface does: the encoder takes frames from one, the decoder renders into one. */
    @Implements(MediaCodec.class)
    public static class ShadowSurfaceCodec extends ShadowMediaCodec {
        /**
         * Static so the test can read it, since Robolectric gives every codec object its own
         * shadow; setUp zeroes it before each test.
         */
        static int rendered;
        @RealObject
        MediaCodec codec;

        @Implementation
        protected Surface createInputSurface() {
            // Each call builds a new Surface on a SurfaceTexture with texture name 0, giving the
            // encoder an input Surface object.
            return new Surface(new SurfaceTexture(0));
        }

        @Implementation
        protected void signalEndOfInputStream() {
            // Queues a zero-length buffer flagged END_OF_STREAM on the next input index, so the
            // encoder's output can end with that flag and the transcode loop can see the stream is
            // over.
            codec.queueInputBuffer(codec.dequeueInputBuffer(0), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        @Implementation
        protected void releaseOutputBuffer(int index, boolean render) {
            // The base release runs first, so the buffer is handed back before the listener fires;
            // a release with render false counts nothing.
            super.releaseOutputBuffer(index, render);
            if (render) {
                rendered++;
                // Calls the listener captured by ShadowFrameTexture with a null texture, so a
                // listener has to be registered before the first rendered buffer.
                ShadowFrameTexture.listener.onFrameAvailable(null);
            }
        }
    }

    @Implements(SurfaceTexture.class)
    public static class ShadowFrameTexture extends ShadowSurfaceTexture {
        /**
         * Holds the last listener registered on any SurfaceTexture; a later registration replaces
         * it.
         */
        static SurfaceTexture.OnFrameAvailableListener listener;

        @Implementation
        protected void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener l, Handler handler) {
            listener = l;
        }
    }

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // A started Activity, passed as the context of convertVideo.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSurfaceCodec.rendered = 0;
        // Copies each input buffer unchanged to output with 64-byte buffers on both sides, so the
        // decoder's output count follows the bytes fed in.
        ShadowMediaCodec.CodecConfig passThrough = new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, passThrough);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, passThrough);
        // Puts the paths built with PQ_AppUtil below, such as the sparkle effect folder, under
        // public Downloads of the Robolectric file system.
        PQ_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/magic_video_editor_new";
        PQ_ClassStatic.init();
        // Thirty frames a second at 720x720: the same figures the calls pass as width, height and
        // bitrate, 720 * 720 * 30 = 15,552,000.
        PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1 = 30;
        PQ_MANAGER_DATA.video_size_X = 720;
        PQ_MANAGER_DATA.video_size_Y = 720;
    }

    // Records onStart as "start" and onFinish as "finish " plus its result and ignores progress,
    // so a run that starts and finishes leaves two entries.
    private PQ_VideoSlimmer.ProgressListener recorder() {
        return new PQ_VideoSlimmer.ProgressListener() {
            public void onStart() {
                events.add("start");
            }

            public void onFinish(boolean result) {
                events.add("finish " + result);
            }

            public void onProgress(float progress) {
            }
        };
    }

    private void waitForFinish() throws Exception {
        // Gives up after 20 seconds without failing; the assertion on events then shows what was
        // missing.
        long end = System.currentTimeMillis() + 20000;
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, so callbacks posted there can reach the
            // recorder.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void rendersEveryDecodedFrameWithTheEditsAndCopiesTheSound() throws Exception {
        File src = File.createTempFile("trimVideo", ".mp4");
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 64);
        // KEY_DURATION is in microseconds, so 100000 is a tenth of a second.
        video.setLong(MediaFormat.KEY_DURATION, 100000);
        // 3 * 64 = 192 bytes of video, three 64-byte codec buffers' worth, which is why three
        // rendered frames are expected below.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.getAbsolutePath()), video, new byte[3 * 64]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.getAbsolutePath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1), new byte[10]);
        // the edit: a magic overlay over the whole clip and a finger effect
        File frames = new File(PQ_AppUtil.getPath_source_effect("sparkle"));
        // The sparkle effect folder gets one 4x4 red PNG, d1.png; both edits below name that
        // folder.
        frames.mkdirs();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(frames, "d1.png"))) {
            frame.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        PQ_ClassStatic.listDataMagic.add(new PQ_DataColorMagic(0, 2000, Color.RED, "sparkle", 0, 1));
        PQ_DataColorFinger finger = new PQ_DataColorFinger(0, 2000, Color.RED, "sparkle", 1, 10, 10, 50);
        finger.listPos.add(new PQ_DataPosFinger(0, new Point(10, 10)));
        PQ_ClassStatic.listDataFinger.add(finger);
        String dst = src.getAbsolutePath() + ".out.mp4";

        PQ_VideoSlimmer.convertVideo(activity, src.getAbsolutePath(), dst, 720, 720, 720 * 720 * 30, recorder());
        waitForFinish();

        // The order is part of the contract: start before finish, and finish reports success.
        assertEquals("[start, finish true]", events.toString());
        // One rendered release for each of the three decoded frames.
        assertEquals(3, ShadowSurfaceCodec.rendered);
        // the 10 bytes of sound were muxed
        assertTrue(new File(dst).length() >= 10);
    }

    @Test
    public void aSourceWithoutVideoEndsWithOnFinishFalse() throws Exception {
        File src = File.createTempFile("sound", ".m4a");
        // Only an audio track: with no video to decode, the run is still expected to call onStart
        // and then onFinish with false.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.getAbsolutePath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1), new byte[16]);

        PQ_VideoSlimmer.convertVideo(activity, src.getAbsolutePath(), src.getAbsolutePath() + ".mp4", 720, 720,
                720 * 720 * 30, recorder());
        waitForFinish();

        assertEquals("[start, finish false]", events.toString());
    }
}
