// Stand-in for com.google.android.gms.ads.AdError of the Google Mobile Ads SDK (play-services-ads, not served):
// the error an ad call reports. No ad service is rebuilt; see LoadAdError.
package com.google.android.gms.ads;

public class AdError {
}
