/*
 * Home screen with three entry points and a back path: a video list, a pick-a-video-then-trim
 * flow, a photo gallery, and a return to PQNA_Startactivity. Each of them can first pass through
 * an interstitial-ad gate. The gate reads shared statics in Help, PQ_SplashActivity and
 * PQNA_MyApplication: a click-parity counter, a time window with a per-window show count, and
 * string switches. It shows the cached Help.interstitialAd, else loads a fresh ad behind a
 * progress dialog, else navigates directly, and every branch ends in the same startActivity.
 * onCreate also requests a banner and a native ad and, on API 23+, storage permission before
 * SetupCopy copies bundled assets.
 */
package com.dorledor.magicvideomaker;

import static com.dorledor.MeUtils.PQ_SplashActivity.ads_loading_flg_all;
import static com.dorledor.MeUtils.PQ_SplashActivity.fromphotoshow;
import static com.dorledor.MeUtils.PQ_SplashActivity.fullscreen_start;
import static com.dorledor.MeUtils.PQ_SplashActivity.fullscreen_startback;
import static com.dorledor.MeUtils.PQ_SplashActivity.isExtraCountryShow;
import static com.dorledor.MeUtils.PQ_SplashActivity.vk_mainAct;
import static com.dorledor.glitchmagicvideomaker.Help.firsttimefromsplash;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorledor.MeUtils.PQ_ConstaUtils;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.glitchmagicvideomaker.PQ_ReadPathUtil;
import com.dorledor.glitchmagicvideomaker.PQ_TrimActivity;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.slideshow.PQ_GalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * State that outlives one click lives in statics outside this class: Help counters and the cached
 * ad, PQ_SplashActivity switches, and PQNA_MyApplication.needToShow. The instance fields hold
 * views, the permission flags and one shared debounce timestamp. The gate logic is copied into
 * each handler: magic video (two copies), photo show (two), picked video (one) and back (two). A
 * change to the ad rules therefore has to be made in all seven copies to keep the screens
 * consistent.
 */
public class PQNA_HomeActivity extends AppCompatActivity {
    /**
     * The three home tiles; each gets its click listener in onCreate and then a fixed 353 by 349
     * size through Help.setSize at the end of that method.
     */
    ImageView btnmagicvideo,btneditvideo,btnphotoshow;
    /**
     * Set to true only once storage permission is granted in onRequestPermissionsResult. While
     * true, checkPermisson skips the platform check entirely, and nothing in this class sets it
     * back to false.
     */
    boolean tempStore;
    /**
     * Number of storage-permission denials seen so far. onRequestPermissionsResult re-requests
     * while it is 10 or less and opens the app settings page once it exceeds 10.
     */
    int count=0;
    /**
     * Banner created in loadBanner; it stays null when isExtraCountryShow is false, because
     * loadBanner is then never called.
     */
    AdView adView ;
    public boolean initialLayoutComplete=false;
    /**
     * Time from SystemClock.elapsedRealtime of the last accepted tap, shared by all three tiles
     * and onBackPressed. A tap on any of them therefore blocks the others for 2000 ms.
     * elapsedRealtime counts from boot and ignores wall-clock changes, so starting at 0 lets the
     * first tap through once the device has been up for more than two seconds.
     */
    private long mLastClickTime = 0;
    private FrameLayout adContainerView;

    /**
     * Kept as a field because the native-ad callback in loadNativeAds reads adLoader.isLoading().
     * It is assigned by build() before loadAd runs, so it is non-null by the time that callback
     * fires.
     */
    private AdLoader adLoader;
    /**
     * Native ad template from the layout. initNativeAdvanceAds registers its children as headline,
     * body, call-to-action, icon, stars and advertiser, and populateNativeAdView fetches them back
     * through those registrations and casts them. A layout change must keep those ids and the view
     * types TextView, Button, ImageView and RatingBar.
     */
    public NativeAdView nativeAdView;
    private List<UnifiedNativeAd> mNativeAds=new ArrayList<>();
    /**
     * Wrapper around the native ad. It is set to GONE in onCreate and only made VISIBLE from
     * onNativeAdLoaded, so an ad that never loads leaves no empty space.
     */
    private FrameLayout flNativeAds;

    /**
     * Order of setup: record the display size in Help, set up the window and layout, then start
     * the banner and native ad requests. Next it either requests storage permission (API 23+) or
     * runs SetupCopy directly, and finally it attaches the tile listeners and sizes. Everything
     * here runs synchronously on the main thread; the ad loads, the permission answer and the
     * asset copy all complete later through callbacks or the background task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screen width and height in pixels are written to Help statics before super.onCreate.
        // Help.setSize is only called later in this method, after both values are assigned.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before the content view is set, which is why it sits
        // between super.onCreate and setContentView. The fullscreen flag can be applied to the
        // window afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        btnmagicvideo = findViewById(R.id.btnmagicvideo);
        btneditvideo = findViewById(R.id.btneditvideo);
        btnphotoshow = findViewById(R.id.btnphotoshow);
        // The on-screen back control reuses onBackPressed, so it goes through the same debounce
        // and ad gate as the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The banner is requested only when the isExtraCountryShow switch is true. Otherwise
        // adView and adContainerView stay null and the layADs2 container keeps its height from the
        // layout.
        if (isExtraCountryShow) {
            loadBanner();
        }
        // Hidden before the native request starts, so nothing appears until onNativeAdLoaded makes
        // it visible.
        flNativeAds=findViewById(R.id.flNativeAds);
        flNativeAds.setVisibility(View.GONE);
        initNativeAdvanceAds();
        // From API 23 (M) storage access needs a runtime grant, so checkPermisson decides whether
        // SetupCopy runs now or later from onRequestPermissionsResult. It runs now if the
        // permission is already granted. Below API 23 the install-time grant suffices and the copy
        // starts straight away here, because checkPermissonStore would return true without
        // starting it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            checkPermisson();

        }
        else
        {
            new SetupCopy().execute();
        }
        initialLayoutComplete = true;

        // Opens PQNA_Videolist, possibly after an interstitial. The checks run in this order:
        // debounce, then firsttimefromsplash must be 0 for any ad logic, then vk_mainAct picks
        // every-other-tap or every-tap gating, then the ad source is chosen (cached ad, fresh load
        // with dialog, or none). Every branch, including the catch, leads to one startActivity for
        // PQNA_Videolist, either directly or from an ad callback.
        btnmagicvideo.setOnClickListener(new View.OnClickListener()
                                         {
                                             @Override
                                             public void onClick(View view)
                                             {
                                                 // Debounce: with mLastClickTime at 10000 ms, a tap
                                                 // at 11500 is dropped (1500 < 2000) and a tap at
                                                 // 12100 is accepted and becomes the new mark. The
                                                 // mark is updated before any ad work, so a second
                                                 // tap while an ad is loading is also ignored for two
                                                 // seconds.
                                                 if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                                                     return;
                                                 }
                                                 mLastClickTime = SystemClock.elapsedRealtime();
                                                 // Reset to 0 on every accepted tile tap, before the
                                                 // ad decision, so it is cleared whether or not an ad
                                                 // follows.
                                                 Help.cnthomesowingadsstart=0;
                                                 // When firsttimefromsplash is not 0, all ad logic is
                                                 // skipped and the else branch at the bottom
                                                 // navigates directly. Only when it is 0 does
                                                 // Help.cnthomesowingads advance.
                                                 if(firsttimefromsplash==0) {
                                                     // vk_mainAct equal to "1" (ignoring case) limits ads
                                                     // to taps where the shared counter is even. Any
                                                     // other value runs the gate on every tap.
                                                     if(vk_mainAct.equalsIgnoreCase("1")) {
                                                         // Help.cnthomesowingads is shared with the
                                                         // photo-show tile and incremented after every tap
                                                         // that reaches this block, so gated taps alternate
                                                         // across both tiles. At 0 the tap is gated, at 1 it
                                                         // goes straight through, and at 2 it is gated again,
                                                         // whichever tile was tapped.
                                                         if (Help.cnthomesowingads % 2 == 0) {
                                                             try {
                                                                 // First choice is the ad already held in
                                                                 // Help.interstitialAd, used only while
                                                                 // fullscreen_start is not "11" (ignoring case). Its
                                                                 // callbacks are attached before the cap check
                                                                 // because show() may be called from either cap
                                                                 // branch below.
                                                                 if (Help.interstitialAd != null && !fullscreen_start.equalsIgnoreCase("11")) {
                                                                     PQNA_MyApplication.needToShow = true;
                                                                     // Dismissal and show failure both call
                                                                     // Help.loadInterstitial and end in the same
                                                                     // navigation. Only a dismissal counts toward
                                                                     // Help.ads_CountLeft, so an ad that failed to show
                                                                     // does not use up the window's allowance.
                                                                     Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                         @Override
                                                                         public void onAdDismissedFullScreenContent() {
                                                                             // needToShow is lowered before anything else so it
                                                                             // is already false when the next screen starts.
                                                                             PQNA_MyApplication.needToShow = false;
                                                                             Help.loadInterstitial(getApplicationContext());
                                                                             Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                                                             Intent i  = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                             startActivity(i);
                                                                         }

                                                                         @Override
                                                                         public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                             PQNA_MyApplication.needToShow = false;
                                                                             Help.loadInterstitial(getApplicationContext());
                                                                             Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                             startActivity(i);
                                                                         }

                                                                         @Override
                                                                         public void onAdShowedFullScreenContent() {
                                                                             // The cached ad is cleared once it is on screen, so
                                                                             // a later tap cannot show the same object again.
                                                                             // That tap falls to the fresh-load branch unless
                                                                             // another ad has been stored in Help.interstitialAd
                                                                             // by then.
                                                                             Help.interstitialAd = null;
                                                                         }
                                                                     });
                                                                     // Frequency cap. Suppose oneMinAds_TimeGap were
                                                                     // 60000 and ads_CountGap 2. A tap 20 s after the
                                                                     // window start with ads_CountLeft at 1 shows the ad
                                                                     // (1 < 2), and its dismissal makes the count 2. A
                                                                     // tap 30 s later then skips the ad and navigates at
                                                                     // once. Once 60 s have passed, the else branch opens
                                                                     // a new window instead.
                                                                     if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                                                         if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                                             Help.interstitialAd.show(PQNA_HomeActivity.this);
                                                                         } else {
                                                                             // Capped: needToShow, raised above, is put back to
                                                                             // false because no ad will appear, and the cached ad
                                                                             // stays in Help.interstitialAd for a later tap.
                                                                             PQNA_MyApplication.needToShow = false;
                                                                             Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                             startActivity(i);
                                                                         }
                                                                     } else {
                                                                         // A new window starts here. The count is zeroed and
                                                                         // the window start moved to now before showing, so
                                                                         // this ad's dismissal leaves ads_CountLeft at 1.
                                                                         Help.ads_CountLeft = 0;
                                                                         Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                                         Help.interstitialAd.show(PQNA_HomeActivity.this);
                                                                     }
                                                                 } else if (!fullscreen_start.equalsIgnoreCase("11") && ads_loading_flg_all.equalsIgnoreCase("1")) {
                                                                     // Loading dialog built from progressbardloding. Its
                                                                     // root and image get fixed sizes through
                                                                     // Help.setSize, and Glide loads the adsg drawable
                                                                     // into the image.
                                                                     final Dialog progress = new Dialog(PQNA_HomeActivity.this);
                                                                     progress.setContentView(R.layout.progressbardloding);
                                                                     progress.setTitle("Custom Dialog");
                                                                     LinearLayout ll =  progress.findViewById(R.id.ll);
                                                                     ImageView loading =  progress.findViewById(R.id.loading);
                                                                     Help.setSize(ll, 855, 384, false);
                                                                     Help.setSize(loading, 200, 200, false);
                                                                     Glide.with(PQNA_HomeActivity.this).load(R.drawable.adsg).into(loading);
                                                                     // The dialog is shown under the same cap rule that
                                                                     // later decides whether the ad is shown. A capped
                                                                     // tap loads silently and then navigates without a
                                                                     // dialog; the load itself starts either way.
                                                                     if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                                                         if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                                             progress.show();
                                                                         }
                                                                     } else {
                                                                         progress.show();
                                                                     }
                                                                     // Asynchronous load: the click handler does not wait
                                                                     // and goes on to the counter increment. Navigation
                                                                     // for this branch happens only from onAdLoaded or
                                                                     // onAdFailedToLoad. The request comes from
                                                                     // ConsentSDK.getAdRequest, as for the banner and
                                                                     // native ads.
                                                                     InterstitialAd.load(PQNA_HomeActivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_HomeActivity.this), new InterstitialAdLoadCallback() {
                                                                         @Override
                                                                         public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                                             interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                                 @Override
                                                                                 public void onAdDismissedFullScreenContent() {
                                                                                     PQNA_MyApplication.needToShow = false;
                                                                                     Help.loadInterstitial(getApplicationContext());
                                                                                     Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                                                                     Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                                     startActivity(i);
                                                                                 }

                                                                                 @Override
                                                                                 public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                                     PQNA_MyApplication.needToShow = false;
                                                                                     Help.loadInterstitial(getApplicationContext());
                                                                                     Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                                     startActivity(i);

                                                                                 }

                                                                                 // This ad is local to the load callback and never
                                                                                 // stored in Help.interstitialAd, so there is nothing
                                                                                 // to clear when it shows.
                                                                                 @Override
                                                                                 public void onAdShowedFullScreenContent() {
                                                                                 }
                                                                             });
                                                                             // needToShow is raised only once an ad exists. The
                                                                             // cap check is repeated because the window may have
                                                                             // rolled over while loading, and needToShow is
                                                                             // lowered again if the cap then blocks the show.
                                                                             PQNA_MyApplication.needToShow = true;
                                                                             // isShowing guards the capped case, where the dialog
                                                                             // was never shown.
                                                                             if (progress.isShowing())
                                                                                 progress.dismiss();
                                                                             if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                                                                 if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                                                     interstitialAd.show(PQNA_HomeActivity.this);
                                                                                 } else {
                                                                                     PQNA_MyApplication.needToShow = false;
                                                                                     Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                                     startActivity(i);
                                                                                 }
                                                                             } else {
                                                                                 Help.ads_CountLeft = 0;
                                                                                 Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                                                 interstitialAd.show(PQNA_HomeActivity.this);
                                                                             }
                                                                         }

                                                                         // Load failure: the dialog is closed if shown,
                                                                         // Help.loadInterstitial is called and the user still
                                                                         // reaches the list, with no change to the cap
                                                                         // counters.
                                                                         @Override
                                                                         public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                                             if (progress.isShowing())
                                                                                 progress.dismiss();
                                                                             Help.loadInterstitial(getApplicationContext());
                                                                             Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                             startActivity(i);
                                                                         }
                                                                     });
                                                                 } else {
                                                                     // The switches rule out an ad on this tap:
                                                                     // Help.loadInterstitial is called and the list opens
                                                                     // immediately.
                                                                     Help.loadInterstitial(getApplicationContext());
                                                                     Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                     startActivity(i);

                                                                 }
                                                             } catch (Exception e) {
                                                                 Help.loadInterstitial(getApplicationContext());
                                                                 Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                 startActivity(i);
                                                             }
                                                         } else {
                                                             // Odd counter under vk_mainAct "1": no ad and no
                                                             // Help.loadInterstitial call, just navigation.
                                                             Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                             startActivity(i);
                                                         }

                                                     }
                                                     else
                                                     {
                                                         // With vk_mainAct not "1", the same cached / load /
                                                         // none choice runs on every tap regardless of
                                                         // parity. The counter is still incremented below.
                                                         try {
                                                             if (Help.interstitialAd != null && !fullscreen_start.equalsIgnoreCase("11")) {
                                                                 PQNA_MyApplication.needToShow = true;
                                                                 Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                     @Override
                                                                     public void onAdDismissedFullScreenContent() {
                                                                         PQNA_MyApplication.needToShow = false;
                                                                         Help.loadInterstitial(getApplicationContext());
                                                                         Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                                                         Intent i  = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                         startActivity(i);
                                                                     }

                                                                     @Override
                                                                     public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                         PQNA_MyApplication.needToShow = false;
                                                                         Help.loadInterstitial(getApplicationContext());
                                                                         Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                         startActivity(i);
                                                                     }

                                                                     @Override
                                                                     public void onAdShowedFullScreenContent() {
                                                                         Help.interstitialAd = null;
                                                                     }
                                                                 });
                                                                 // Same cap rule as the parity-gated copy above; the
                                                                 // counts are shared, so ads shown from either copy
                                                                 // use up the same window.
                                                                 if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                                                     if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                                         Help.interstitialAd.show(PQNA_HomeActivity.this);
                                                                     } else {
                                                                         PQNA_MyApplication.needToShow = false;
                                                                         Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                         startActivity(i);
                                                                     }
                                                                 } else {
                                                                     Help.ads_CountLeft = 0;
                                                                     Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                                     Help.interstitialAd.show(PQNA_HomeActivity.this);
                                                                 }
                                                             } else if (!fullscreen_start.equalsIgnoreCase("11") && ads_loading_flg_all.equalsIgnoreCase("1")) {
                                                                 // Same dialog as the parity-gated copy; it is a new
                                                                 // Dialog per tap and is referenced only by the load
                                                                 // callbacks below.
                                                                 final Dialog progress = new Dialog(PQNA_HomeActivity.this);
                                                                 progress.setContentView(R.layout.progressbardloding);
                                                                 progress.setTitle("Custom Dialog");
                                                                 LinearLayout ll =  progress.findViewById(R.id.ll);
                                                                 ImageView loading =  progress.findViewById(R.id.loading);
                                                                 Help.setSize(ll, 855, 384, false);
                                                                 Help.setSize(loading, 200, 200, false);
                                                                 Glide.with(PQNA_HomeActivity.this).load(R.drawable.adsg).into(loading);
                                                                 if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                                                     if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                                         progress.show();
                                                                     }
                                                                 } else {
                                                                     progress.show();
                                                                 }
                                                                 // The unit id is fullscreen_start, the same switch
                                                                 // tested just above.
                                                                 InterstitialAd.load(PQNA_HomeActivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_HomeActivity.this), new InterstitialAdLoadCallback() {
                                                                     @Override
                                                                     public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                                         interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                             @Override
                                                                             public void onAdDismissedFullScreenContent() {
                                                                                 PQNA_MyApplication.needToShow = false;
                                                                                 Help.loadInterstitial(getApplicationContext());
                                                                                 Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                                                                 Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                                 startActivity(i);
                                                                             }

                                                                             @Override
                                                                             public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                                 PQNA_MyApplication.needToShow = false;
                                                                                 Help.loadInterstitial(getApplicationContext());
                                                                                 Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                                 startActivity(i);

                                                                             }

                                                                             @Override
                                                                             public void onAdShowedFullScreenContent() {
                                                                             }
                                                                         });
                                                                         // As in the copy above, needToShow goes up only
                                                                         // after the fresh ad has loaded.
                                                                         PQNA_MyApplication.needToShow = true;
                                                                         if (progress.isShowing())
                                                                             progress.dismiss();
                                                                         if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                                                             if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                                                 interstitialAd.show(PQNA_HomeActivity.this);
                                                                             } else {
                                                                                 PQNA_MyApplication.needToShow = false;
                                                                                 Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                                 startActivity(i);
                                                                             }
                                                                         } else {
                                                                             Help.ads_CountLeft = 0;
                                                                             Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                                             interstitialAd.show(PQNA_HomeActivity.this);
                                                                         }
                                                                     }

                                                                     @Override
                                                                     public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                                         // The dialog may not be showing if the cap blocked
                                                                         // it, hence the isShowing check before dismiss.
                                                                         if (progress.isShowing())
                                                                             progress.dismiss();
                                                                         Help.loadInterstitial(getApplicationContext());
                                                                         Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                         startActivity(i);
                                                                     }
                                                                 });
                                                             } else {
                                                                 // Switches rule out an ad on this tap: the list
                                                                 // opens at once after Help.loadInterstitial is
                                                                 // called.
                                                                 Help.loadInterstitial(getApplicationContext());
                                                                 Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                                 startActivity(i);

                                                             }
                                                         } catch (Exception e) {
                                                             Help.loadInterstitial(getApplicationContext());
                                                             Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                             startActivity(i);
                                                         }
                                                     }
                                                     // Incremented after the gate on every tap that
                                                     // passed firsttimefromsplash == 0, including taps
                                                     // that skipped the ad. This is what makes the next
                                                     // tap flip parity.
                                                     Help.cnthomesowingads++;
                                                 }
                                                 else
                                                 {
                                                     // firsttimefromsplash not 0: no ad logic and no
                                                     // counter change.
                                                     Intent i  = new Intent(PQNA_HomeActivity.this, PQNA_Videolist.class);
                                                     startActivity(i);
                                                 }
                                             }
                                         }
        );
        // Edit-video tile: debounced like the others but never shows an ad here. It records the
        // creation mode (fromphotoshow false, creationType 1) and opens a video picker. The ad
        // gate for this flow runs in onActivityResult once a video has been chosen.
        btneditvideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Help.cnthomesowingadsstart=0;
                fromphotoshow=false;
                PQ_ConstaUtils.creationType=1;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("video/*");
                // Request code 273 is the value onActivityResult switches on, so the two must
                // change together. The chooser wraps an ACTION_PICK intent limited to video MIME
                // types.
                startActivityForResult(Intent.createChooser(i, "Please pick a video"), 273);
            }
        });


        // Photo-show tile: the same gate as the magic-video tile, sharing Help.cnthomesowingads
        // and the cap counters with it. Every exit sets fromphotoshow to true and
        // PQ_ConstaUtils.creationType to 2 immediately before starting PQ_GalleryActivity.
        btnphotoshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Help.cnthomesowingadsstart=0;
                if(firsttimefromsplash==0) {
                    if (vk_mainAct.equalsIgnoreCase("1")) {
                        if (Help.cnthomesowingads % 2 == 0) {
                            try {
                                if (Help.interstitialAd != null && !fullscreen_start.equalsIgnoreCase("11")) {
                                    PQNA_MyApplication.needToShow = true;
                                    Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            PQNA_MyApplication.needToShow = false;
                                            Help.loadInterstitial(getApplicationContext());
                                            // The mode flags are assigned inside each callback, on
                                            // every exit path, right before the gallery starts.
                                            // The gallery therefore always starts with
                                            // fromphotoshow true and creationType 2, whichever way
                                            // the ad ended.
                                            fromphotoshow=true;
                                            Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                            PQ_ConstaUtils.creationType=2;
                                            startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            PQNA_MyApplication.needToShow = false;
                                            Help.loadInterstitial(getApplicationContext());
                                            fromphotoshow=true;
                                            PQ_ConstaUtils.creationType=2;
                                            startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            Help.interstitialAd = null;
                                        }
                                    });
                                    // Same time-window and count cap as the magic-video tile; a
                                    // blocked show goes straight to the gallery with the
                                    // photo-show flags.
                                    if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                        if (Help.ads_CountLeft < Help.ads_CountGap) {
                                            Help.interstitialAd.show(PQNA_HomeActivity.this);
                                        } else {
                                            PQNA_MyApplication.needToShow = false;
                                            fromphotoshow=true;
                                            PQ_ConstaUtils.creationType=2;
                                            startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                                        }
                                    } else {
                                        // New window: the count restarts at 0 and the window start
                                        // moves to now before the cached ad is shown.
                                        Help.ads_CountLeft = 0;
                                        Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                        Help.interstitialAd.show(PQNA_HomeActivity.this);
                                    }
                                } else if (!fullscreen_start.equalsIgnoreCase("11") && ads_loading_flg_all.equalsIgnoreCase("1")) {
                                    // Loading dialog for the fresh-load path, shown only when the
                                    // cap allows an ad.
                                    final Dialog progress = new Dialog(PQNA_HomeActivity.this);
                                    progress.setContentView(R.layout.progressbardloding);
                                    progress.setTitle("Custom Dialog");
                                    LinearLayout ll =  progress.findViewById(R.id.ll);
                                    ImageView loading =  progress.findViewById(R.id.loading);
                                    Help.setSize(ll, 855, 384, false);
                                    Help.setSize(loading, 200, 200, false);
                                    Glide.with(PQNA_HomeActivity.this).load(R.drawable.adsg).into(loading);
                                    if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                        if (Help.ads_CountLeft < Help.ads_CountGap) {
                                            progress.show();
                                        }
                                    } else {
                                        progress.show();
                                    }
                                    // Fresh load with fullscreen_start as unit id; the gallery
                                    // opens from onAdLoaded (capped or after the ad) or from
                                    // onAdFailedToLoad.
                                    InterstitialAd.load(PQNA_HomeActivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_HomeActivity.this), new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    PQNA_MyApplication.needToShow = false;
                                                    Help.loadInterstitial(getApplicationContext());
                                                    fromphotoshow=true;
                                                    Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                                    PQ_ConstaUtils.creationType=2;
                                                    startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    PQNA_MyApplication.needToShow = false;
                                                    Help.loadInterstitial(getApplicationContext());
                                                    fromphotoshow=true;
                                                    PQ_ConstaUtils.creationType=2;
                                                    startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));

                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                }
                                            });
                                            // needToShow is raised after load, then lowered again
                                            // below if the cap blocks the show.
                                            PQNA_MyApplication.needToShow = true;
                                            if (progress.isShowing())
                                                progress.dismiss();
                                            if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                                if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                    interstitialAd.show(PQNA_HomeActivity.this);
                                                } else {
                                                    PQNA_MyApplication.needToShow = false;
                                                    fromphotoshow=true;
                                                    PQ_ConstaUtils.creationType=2;
                                                    startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                                                }
                                            } else {
                                                Help.ads_CountLeft = 0;
                                                Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                interstitialAd.show(PQNA_HomeActivity.this);
                                            }
                                        }

                                        // The load failed, so the gallery still opens with the
                                        // photo-show flags and the counters unchanged.
                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            if (progress.isShowing())
                                                progress.dismiss();
                                            Help.loadInterstitial(getApplicationContext());
                                            fromphotoshow=true;
                                            PQ_ConstaUtils.creationType=2;
                                            startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));

                                        }
                                    });
                                } else {
                                    // Switches rule out an ad: Help.loadInterstitial is called and
                                    // the gallery opens directly.
                                    Help.loadInterstitial(getApplicationContext());
                                    fromphotoshow=true;
                                    PQ_ConstaUtils.creationType=2;
                                    startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));

                                }
                            } catch (Exception e) {
                                // Setup exceptions on this thread fall back to opening the gallery
                                // with the photo-show flags.
                                Help.loadInterstitial(getApplicationContext());
                                fromphotoshow=true;
                                PQ_ConstaUtils.creationType=2;
                                startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                            }
                        } else {
                            // Odd counter under vk_mainAct "1": the flags are still set before the
                            // direct gallery start, so the mode matches the ad paths.
                            fromphotoshow=true;
                            PQ_ConstaUtils.creationType=2;
                            startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                        }
                    }
                    else
                    {
                        // Every-tap variant of the gate for vk_mainAct other than "1". Its
                        // branches mirror the ones above, including the flag assignments on each
                        // exit.
                        try {
                            if (Help.interstitialAd != null && !fullscreen_start.equalsIgnoreCase("11")) {
                                PQNA_MyApplication.needToShow = true;
                                Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        PQNA_MyApplication.needToShow = false;
                                        Help.loadInterstitial(getApplicationContext());
                                        Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                        fromphotoshow=true;
                                        PQ_ConstaUtils.creationType=2;
                                        startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        PQNA_MyApplication.needToShow = false;
                                        Help.loadInterstitial(getApplicationContext());
                                        fromphotoshow=true;
                                        PQ_ConstaUtils.creationType=2;
                                        startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Help.interstitialAd = null;
                                    }
                                });
                                // Shared cap counters: an ad shown from the magic-video tile
                                // counts against this tile's allowance in the same window.
                                if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                    if (Help.ads_CountLeft < Help.ads_CountGap) {
                                        Help.interstitialAd.show(PQNA_HomeActivity.this);
                                    } else {
                                        PQNA_MyApplication.needToShow = false;
                                        fromphotoshow=true;
                                        PQ_ConstaUtils.creationType=2;
                                        startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                                    }
                                } else {
                                    Help.ads_CountLeft = 0;
                                    Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                    Help.interstitialAd.show(PQNA_HomeActivity.this);
                                }
                            } else if (!fullscreen_start.equalsIgnoreCase("11") && ads_loading_flg_all.equalsIgnoreCase("1")) {
                                final Dialog progress = new Dialog(PQNA_HomeActivity.this);
                                progress.setContentView(R.layout.progressbardloding);
                                progress.setTitle("Custom Dialog");
                                LinearLayout ll =  progress.findViewById(R.id.ll);
                                ImageView loading =  progress.findViewById(R.id.loading);
                                Help.setSize(ll, 855, 384, false);
                                Help.setSize(loading, 200, 200, false);
                                Glide.with(PQNA_HomeActivity.this).load(R.drawable.adsg).into(loading);
                                if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                    if (Help.ads_CountLeft < Help.ads_CountGap) {
                                        progress.show();
                                    }
                                } else {
                                    progress.show();
                                }
                                // Same fresh-load path as the parity-gated copy; each tap builds
                                // its own dialog and callbacks.
                                InterstitialAd.load(PQNA_HomeActivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_HomeActivity.this), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                PQNA_MyApplication.needToShow = false;
                                                Help.loadInterstitial(getApplicationContext());
                                                fromphotoshow=true;
                                                Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                                PQ_ConstaUtils.creationType=2;
                                                startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                PQNA_MyApplication.needToShow = false;
                                                Help.loadInterstitial(getApplicationContext());
                                                fromphotoshow=true;
                                                PQ_ConstaUtils.creationType=2;
                                                startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));

                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }
                                        });
                                        PQNA_MyApplication.needToShow = true;
                                        if (progress.isShowing())
                                            progress.dismiss();
                                        if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                            if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                interstitialAd.show(PQNA_HomeActivity.this);
                                            } else {
                                                PQNA_MyApplication.needToShow = false;
                                                fromphotoshow=true;
                                                PQ_ConstaUtils.creationType=2;
                                                startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                                            }
                                        } else {
                                            Help.ads_CountLeft = 0;
                                            Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                            interstitialAd.show(PQNA_HomeActivity.this);
                                        }
                                    }

                                    // Load failure opens the gallery regardless, after closing the
                                    // dialog if shown.
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        if (progress.isShowing())
                                            progress.dismiss();
                                        Help.loadInterstitial(getApplicationContext());
                                        fromphotoshow=true;
                                        PQ_ConstaUtils.creationType=2;
                                        startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));

                                    }
                                });
                            } else {
                                Help.loadInterstitial(getApplicationContext());
                                fromphotoshow=true;
                                PQ_ConstaUtils.creationType=2;
                                startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));

                            }
                        } catch (Exception e) {
                            Help.loadInterstitial(getApplicationContext());
                            fromphotoshow=true;
                            PQ_ConstaUtils.creationType=2;
                            startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                        }
                    }
                    // A photo-show tap here flips the parity that the magic-video tile will see
                    // next.
                    Help.cnthomesowingads++;
                }
                else
                {
                    // firsttimefromsplash not 0: straight to the gallery with the photo-show flags
                    // and no counter change.
                    fromphotoshow=true;
                    PQ_ConstaUtils.creationType=2;
                    startActivity(new Intent(PQNA_HomeActivity.this, PQ_GalleryActivity.class));
                }
            }
        });




        // Sizes are applied after all listeners are attached, and the three tiles share one size.
        Help.setSize(btnmagicvideo, 353, 349, false);
        Help.setSize(btneditvideo, 353, 349, false);
        Help.setSize(btnphotoshow, 353, 349, false);

    }

    /**
     * Handles the video picker started by the edit tile. Only RESULT_OK with request code 273 is
     * processed; a cancelled pick or any other code does nothing. Unlike the tiles, this gate
     * checks only firsttimefromsplash, not vk_mainAct or parity, and does not advance
     * Help.cnthomesowingads. Every successful pick can therefore show an ad, limited only by the
     * time and count cap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 273:
                    try {
                        // PQ_ReadPathUtil.getRealPath turns the picked content Uri into a file
                        // path. If data is null, data.getData() throws, the outer Throwable catch
                        // absorbs it, and nothing opens.
                        final String realPath = PQ_ReadPathUtil.getRealPath(this, data.getData());
                        // A null path ends the flow with no ad and no trim screen.
                        if (realPath != null){
                            if(firsttimefromsplash==0) {
                                try {
                                    // Cached-ad choice for the picked video, switched by
                                    // fullscreen_start as on the tiles.
                                    if (Help.interstitialAd != null && !fullscreen_start.equalsIgnoreCase("11")) {
                                        PQNA_MyApplication.needToShow = true;
                                        Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                PQNA_MyApplication.needToShow = false;
                                                Help.loadInterstitial(getApplicationContext());
                                                Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                                Intent i = new Intent(PQNA_HomeActivity.this, PQ_TrimActivity.class);
                                                // realPath is final so the anonymous callbacks can
                                                // capture it. Every path passes it to
                                                // PQ_TrimActivity under the extra key "link_video".
                                                i.putExtra("link_video", realPath);
                                                startActivity(i);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                PQNA_MyApplication.needToShow = false;
                                                Help.loadInterstitial(getApplicationContext());
                                                Intent i = new Intent(PQNA_HomeActivity.this, PQ_TrimActivity.class);
                                                i.putExtra("link_video", realPath);
                                                startActivity(i);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                Help.interstitialAd = null;
                                            }
                                        });
                                        // Same cap: a blocked show opens the trim screen directly
                                        // with the path.
                                        if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                            if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                Help.interstitialAd.show(PQNA_HomeActivity.this);
                                            } else {
                                                PQNA_MyApplication.needToShow = false;
                                                Intent i = new Intent(PQNA_HomeActivity.this, PQ_TrimActivity.class);
                                                i.putExtra("link_video", realPath);
                                                startActivity(i);
                                            }
                                        } else {
                                            // New window for the picked-video ad: count back to 0,
                                            // window start moved to now.
                                            Help.ads_CountLeft = 0;
                                            Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                            Help.interstitialAd.show(PQNA_HomeActivity.this);
                                        }
                                    } else if (!fullscreen_start.equalsIgnoreCase("11") && ads_loading_flg_all.equalsIgnoreCase("1")) {
                                        // Loading dialog for the fresh-load path, shown under the
                                        // same cap rule.
                                        final Dialog progress = new Dialog(PQNA_HomeActivity.this);
                                        progress.setContentView(R.layout.progressbardloding);
                                        progress.setTitle("Custom Dialog");
                                        LinearLayout ll = progress.findViewById(R.id.ll);
                                        ImageView loading = progress.findViewById(R.id.loading);
                                        Help.setSize(ll, 855, 384, false);
                                        Help.setSize(loading, 200, 200, false);
                                        Glide.with(PQNA_HomeActivity.this).load(R.drawable.adsg).into(loading);
                                        if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                            if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                progress.show();
                                            }
                                        } else {
                                            progress.show();
                                        }
                                        // Fresh load; the trim screen opens from onAdLoaded or
                                        // onAdFailedToLoad, each with realPath attached.
                                        InterstitialAd.load(PQNA_HomeActivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_HomeActivity.this), new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        PQNA_MyApplication.needToShow = false;
                                                        Help.loadInterstitial(getApplicationContext());
                                                        Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                                        Intent i = new Intent(PQNA_HomeActivity.this, PQ_TrimActivity.class);
                                                        i.putExtra("link_video", realPath);
                                                        startActivity(i);
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        PQNA_MyApplication.needToShow = false;
                                                        Help.loadInterstitial(getApplicationContext());
                                                        Intent i = new Intent(PQNA_HomeActivity.this, PQ_TrimActivity.class);
                                                        i.putExtra("link_video", realPath);
                                                        startActivity(i);
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                    }
                                                });
                                                // needToShow goes up only after the ad has loaded,
                                                // and back down if the cap then blocks it.
                                                PQNA_MyApplication.needToShow = true;
                                                if (progress.isShowing())
                                                    progress.dismiss();
                                                if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                                    if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                        interstitialAd.show(PQNA_HomeActivity.this);
                                                    } else {
                                                        PQNA_MyApplication.needToShow = false;
                                                        Intent i = new Intent(PQNA_HomeActivity.this, PQ_TrimActivity.class);
                                                        i.putExtra("link_video", realPath);
                                                        startActivity(i);
                                                    }
                                                } else {
                                                    Help.ads_CountLeft = 0;
                                                    Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                    interstitialAd.show(PQNA_HomeActivity.this);
                                                }
                                            }

                                            // Load failure still opens the trim screen with the
                                            // chosen path.
                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                if (progress.isShowing())
                                                    progress.dismiss();
                                                Help.loadInterstitial(getApplicationContext());
                                                Intent i = new Intent(PQNA_HomeActivity.this, PQ_TrimActivity.class);
                                                i.putExtra("link_video", realPath);
                                                startActivity(i);
                                            }
                                        });
                                    } else {
                                        Help.loadInterstitial(getApplicationContext());
                                        // Here this is the activity itself because the code is not
                                        // inside an anonymous class, unlike the callbacks above,
                                        // which need PQNA_HomeActivity.this.
                                        Intent i = new Intent(this, PQ_TrimActivity.class);
                                        i.putExtra("link_video", realPath);
                                        startActivity(i);
                                    }
                                } catch (Exception e) {
                                    // Setup exceptions on this thread fall back to opening the
                                    // trim screen with the same path.
                                    Help.loadInterstitial(getApplicationContext());
                                    Intent i = new Intent(this, PQ_TrimActivity.class);
                                    i.putExtra("link_video", realPath);
                                    startActivity(i);
                                }
                            }
                            else
                            {
                                // firsttimefromsplash not 0: the trim screen opens directly, with
                                // no ad.
                                Intent i  = new Intent(this, PQ_TrimActivity.class);
                                i.putExtra("link_video", realPath);
                                startActivity(i);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return;
            }
        }
    }


    /**
     * Result of the storage request made by checkPermissonStore. An empty grantResults, as when
     * the request is interrupted, is ignored without asking again. Any request code other than 289
     * is passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            case 289:
                // Only the first result is read because a single permission was requested.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // tempStore is set before checkPermisson is called, so that call returns
                    // without requesting again. Folder creation runs here on the main thread and
                    // again inside SetupCopy before copying.
                    tempStore=true;
                    PQ_AppUtil.createAllFolderIfNotExit();
                    checkPermisson();
                    new SetupCopy().execute();
                } else {
                    // Retry limit: count starts at 0, so denials 1 through 11 each show a toast
                    // and re-request (count 0 to 10). From the 12th denial on (count 11 and
                    // above), the app settings page opens instead. count is incremented after the
                    // choice and never reset.
                    if(count > 10) {
                        openAppSettings();
                    }
                    else
                    {
                        Toast.makeText(this,"Storege Permission Denied", Toast.LENGTH_SHORT).show();
                        checkPermisson();
                    }
                    count++;
                }

                return;
        }

    }
    /**
     * Opens this app's system details page, where permissions can be changed, after a toast. The
     * Uri has the form package:<this package name>.
     */
    public void openAppSettings(){
        Toast.makeText(this,"Please grant Permission to use app",Toast.LENGTH_SHORT).show();
        Uri packageUri = Uri.fromParts("package", getApplicationContext().getPackageName(),
                null);
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(packageUri);
        // The activity is started through the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed for the start to be accepted.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    /**
     * Delegates to checkPermissonStore unless permission was already granted in this instance; its
     * boolean result does not change what happens here.
     */
    public void checkPermisson() {
        if (!tempStore) {
            if (!checkPermissonStore())
                return;
        }
    }

    /**
     * Below API 23 it returns true without starting anything, since onCreate starts SetupCopy
     * itself there. Otherwise, with WRITE_EXTERNAL_STORAGE already granted, it starts a new
     * SetupCopy and returns true. Without the grant it issues request 289 and returns false, and
     * the outcome arrives in onRequestPermissionsResult.
     */
    public boolean checkPermissonStore() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 289);
            return false;
        }
        new SetupCopy().execute();
        return true;
    }
    /**
     * Replaces default back handling: super.onBackPressed is never called. Every path starts
     * PQNA_Startactivity with NEW_TASK and CLEAR_TASK. It shares the tiles' debounce, parity
     * counter and cap counters but never increments Help.cnthomesowingads, so repeated back
     * presses leave the parity unchanged.
     */
    @Override
    public void onBackPressed() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if(firsttimefromsplash==0) {
            if (vk_mainAct.equalsIgnoreCase("1")) {
                if (Help.cnthomesowingads % 2 == 0) {
                    try {
                        // The cached-ad branch for back is switched by fullscreen_startback, while
                        // the fresh-load branch below is switched by fullscreen_start and loads
                        // that unit id. Each switch is compared to "11" ignoring case.
                        if (Help.interstitialAd != null && !fullscreen_startback.equalsIgnoreCase("11")) {
                            PQNA_MyApplication.needToShow = true;
                            Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    PQNA_MyApplication.needToShow = false;
                                    Help.loadInterstitial(getApplicationContext());
                                    Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                    Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                    // CLEAR_TASK only takes effect together with NEW_TASK.
                                    // Combined, they finish every activity in the current task,
                                    // this screen included, before PQNA_Startactivity starts.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    PQNA_MyApplication.needToShow = false;
                                    Help.loadInterstitial(getApplicationContext());
                                    Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Help.interstitialAd = null;
                                }
                            });
                            // Same time-window and count cap as the tiles; a blocked show goes
                            // straight to the start screen.
                            if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                if (Help.ads_CountLeft < Help.ads_CountGap) {
                                    Help.interstitialAd.show(PQNA_HomeActivity.this);
                                } else {
                                    PQNA_MyApplication.needToShow = false;
                                    Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                }
                            } else {
                                Help.ads_CountLeft = 0;
                                Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                Help.interstitialAd.show(PQNA_HomeActivity.this);
                            }
                        } else if (!fullscreen_start.equalsIgnoreCase("11") && ads_loading_flg_all.equalsIgnoreCase("1")) {
                            final Dialog progress = new Dialog(PQNA_HomeActivity.this);
                            progress.setContentView(R.layout.progressbardloding);
                            progress.setTitle("Custom Dialog");
                            LinearLayout ll =  progress.findViewById(R.id.ll);
                            ImageView loading =  progress.findViewById(R.id.loading);
                            Help.setSize(ll, 855, 384, false);
                            Help.setSize(loading, 200, 200, false);
                            Glide.with(PQNA_HomeActivity.this).load(R.drawable.adsg).into(loading);
                            if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                if (Help.ads_CountLeft < Help.ads_CountGap) {
                                    progress.show();
                                }
                            } else {
                                progress.show();
                            }
                            // Fresh load for back; navigation happens from onAdLoaded or
                            // onAdFailedToLoad, each clearing the task.
                            InterstitialAd.load(PQNA_HomeActivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_HomeActivity.this), new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            PQNA_MyApplication.needToShow = false;
                                            Help.loadInterstitial(getApplicationContext());
                                            Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                            Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            PQNA_MyApplication.needToShow = false;
                                            Help.loadInterstitial(getApplicationContext());
                                            Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);

                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                        }
                                    });
                                    // needToShow rises only after the ad has loaded, as on the
                                    // tiles.
                                    PQNA_MyApplication.needToShow = true;
                                    if (progress.isShowing())
                                        progress.dismiss();
                                    if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                        if (Help.ads_CountLeft < Help.ads_CountGap) {
                                            interstitialAd.show(PQNA_HomeActivity.this);
                                        } else {
                                            PQNA_MyApplication.needToShow = false;
                                            Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);
                                        }
                                    } else {
                                        Help.ads_CountLeft = 0;
                                        Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                        interstitialAd.show(PQNA_HomeActivity.this);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    if (progress.isShowing())
                                        progress.dismiss();
                                    Help.loadInterstitial(getApplicationContext());
                                    Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                }
                            });
                        } else {
                            // Switches rule out an ad: Help.loadInterstitial is called and the
                            // task is cleared to the start screen at once.
                            Help.loadInterstitial(getApplicationContext());
                            Intent i  = new Intent(this, PQNA_Startactivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        Help.loadInterstitial(getApplicationContext());
                        Intent i  = new Intent(this, PQNA_Startactivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                } else {
                    // Odd counter: back goes straight to the start screen with no ad.
                    Intent i  = new Intent(this, PQNA_Startactivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            }
            else
            {
                // vk_mainAct not "1": the back gate runs on every press.
                try {
                    if (Help.interstitialAd != null && !fullscreen_startback.equalsIgnoreCase("11")) {
                        PQNA_MyApplication.needToShow = true;
                        Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                PQNA_MyApplication.needToShow = false;
                                Help.loadInterstitial(getApplicationContext());
                                Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                PQNA_MyApplication.needToShow = false;
                                Help.loadInterstitial(getApplicationContext());
                                Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Help.interstitialAd = null;
                            }
                        });
                        if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                            if (Help.ads_CountLeft < Help.ads_CountGap) {
                                Help.interstitialAd.show(PQNA_HomeActivity.this);
                            } else {
                                PQNA_MyApplication.needToShow = false;
                                Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        } else {
                            Help.ads_CountLeft = 0;
                            Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                            Help.interstitialAd.show(PQNA_HomeActivity.this);
                        }
                    } else if (!fullscreen_start.equalsIgnoreCase("11") && ads_loading_flg_all.equalsIgnoreCase("1")) {
                        final Dialog progress = new Dialog(PQNA_HomeActivity.this);
                        progress.setContentView(R.layout.progressbardloding);
                        progress.setTitle("Custom Dialog");
                        LinearLayout ll =  progress.findViewById(R.id.ll);
                        ImageView loading =  progress.findViewById(R.id.loading);
                        Help.setSize(ll, 855, 384, false);
                        Help.setSize(loading, 200, 200, false);
                        Glide.with(PQNA_HomeActivity.this).load(R.drawable.adsg).into(loading);
                        if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                            if (Help.ads_CountLeft < Help.ads_CountGap) {
                                progress.show();
                            }
                        } else {
                            progress.show();
                        }
                        InterstitialAd.load(PQNA_HomeActivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_HomeActivity.this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        PQNA_MyApplication.needToShow = false;
                                        Help.loadInterstitial(getApplicationContext());
                                        Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                        Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        PQNA_MyApplication.needToShow = false;
                                        Help.loadInterstitial(getApplicationContext());
                                        Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                                PQNA_MyApplication.needToShow = true;
                                if (progress.isShowing())
                                    progress.dismiss();
                                if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                    if (Help.ads_CountLeft < Help.ads_CountGap) {
                                        interstitialAd.show(PQNA_HomeActivity.this);
                                    } else {
                                        PQNA_MyApplication.needToShow = false;
                                        Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                    }
                                } else {
                                    Help.ads_CountLeft = 0;
                                    Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                    interstitialAd.show(PQNA_HomeActivity.this);
                                }
                            }

                            // Load failure still clears the task and opens the start screen.
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                if (progress.isShowing())
                                    progress.dismiss();
                                Help.loadInterstitial(getApplicationContext());
                                Intent i = new Intent(PQNA_HomeActivity.this, PQNA_Startactivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);

                            }
                        });
                    } else {
                        Help.loadInterstitial(getApplicationContext());
                        Intent i  = new Intent(this, PQNA_Startactivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    Help.loadInterstitial(getApplicationContext());
                    Intent i  = new Intent(this, PQNA_Startactivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            }
        }
        else
        {
            // firsttimefromsplash not 0: back clears the task to the start screen with no ad.
            Intent i  = new Intent(this, PQNA_Startactivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }

    /**
     * Registers each asset view with the NativeAdView before any ad is requested, so
     * populateNativeAdView can read them through the getters. The request starts at the end.
     */
    private void initNativeAdvanceAds() {
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        loadNativeAds();
    }

    /**
     * Builds one AdLoader for the PQ_SplashActivity.nativeid_home unit, with video ads set to
     * start unmuted, then issues a single request. A load failure is only logged, and flNativeAds
     * stays hidden.
     */
    private void loadNativeAds() {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoader = new AdLoader.Builder(this, PQ_SplashActivity.nativeid_home)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.i("TAG", "onAdFailedToLoad: ");
                    }
                })
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // The view is shown and filled only when adLoader.isLoading() is false; if
                        // it reports true at this point, the delivered ad is not displayed.
                        if (!adLoader.isLoading()) {
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(nativeAd, nativeAdView);
                        }
                    }
                })
                .build();
        // One request per call; onCreate calls initNativeAdvanceAds once, so each activity
        // creation makes one native request.
        adLoader.loadAd(ConsentSDK.getAdRequest(this));

    }

    /**
     * Copies the ad's assets into the registered views and then binds the ad. Headline, body and
     * call-to-action are set without a null check. Icon, star rating and advertiser are optional,
     * and each is made INVISIBLE (keeping its space) when absent.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        // A lifecycle listener is attached to the media's video controller; its onVideoEnd only
        // defers to the default.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes last, after every asset view holds its content.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Creates the banner in code rather than in the layout so its size can be computed from the
     * screen width first. Before loading, the layADs2 container is resized to the banner's height
     * converted from dp to pixels, so the layout reserves space for the ad.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(PQ_SplashActivity.banner_hometop);
        adContainerView.addView(adView);
        AdSize adSize;
        adSize = getAdSize();
        adView.setAdSize(adSize);
        findViewById(R.id.layADs2).getLayoutParams().height = (int) Help.convertDpToPixel(adSize.getHeight(), this);
        adView.loadAd(ConsentSDK.getAdRequest(this));

    }
    /**
     * Anchored adaptive banner size for the current orientation, derived from the full display
     * width in pixels.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Banner width in dp, used for the adaptive banner size.
        int adWidth = (int) (widthPixels / density);

        // Example: a 1080-pixel-wide display with density 2.75 gives 392.7, which the int cast
        // truncates to 392 dp; the SDK then returns a banner size for that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Background task that prepares bundled sample files. As an inner class it reaches the
     * activity's context and getAssets through PQNA_HomeActivity.this. onPreExecute and
     * onPostExecute add nothing, so callers get no completion signal.
     */
    public class SetupCopy extends AsyncTask<Void, Void, Void> {
        public void onPreExecute() {
            super.onPreExecute();
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        /**
         * Runs off the main thread, creating the folders first so the copy targets exist. Any
         * Exception, and NoSuchMethodError, is swallowed, so a failed copy leaves no trace and the
         * task still returns null.
         */
        public Void doInBackground(Void... arg0) {

            try {
                PQ_AppUtil.createAllFolderIfNotExit();
                // The image_ex asset folder is copied on every run, with no check for earlier
                // copies.
                PQ_Util.doCopyAssets(PQNA_HomeActivity.this, getAssets(), "image_ex", PQ_AppUtil.getPath_source_image_ex());
                // Music assets are copied only when music_ex.aac is missing from the target
                // folder, so later runs skip the music copy once that file exists.
                if (!PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_music_ex() + "/music_ex.aac")) {
                    PQ_Util.doCopyAssets(PQNA_HomeActivity.this, getAssets(), "music_ex", PQ_AppUtil.getPath_source_music_ex());
                }
            } catch (Exception e) {
            } catch (NoSuchMethodError e2) {
            }
            return null;
        }
    }
}
