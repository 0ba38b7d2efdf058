// Stand-in for com.google.android.gms.ads.VideoOptions of the Google Mobile Ads SDK (play-services-ads, not served).
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
