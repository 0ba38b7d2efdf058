/*
 * Encodes frames drawn on a canvas into an H.264 MP4 file at 540 × 720. prepareEncoder sets up the
 * codec, its input surface and the muxer. Each generateFrame call paints one frame onto that
 * surface, and drainEncoder moves finished output into the muxer, which starts only once the codec
 * reports its output format. A final drainEncoder(true) flushes the codec and stops the muxer, and
 * releaseEncoder frees everything. Sample timestamps come from a counter rather than from the
 * codec.
 */
package com.dorledor.glitchmagicvideomaker.slideshow.encodeslide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PQ_SlideEncoder {
    private static final String MIME_TYPE = "video/avc";
    public static final int HEIGHT = 720;
    public static final int WIDTH = 540;
    private static final int IFRAME_INTERVAL = 1;
    private MediaCodec mEncoder;
    private MediaCodec.BufferInfo mBufferInfo;
    private MediaMuxer mMuxer;
    private boolean mMuxerStarted;
    private int mTrackIndex;
    private Surface mInputSurface;
    /**
     * Presentation time in microseconds for the next written sample; it only grows, and
     * prepareEncoder does not reset it.
     */
    private long mFakePts;

    public void prepareEncoder(File file) throws IOException {
        this.mBufferInfo = new MediaCodec.BufferInfo();
        // The codec gets no pixel buffers; the surface color format makes it read frames from the
        // surface created below.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", WIDTH, HEIGHT);
        mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mediaFormat.setInteger("bitrate", PQ_SlideApplication.BIT_RATE);
        mediaFormat.setInteger("frame-rate", PQ_SlideApplication.FRAME_PER_SEC);
        // One second between key frames, the same value as IFRAME_INTERVAL.
        mediaFormat.setInteger("i-frame-interval", 1);

        this.mEncoder = MediaCodec.createEncoderByType("video/avc");
        this.mEncoder.configure(mediaFormat, (Surface) null, (MediaCrypto) null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface must be created after configure and before start.
        this.mInputSurface = this.mEncoder.createInputSurface();
        this.mEncoder.start();
        // Track index -1 and the false flag mark that addTrack and start are still waiting for the
        // first format change in drainEncoder.
        this.mMuxer = new MediaMuxer(file.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        this.mTrackIndex = -1;
        this.mMuxerStarted = false;

    }

    /**
     * The encoder stops before the muxer, whose stop is skipped when drainEncoder(true) already
     * stopped it. A failed stop does not skip the later releases.
     */
    public void releaseEncoder() {
        try {
            if (mEncoder != null) {
                try {
                    this.mEncoder.stop();
                } catch (Exception e) {
                }
                this.mEncoder.release();
                this.mEncoder = null;
            }
            if (mInputSurface != null) {
                this.mInputSurface.release();
                this.mInputSurface = null;
            }
            if (mMuxer != null) {
                try {
                    if (this.mMuxerStarted) {
                        this.mMuxer.stop();
                    }
                } catch (Exception e) {
                }
                this.mMuxer.release();
                this.mMuxer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Without endOfStream this returns once no output is ready. With it, this polls until the
     * end-of-stream buffer arrives, then stops the muxer; a failed stop throws.
     */
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            try {
                this.mEncoder.signalEndOfInputStream();
            } catch (Exception e) {
                return;
            }
        }
        ByteBuffer[] encoderOutputBuffers = this.mEncoder.getOutputBuffers();
        while(true) {
            int encoderStatus = this.mEncoder.dequeueOutputBuffer(this.mBufferInfo, 0L);
            if(encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if(endOfStream) {
                    continue;
                }
                return;
            }else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = this.mEncoder.getOutputBuffers();
            }else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (this.mMuxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                // The muxer can only add a track from the codec's real output format, which
                // arrives once before any sample, so a second format change is treated as an
                // error.
                this.mTrackIndex = this.mMuxer.addTrack(this.mEncoder.getOutputFormat());
                this.mMuxer.start();
                this.mMuxerStarted = true;
            }else if(encoderStatus  >= 0) {
                ByteBuffer byteBuffer = encoderOutputBuffers[encoderStatus];
                if(byteBuffer == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }
                // Codec config data already reached the muxer through the format in addTrack, so it
                // is not written as a sample.
                if((this.mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    this.mBufferInfo.size = 0;
                }
                if(this.mBufferInfo.size != 0) {
                    if(!this.mMuxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }
                    ((Buffer) byteBuffer).position(this.mBufferInfo.offset);
                    ((Buffer) byteBuffer).limit(this.mBufferInfo.offset + this.mBufferInfo.size);
                    // Codec timestamps are replaced by evenly spaced ones: at 30 fps the step is
                    // 1000000 / 30 = 33333 µs, so the third written sample is stamped 66666.
                    this.mBufferInfo.presentationTimeUs = this.mFakePts;
                    this.mFakePts += 1000000L / PQ_SlideApplication.FRAME_PER_SEC;
                    this.mMuxer.writeSampleData(this.mTrackIndex, byteBuffer, this.mBufferInfo);
                }
                // The buffer goes back to the codec even when nothing was written; the
                // end-of-stream check below reads mBufferInfo, which stays valid.
                this.mEncoder.releaseOutputBuffer(encoderStatus, false);
                if ((this.mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (this.mMuxerStarted) {
                        this.mMuxerStarted = false;
                        this.mMuxer.stop();
                    }
                    return;
                }
            }
        }
    }

    public void generateFrame(Bitmap frameBitmap, Bitmap nextFrameBitmap) {
        // A null rect locks the whole surface. Posting in finally returns the canvas even if
        // drawing throws, so the next lock does not fail, and each post hands one frame to the
        // encoder.
        Canvas canvas = this.mInputSurface.lockCanvas((Rect) null);
        try {
            PQ_SlideShow.draw(canvas, frameBitmap, nextFrameBitmap);
        } finally {
            this.mInputSurface.unlockCanvasAndPost(canvas);
        }
    }
}
