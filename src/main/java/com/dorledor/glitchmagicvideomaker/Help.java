package com.dorledor.glitchmagicvideomaker;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * State the screens share: the display size, the sizing helpers for the 1080 x 1920 design grid,
 * the preloaded interstitial and the interstitial frequency cap.
 */
public class Help {

    /** Display size in pixels, set by each entry screen before setContentView. */
    public static int width;
    public static int height;

    /** 1 after the splash; screens set it back to 0 to switch which of them show interstitials. */
    public static int firsttimefromsplash = 0;

    /** Click counters of the Home and Start screens; an ad is tried on even values. */
    public static int cnthomesowingads = 0;
    public static int cnthomesowingadsstart = 0;

    /**
     * Frequency cap: inside a window of oneMinAds_TimeGap ms that starts at oneMinAds_TimeLeft
     * (SystemClock.elapsedRealtime()), an interstitial shows only while ads_CountLeft (the ads
     * dismissed in the window) is below ads_CountGap. The splash can replace both gaps from the
     * remote config.
     */
    public static int ads_CountLeft = 0;
    public static long ads_CountGap = 2;
    public static long oneMinAds_TimeLeft = 0;
    public static long oneMinAds_TimeGap = 60000;

    /** Process-wide preloaded interstitial; the screen that shows it sets it back to null. */
    public static InterstitialAd interstitialAd;

    /**
     * Sizes a view given in pixels of the 1080-wide design. The width scales with the screen
     * width; the height scales with the screen width too when keepRatio is true, and with the
     * screen height (1920 design) otherwise. For example, on a 720 x 1280 screen (450, 278, true)
     * gives 300 x 185.
     */
    public static void setSize(View view, int w, int h, boolean keepRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width * w / 1080;
        if (keepRatio) {
            params.height = width * h / 1080;
        } else {
            params.height = height * h / 1920;
        }
        view.setLayoutParams(params);
    }

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Preloads interstitialAd with the fullscreen_preload unit when none is held.
     */
    public static void loadInterstitial(Context context) {
        loadInterstitial(context, PQ_SplashActivity.fullscreen_preload);
    }

    /**
     * Preloads interstitialAd with the given unit when none is held. The unit "11" means off.
     */
    public static void loadInterstitial(Context context, String adUnitId) {
        if (interstitialAd != null || adUnitId.equalsIgnoreCase("11")) {
            return;
        }
        InterstitialAd.load(context, adUnitId, ConsentSDK.getAdRequest(context), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }
}
