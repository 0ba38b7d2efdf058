// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK (play-services-ads, not served).
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
