/*
 * Opens the video player under Robolectric at w360dp-h640dp-xhdpi, which is 720 x 1280 px. It
 * checks view sizes scaled from the design grid, and whether leaving with back shows a cached
 * interstitial given the Help counters. The statics set in setUp and reset in tearDown would carry
 * state between tests in one JVM, so every test leaves them at the same values.
 */
package com.dorledor.glitchmagicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.dorledor.MeUtils.PQ_MyCreationActivity;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.magicvideomaker.PQNA_PreviewGuideActivity;
import com.dorledor.magicvideomaker.PQNA_Video_Player;
import com.dorledor.magicvideomaker.R;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Help as the player screen sees it: its views sized from the 1080 x 1920 design on a 720 x 1280
 * screen, and the interstitial frequency cap on leaving the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpTest {

    /** An interstitial that is already loaded; it only records that it was shown. */
    static class LoadedAd extends InterstitialAd {
        /**
         * Set by show. Callbacks are dropped, so the ad never reports being dismissed.
         */
        boolean shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public void show(Activity activity) {
            shown = true;
        }
    }

    @Before
    public void setUp() {
        Help.firsttimefromsplash = 1;
        PQNA_PreviewGuideActivity.isfromstartmaking = false;
        // A non-empty ad unit for the player; tearDown puts back "11".
        PQ_SplashActivity.fullscreen_mycreationplayer = "player-unit";
    }

    @After
    public void tearDown() {
        PQNA_Video_Player.interstitialAd = null;
        PQ_SplashActivity.fullscreen_mycreationplayer = "11";
        PQ_SplashActivity.ads_loading_flg_all = "0";
        Help.ads_CountLeft = 0;
        Help.oneMinAds_TimeLeft = 0;
        Help.firsttimefromsplash = 0;
    }

    private PQNA_Video_Player openPlayer() {
        return Robolectric.buildActivity(PQNA_Video_Player.class, new Intent().putExtra("path", "/sdcard/a.mp4"))
                .create().get();
    }

    private static void assertSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Compares layout params, not measured sizes, because only create() runs and no layout
        // pass happens.
        assertEquals(width, params.width);
        assertEquals(height, params.height);
    }

    @Test
    public void viewsAreSizedFromTheDesignGrid() {
        // The sizes are truncated products: 720*1039/1080 = 692.67 gives 692 and 720*137/1080 =
        // 91.33 gives 91. The dialog's 570 and 256 come out even.
        PQNA_Video_Player player = openPlayer();
        // keepRatio: both sides follow the width, 1039 x 137 design px -> 720*1039/1080 x 720*137/1080.
        assertSize(player.findViewById(R.id.rtopbar), 692, 91);

        // Leaving with no ad cached loads one behind a dialog sized without keepRatio: the height
        // follows the screen height, 855 x 384 -> 720*855/1080 x 1280*384/1920.
        PQ_SplashActivity.ads_loading_flg_all = "1";
        // With ads_loading_flg_all "1" and no interstitial cached, back opens the loading dialog
        // that is measured next.
        player.onBackPressed();
        assertSize(ShadowDialog.getLatestDialog().findViewById(R.id.ll), 570, 256);
    }

    @Test
    public void anAdIsSkippedOnceTheWindowHasItsCount() {
        LoadedAd ad = new LoadedAd();
        PQNA_Video_Player.interstitialAd = ad;
        PQNA_Video_Player player = openPlayer();
        // The cap window started just now, so it is still open.
        Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
        // The count already equals ads_CountGap, so the player skips the ad and goes straight to
        // PQ_MyCreationActivity.
        Help.ads_CountLeft = (int) Help.ads_CountGap;

        player.onBackPressed();

        assertFalse(ad.shown);
        assertEquals(PQ_MyCreationActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredWindowStartsAgainAndShowsTheAd() {
        LoadedAd ad = new LoadedAd();
        PQNA_Video_Player.interstitialAd = ad;
        PQNA_Video_Player player = openPlayer();
        // Because the window started exactly one oneMinAds_TimeGap ago, it counts as expired even
        // though the count is at the cap.
        Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime() - Help.oneMinAds_TimeGap;
        Help.ads_CountLeft = (int) Help.ads_CountGap;

        player.onBackPressed();

        assertTrue(ad.shown);
        assertEquals(0, Help.ads_CountLeft);
        // Robolectric's clock moves only when told, so the new window start equals the
        // elapsedRealtime read after back.
        assertEquals(SystemClock.elapsedRealtime(), Help.oneMinAds_TimeLeft);
    }
}
