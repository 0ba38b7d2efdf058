/*
 * Shows a web page opened from a notification, with an interstitial ad in front of it and a native
 * ad beside it; ad unit ids and on/off switches come from the "bdcPref" preferences. onCreate
 * reads the link and type extras. It then either runs next() at once or, for type "3" with the
 * "hasMatch" flag set, first launches PQ_MAGIC_InsiderSplash and runs next() when that returns.
 * next() starts the 3000 ms delayed interstitial flow in showads and adsss, and loads the native
 * ad. The page is loaded by loadwebview only once the interstitial step is over, and back presses
 * run a parallel interstitial flow that ends on PQ_ExitActivity or finishAffinity.
 */
package com.dorledor.magicvideomaker.notification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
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
import com.dorledor.MeUtils.PQ_ExitActivity;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.magicvideomaker.PQNA_MyApplication;
import com.dorledor.magicvideomaker.R;
import com.evsanix.pqmagiclib.PQActivities.PQ_MAGIC_InsiderSplash;

import java.util.ArrayList;

public class WebActivity extends AppCompatActivity {

    /**
     * Both come from the launching Intent's extras and stay null if it carries none; link is the
     * address loadwebview opens, and type selects the splash path in onCreate.
     */
    String type, link;
    /**
     * Built by onPreExecute and hidden by the delayed task posted in showads.
     */
    public ProgressDialog pd;
    RelativeLayout rl_loadingscreen;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor myEdit;
    /**
     * Static, so shared by all instances; onCreate overwrites it from
     * "fullscreen_notiWebactivity". The value "11", which is also the default, makes adsss and
     * onBackPressed show no interstitial, while still passing it to Help.loadInterstitial.
     */
    public static String interstitial = "0";
    /**
     * Native ad unit id passed to AdLoader.Builder; onCreate replaces it from
     * "webnotification_native", with default "11".
     */
    public static String nativeee = "1";
    /**
     * Found in initNativeAdvanceAds, where its asset views must be registered before
     * populateNativeAdView casts and fills them.
     */
    public NativeAdView nativeAdView;
    private FrameLayout flNativeAds;
    private java.util.List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Wide viewport and overview mode are set in onCreate; the client and the remaining settings
     * are applied only in loadwebview.
     */
    public WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Log.e("getmetype", "web ");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("getmetype", "next ");
        Intent in = getIntent();
        if (in != null) {
            link = in.getStringExtra("link");
            type = getIntent().getStringExtra("type");
        }
        // Raised before any ad flow starts; the interstitial callbacks lower it again after an ad
        // is dismissed or fails to show.
        PQNA_MyApplication.needToShow = true;
        webView = findViewById(R.id.webView1);
        // Together with the wide viewport, this fits wide pages to the screen width when first
        // shown.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        rl_loadingscreen = findViewById(R.id.rl_loadingscreen);
        // The loading overlay stays up until loadwebview hides it, covering the 3000 ms wait and
        // any interstitial.
        rl_loadingscreen.setVisibility(View.VISIBLE);

        sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
        myEdit = sharedPreferences.edit();
        // Both ad ids are re-read each time this screen is created, so a changed preference takes
        // effect on the next launch.
        interstitial  = sharedPreferences.getString("fullscreen_notiWebactivity", "11");
        nativeee  = sharedPreferences.getString("webnotification_native", "11");


        flNativeAds = findViewById(R.id.flNativeAds);
        // INVISIBLE rather than GONE, so the native slot keeps its space; it becomes visible only
        // when a native ad arrives.
        flNativeAds.setVisibility(View.INVISIBLE);


        // The splash path needs both conditions, e.g. type "3" with hasMatch true; type "3" alone,
        // or hasMatch with any other type, calls next() at once.
        if(sharedPreferences.getBoolean("hasMatch",false) && "3".equalsIgnoreCase(type)){
            // Posting with a 100 ms delay launches the splash after onCreate has returned rather
            // than from inside it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    vpnLauncher.launch(new Intent(WebActivity.this, PQ_MAGIC_InsiderSplash.class));
                }
            },100);

        }else {
            next();
        }




    }

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * registerForActivityResult requires. The callback ignores the result, so next() runs however
     * the splash closes.
     */
    private final ActivityResultLauncher<Intent> vpnLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {next();
    });
    /**
     * Starts both ad flows; the page itself is loaded later, at the end of the interstitial flow.
     */
    void next(){
        showads();
        initNativeAdvanceAds();
    }

    private void initNativeAdvanceAds() {

        // Binds each asset view inside the native layout, so NativeAdView can track clicks on them
        // and populateNativeAdView can read them back.
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setMediaView((com.google.android.gms.ads.nativead.MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        loadNativeAds();
    }

    private void loadNativeAds() {

        // Native video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // Assigned before loadAd is called, so the load listener below can read adLoader.
        adLoader = new AdLoader.Builder(this, nativeee)
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                })
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // An ad that arrives while the loader still reports isLoading() is not
                        // shown.
                        if (!adLoader.isLoading()) {
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(unifiedNativeAd, nativeAdView);
                        }
                    }
                }).build();

        adLoader.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();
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
        // Optional assets (icon, star rating, advertiser) are hidden with INVISIBLE when absent,
        // so the layout keeps its shape; a present asset is filled and explicitly made visible.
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
        // Called after every asset view is filled; this hands the ad to the view so it can record
        // impressions and clicks.
        adView.setNativeAd(nativeAd);
    }

    private AdLoader adLoader;

    /**
     * The interstitial decision is deferred by 3000 ms after the dialog is built, and skipped if
     * the screen has been closed by then.
     */
    public void showads() {
        // The dialog is built before the delay so the delayed task has one to hide.
        onPreExecute();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                pd.hide();
                // adsss then decides, from the preferences, whether an interstitial comes before
                // the page.
                adsss();

            }
        }, 3000);

    }

    private void loadwebview(String link) {
        // Hides the overlay shown since onCreate before the page starts loading.
        rl_loadingscreen.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            // Created on the first resource this client sees and never cleared, so onLoadResource
            // shows a dialog at most once per loadwebview call.
            private ProgressDialog loadingDialog;

            @Override
            public void onLoadResource(WebView view, String url) {
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(WebActivity.this);
                    loadingDialog.setMessage("Loading...");
                    // Cancelable, so the user can close it before the page finishes.
                    loadingDialog.setCancelable(true);
                    loadingDialog.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same view and returning true keeps followed links inside
                // the WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can arrive before any resource created the dialog, hence the null
                // check.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
        // Local file and content access are off and JavaScript is on; these are applied before
        // loadUrl so the first page loads with them.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(link);
    }

    public void onPreExecute() {

        // Sets up a non-cancelable dialog; showads calls this before posting its delayed task.
        pd = new ProgressDialog(this);
        pd.setTitle("Showing Ads");

        pd.setMessage("Please wait...");

        pd.setCancelable(false);

    }

    public void adsss() {
        // Only "1" turns the interstitial on; a missing key reads as "0", and the page then opens
        // as soon as the delay ends.
        String isadstonoifcat = (sharedPreferences.getString("showinteratnotific", "0"));
        if (isadstonoifcat.equalsIgnoreCase("1")) {

            try {
                // First choice is the ad already held in Help.interstitialAd, used only when the
                // unit id is not "11".
                if (Help.interstitialAd != null && !interstitial.equalsIgnoreCase("11")) {
                    PQNA_MyApplication.needToShow = true;
                    // Whether the held ad is dismissed or fails to show, the flag is lowered,
                    // another interstitial is requested for the same unit, and the page loads.
                    Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            Help.interstitialAd = null;

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            PQNA_MyApplication.needToShow = false;
                            Help.loadInterstitial(getApplicationContext(), interstitial);
                            loadwebview(link);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            PQNA_MyApplication.needToShow = false;
                            Help.loadInterstitial(getApplicationContext(), interstitial);
                            loadwebview(link);

                        }
                    });
                    // Shows over this activity; the page is loaded from the callbacks above, not
                    // here.
                    Help.interstitialAd.show(this);

                } else if (!interstitial.equalsIgnoreCase("11")) {

                    // With no held ad, a fresh one is requested while a non-cancelable dialog
                    // covers the screen until the load succeeds or fails.
                    PQNA_MyApplication.needToShow = true;
                    ProgressDialog progress = new ProgressDialog(this);
                    progress.setCancelable(false);
                    progress.setMessage("Showing Ads...");
                    progress.show();

                    // Each outcome of this request ends in loadwebview: after the ad is dismissed
                    // or fails to show, or straight away when loading fails.
                    InterstitialAd.load(this, interstitial, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    PQNA_MyApplication.needToShow = false;
                                    Help.loadInterstitial(getApplicationContext(), interstitial);
                                    loadwebview(link);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Code to be invoked when an ad fails to show.
                                    PQNA_MyApplication.needToShow = false;
                                    Help.loadInterstitial(getApplicationContext(), interstitial);
                                    loadwebview(link);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Code to be invoked when the ad is displayed on screen.
                                }
                            });
                            PQNA_MyApplication.needToShow = true;
                            interstitialAd.show(WebActivity.this);
                            // The dialog is dismissed after show() is called, and only if it is
                            // still showing.
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            // Code to be invoked when an ad request fails.
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            // A failed load still asks Help.loadInterstitial for another ad before
                            // opening the page.
                            Help.loadInterstitial(getApplicationContext(), interstitial);
                            loadwebview(link);
                        }
                    });
                } else {
                    // Unit id "11": no ad is shown, and the page opens right after the delay.
                    Help.loadInterstitial(getApplicationContext(), interstitial);
                    loadwebview(link);
                }
            } catch (Exception e) {

                // Any exception in the ad flow falls back to opening the page, so the screen does
                // not stay on the overlay.
                Help.loadInterstitial(getApplicationContext(), interstitial);
                loadwebview(link);
            }
        }
        else {
            // Interstitial switched off: the page opens at once.
            loadwebview(link);

        }
        Log.d("TAG", "The interstitial ad wasn't ready yet.");
    }


    /**
     * super.onBackPressed() is never called, so back does not close this screen by itself; each
     * branch either leads to PQ_ExitActivity, started on top, or calls finishAffinity.
     */
    @Override
    public void onBackPressed() {
        String isadstonoifcat;
            // Back uses its own switch, "showinteronexitnotifi"; only "1" brings an interstitial.
            isadstonoifcat = (sharedPreferences.getString("showinteronexitnotifi", "0"));
            if (isadstonoifcat.equalsIgnoreCase("1")) {
                try {
                    // Same held-ad handling as adsss, but each outcome starts PQ_ExitActivity
                    // instead of loading the page.
                    if (Help.interstitialAd != null && !interstitial.equalsIgnoreCase("11")) {
                        PQNA_MyApplication.needToShow = true;
                        Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Help.interstitialAd = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                PQNA_MyApplication.needToShow = false;
                                Help.loadInterstitial(getApplicationContext(), interstitial);

                                Intent intent = new Intent(WebActivity.this, PQ_ExitActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                PQNA_MyApplication.needToShow = false;
                                Help.loadInterstitial(getApplicationContext(), interstitial);
                                Intent intent = new Intent(WebActivity.this, PQ_ExitActivity.class);
                                startActivity(intent);

                            }
                        });
                        Help.interstitialAd.show(this);

                    } else if (!interstitial.equalsIgnoreCase("11")) {

                        // On back, a fresh ad is fetched only when "ads_loading_flg_all" is "1";
                        // otherwise the exit screen opens straight away, whereas adsss fetches
                        // regardless of that key.
                        if ((sharedPreferences.getString("ads_loading_flg_all", "0")).equalsIgnoreCase("1")) {
                            ProgressDialog progress = new ProgressDialog(this);
                            progress.setCancelable(false);
                            progress.setMessage("Showing Ads...");
                            progress.show();

                            // The exit screen starts after the ad is dismissed, fails to show, or
                            // fails to load.
                            InterstitialAd.load(this, interstitial, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {

                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            PQNA_MyApplication.needToShow = false;
                                            Help.loadInterstitial(getApplicationContext(), interstitial);
                                            Intent intent = new Intent(WebActivity.this, PQ_ExitActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Code to be invoked when an ad fails to show.
                                            PQNA_MyApplication.needToShow = false;
                                            Help.loadInterstitial(getApplicationContext(), interstitial);
                                            Intent intent = new Intent(WebActivity.this, PQ_ExitActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Code to be invoked when the ad is displayed on screen.
                                        }
                                    });
                                    PQNA_MyApplication.needToShow = true;
                                    interstitialAd.show(WebActivity.this);
                                    if (progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                    // Code to be invoked when an ad request fails.
                                    if (progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                    Help.loadInterstitial(getApplicationContext(), interstitial);
                                    Intent intent = new Intent(WebActivity.this, PQ_ExitActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            Help.loadInterstitial(getApplicationContext(), interstitial);
                            Intent exit = new Intent(this, PQ_ExitActivity.class);
                            startActivity(exit);
                        }
                    } else {
                        // Unit id "11": no ad, straight to the exit screen.
                        Help.loadInterstitial(getApplicationContext(), interstitial);
                        Intent exit = new Intent(this, PQ_ExitActivity.class);
                        startActivity(exit);
                    }
                } catch (Exception e) {

                    // An exception anywhere in the ad flow still reaches the exit screen.
                    Help.loadInterstitial(getApplicationContext(), interstitial);
                    Intent exit = new Intent(this, PQ_ExitActivity.class);
                    startActivity(exit);
                }
            }
                else if (sharedPreferences.getString("showexitinnotifi", "0").equalsIgnoreCase("1")) {
                    // With exit ads off, "showexitinnotifi" set to "1" shows the exit screen
                    // without an ad.
                    Intent intent = new Intent(this, PQ_ExitActivity.class);
                    startActivity(intent);
                } else {
                    // Otherwise this activity and all activities below it in the same task are
                    // finished together.
                    finishAffinity();
                }

    }
}
