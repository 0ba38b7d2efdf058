package com.dorledor.glitchmagicvideomaker.slideshow.encodeslide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws one frame of the photo show. Each photo stays PQ_SlideApplication.SLIDE_TIME seconds
 * (framesPerSlide() frames at FRAME_PER_SEC); during its last half second the next photo fades in
 * over it. SLIDE_EFFECT2 0 means no transition, so the show cuts from one photo to the next.
 * PQ_EncodingActivity sets frameInSlide before each PQ_SlideEncoder.generateFrame call.
 */
public class PQ_SlideShow {
    /**
     * Index of the frame being drawn inside the current photo's time, 0 to framesPerSlide() - 1.
     */
    public static int frameInSlide = 0;

    /**
     * 2.3 s at 30 fps gives 69 frames per photo.
     */
    public static int framesPerSlide() {
        return Math.round(PQ_SlideApplication.SLIDE_TIME * PQ_SlideApplication.FRAME_PER_SEC);
    }

    /**
     * Frames of the fade at the end of a photo's time: 15 at 30 fps.
     */
    public static int transitionFrames() {
        return PQ_SlideApplication.FRAME_PER_SEC / 2;
    }

    /**
     * Both bitmaps are scaled to the whole canvas. nextFrame is null for the last photo, which
     * then stays on its own until the end.
     */
    public static void draw(Canvas canvas, Bitmap frame, Bitmap nextFrame) {
        Rect dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(frame, null, dst, paint);

        int start = framesPerSlide() - transitionFrames();
        if (nextFrame != null && PQ_SlideApplication.SLIDE_EFFECT2 != 0 && frameInSlide >= start) {
            // The alpha grows by one step per frame and reaches 255 on the photo's last frame, so
            // the next photo's first frame looks the same. At 30 fps: 17, 34, ... 255.
            paint.setAlpha(255 * (frameInSlide - start + 1) / transitionFrames());
            canvas.drawBitmap(nextFrame, null, dst, paint);
        }
    }
}
