/*
 * Blurs a bitmap with RenderScript's ScriptIntrinsicBlur. It first shrinks the bitmap to 60%,
 * blurs the small copy and scales the result back to the input size, so the blur is wider relative
 * to the image than the radius alone gives. The input bitmap is recycled when scaling produced a
 * new object, so callers must not use it afterwards.
 */
package com.dorledor.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {
    private static float BLUR_RADIUS = 10.5f; // value should be between 0 - 25

    private static final float BITMAP_SCALE = 0.6f; // Adjust this value to control the scale of the blur

    public static Bitmap blur(Context context, Bitmap image, int Radius) {
        // Overwrites the static field, so the radius carries over to the state of later calls.
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
        BLUR_RADIUS = Radius;
        int originalWidth = image.getWidth();
        int originalHeight = image.getHeight();

        // Create a smaller version of the bitmap if needed
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * BITMAP_SCALE), Math.round(image.getHeight() * BITMAP_SCALE), false);

        // createScaledBitmap can return the same object, for example a 1x1 input since round(0.6)
        // is 1. The identity check keeps a bitmap that is still in use from being recycled.
        if (inputBitmap != image && !image.isRecycled()) {
            image.recycle();
        }

        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // For a 1000x500 input, both allocations are 600x300 and the final scale restores
        // 1000x500.
        Allocation inAlloc = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outputBitmap);

        blurScript.setRadius(BLUR_RADIUS);

        blurScript.setInput(inAlloc);
        blurScript.forEach(outAlloc);

        // Copies the blurred pixels out of the RenderScript allocation. The RenderScript objects
        // are then destroyed before the scaled bitmap is returned.
        outAlloc.copyTo(outputBitmap);

        inAlloc.destroy();
        outAlloc.destroy();
        blurScript.destroy();
        rs.destroy();

        if (!inputBitmap.isRecycled()) {
            inputBitmap.recycle();
        }

        // Scale the output bitmap back to original size
        Bitmap scaledOutputBitmap = Bitmap.createScaledBitmap(outputBitmap, originalWidth, originalHeight, false);

        if (scaledOutputBitmap != outputBitmap && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
        }

        return scaledOutputBitmap;
    }
}
