package com.dorledor.glitchmagicvideomaker.trimVideo.customVideoViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-thumb range bar laid over the trim screen's frame strip. Thumb values are percentages (0 to
 * 100) of the bar's width: the start thumb sits just right of its value, the end thumb just left
 * of its value, and the part outside the range is dimmed.
 * <p>
 * A dragged thumb stays inside the bar and at least two thumb widths away from the other one, so
 * the thumbs never overlap. After initMaxWidth() the range is also at most as wide as it was then:
 * dragging one thumb further away pulls the other one along.
 */
public class PQ_CustomRangeSeekBar extends View {
    private final List<PQ_OnRangeSeekBarChangeListener> listeners = new ArrayList<>();
    private final float[] values = new float[]{0f, 100f};
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final int thumbWidth;

    // Widest range, in percent; 100 until initMaxWidth() is called.
    private float maxWidth = 100f;
    private int currentThumb = -1;
    // Finger offset from the thumb's value line at touch down, in pixels.
    private float touchOffset;

    public PQ_CustomRangeSeekBar(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = Math.max(1, (int) (12 * density));
        thumbPaint.setColor(Color.WHITE);
        shadowPaint.setColor(Color.argb(150, 0, 0, 0));
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(Math.max(1f, 2 * density));
        setFocusable(true);
    }

    public void addOnRangeSeekBarListener(PQ_OnRangeSeekBarChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Places a thumb without telling the listeners; the caller sets its own positions with it.
     */
    public void setThumbValue(int index, float value) {
        values[index] = value;
        invalidate();
    }

    /**
     * Fixes the current range width as the widest the thumbs may be spread.
     */
    public void initMaxWidth() {
        maxWidth = values[1] - values[0];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && w > 0) {
            for (PQ_OnRangeSeekBarChangeListener l : listeners) {
                l.onCreate(this, 0, values[0]);
                l.onCreate(this, 1, values[1]);
            }
        }
    }

    private float valueToX(float value) {
        return value * getWidth() / 100f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentThumb = thumbAt(x);
                if (currentThumb == -1) {
                    return false;
                }
                touchOffset = x - valueToX(values[currentThumb]);
                getParent().requestDisallowInterceptTouchEvent(true);
                for (PQ_OnRangeSeekBarChangeListener l : listeners) {
                    l.onSeekStart(this, currentThumb, values[currentThumb]);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentThumb == -1) {
                    return false;
                }
                moveThumb(currentThumb, (x - touchOffset) * 100f / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentThumb == -1) {
                    return false;
                }
                int index = currentThumb;
                currentThumb = -1;
                for (PQ_OnRangeSeekBarChangeListener l : listeners) {
                    l.onSeekStop(this, index, values[index]);
                }
                return true;
        }
        return false;
    }

    /**
     * The thumb under x, counting one thumb width of slack on each side, or -1. Where both
     * qualify, the nearer one wins.
     */
    private int thumbAt(float x) {
        float startCentre = valueToX(values[0]) + thumbWidth / 2f;
        float endCentre = valueToX(values[1]) - thumbWidth / 2f;
        float reach = thumbWidth * 1.5f;
        float dStart = Math.abs(x - startCentre);
        float dEnd = Math.abs(x - endCentre);
        if (dStart > reach && dEnd > reach) {
            return -1;
        }
        return dStart < dEnd ? 0 : 1;
    }

    private void moveThumb(int index, float value) {
        int other = 1 - index;
        float minGap = thumbWidth * 2 * 100f / getWidth();
        value = Math.max(0f, Math.min(100f, value));
        if (index == 0) {
            value = Math.min(value, values[1] - minGap);
        } else {
            value = Math.max(value, values[0] + minGap);
        }
        values[index] = value;
        // Past the widest range the other thumb follows.
        if (values[1] - values[0] > maxWidth) {
            values[other] = index == 0 ? values[0] + maxWidth : values[1] - maxWidth;
            for (PQ_OnRangeSeekBarChangeListener l : listeners) {
                l.onSeek(this, other, values[other]);
            }
        }
        invalidate();
        for (PQ_OnRangeSeekBarChangeListener l : listeners) {
            l.onSeek(this, index, values[index]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        float start = valueToX(values[0]);
        float end = valueToX(values[1]);
        canvas.drawRect(0, 0, start, h, shadowPaint);
        canvas.drawRect(end, 0, getWidth(), h, shadowPaint);
        canvas.drawRect(start, 0, start + thumbWidth, h, thumbPaint);
        canvas.drawRect(end - thumbWidth, 0, end, h, thumbPaint);
        float half = linePaint.getStrokeWidth() / 2f;
        canvas.drawLine(start, half, end, half, linePaint);
        canvas.drawLine(start, h - half, end, h - half, linePaint);
    }
}
