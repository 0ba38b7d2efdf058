/*
 * setGifImageResource picks one of two paths. From Android 9 the decoded drawable is handed to
 * ImageView and started, and mMovie stays null, so onMeasure and onDraw fall through to ImageView.
 * On older versions the decoded Movie is kept in mMovie: onMeasure then sizes the view from the
 * Movie, and onDraw draws the current frame and asks for another, which keeps the loop going.
 * mMovieStart holds the uptime of the first drawn frame, and each frame's time is counted from it.
 */
package com.dorledor.magicvideomaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * An ImageView that plays an animated GIF from the app's resources, fitted into its bounds and
 * looping. From Android 9 the frames come from ImageDecoder (an AnimatedImageDrawable); before
 * that from android.graphics.Movie. A resource that is not a GIF is shown as a still picture.
 */
public class GifImageView extends ImageView {
    private Movie mMovie;
    private long mMovieStart;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifImageResource(int resId) {
        // Cleared first, so a drawable or still result never leaves an older Movie being drawn.
        mMovie = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Drawable drawable;
            try {
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
            } catch (Exception e) {
                setImageResource(resId);
                return;
            }
            setImageDrawable(drawable);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            return;
        }
        InputStream in = getResources().openRawResource(resId);
        mMovie = Movie.decodeStream(in);
        try {
            in.close();
        } catch (Exception ignored) {
        }
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            mMovie = null;
            setImageResource(resId);
            return;
        }
        // The ImageView's own picture is dropped. A software layer is used because Movie drawing
        // is not supported on a hardware-accelerated canvas.
        setImageDrawable(null);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Zero makes the next onDraw take its own time as the start, so a new GIF plays from its
        // first frame.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec), resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        // A GIF that reports no duration is timed on 1000 ms, which also keeps the modulo below
        // from dividing by zero.
        if (duration <= 0) {
            duration = 1000;
        }
        // The elapsed time wraps within the duration: 2500 ms after the start of a 1000 ms GIF
        // draws the frame at 500 ms.
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        // Fitted and centred, like the ImageView's own fitCenter.
        float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        canvas.save();
        // Example: a 400x300 Movie in a 1080x600 view gets scale min(2.7, 2.0) = 2.0. It is drawn
        // 800x600 and shifted 140 px right to be centred.
        canvas.translate((getWidth() - mMovie.width() * scale) / 2f, (getHeight() - mMovie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
