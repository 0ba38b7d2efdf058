// Stand-in for com.google.android.gms.ads.MediaContent of the Google Mobile Ads SDK (play-services-ads, not served).
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
