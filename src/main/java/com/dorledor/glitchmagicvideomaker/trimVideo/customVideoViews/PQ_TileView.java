package com.dorledor.glitchmagicvideomaker.trimVideo.customVideoViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The trim screen's strip of frames: square tiles, as tall as the view, side by side across its
 * width, each a frame taken at an even step through the video with MediaMetadataRetriever (on a
 * worker thread). setVideo(null) drops the strip and any load still running.
 */
public class PQ_TileView extends View {
    private Uri videoUri;
    private List<Bitmap> frames = new ArrayList<>();
    // Bumped by every setVideo and resize; a load whose number is no longer current is dropped.
    private volatile int loadId;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public PQ_TileView(Context context) {
        super(context);
    }

    public void setVideo(Uri uri) {
        videoUri = uri;
        loadFrames();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            loadFrames();
        }
    }

    private void loadFrames() {
        final int id = ++loadId;
        frames = new ArrayList<>();
        invalidate();
        final Uri uri = videoUri;
        final int width = getWidth();
        final int tileSize = getHeight();
        if (uri == null || width <= 0 || tileSize <= 0) {
            return;
        }
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> list = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(context, uri);
                    String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long durationUs = durationText == null ? 0 : Long.parseLong(durationText) * 1000L;
                    int count = (width + tileSize - 1) / tileSize;
                    long step = durationUs / count;
                    for (int i = 0; i < count && id == loadId; i++) {
                        Bitmap frame = retriever.getFrameAtTime(i * step, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null) {
                            list.add(cropToTile(frame, tileSize));
                        }
                    }
                } catch (Exception e) {
                    // An unreadable video leaves the strip empty.
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (id == loadId) {
                            frames = list;
                            invalidate();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The centre square of the frame, scaled to size x size.
     */
    private static Bitmap cropToTile(Bitmap frame, int size) {
        int side = Math.min(frame.getWidth(), frame.getHeight());
        int x = (frame.getWidth() - side) / 2;
        int y = (frame.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(frame, x, y, side, side);
        Bitmap tile = Bitmap.createScaledBitmap(square, size, size, true);
        if (square != frame) {
            frame.recycle();
        }
        if (tile != square) {
            square.recycle();
        }
        return tile;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getHeight();
        int x = 0;
        for (Bitmap b : frames) {
            src.set(0, 0, b.getWidth(), b.getHeight());
            dst.set(x, 0, x + size, size);
            canvas.drawBitmap(b, src, dst, null);
            x += size;
        }
    }
}
