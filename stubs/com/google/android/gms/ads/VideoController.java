// Stand-in for com.google.android.gms.ads.VideoController of the Google Mobile Ads SDK (play-services-ads, not served).
package com.google.android.gms.ads;

public final class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
