// Stand-in for com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar of CrystalRangeSeekbar
// (com.crystal:crystalrangeseekbar, not served): a two-thumb range bar. The setters only record; apply() puts the
// thumbs on the start values. Dragging moves the thumb nearer the touch; a fixed gap drags the other thumb along,
// a plain gap keeps the thumbs at least that far apart. The listener gets the selected values on every change.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private float minValue = 0;
    private float maxValue = 100;
    private float minStartValue = 0;
    private float maxStartValue = 100;
    private float gap = 0;
    private float fixGap = -1;
    private float cornerRadius = 0;
    private int barColor = Color.GRAY;
    private int barHighlightColor = Color.BLACK;
    private int leftThumbColor = Color.BLACK;
    private int leftThumbHighlightColor = Color.DKGRAY;
    private int rightThumbColor = Color.BLACK;
    private int rightThumbHighlightColor = Color.DKGRAY;
    private int dataType = -1;

    private float selectedMin;
    private float selectedMax;
    private int pressedThumb = 0;

    private final float thumbRadius;
    private final float barHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The layout's custom attributes are not read in this stub, so the bar starts at 0..100 with
     * no gap and default colours until the setters and apply() are called. The library instead
     * takes its min, max, gap, colours and data type from those attributes.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        barHeight = 4 * density;
        apply();
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        this.gap = gap;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    public CrystalRangeSeekbar setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public CrystalRangeSeekbar setBarColor(int barColor) {
        this.barColor = barColor;
        return this;
    }

    public CrystalRangeSeekbar setBarHighlightColor(int barHighlightColor) {
        this.barHighlightColor = barHighlightColor;
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbColor(int leftThumbColor) {
        this.leftThumbColor = leftThumbColor;
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbHighlightColor(int leftThumbHighlightColor) {
        this.leftThumbHighlightColor = leftThumbHighlightColor;
        return this;
    }

    public CrystalRangeSeekbar setRightThumbColor(int rightThumbColor) {
        this.rightThumbColor = rightThumbColor;
        return this;
    }

    public CrystalRangeSeekbar setRightThumbHighlightColor(int rightThumbHighlightColor) {
        this.rightThumbHighlightColor = rightThumbHighlightColor;
        return this;
    }

    public CrystalRangeSeekbar setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    /** Like the library, tells the new listener the current selection at once. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.onRangeSeekbarChangeListener = listener;
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    /** Puts the thumbs on the start values, kept inside min..max. */
    public void apply() {
        selectedMin = clamp(minStartValue);
        selectedMax = clamp(Math.max(maxStartValue, selectedMin));
        invalidate();
    }

    private Number getSelectedMinValue() {
        return format(selectedMin);
    }

    private Number getSelectedMaxValue() {
        return format(selectedMax);
    }

    private Number format(float value) {
        if (dataType == DataType.INTEGER) {
            return Math.round(value);
        }
        return value;
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        float range = maxValue - minValue;
        float fraction = range <= 0 ? 0 : (value - minValue) / range;
        return barLeft() + fraction * (barRight() - barLeft());
    }

    private float xToValue(float x) {
        float width = barRight() - barLeft();
        float fraction = width <= 0 ? 0 : (x - barLeft()) / width;
        fraction = Math.max(0, Math.min(1, fraction));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) Math.ceil(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);

        paint.setColor(barColor);
        rect.set(barLeft(), cy - barHeight / 2, barRight(), cy + barHeight / 2);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setColor(barHighlightColor);
        rect.set(left, cy - barHeight / 2, right, cy + barHeight / 2);
        canvas.drawRect(rect, paint);

        paint.setColor(pressedThumb == LEFT ? leftThumbHighlightColor : leftThumbColor);
        canvas.drawCircle(left, cy, thumbRadius, paint);
        paint.setColor(pressedThumb == RIGHT ? rightThumbHighlightColor : rightThumbColor);
        canvas.drawCircle(right, cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(event.getX() - valueToX(selectedMin));
                float dr = Math.abs(event.getX() - valueToX(selectedMax));
                // On a tie (thumbs on top of each other) the right thumb is taken when the touch is to its right.
                pressedThumb = dl < dr || (dl == dr && event.getX() < valueToX(selectedMin)) ? LEFT : RIGHT;
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != 0) {
                    trackTouch(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = 0;
                setPressed(false);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTouch(float x) {
        float value = xToValue(x);
        float oldMin = selectedMin;
        float oldMax = selectedMax;
        if (fixGap > 0) {
            // The window keeps its length: the other thumb moves along, and the window stops at either end.
            float length = Math.min(fixGap, maxValue - minValue);
            float start = pressedThumb == LEFT ? value : value - length;
            start = Math.max(minValue, Math.min(maxValue - length, start));
            selectedMin = start;
            selectedMax = start + length;
        } else if (pressedThumb == LEFT) {
            selectedMin = Math.max(minValue, Math.min(value, selectedMax - gap));
        } else {
            selectedMax = Math.min(maxValue, Math.max(value, selectedMin + gap));
        }
        invalidate();
        if (onRangeSeekbarChangeListener != null && (oldMin != selectedMin || oldMax != selectedMax)) {
            onRangeSeekbarChangeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    /**
     * Only INTEGER is defined in this stub, and any other dataType reports values as Float. The
     * library also defines LONG, DOUBLE, FLOAT, SHORT and BYTE, and converts values to each of
     * them.
     */
    public static final class DataType {
        public static final int INTEGER = 2;
    }
}
