// Stand-in for com.google.android.gms.ads.AdView (banner) of the Google Mobile Ads SDK (play-services-ads, not served).
// An empty FrameLayout: no ad service is rebuilt, so a banner request is never filled and the view shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No fill: the banner stays empty (the callers set no AdListener on banners). */
    public void loadAd(AdRequest adRequest) {
    }
}
