// Stand-in for com.google.android.gms.ads.AdError of the Google Mobile Ads SDK (play-services-ads, not served):
// the error an ad call reports. No ad service is rebuilt; see LoadAdError.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
