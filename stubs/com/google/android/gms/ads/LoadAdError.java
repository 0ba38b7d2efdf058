// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK (play-services-ads, not served).
// Every load of this stand-in ends in one of these: no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
