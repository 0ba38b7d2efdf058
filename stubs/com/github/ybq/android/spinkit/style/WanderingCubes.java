// Stand-in for com.github.ybq.android.spinkit.style.WanderingCubes of Android-SpinKit (com.github.ybq, not served):
// two small squares in opposite corners.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class WanderingCubes extends Sprite {
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height()) / 4f;
        canvas.drawRect(b.left, b.top, b.left + size, b.top + size, paint);
        canvas.drawRect(b.right - size, b.bottom - size, b.right, b.bottom, paint);
    }
}
