/*
 * An image view that is set to a matrix scale type and refits the matrix so the drawable covers
 * the whole padded area, cropping horizontal overflow equally from both sides. The fit is
 * recomputed on layout, on frame changes and before each draw, so it follows size changes without
 * any action from callers. Bitmaps given to setImageBitmap are first passed to
 * PQ_Util.getResizedBitmap with square, screen-based target sizes.
 */
package com.dorledor.glitchmagicvideomaker.slideshow.encodeslide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.magicvideomaker.PQNA_Startactivity;

public class CustomView extends AppCompatImageView {

    public CustomView(Context context) {
        super(context);
        init();
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        recomputeImgMatrix();
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // This runs before super.setFrame, so it still sees the old size; onLayout recomputes
        // afterwards with the new one.
        recomputeImgMatrix();
        return super.setFrame(l, t, r, b);
    }

    private void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Portrait bitmaps get witdhScreen for both target sides; landscape and square ones
            // get heightScreen.
            if (bitmap.getWidth() < bitmap.getHeight()) {
                bitmap = PQ_Util.getResizedBitmap(bitmap, PQNA_Startactivity.witdhScreen, PQNA_Startactivity.witdhScreen);
            } else {
                bitmap = PQ_Util.getResizedBitmap(bitmap, PQNA_Startactivity.heightScreen, PQNA_Startactivity.heightScreen);
            }
        }
        super.setImageBitmap(bitmap);
        invalidate();
    }

    // Scales the drawable to fill the view and centers it horizontally when it overflows.
    private void recomputeImgMatrix() {
        if (getDrawable() == null) {
            return;
        }
        Matrix matrix = getImageMatrix();
        int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
        int height = (getHeight() - getPaddingTop()) - getPaddingBottom();
        int intrinsicWidth = getDrawable().getIntrinsicWidth();
        int intrinsicHeight = getDrawable().getIntrinsicHeight();
        float f;
        float divisor;
        // A cross-multiplied aspect check: if the drawable is relatively wider than the view,
        // height decides the scale. A 1080 × 1080 image in a 540 × 720 view scales by 720 / 1080 ≈
        // 0.667, becomes 720 px wide and shifts left 90 px.
        if (intrinsicWidth * height > intrinsicHeight * width) {
            f = (float) height;
            divisor = (float) intrinsicHeight;
        } else {
            f = (float) width;
            divisor = (float) intrinsicWidth;
        }
        float f2 = f / divisor;
        matrix.setScale(f2, f2);
        float f3 = ((float) intrinsicWidth) * f2;
        // Vertical overflow is never shifted, so a drawable that is relatively taller than the
        // view is cropped at the bottom only.
        if (((float) width) < f3) {
            matrix.postTranslate(-((f3 - ((float) width)) / 2.0f), 0.0f);
        }
        setImageMatrix(matrix);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Refitting right before drawing keeps the matrix correct even if the drawable changed
        // without a layout pass.
        recomputeImgMatrix();
        super.onDraw(canvas);
        BitmapDrawable b = (BitmapDrawable) getDrawable();
        Bitmap image = b != null ? b.getBitmap() : null;

        if(image!=null) {
            Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader (image,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            Paint paint = new Paint();
            paint.setShader(shader);
            paint.setAntiAlias(true);

        }
    }
}
