/*
 * Shows the chosen photos in a three-column grid where a long press lets the user drag them into a
 * new order; the done button copies that order into PQ_AppConst's image input list and opens
 * PQ_EncodingActivity. onCreate sets up the window, the banners and the grid, whose drag-drop
 * manager wraps the adapter; createVideo reads the final order back through the adapter's
 * provider. Between the tap and the next screen an interstitial may be shown, limited by counters
 * shared in Help: a time window that starts at Help.oneMinAds_TimeLeft and a count of dismissed
 * ads checked against Help.ads_CountGap. The static interstitialAd is preloaded by
 * loadInterstitial and shared by all instances.
 */
package com.dorledor.glitchmagicvideomaker.slideshow;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.slideshow.griddyamic.AbstractDataProvider;
import com.dorledor.glitchmagicvideomaker.slideshow.griddyamic.DraggableGridExampleAdapter;
import com.dorledor.glitchmagicvideomaker.slideshow.griddyamic.PQ_ExampleDataProvider;
import com.dorledor.magicvideomaker.PQNA_MyApplication;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PQ_GridChangeActivity extends Activity {
    public static final int NUMBER_OF_ADS = 1;
    private FrameLayout adContainerView;
    AdView adView;
    ImageView back, done;
    private DraggableGridExampleAdapter mAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    /**
     * Adapter returned by the drag-drop manager that wraps mAdapter; the RecyclerView is given
     * this one so the manager can see drag events.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private AbstractDataProvider mDataProvider;

    /**
     * Static, so one preloaded ad is shared across instances; loadInterstitial fills it in
     * asynchronously, and it is set back to null once the ad has been shown.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Paths that onActivityResult rewrites and calutationDuration counts; createVideo reads its
     * order from the adapter instead.
     */
    public ArrayList<String> dataString = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    ProgressDialog progressStatus;

    /**
     * Builds a new provider on every call and overwrites mDataProvider, so each call returns a
     * separate instance; onCreate calls it once, for the adapter.
     */
    public AbstractDataProvider getDataProvider() {

        mDataProvider = new PQ_ExampleDataProvider();
        return mDataProvider;

    }

    /**
     * Set by calutationDuration to 1.0 for up to 20 paths and to 0.6 above that.
     */
    float duration_frame = 1.0F;

    /**
     * elapsedRealtime of the last accepted done tap, used to drop repeat taps.
     */
    private long mLastClickTime = 0;

    public boolean initialLayoutComplete = false;

    @Override
    public void onCreate(Bundle paramBundle) {
        // Screen size goes into Help's static fields before any layout work here.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        super.onCreate(paramBundle);
        try {
            // Light status bar on a white background on Lollipop and later; any exception is only
            // logged, so setup carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                w.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // requestWindowFeature must run before setContentView, or Android throws; the content view
        // is set only after all the window flags.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.pq_grid_change_layout);
        // Preload the shared ad only if the unit id isn't "11" and Help.firsttimefromsplash is 0,
        // the same checks createVideo makes before showing it.
        if (!PQ_SplashActivity.fullscreen_slidegridchange.equalsIgnoreCase("11") && Help.firsttimefromsplash == 0) {
            loadInterstitial(getApplicationContext());
        }

        // The top banner loads only when isExtraCountryShow is set; the bottom banner always
        // loads.
        if (PQ_SplashActivity.isExtraCountryShow) {
            loadBanner2();
        }
        loadBanner();

        back = findViewById(R.id.back);
        done = findViewById(R.id.done);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: a tap less than 2000 ms after the last accepted one is ignored. For
                // example, taps at 10000 and 11500 ms run createVideo once, and a tap at 12100 ms
                // runs it again.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                createVideo();
            }
        });

        // btn_top below takes the full width and the screen height minus a twelfth and a tenth of
        // it, with integer division: 2400 px tall gives 2400 - 200 - 240 = 1960 px. The grid sits
        // inside it.
        FrameLayout layoutRoot = (FrameLayout) findViewById(R.id.layoutRoot);

        // FRAME TOP
        FrameLayout btn_top = PQ_Util.createFrameTop(this, 0, 15, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight() - getWindowManager().getDefaultDisplay().getHeight() / 12 - getWindowManager().getDefaultDisplay().getHeight() / 10);
        layoutRoot.addView(btn_top);


        // The grid is built in code and fills btn_top, with a 30 px left margin and 10 px padding.
        mRecyclerView = new RecyclerView(this);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.leftMargin = 30;
        mRecyclerView.setLayoutParams(layoutParams2);
        btn_top.addView(mRecyclerView);
        mRecyclerView.setPadding(10, 10, 10, 10);
        mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        // drag & drop manager

        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        final NinePatchDrawable draggable9patch = (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.glmaterial_shadow_z3);


        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(draggable9patch);
        // Dragging starts only after a 250 ms long press, never on a plain move, so a swipe still
        // scrolls. The lifted item is drawn with the shadow patch, at 80% alpha, scaled 1.3 and
        // turned 15 degrees.
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setLongPressTimeout(250);

        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(250);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.3f);
        mRecyclerViewDragDropManager.setDraggingItemRotation(15.0f);

        //adapter
        mAdapter = new DraggableGridExampleAdapter(this, getDataProvider());

        // Order matters: the wrapped adapter must come from the manager before it goes to the
        // RecyclerView. createVideo still reads the order through mAdapter's provider.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);
        final GeneralItemAnimator animator = new DraggableItemAnimator();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter); // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);

        if (!supportsViewElevation()) {
            // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.glmaterial_shadow_z1)));
        }
        // Attached last, after the layout manager, wrapped adapter and animator are in place.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);

        Toast.makeText(this, "Hold and drag photo to Rearrange its", Toast.LENGTH_SHORT).show();

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        param.gravity = Gravity.TOP;
        param.topMargin = 200 * getWindowManager().getDefaultDisplay().getWidth() / 1440;

        Help.setSize((RelativeLayout) findViewById(R.id.rtopbar), 1039, 137, true);
        Help.setSize(back, 60, 60, true);
        Help.setSize(done, 90, 90, true);

    }

    /**
     * True on API 21 and later, where views cast their own shadows; onCreate uses it to decide
     * whether to add ItemShadowDecorator.
     */
    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    public int convertDipToPixels(float f) {
        return (int) (f * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Does nothing when data is null. For request code 1, every dataString entry equal to extra
     * "linkold" becomes "linknew", so duplicates are all replaced.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1) {
                String linknew = data.getStringExtra("linknew");
                String linkold = data.getStringExtra("linkold");

                for (int i = 0; i < dataString.size(); i++) {
                    String linkChild = dataString.get(i);
                    if (linkold.equals(linkChild)) {
                        dataString.set(i, linknew);
                    }
                }
            }
        }
    }

    public void createVideo() {
        ArrayList<String> listBitmap = new ArrayList<>();
        // The adapter keeps the order left by the drags, so index 0 is the top-left cell and, with
        // three columns, index 4 is the middle of row two.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            listBitmap.add(mAdapter.getmProvider().getItem(i).getText());
        }

        // Deletes the temporary image folder and then recreates the folders, so the encoder starts
        // with an empty temp directory.
        PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_ImageTemp()));
        PQ_AppUtil.createAllFolderIfNotExit();

        PQ_AppConst.setDataImageInput(listBitmap);

        // A nonzero firsttimefromsplash skips every ad branch and goes straight to encoding.
        if (Help.firsttimefromsplash == 0) {

            try {
                if (interstitialAd != null && !PQ_SplashActivity.fullscreen_slidegridchange.equalsIgnoreCase("11")) {
                    // needToShow stays true while an interstitial is pending and is set back to
                    // false on dismissal, on a failed show and when the cap skips the ad.
                    PQNA_MyApplication.needToShow = true;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            PQNA_MyApplication.needToShow = false;
                            // Each dismissal counts toward the cap checked below.
                            Help.ads_CountLeft += 1;
                            PQ_GridChangeActivity.this.startActivity(new Intent(PQ_GridChangeActivity.this, PQ_EncodingActivity.class));
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            PQNA_MyApplication.needToShow = false;

                            PQ_GridChangeActivity.this.startActivity(new Intent(PQ_GridChangeActivity.this, PQ_EncodingActivity.class));
                        }

                        // Clearing the static field once the ad is on screen lets the next
                        // loadInterstitial call request a fresh ad.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            interstitialAd = null;

                        }
                    });
                    // Frequency cap. Inside the window (time since oneMinAds_TimeLeft below
                    // oneMinAds_TimeGap), the ad shows only while ads_CountLeft is under
                    // ads_CountGap. Outside it, the count resets and a new window starts. For
                    // example, with a 60000 ms gap and a cap of 2: at 30000 ms with a count of 2
                    // the ad is skipped; at 70000 ms the count resets to 0 and the ad shows.
                    if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                        if (Help.ads_CountLeft < Help.ads_CountGap) {
                            interstitialAd.show(PQ_GridChangeActivity.this);
                        } else {
                            // A skipped ad fires no callback, so this branch starts the encoding
                            // screen itself.
                            PQNA_MyApplication.needToShow = false;
                            PQ_GridChangeActivity.this.startActivity(new Intent(PQ_GridChangeActivity.this, PQ_EncodingActivity.class));
                        }
                    } else {
                        Help.ads_CountLeft = 0;
                        Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                        interstitialAd.show(PQ_GridChangeActivity.this);
                    }
                } else {
                    // With no preloaded ad, one is loaded on demand only when ads_loading_flg_all
                    // is "1"; otherwise the flow moves on without an ad.
                    if (!PQ_SplashActivity.fullscreen_slidegridchange.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
                        // Loading dialog with an animated image, shown while the on-demand ad
                        // loads.
                        final Dialog dialog = new Dialog(PQ_GridChangeActivity.this);
                        dialog.setContentView(R.layout.progressbardloding);
                        dialog.setTitle("Custom Dialog");
                        LinearLayout layLoading = dialog.findViewById(R.id.ll);
                        ImageView loading = dialog.findViewById(R.id.loading);

                        Help.setSize(layLoading, 855, 384, false);
                        Help.setSize(loading, 200, 200, false);

                        Glide.with(PQ_GridChangeActivity.this).load(R.drawable.adsg).into(loading);

                        // The dialog appears only when the same cap would let an ad show, but the
                        // load below runs either way.
                        if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                            if (Help.ads_CountLeft < Help.ads_CountGap) {
                                dialog.show();
                            }
                        } else {
                            dialog.show();
                        }

                        // Loads with the same unit id that is checked against "11", not the
                        // preload id used by loadInterstitial.
                        InterstitialAd.load(PQ_GridChangeActivity.this, PQ_SplashActivity.fullscreen_slidegridchange, ConsentSDK.getAdRequest(PQ_GridChangeActivity.this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The parameter hides the static field, so this ad is used locally
                                // and the shared preload is left unchanged.
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        PQNA_MyApplication.needToShow = false;
                                        Help.ads_CountLeft += 1;
                                        PQ_GridChangeActivity.this.startActivity(new Intent(PQ_GridChangeActivity.this, PQ_EncodingActivity.class));
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        PQNA_MyApplication.needToShow = false;

                                        PQ_GridChangeActivity.this.startActivity(new Intent(PQ_GridChangeActivity.this, PQ_EncodingActivity.class));
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.

                                    }
                                });

                                // Same cap as in the preloaded path; when skipped, the encoding
                                // screen is started directly.
                                PQNA_MyApplication.needToShow = true;
                                if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                    if (Help.ads_CountLeft < Help.ads_CountGap) {
                                        interstitialAd.show(PQ_GridChangeActivity.this);
                                    } else {
                                        PQNA_MyApplication.needToShow = false;

                                        PQ_GridChangeActivity.this.startActivity(new Intent(PQ_GridChangeActivity.this, PQ_EncodingActivity.class));
                                    }
                                } else {
                                    Help.ads_CountLeft = 0;
                                    Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                    interstitialAd.show(PQ_GridChangeActivity.this);
                                }

                                // Closed right after show is called, whether the ad was shown or
                                // skipped.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // On a failed load, close the dialog and continue without an ad.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // Handle error
                                PQ_GridChangeActivity.this.startActivity(new Intent(PQ_GridChangeActivity.this, PQ_EncodingActivity.class));
                            }
                        });
                    } else {
                        PQ_GridChangeActivity.this.startActivity(new Intent(PQ_GridChangeActivity.this, PQ_EncodingActivity.class));
                    }
                }
            } catch (Exception ex) {
                // Any exception in the ad code still leads to the encoding screen, so the tap
                // always goes somewhere.
                PQ_GridChangeActivity.this.startActivity(new Intent(PQ_GridChangeActivity.this, PQ_EncodingActivity.class));
            }
        } else {
            PQ_GridChangeActivity.this.startActivity(new Intent(PQ_GridChangeActivity.this, PQ_EncodingActivity.class));
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to pathstore, named i followed by
     * PQ_AppConst.prefixImageJPG (i = 3 gives "3" + prefix). It then asks the media scanner to
     * index the file, recycles the bitmap and returns the path. Any exception returns "" and
     * leaves the bitmap unrecycled.
     */
    public String savePhoto(Bitmap bitmap, int i, String pathstore) {
        PQ_AppUtil.createAllFolderIfNotExit();

        File folder = new File(pathstore);
        File file = new File(folder, i + PQ_AppConst.prefixImageJPG);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // The stream is closed even if compress or flush throws.
                fos.close();
            }
            scanPhoto(file.toString());
            PQ_Util.recyleBitmap(bitmap);
            return file.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String fromInt(int val) {
        return String.valueOf(val);
    }

    /**
     * On KitKat and later, asks the media scanner to index just this file. Earlier versions get a
     * MEDIA_MOUNTED broadcast for the public Downloads directory instead.
     */
    public void scanPhoto(final String imageFileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(imageFileName);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            PQ_GridChangeActivity.this.sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))));
        }
    }

    /**
     * Depends only on the size of dataString: 20 or fewer entries (empty included) give 1.0 and 21
     * give 0.6.
     */
    public void calutationDuration() {
        duration_frame = 1.0f;
        if (dataString.size() <= 20) {
            duration_frame = 1.0f;
        } else if (dataString.size() > 20) {
            duration_frame = 0.6f;
        }
    }

    /**
     * Places an adaptive banner in the bottom container; the view is added first, then its size is
     * set before the request loads.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(PQ_GridChangeActivity.this);
        adView.setAdUnitId(PQ_SplashActivity.banner_slidegridchnage);

        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = ConsentSDK.getAdRequest(PQ_GridChangeActivity.this);
        adView.loadAd(adRequest);
    }

    /**
     * Ad width in dp is pixel width divided by density, truncated: 1080 px at 2.625 gives 411 dp,
     * which then yields an anchored adaptive size for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    /**
     * Static so it can take the application context. It does nothing while an ad is held; a failed
     * load leaves the field null, so the next call tries again.
     */
    public static void loadInterstitial(Context context) {
        if (interstitialAd == null) {
            AdRequest adRequest = ConsentSDK.getAdRequest(context);
            InterstitialAd.load(context, PQ_SplashActivity.fullscreen_preload, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAda) {
                            // The interstitialAd reference will be null until
                            // an ad is loaded.
                            interstitialAd = interstitialAda;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            interstitialAd = null;
                        }
                    });

        }
    }

    /**
     * Loads the top banner into the second container and sets layADs2's height to the ad height in
     * pixels before the ad arrives, which reserves its space. It uses the same adView and
     * adContainerView fields; loadBanner runs after it, so afterwards they refer to the bottom
     * banner.
     */
    private void loadBanner2() {
        adContainerView = findViewById(R.id.ad_view_container2);
        adView = new AdView(PQ_GridChangeActivity.this);
        adView.setAdUnitId(PQ_SplashActivity.banner_slidegridchnagetop);

        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        findViewById(R.id.layADs2).getLayoutParams().height = (int) Help.convertDpToPixel(adSize.getHeight(), PQ_GridChangeActivity.this);

        AdRequest adRequest = ConsentSDK.getAdRequest(PQ_GridChangeActivity.this);
        adView.loadAd(adRequest);
    }
}
