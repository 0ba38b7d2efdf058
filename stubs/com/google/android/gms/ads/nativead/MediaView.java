// Stand-in for com.google.android.gms.ads.nativead.MediaView of the Google Mobile Ads SDK (play-services-ads,
// not served): an empty FrameLayout, used in layouts; no ad media is ever shown.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
