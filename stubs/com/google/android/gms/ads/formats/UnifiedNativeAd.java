// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd of the older Google Mobile Ads SDK
// (play-services-ads, not served). The callers only declare lists of it; no ad is ever delivered.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
