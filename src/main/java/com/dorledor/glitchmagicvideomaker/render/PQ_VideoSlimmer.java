package com.dorledor.glitchmagicvideomaker.render;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.util.Log;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_CodecInputSurface;
import com.dorledor.glitchmagicvideomaker.templates.PQ_SlimProgressListener;

import java.nio.ByteBuffer;

/**
 * Re-encodes a video to H.264 at the given size and bit rate: MediaExtractor -> decoder -> GL
 * (PQ_CodecInputSurface draws the frame and the effect overlays) -> encoder -> MediaMuxer. The
 * audio track, if any, is copied unchanged.
 * <p>
 * convertVideo runs as an AsyncTask on the serial executor: onStart is called from execute() on
 * the calling thread, onProgress (0..100) and onFinish on the main thread.
 */
public class PQ_VideoSlimmer {
    private static final String TAG = "PQ_VideoSlimmer";
    private static final String OUTPUT_MIME = "video/avc";
    private static final long TIMEOUT_US = 10000;

    public interface ProgressListener {
        void onStart();

        void onFinish(boolean result);

        void onProgress(float progress);
    }

    public static void convertVideo(Activity activity, String srcPath, String destPath, int outputWidth,
                                    int outputHeight, int bitrate, ProgressListener listener) {
        new SlimTask(activity, listener).execute(srcPath, destPath, outputWidth, outputHeight, bitrate);
    }

    static class SlimTask extends AsyncTask<Object, Float, Boolean> {
        private final Activity activity;
        private final ProgressListener listener;

        SlimTask(Activity activity, ProgressListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) listener.onStart();
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return convert(activity, (String) params[0], (String) params[1], (Integer) params[2],
                    (Integer) params[3], (Integer) params[4], new PQ_SlimProgressListener() {
                        @Override
                        public void onProgress(float progress) {
                            publishProgress(progress);
                        }
                    });
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            if (listener != null) listener.onProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (listener != null) listener.onFinish(result);
        }
    }

    /**
     * Returns the index of the first track whose mime starts with prefix, or -1.
     */
    static int findTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) return i;
        }
        return -1;
    }

    /**
     * Blocking transcode. Returns false on any failure (no video track, codec or GL error).
     */
    static boolean convert(Activity activity, String srcPath, String destPath, int outputWidth,
                                  int outputHeight, int bitrate, PQ_SlimProgressListener progressListener) {
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        PQ_CodecInputSurface inputSurface = null;
        boolean muxerStarted = false;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(srcPath);
            int videoIndex = findTrack(extractor, "video/");
            if (videoIndex < 0) {
                Log.e(TAG, "no video track in " + srcPath);
                return false;
            }
            int audioIndex = findTrack(extractor, "audio/");
            MediaFormat inputFormat = extractor.getTrackFormat(videoIndex);
            long durationUs = inputFormat.containsKey(MediaFormat.KEY_DURATION) ? inputFormat.getLong(MediaFormat.KEY_DURATION) : 0;
            int frameRate = inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
            extractor.selectTrack(videoIndex);

            MediaFormat outputFormat = MediaFormat.createVideoFormat(OUTPUT_MIME, outputWidth, outputHeight);
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

            encoder = MediaCodec.createEncoderByType(OUTPUT_MIME);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = new PQ_CodecInputSurface(activity, encoder.createInputSurface());
            inputSurface.makeCurrent();
            encoder.start();
            // The decoder's SurfaceTexture must be created on this thread, with the context current.
            inputSurface.createRender();

            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, inputSurface.getSurface(), null, 0);
            decoder.start();

            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int muxerVideoTrack = -1;
            int muxerAudioTrack = -1;

            MediaCodec.BufferInfo decoderInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo encoderInfo = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            while (!encoderDone) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }

                boolean decoderOutputAvailable = !decoderDone;
                boolean encoderOutputAvailable = true;
                while (decoderOutputAvailable || encoderOutputAvailable) {
                    // Drain the encoder first, so it never stalls waiting for us.
                    int outIndex = encoder.dequeueOutputBuffer(encoderInfo, TIMEOUT_US);
                    if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        encoderOutputAvailable = false;
                    } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // The muxer can start only once every track is added.
                        muxerVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                        if (audioIndex >= 0) {
                            muxerAudioTrack = muxer.addTrack(extractor.getTrackFormat(audioIndex));
                        }
                        muxer.start();
                        muxerStarted = true;
                    } else if (outIndex >= 0) {
                        ByteBuffer encoded = encoder.getOutputBuffer(outIndex);
                        if ((encoderInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // Already passed to the muxer through the output format.
                            encoderInfo.size = 0;
                        }
                        if (encoderInfo.size != 0 && muxerStarted) {
                            encoded.position(encoderInfo.offset);
                            encoded.limit(encoderInfo.offset + encoderInfo.size);
                            muxer.writeSampleData(muxerVideoTrack, encoded, encoderInfo);
                            if (durationUs > 0 && progressListener != null) {
                                progressListener.onProgress(encoderInfo.presentationTimeUs * 100f / durationUs);
                            }
                        }
                        encoder.releaseOutputBuffer(outIndex, false);
                        if ((encoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            encoderDone = true;
                            break;
                        }
                    }
                    if (outIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        continue;
                    }

                    if (!decoderDone) {
                        int decIndex = decoder.dequeueOutputBuffer(decoderInfo, TIMEOUT_US);
                        if (decIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                            decoderOutputAvailable = false;
                        } else if (decIndex >= 0) {
                            boolean render = decoderInfo.size != 0;
                            decoder.releaseOutputBuffer(decIndex, render);
                            if (render) {
                                inputSurface.awaitNewImage();
                                inputSurface.drawImage();
                                inputSurface.setPresentationTime(decoderInfo.presentationTimeUs * 1000);
                                inputSurface.swapBuffers();
                            }
                            if ((decoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                decoderOutputAvailable = false;
                                decoderDone = true;
                                encoder.signalEndOfInputStream();
                            }
                        }
                    }
                }
            }

            if (muxerAudioTrack >= 0) {
                copyTrack(srcPath, audioIndex, muxer, muxerAudioTrack);
            }
            if (muxerStarted) {
                muxerStarted = false;
                muxer.stop();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "convert failed", e);
            return false;
        } finally {
            try {
                if (decoder != null) {
                    try {
                        decoder.stop();
                    } catch (Exception ignored) {
                    }
                    decoder.release();
                }
            } catch (Exception ignored) {
            }
            try {
                if (encoder != null) {
                    try {
                        encoder.stop();
                    } catch (Exception ignored) {
                    }
                    encoder.release();
                }
            } catch (Exception ignored) {
            }
            try {
                if (inputSurface != null) inputSurface.release();
            } catch (Exception ignored) {
            }
            try {
                if (muxer != null) {
                    try {
                        if (muxerStarted) muxer.stop();
                    } catch (Exception ignored) {
                    }
                    muxer.release();
                }
            } catch (Exception ignored) {
            }
            if (extractor != null) extractor.release();
        }
    }

    /**
     * Copies every sample of one source track into the muxer track, unchanged.
     */
    static void copyTrack(String srcPath, int trackIndex, MediaMuxer muxer, int muxerTrack) throws java.io.IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(srcPath);
            extractor.selectTrack(trackIndex);
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            int bufferSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) break;
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                info.set(0, size, extractor.getSampleTime(), flags);
                muxer.writeSampleData(muxerTrack, buffer, info);
                extractor.advance();
            }
        } finally {
            extractor.release();
        }
    }
}
