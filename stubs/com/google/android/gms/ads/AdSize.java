// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK (play-services-ads, not served).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int height;

    /** Height in dp. */
    public AdSize(int height) {
        this.height = height;
    }

    /**
     * An anchored adaptive banner of the given width (dp) takes a height between 50 and 90 dp
     * in proportion to it (the 320x50 banner shape): 360 dp wide gives 56 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int height = Math.round(width * 50f / 320f);
        height = Math.max(50, Math.min(90, height));
        return new AdSize(height);
    }

    public int getHeight() {
        return height;
    }
}
