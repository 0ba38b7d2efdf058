/*
 * Decodes the first video track of a file onto a Surface with MediaExtractor and MediaCodec, and
 * calls back around each frame it renders. The constructor opens the file only to read its
 * dimensions. play opens a fresh extractor and decoder, runs doExtract until requestStop sets the
 * volatile flag, and then releases both. PlayTask runs play on its own thread, lets other threads
 * block in waitForStop, and posts playbackStopped through a Handler when play returns or fails.
 */
package com.dorledor.magicvideomaker;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class PQNA_MoviePlayer {
    private static final String TAG = "xxxx";
    private static final boolean VERBOSE = false;
    /**
     * One BufferInfo is reused and refilled by every dequeueOutputBuffer call in doExtract.
     */
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private File mSourceFile;
    private Surface mOutputSurface;
    /**
     * May be null; doExtract checks for that before each callback.
     */
    FrameCallback mFrameCallback;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mLoop;
    /**
     * Volatile because requestStop writes it from another thread while the decoding loop reads it.
     */
    private volatile boolean mIsStopRequested;
    /**
     * preRender receives the frame's presentation time in microseconds just before the frame is
     * released to the surface, and postRender is called right after.
     */
    public interface FrameCallback {
        void preRender(long presentationTime);

        void loopReset();

        void postRender();
    }

    public interface PlayerFeedback {
        void playbackStopped();
    }

    /**
     * Any failure here, including a file with no video track, is printed and swallowed. In that
     * case the width and height stay 0 and no exception reaches the caller.
     */
    public PQNA_MoviePlayer(File sourceFile, Surface surface, FrameCallback frameCallback) throws IOException {
        this.mSourceFile = sourceFile;
        this.mOutputSurface = surface;
        this.mFrameCallback = frameCallback;
        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            try {
                mediaExtractor.setDataSource(sourceFile.toString());
                int selectTrack = selectTrack(mediaExtractor);
                if (selectTrack < 0) {
                    throw new RuntimeException("No video track found in " + this.mSourceFile);
                } else {
                    mediaExtractor.selectTrack(selectTrack);
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(selectTrack);
                    this.mVideoWidth = trackFormat.getInteger("width");
                    this.mVideoHeight = trackFormat.getInteger("height");
                    mediaExtractor.release();
                }
            } catch (Throwable e) {
                // The extractor is released on the failure path as well before rethrowing; the
                // outer catch then swallows the error.
                mediaExtractor.release();
                throw e;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public int getVideoWidth() {
        return this.mVideoWidth;
    }

    public int getVideoHeight() {
        return this.mVideoHeight;
    }

    public void setLoopMode(boolean loop) {
        this.mLoop = loop;
    }

    public void requestStop() {
        this.mIsStopRequested = true;
    }

    /**
     * Only an unreadable file raises FileNotFoundException to the caller. Every later failure is
     * released, printed and swallowed, so play then returns normally.
     */
    public void play() throws IOException {
        if (!this.mSourceFile.canRead()) {
            throw new FileNotFoundException("Unable to read " + this.mSourceFile);
        }
        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            MediaCodec mediaCodec = null;
            try {
                mediaExtractor.setDataSource(this.mSourceFile.toString());
                int selectTrack = selectTrack(mediaExtractor);
                if (selectTrack < 0) {
                    throw new RuntimeException("No video track found in " + this.mSourceFile);
                }
                mediaExtractor.selectTrack(selectTrack);
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(selectTrack);
                // The decoder is chosen by the track's MIME type. Configuring it with the output
                // surface sends decoded frames straight to that surface rather than to readable
                // buffers.
                mediaCodec = MediaCodec.createDecoderByType(trackFormat.getString("mime"));
                mediaCodec.configure(trackFormat, this.mOutputSurface, null, 0);
                mediaCodec.start();
                // Blocks the calling thread until requestStop is called.
                doExtract(mediaExtractor, selectTrack, mediaCodec, this.mFrameCallback);
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                }
                mediaExtractor.release();
            } catch (Throwable e) {
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                }
                mediaExtractor.release();
                throw e;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first track whose MIME type starts with "video/", or -1 if there is
     * none. For example, audio at index 0 and video at index 1 gives 1.
     */
    private static int selectTrack(MediaExtractor mediaExtractor) {
        int trackCount = mediaExtractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            if (mediaExtractor.getTrackFormat(i).getString("mime").startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }

    private void doExtract(MediaExtractor mediaExtractor, int trackIndex, MediaCodec mediaCodec, FrameCallback frameCallback) {
        // Uses the legacy buffer array, indexed by the input buffer number that dequeueInputBuffer
        // returns.
        ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
        boolean inputDone = false;
        long firstInputTimeNsec = -1;
        // The loop exits only through requestStop. After end of stream it stops feeding input but
        // keeps polling the output side.
        while (!this.mIsStopRequested) {
            if (!inputDone) {
                // The timeout of 10000 microseconds is 10 ms. A negative index means no input
                // buffer is free yet, so input is skipped this round and output is still polled.
                int dequeueInputBuffer = mediaCodec.dequeueInputBuffer(10000);
                if (dequeueInputBuffer >= 0) {
                    if (firstInputTimeNsec == -1) {
                        firstInputTimeNsec = System.nanoTime();
                    }
                    int readSampleData = mediaExtractor.readSampleData(inputBuffers[dequeueInputBuffer], 0);
                    // A negative size means the extractor has no samples left.
                    if (readSampleData < 0) {
                        // Signal end of stream to the decoder
                        mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        if (mediaExtractor.getSampleTrackIndex() != trackIndex) {
                            Log.w("xxxx", "WEIRD: got sample from track " + mediaExtractor.getSampleTrackIndex() + ", expected " + trackIndex);
                        }
                        // The sample time, in microseconds, becomes the frame's presentation
                        // timestamp, which later reaches preRender.
                        mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, readSampleData, mediaExtractor.getSampleTime(), 0);
                        mediaExtractor.advance();
                    }
                }
            }
            // Negative statuses, such as try-again or a format or buffer change, are ignored and
            // the loop simply polls again.
            int decoderStatus = mediaCodec.dequeueOutputBuffer(this.mBufferInfo, 10000);
            if (decoderStatus >= 0) {
                // An empty buffer, such as the end-of-stream one, is released without rendering
                // and without callbacks.
                boolean doRender = this.mBufferInfo.size != 0;
                if (doRender && frameCallback != null) {
                    frameCallback.preRender(this.mBufferInfo.presentationTimeUs);
                }
                // Passing true renders the frame to the surface, which is why preRender and
                // postRender bracket this call.
                mediaCodec.releaseOutputBuffer(decoderStatus, doRender);
                if (doRender && frameCallback != null) {
                    frameCallback.postRender();
                }
            }
        }
        Log.d("xxxx", "Stop requested");
    }

    /**
     * Runs one playback on a dedicated thread and reports its end both to threads waiting in
     * waitForStop and, through the handler, to the PlayerFeedback.
     */
    public static class PlayTask implements Runnable {
        private static final int MSG_PLAY_STOPPED = 0;
        private boolean mDoLoop;
        private PlayerFeedback mFeedback;
        private LocalHandler mLocalHandler;
        private PQNA_MoviePlayer mPlayer;
        private Thread mThread;
        /**
         * Guards mStopped. run sets it and notifies under this lock, and waitForStop waits on it.
         */
        private final Object mStopLock = new Object();
        private boolean mStopped = false;

        public PlayTask(PQNA_MoviePlayer mediaPlayer, PlayerFeedback playerFeedback) {
            this.mPlayer = mediaPlayer;
            this.mFeedback = playerFeedback;
            // The no-argument Handler binds to the Looper of the thread that constructs PlayTask,
            // so playbackStopped runs on that thread. Constructing PlayTask on a thread with no
            // Looper throws.
            this.mLocalHandler = new LocalHandler();
        }

        public void setLoopMode(boolean loop) {
            this.mDoLoop = loop;
        }

        /**
         * The loop flag is copied to the player before the thread starts, so setLoopMode must be
         * called before execute.
         */
        public void execute() {
            this.mPlayer.setLoopMode(this.mDoLoop);
            Thread thread = new Thread(this, "Movie Player");
            this.mThread = thread;
            thread.start();
        }

        /**
         * Only sets the player's flag. The decoding loop notices it at its next check, after at
         * most the current input and output polls. Call waitForStop to block until it has ended.
         */
        public void requestStop() {
            this.mPlayer.requestStop();
        }

        /**
         * Waits until run has marked playback stopped. An interrupt is printed and the waiting
         * continues.
         */
        public void waitForStop() {
            synchronized (this.mStopLock) {
                while (!this.mStopped) {
                    try {
                        mStopLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Every exit path sets mStopped, wakes the waiters and posts message 0 with the feedback.
         * The Throwable path also rethrows, ending this thread with that error.
         */
        public void run() {
            try {
                this.mPlayer.play();
                synchronized (this.mStopLock) {
                    this.mStopped = true;
                    this.mStopLock.notifyAll();
                }
                LocalHandler localHandler = this.mLocalHandler;
                // Message 0 is MSG_PLAY_STOPPED, and its obj carries the PlayerFeedback for
                // handleMessage to call.
                localHandler.sendMessage(localHandler.obtainMessage(0, this.mFeedback));
            } catch (IOException e) {
                synchronized (this.mStopLock) {
                    this.mStopped = true;
                    this.mStopLock.notifyAll();
                }
                LocalHandler localHandler3 = this.mLocalHandler;
                localHandler3.sendMessage(localHandler3.obtainMessage(0, this.mFeedback));
                e.printStackTrace();
            } catch (Throwable e) {
                synchronized (this.mStopLock) {
                    this.mStopped = true;
                    this.mStopLock.notifyAll();
                    LocalHandler localHandler2 = this.mLocalHandler;
                    localHandler2.sendMessage(localHandler2.obtainMessage(0, this.mFeedback));
                    throw e;
                }
            }
        }

        private static class LocalHandler extends Handler {
            private LocalHandler() {
            }

            /**
             * Runs on the Looper thread chosen when PlayTask was constructed. Any code other than
             * 0 throws.
             */
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        ((PlayerFeedback) message.obj).playbackStopped();
                        return;
                    default:
                        throw new RuntimeException("Unknown msg " + message.what);
                }
            }
        }
    }
}
