/*
 * An ImageView that clips everything it draws to a rounded rectangle covering its full bounds,
 * with an 18-pixel corner radius. Every constructor calls init, so the path exists before the
 * first onDraw.
 */
package com.dorledor.MeUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PQ_RoundImageview extends ImageView {
    private float radius = 18.0f;
    private Path path;
    private RectF rect;

    public PQ_RoundImageview(Context context) {
        super(context);
        init();
    }

    public PQ_RoundImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PQ_RoundImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is rebuilt on each draw, so the clip follows size changes. Clipping
        // happens before super.onDraw, so the image is drawn inside it.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
