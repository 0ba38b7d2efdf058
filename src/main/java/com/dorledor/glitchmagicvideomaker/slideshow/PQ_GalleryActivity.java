/*
 * Lets the user browse on-device images grouped by MediaStore bucket, collect up to 25 of them
 * into a horizontal strip, and then hand the chosen paths to PQ_AppConst and open
 * PQ_GridChangeActivity, sometimes after an interstitial ad. onStart creates a handler and content
 * observer for albums and another pair for images. permissionGranted posts message 1001 to one of
 * the two handlers, picked by isLoadImage. That handler starts a background loader thread, which
 * queries MediaStore, swaps the new rows into the shared list on the UI thread and replies with
 * 2002 so the adapter is built or refreshed. onStop interrupts and joins both loaders, unregisters
 * the observers and drops the handlers, so late loader messages are ignored. The static
 * listSelectPaht is the selection that every part of the screen reads and writes; onResume empties
 * it.
 */
package com.dorledor.glitchmagicvideomaker.slideshow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.slideshow.adapter.PQ_CustomAlbumSelectAdapter;
import com.dorledor.glitchmagicvideomaker.slideshow.adapter.PQ_CustomImageSelectAdapter;
import com.dorledor.glitchmagicvideomaker.slideshow.encodeslide.PQ_SlideApplication;
import com.dorledor.glitchmagicvideomaker.slideshow.helpers.HelperActivity;
import com.dorledor.glitchmagicvideomaker.slideshow.model.Album;
import com.dorledor.glitchmagicvideomaker.slideshow.model.Image;
import com.dorledor.magicvideomaker.PQNA_HomeActivity;
import com.dorledor.magicvideomaker.PQNA_MyApplication;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Screen with two stacked panes: an album list, and an image grid for one album. Only one pane is
 * visible at a time, and isLoadImage records which one is being loaded.
 */
public class PQ_GalleryActivity extends HelperActivity {


    public GridView gridView_Image;
    ImageView back, done;
    int widthScreen, heightScreen;
    TextView titel, titleLoad, titleText, numberSelectText;

    /**
     * Static, so it outlives this activity instance for as long as the process lives. It holds one
     * entry per thumbnail in the strip, and the same path may appear more than once. The grid
     * click handler caps it at 25 entries, and the done button needs at least 2.
     */
    public static ArrayList<String> listSelectPaht = new ArrayList<>();
    LinearLayout layoutContainImageSelect;
    /**
     * Null until the first album load finishes. The album adapter is then built around this exact
     * list object.
     */
    public ArrayList<Album> albums;
    /**
     * Same pattern as albums: ImageLoaderRunnable creates it on the first load, and later loads
     * refill the same object that the grid adapter holds.
     */
    public ArrayList<Image> images;
    public String album;
    public ListView listViewAlbum;
    public PQ_CustomAlbumSelectAdapter adapterAlbum;
    public PQ_CustomImageSelectAdapter adapter_Image;
    public ActionMode actionMode_image;
    public int countSelected_image;
    ProgressDialog progressStatus;
    private FrameLayout layoutRoot;
    int currentEditImage = 0;
    float duration_frame = 1.0f;
    /**
     * False means permissionGranted loads albums; true means it loads the images of the album in
     * the album field. Tapping an album sets it, and onStart and initLoadAlum reset it.
     */
    public boolean isLoadImage = false;
    /**
     * The loader reads columns by position: [0] is the bucket id used to drop duplicate buckets,
     * [1] is the bucket display name, [2] is the file path.
     */
    public final String[] projectionAlbum = new String[]{
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };
    /**
     * Read by position in ImageLoaderRunnable: [0] is the row id used to carry selection over, [1]
     * is the display name, [2] is the file path.
     */
    public final String[] projection_Image = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };
    public boolean initialLayoutComplete = false;
    /**
     * Created in onStart and set to null in onStop. sendMessageAlbum checks for null, so a loader
     * finishing after onStop posts nothing.
     */
    private Handler handlerAblum;
    private Handler handler_image;
    /**
     * At most one album loader thread exists at a time, because startThreadAlbum interrupts and
     * joins the previous one before starting another.
     */
    private Thread threadAblum;
    private Thread thread_image;
    FrameLayout layoutListView;
    FrameLayout layoutImageGrid;
    private ContentObserver observerAlbum;
    private ContentObserver observer_image;

    AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onResume() {
        super.onResume();
        // Screen size is re-read on every resume. setView sizes all views from it and builds them
        // on the first resume only, so a return keeps the views that hold the adapters.
        widthScreen = getWindowManager().getDefaultDisplay().getWidth();
        heightScreen = getWindowManager().getDefaultDisplay().getHeight();
        if (listViewAlbum == null) {
            setView();
        }
        setView(layoutRoot);
        // Every return to this screen starts with an empty selection list and a deleted temporary
        // data folder.
        listSelectPaht.clear();
        resetFile();
    }

    ImageView imgLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen size in pixels goes into Help before super.onCreate, so anything during
        // creation that reads Help.width or Help.height already sees this display.
        com.dorledor.glitchmagicvideomaker.Help.width = getResources().getDisplayMetrics().widthPixels;
        com.dorledor.glitchmagicvideomaker.Help.height = getResources().getDisplayMetrics().heightPixels;
        super.onCreate(savedInstanceState);
        // The white status bar with dark icons is applied only on Lollipop and later. Any failure
        // is printed and ignored, so the screen still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.parseColor("#ffffff"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Android requires window features to be requested before setContentView. Moving this call
        // below the layout inflation would throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pq_activity_gallery);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        widthScreen = getWindowManager().getDefaultDisplay().getWidth();
        heightScreen = getWindowManager().getDefaultDisplay().getHeight();
        // finish only schedules the close. The rest of onCreate still runs with a null intent.
        if (getIntent() == null)
            finish();
        loadBanner();
        // The top banner slot is filled only when the splash screen set this flag. The bottom
        // banner is always requested.
        if (PQ_SplashActivity.isExtraCountryShow)
        {
            loadBanner2();
        }
        layoutRoot = findViewById(R.id.layout_album_select);
        imgLoading = (ImageView) findViewById(R.id.imgLoading);
        Glide.with(this).load(R.drawable.wait).into(imgLoading);


        setView((FrameLayout) findViewById(R.id.layout_album_select));

        back = (ImageView) findViewById(R.id.back);
        done = (ImageView) findViewById(R.id.done);
        // The title view is looked up by an id from the com.onesignal R class. It is the view
        // whose text changes between the album name and "Select Photo".
        titleText = findViewById(com.onesignal.R.id.title);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least two pictures are needed. With only one selected, the toast shows and
                // nothing else happens.
                if (listSelectPaht.size() > 1) {


                    try {
                        // The effect index and the selected paths are stored before any branch
                        // runs, so every navigation path below starts the next screen with the
                        // same input.
                        PQ_SlideApplication.SLIDE_EFFECT2 = 6;
                        PQ_AppConst.setDataImageInput(listSelectPaht);
                        // Unless firsttimefromsplash is 1, the next screen opens at once with no
                        // ad logic.
                        if (com.dorledor.glitchmagicvideomaker.Help.firsttimefromsplash != 1) {
                            startActivity(new Intent(PQ_GalleryActivity.this, PQ_GridChangeActivity.class));
                            return;
                        }
                        try{
                            // A preloaded interstitial in Help is used only when one exists and
                            // the configured id is not the "11" value. Otherwise the else branch
                            // decides whether to load one on demand.
                            if (Help.interstitialAd != null && !PQ_SplashActivity.fullscreen_slidegallery.equalsIgnoreCase("11")) {
                                // needToShow is held true only while an interstitial may be on
                                // screen. Every dismiss, failure or skip path sets it back to
                                // false.
                                PQNA_MyApplication.needToShow = true;
                                Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        PQNA_MyApplication.needToShow = false;
                                        // Dismissing or failing reloads the shared interstitial
                                        // for the next time, then continues to the grid screen.
                                        // Only a dismissal counts as a shown ad in ads_CountLeft.
                                        Help.loadInterstitial(PQ_GalleryActivity.this.getApplicationContext());
                                        Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                        startActivity(new Intent(PQ_GalleryActivity.this, PQ_GridChangeActivity.class));
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        PQNA_MyApplication.needToShow = false;
                                        Help.loadInterstitial(PQ_GalleryActivity.this.getApplicationContext());
                                        startActivity(new Intent(PQ_GalleryActivity.this, PQ_GridChangeActivity.class));


                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // The ad just shown is dropped from Help, so it cannot be
                                        // shown twice. The dismiss callback loads a fresh one.
                                        Help.interstitialAd = null;
                                    }
                                });
                                // Frequency cap: inside the time window that started at
                                // oneMinAds_TimeLeft, an ad shows only while ads_CountLeft is
                                // below ads_CountGap. For example, if the gap count were 2, the
                                // third press inside the window skips straight to the grid screen.
                                if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                    if (Help.ads_CountLeft < Help.ads_CountGap) {
                                        Help.interstitialAd.show(PQ_GalleryActivity.this);
                                    } else {
                                        PQNA_MyApplication.needToShow = false;
                                        startActivity(new Intent(PQ_GalleryActivity.this, PQ_GridChangeActivity.class));
                                    }
                                } else {
                                    // Once the window has passed, the counter resets and a new
                                    // window starts now, so this press always shows the ad.
                                    Help.ads_CountLeft = 0;
                                    Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                    Help.interstitialAd.show(PQ_GalleryActivity.this);
                                }
                            } else {
                                // With the "11" value or the global loading flag not "1", no ad is
                                // loaded on demand. A background reload is requested and the user
                                // moves on at once.
                                if (PQ_SplashActivity.fullscreen_slidegallery.equalsIgnoreCase("11") || !PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
                                    Help.loadInterstitial(PQ_GalleryActivity.this.getApplicationContext());
                                    startActivity(new Intent(PQ_GalleryActivity.this, PQ_GridChangeActivity.class));
                                } else {
                                    // The progress dialog is shown only if the cap below would
                                    // allow an ad. It cannot be cancelled, and the load callbacks
                                    // dismiss it.
                                    ProgressDialog p = new ProgressDialog(PQ_GalleryActivity.this);
                                    p.setCancelable(false);
                                    p.setMessage("Showing Ads...");
                                    if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                        if (Help.ads_CountLeft < Help.ads_CountGap) {
                                            p.show();
                                        }
                                    } else {
                                        p.show();
                                    }

                                    // The same string is used here as the ad unit id and is also
                                    // compared with "11" above.
                                    InterstitialAd.load(PQ_GalleryActivity.this, PQ_SplashActivity.fullscreen_slidegallery, ConsentSDK.getAdRequest(PQ_GalleryActivity.this), new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(InterstitialAd interstitialAd) {

                                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    PQNA_MyApplication.needToShow = false;
                                                    Help.loadInterstitial(PQ_GalleryActivity.this.getApplicationContext());
                                                    Help.ads_CountLeft = Help.ads_CountLeft + 1;
                                                    startActivity(new Intent(PQ_GalleryActivity.this, PQ_GridChangeActivity.class));
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    PQNA_MyApplication.needToShow = false;
                                                    Help.loadInterstitial(PQ_GalleryActivity.this.getApplicationContext());
                                                    startActivity(new Intent(PQ_GalleryActivity.this, PQ_GridChangeActivity.class));


                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                }
                                            });
                                            // Same cap and callbacks as for the preloaded ad. The
                                            // freshly loaded ad is shown directly and is not
                                            // stored in Help.
                                            PQNA_MyApplication.needToShow = true;
                                            if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                                if (Help.ads_CountLeft < Help.ads_CountGap) {
                                                    interstitialAd.show(PQ_GalleryActivity.this);
                                                } else {
                                                    PQNA_MyApplication.needToShow = false;
                                                    startActivity(new Intent(PQ_GalleryActivity.this, PQ_GridChangeActivity.class));
                                                }
                                            } else {
                                                Help.ads_CountLeft = 0;
                                                Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                interstitialAd.show(PQ_GalleryActivity.this);
                                            }

                                            // Whether the ad shows or is skipped by the cap, the
                                            // progress dialog is closed once loading ends.
                                            if (p.isShowing()) {
                                                p.dismiss();
                                            }

                                        }

                                        // A failed on-demand load still reaches the grid screen,
                                        // after closing the dialog and starting a background
                                        // reload.
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {


                                            if (p.isShowing()) {
                                                p.dismiss();
                                            }
                                            Help.loadInterstitial(PQ_GalleryActivity.this.getApplicationContext());

                                            startActivity(new Intent(PQ_GalleryActivity.this, PQ_GridChangeActivity.class));
                                        }
                                    });
                                }
                            }
                        }catch (Exception e){
                            // Any exception in the ad logic falls back to reloading the
                            // interstitial and opening the grid screen, so the press is never
                            // lost.
                            Help.loadInterstitial(PQ_GalleryActivity.this.getApplicationContext());
                            startActivity(new Intent(PQ_GalleryActivity.this, PQ_GridChangeActivity.class));
                        }
                    } catch (Exception e) {

                    }

                } else {
                    // Shown whenever fewer than two paths are selected, including when none are.
                    Toast.makeText(getApplicationContext(), "Select more 1 pictures", Toast.LENGTH_SHORT).show();

                }
            }
        });
        RelativeLayout topBar = findViewById(R.id.rtopbar);
        Help.setSize(imgLoading, 200, 200, true);
        Help.setSize(topBar, 1039, 137, true);
        Help.setSize(back, 60, 60, true);
        Help.setSize(done, 90, 90, true);

    }


    /**
     * Deletes the temporary data directory given by PQ_AppUtil. Any failure is ignored.
     */
    public void resetFile() {
        try {
            PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_DataTemp()));

        } catch (Exception ignored) {

        }
    }



    /**
     * Builds the image handler and its observer; onStart calls this each time. The handler runs on
     * the main thread, so the grid and adapter are only touched there.
     */
    public void initLoadImage() {
        handler_image = new Handler() {
            public void handleMessage(Message msg) {
                int i = msg.what;
                // Message codes: 1001 starts a load, 2005 means the query returned no cursor, 2001
                // hides the grid during the first load, and 2002 means the image list was
                // refreshed.
                if (i == 1001) {
                    loadImages();
                } else if (i == 2005) {// loading failed
                    imgLoading.setVisibility(View.GONE);
                } else if (i == 2001) {// show loading
                    gridView_Image.setVisibility(View.INVISIBLE);
                } else if (i != 2002) {
                    super.handleMessage(msg);
                } else if (adapter_Image == null) {
                    adapter_Image = new PQ_CustomImageSelectAdapter(getApplicationContext(), images);
                    gridView_Image.setAdapter(adapter_Image);
                    imgLoading.setVisibility(View.GONE);
                    gridView_Image.setVisibility(View.VISIBLE);
                    orientationBasedUI(getResources().getConfiguration().orientation);
                } else {
                    adapter_Image.notifyDataSetChanged();
                    if (actionMode_image != null) {
                        actionMode_image.setTitle(countSelected_image + " " + getString(R.string.selected));
                    }
                }
            }
        };
        // Passing the handler makes onChange run on the main thread. Any MediaStore image change
        // then restarts the image loader through startThreadImage.
        observer_image = new ContentObserver(handler_image) {
            public void onChange(boolean selfChange) {
                loadImages();
            }
        };
        // Descendant notifications are off, so only changes reported for this exact images URI
        // trigger a reload.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer_image);
    }

    /**
     * Album counterpart of initLoadImage. It also resets isLoadImage, so the next
     * permissionGranted loads albums.
     */
    public void initLoadAlum() {
        isLoadImage = false;
        handlerAblum = new Handler() {
            public void handleMessage(Message msg) {
                int i = msg.what;
                if (i == 1001) {// load album
                    loadAlbums();
                } else if (i == 2005) {// loading failed
                    imgLoading.setVisibility(View.GONE);
                } else if (i == 2001) {// show loading
                    imgLoading.setVisibility(View.VISIBLE);
                    listViewAlbum.setVisibility(View.INVISIBLE);
                } else if (i != 2002) {
                    super.handleMessage(msg);
                } else if (adapterAlbum == null) {
                    adapterAlbum = new PQ_CustomAlbumSelectAdapter(getApplicationContext(), albums, convertDipToPixels(80));
                    listViewAlbum.setAdapter(adapterAlbum);
                    imgLoading.setVisibility(View.GONE);
                    listViewAlbum.setVisibility(View.VISIBLE);
                    orientationBasedUI(getResources().getConfiguration().orientation);
                } else {
                    adapterAlbum.notifyDataSetChanged();
                }
            }
        };
        observerAlbum = new ContentObserver(handlerAblum) {
            public void onChange(boolean selfChange, Uri uri) {
                loadAlbums();
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observerAlbum);
    }

    /**
     * Posts 1001 rather than loading directly, so the load starts from the handler on the main
     * thread. That is where startThreadAlbum and startThreadImage join any earlier loader.
     */
    @Override
    public void permissionGranted() {
        if (!isLoadImage) {
            Message msg = handlerAblum.obtainMessage();
            msg.what = 1001;
            msg.sendToTarget();
            return;
        }
        Message msg = handler_image.obtainMessage();
        msg.what = 1001;
        msg.sendToTarget();
    }

    /**
     * Handlers and observers are rebuilt on every start because onStop sets them to null.
     */
    @Override
    public void onStart() {
        super.onStart();
        widthScreen = getWindowManager().getDefaultDisplay().getWidth();
        heightScreen = getWindowManager().getDefaultDisplay().getHeight();
        initLoadAlum();
        initLoadImage();
        // After any stop and start, the screen reloads albums even if an album's grid was open.
        isLoadImage = false;
        checkPermission();
    }

    /**
     * Threads are stopped and joined before the handlers are cleared. A loader then cannot post to
     * a handler after its pending messages have been removed.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopThreadAlbum();
        stopThreadImage();
        getContentResolver().unregisterContentObserver(observerAlbum);
        observerAlbum = null;
        getContentResolver().unregisterContentObserver(observer_image);
        observer_image = null;
        if (handlerAblum != null) {
            handlerAblum.removeCallbacksAndMessages(null);
            handlerAblum = null;
        }
        if (handler_image != null) {
            handler_image.removeCallbacksAndMessages(null);
            handler_image = null;
        }
    }

    /**
     * Releases both adapters' resources and detaches the click listeners, which reference this
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        albums = null;
        if (adapterAlbum != null) {
            adapterAlbum.releaseResources();
        }
        listViewAlbum.setOnItemClickListener(null);
        images = null;
        if (adapter_Image != null) {
            adapter_Image.releaseResources();
        }
        gridView_Image.setOnItemClickListener(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    /**
     * Album rows get a quarter of the display width, for example 270 px on a 1080 px display. The
     * grid always uses 3 columns, whatever orientation is passed.
     */
    public void orientationBasedUI(int orientation) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        if (adapterAlbum != null) {
            adapterAlbum.setLayoutParams(metrics.widthPixels / 4);
        }
        if (gridView_Image != null) {
            gridView_Image.setNumColumns(3);
        }
    }

    /**
     * Back from the image grid only returns to the album list. Back from the album list restarts
     * the home activity in a cleared task and resets firsttimefromsplash.
     */
    @Override
    public void onBackPressed() {

        if (layoutListView != null && layoutListView.getVisibility() == View.INVISIBLE) {

        } else {
            com.dorledor.glitchmagicvideomaker.Help.firsttimefromsplash = 0;
            Intent intent = new Intent(PQ_GalleryActivity.this, PQNA_HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs in both branches, so the album pane is shown and the title reset even while the
        // home activity is starting.
        layoutListView.setVisibility(View.VISIBLE);
        layoutImageGrid.setVisibility(View.INVISIBLE);
        titleText.setText("Select Photo");


    }

    /**
     * Each call replaces any running album loader with a new one.
     */
    public void loadAlbums() {
        startThreadAlbum(new AlbumLoaderRunnable());
    }

    /**
     * Builds one Album per MediaStore bucket, newest first, on a background thread.
     */
    private class AlbumLoaderRunnable implements Runnable {
        private AlbumLoaderRunnable() {
        }

        public void run() {
            try {
                // Keeps the media scan off the UI thread's priority.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // The list is hidden only before the adapter exists, so refreshes after an
                // observer change do not blank the visible list.
                if (adapterAlbum == null) {
                    sendMessageAlbum(2001);
                }
                // Rows come sorted by date_added ascending. Walking from the last row backwards
                // yields the newest images first.
                Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionAlbum, null, null, "date_added");
                if (cursor == null) {
                    sendMessageAlbum(2005);
                    return;
                }
                ArrayList<Album> albumList = new ArrayList(cursor.getCount());
                HashSet<Long> albumSet = new HashSet();
                if (cursor.moveToLast()) {
                    do {
                        // This check makes stopThreadAlbum effective: an interrupt ends the scan
                        // at the next row.
                        if (Thread.interrupted()) {
                            return;
                        }
                        long albumId = cursor.getLong(cursor.getColumnIndex(projectionAlbum[0]));
                        String albumDisplayName = cursor.getString(cursor.getColumnIndex(projectionAlbum[1]));
                        String path = cursor.getString(cursor.getColumnIndex(projectionAlbum[2]));
                        // Each bucket id is kept once, using its newest row whose file exists. For
                        // example, with rows a1 then a2 in one bucket and a2's file deleted, a2 is
                        // skipped and a1 represents the bucket.
                        if (!albumSet.contains(Long.valueOf(albumId))) {
                            if (new File(path).exists()) {
                                albumList.add(new Album(albumDisplayName, path));
                                albumSet.add(Long.valueOf(albumId));
                            }
                        }
                    } while (cursor.moveToPrevious());
                }
                cursor.close();
                if (albums == null) {
                    albums = new ArrayList();
                }
                // The contents are replaced in place, on the UI thread where the adapter reads
                // them, so the albums field keeps pointing to the same list object after the
                // first load.
                replaceOnUiThread(albums, albumList);
                sendMessageAlbum(2002);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Stops and joins the previous loader first, so two album loaders never write to albums at the
     * same time.
     */
    private void startThreadAlbum(Runnable runnable) {
        stopThreadAlbum();
        threadAblum = new Thread(runnable);
        threadAblum.start();
    }

    private void stopThreadAlbum() {
        if (threadAblum != null && threadAblum.isAlive()) {
            threadAblum.interrupt();
            try {
                // join blocks the calling thread, normally the main thread, until the interrupted
                // loader reaches its next interrupt check and returns.
                threadAblum.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendMessageAlbum(int type) {
        if (handlerAblum != null) {
            Message msg = handlerAblum.obtainMessage();
            msg.what = type;
            msg.sendToTarget();
        }
    }


    /**
     * Builds both panes and the bottom selection strip in code, sized from widthScreen and
     * heightScreen. It must run after layoutRoot is found, and only once, because every call adds
     * new views to layoutRoot.
     */
    public void setView() {

        FrameLayout frameLayout_top = new FrameLayout(getApplicationContext());
        // The top strip height scales with width: 200 units per 1440. A 1080 px wide screen gives
        // 150 px.
        FrameLayout.LayoutParams param_frameTop = new FrameLayout.LayoutParams(widthScreen, widthScreen * 200 / 1440);
        param_frameTop.gravity = Gravity.TOP;
        frameLayout_top.setLayoutParams(param_frameTop);
        layoutRoot.addView(frameLayout_top);

        layoutListView = new FrameLayout(this);
        // Album pane height is the screen height minus the top strip and 24% of the height. For
        // 1080x1920 that is 1920 − 150 − 460 = 1310 px.
        FrameLayout.LayoutParams param_layoutListView = new FrameLayout.LayoutParams(widthScreen, heightScreen - widthScreen * 200 / 1440 - (int) (heightScreen * 0.24));
        param_layoutListView.gravity = Gravity.TOP | Gravity.LEFT;
        param_layoutListView.topMargin = 10;
        layoutListView.setLayoutParams(param_layoutListView);
        layoutRoot.addView(layoutListView);

        listViewAlbum = new ListView(getApplicationContext());
        listViewAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Albums are identified by display name. The image loader later filters MediaStore
                // on this same name.
                album = albums.get(position).name;
                isLoadImage = true;
                if (album != null) {
                    layoutListView.setVisibility(View.INVISIBLE);
                    layoutImageGrid.setVisibility(View.VISIBLE);
                    titleText.setText(album);
                    // Goes through LoadImage and checkPermission instead of loading directly, so
                    // the image load follows the same permission path as the albums.
                    LoadImage();
                }

            }
        });
        listViewAlbum.setVerticalScrollBarEnabled(false);
        listViewAlbum.setDividerHeight(0);
        FrameLayout.LayoutParams param_listViewAlbum = new FrameLayout.LayoutParams(widthScreen, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_listViewAlbum.gravity = Gravity.TOP;
        listViewAlbum.setLayoutParams(param_listViewAlbum);
        layoutListView.addView(listViewAlbum);

        layoutImageGrid = new FrameLayout(getApplicationContext());
        // The grid pane keeps 27% of the height for the strip below. For 1080x1920 that gives 1920
        // − 150 − 518 = 1252 px.
        FrameLayout.LayoutParams param_layoutImageGrid = new FrameLayout.LayoutParams(widthScreen, heightScreen - widthScreen * 200 / 1440 - (int) (heightScreen * 0.27));
        param_layoutImageGrid.gravity = Gravity.TOP | Gravity.LEFT;
        param_layoutImageGrid.topMargin = 10;
        layoutImageGrid.setLayoutParams(param_layoutImageGrid);
        layoutRoot.addView(layoutImageGrid);

        gridView_Image = new GridView(this);
        FrameLayout.LayoutParams param_gridView_Image = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_gridView_Image.gravity = Gravity.TOP | Gravity.LEFT;
        param_gridView_Image.leftMargin = 30;
        gridView_Image.setLayoutParams(param_gridView_Image);
        layoutImageGrid.addView(gridView_Image);
        layoutImageGrid.setVisibility(View.INVISIBLE);


        FrameLayout frameLayout_seletedImage = new FrameLayout(getApplicationContext());
        // Header row of the strip: 6% of the height tall and raised 12% from the bottom, holding
        // the divider, the count and the label.
        FrameLayout.LayoutParams param_frameLayout_seletedImage = new FrameLayout.LayoutParams(widthScreen, (int) (heightScreen * 0.06));
        param_frameLayout_seletedImage.gravity = Gravity.BOTTOM;
        param_frameLayout_seletedImage.bottomMargin = (int) (heightScreen * 0.12);
        frameLayout_seletedImage.setLayoutParams(param_frameLayout_seletedImage);
        ImageView deviderTop = new ImageView(this);
        FrameLayout.LayoutParams param_deviberTop = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_deviberTop.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        param_deviberTop.topMargin = 10;
        deviderTop.setImageResource(R.drawable.devider_gallery_selected);
        deviderTop.setLayoutParams(param_deviberTop);
        Help.setSize(deviderTop, 1020, 40, true);
        frameLayout_seletedImage.addView(deviderTop);


        // Bottom panel that holds the header row and the scrolling row of chosen thumbnails.
        FrameLayout bottomPopup = PQ_Util.createLayerBottom(getApplicationContext(), 0, (int) (heightScreen * 0.0), widthScreen, (int) (heightScreen * 0.13));
        bottomPopup.setBackgroundResource(R.drawable.bottompopup);
        layoutRoot.addView(bottomPopup);
        HorizontalScrollView scrollView = new HorizontalScrollView(this);

        bottomPopup.addView(frameLayout_seletedImage);

        Help.setSize(bottomPopup, 1080, 376, true);

        FrameLayout.LayoutParams param_bottomPopup = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_bottomPopup.gravity = Gravity.BOTTOM;
        param_bottomPopup.topMargin = 50;
        bottomPopup.setLayoutParams(param_bottomPopup);

        FrameLayout.LayoutParams param_scrollView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_scrollView.gravity = Gravity.BOTTOM;
        param_scrollView.leftMargin = 50;
        param_scrollView.rightMargin = 50;
        scrollView.setLayoutParams(param_scrollView);
        bottomPopup.addView(scrollView);


        // Row that receives one cell from addImageSelect per selected path. Its parent must stay
        // the HorizontalScrollView, because the grid click handler casts getParent to one.
        layoutContainImageSelect = PQ_Util.createLayerLineroButton(this, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        scrollView.addView(layoutContainImageSelect);


        ImageView recycleBin = PQ_Util.createImageViewLeftTOP(getApplicationContext(), (int) (widthScreen * 0.03), (int) (heightScreen * 0.0), (int) (heightScreen * 0.06), (int) (heightScreen * 0.06));
        recycleBin.setBackgroundResource(R.drawable.icon_recyle_bin);
        recycleBin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSelectPaht.clear();
                numberSelectText.setText(listSelectPaht.size() + " Selected");
                layoutContainImageSelect.removeAllViews();
            }
        });


        numberSelectText = new TextView(this);
        numberSelectText.setText("0");
        numberSelectText.setTextSize(13);
        numberSelectText.setTextColor(Color.parseColor("#FFFFFF"));

        FrameLayout.LayoutParams param_numberSelectText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_numberSelectText.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        param_numberSelectText.rightMargin = 100;
        numberSelectText.setLayoutParams(param_numberSelectText);
        Typeface normal = ResourcesCompat.getFont(getApplicationContext(), R.font.chillit_font);
        numberSelectText.setTypeface(normal, Typeface.BOLD);
        frameLayout_seletedImage.addView(numberSelectText);
        TextView selectedText = new TextView(this);
        selectedText.setText("Selected Image");
        selectedText.setTextSize(14);
        selectedText.setTextColor(Color.parseColor("#FFFFFF"));
        selectedText.setTypeface(normal, Typeface.BOLD);
        FrameLayout.LayoutParams param_selectedText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_selectedText.gravity = Gravity.CENTER;
        selectedText.setLayoutParams(param_selectedText);
        frameLayout_seletedImage.addView(selectedText);
        // Tapping a grid cell appends that image, even one already chosen, so the same path can be
        // added more than once.
        gridView_Image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                if (listSelectPaht == null) {
                    return;
                }
                // Hard cap of 25 selections. The 26th tap only shows a toast.
                if (listSelectPaht.size() >= 25) {
                    Toast.makeText(getApplicationContext(), "Limit Images", Toast.LENGTH_SHORT).show();
                } else {
                    // The bound check guards against a position from an adapter whose list was
                    // refilled between layout and the tap.
                    if (position < images.size()) {
                        listSelectPaht.add(images.get(position).path);
                        numberSelectText.setText(String.valueOf(listSelectPaht.size()));
                        layoutContainImageSelect.addView(addImageSelect(images.get(position).path));
                        HorizontalScrollView hs = (HorizontalScrollView) layoutContainImageSelect.getParent();
                        // Scrolls to the right end so the newly added thumbnail is visible.
                        hs.fullScroll(View.FOCUS_RIGHT);
                    }
                }
            }
        });
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation. For example, 7 dp at density
     * 1.5 gives 10.5 + 0.5 = 11 px.
     */
    public int convertDipToPixels(float f) {
        return (int) ((f * getResources().getDisplayMetrics().density) + 0.5f);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only a successful result for request 2000 is passed back to this activity's caller, and
        // then the gallery closes.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * From KitKat on, it asks the media scanner to index the one file. On older versions it
     * broadcasts MEDIA_MOUNTED for the public Downloads folder.
     */
    public void scanPhoto(String imageFileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent.setData(Uri.fromFile(new File(imageFileName)));
            sendBroadcast(mediaScanIntent);
            return;
        }
        sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))));
    }

    /**
     * Up to 20 selected images gives 1.5 per frame. Anything larger ends at 1.0, for example 12
     * images → 1.5 and 30 images → 1.0.
     */
    public void calutationDuration() {
        duration_frame = 1.0f;
        if (listSelectPaht.size() <= 20) {
            duration_frame = 1.5f;
        } else if (listSelectPaht.size() <= 50) {
            duration_frame = 1.0f;
        }
    }


    /**
     * Builds one strip cell for a path: a rounded, center-cropped thumbnail with a remove button
     * at the top right. The button takes that cell and one matching path out of the selection.
     */
    public FrameLayout addImageSelect(String path)
    {
        FrameLayout frameLayout1 = new FrameLayout(getApplicationContext());
       // The cell is a square of 13% of the screen height, for example 249 px on a 1920 px tall
       // screen. The thumbnail inside is 9%, or 172 px.
       LinearLayout.LayoutParams param_frameLayout1 = new LinearLayout.LayoutParams((int)(heightScreen*0.13),(int)(heightScreen*0.13));
        param_frameLayout1.gravity = Gravity.BOTTOM;
        frameLayout1.setLayoutParams(param_frameLayout1);


      RelativeLayout fr1 = new RelativeLayout(this);
        CardView cardView = new CardView(this);
      ImageView img1 = new ImageView(this);

        FrameLayout.LayoutParams param_fr1 = new FrameLayout.LayoutParams((int) (heightScreen * 0.09), (int) (heightScreen * 0.09));
        param_fr1.gravity = Gravity.CENTER_VERTICAL;
        fr1.setLayoutParams(param_fr1);

        FrameLayout.LayoutParams param_cardView = new FrameLayout.LayoutParams((int) (heightScreen * 0.09), (int) (heightScreen * 0.09));
        param_cardView.gravity = Gravity.CENTER_VERTICAL;
        cardView.setLayoutParams(param_cardView);
        cardView.setRadius(15f);

        FrameLayout.LayoutParams param_img1 = new FrameLayout.LayoutParams((int) (heightScreen * 0.09), (int) (heightScreen * 0.09));
        param_img1.gravity = Gravity.CENTER_VERTICAL;
        img1.setLayoutParams(param_img1);

        frameLayout1.addView(fr1);
        fr1.addView(cardView);
        cardView.addView(img1);

        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The corner radius is applied by Glide to the bitmap itself, in addition to the CardView
        // radius set above.
        requestOptions.transforms(new CenterCrop(), new RoundedCorners(18));
        requestOptions.centerCrop();

        Glide.with(getApplicationContext()).load(
                        path)
                .apply(requestOptions)
                .into(img1);





        ImageView imgRemove = new ImageView(getApplicationContext());
        FrameLayout.LayoutParams param_imgRemove = new FrameLayout.LayoutParams(widthScreen / 25, widthScreen / 25);
        param_imgRemove.gravity = Gravity.RIGHT;
        param_imgRemove.topMargin = widthScreen / 43;
        param_imgRemove.rightMargin = widthScreen / 16;
        imgRemove.setLayoutParams(param_imgRemove);
        imgRemove.setImageResource(R.drawable.icon_remove_new);
        Help.setSize(imgRemove, 56, 56, true);

        frameLayout1.addView(imgRemove);
        // Removing clears the images first, then detaches the cell, so the row and listSelectPaht
        // shrink together and their counts stay equal.
        imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img1.setBackground(null);

                img1.setImageBitmap(null);
                imgRemove.setImageResource(0);
               layoutContainImageSelect.removeView(frameLayout1);
                // Removes only one occurrence of the path, matching the one cell removed when the
                // same image was added twice.
                removeStringArray(listSelectPaht, path);
                numberSelectText.setText(String.valueOf(listSelectPaht.size()));


            }
        });


  return frameLayout1;
    }

    /**
     * Removes the first element equal to path. Breaking right after the removal keeps the for-each
     * iterator from being advanced over a modified list, which would throw
     * ConcurrentModificationException.
     */
    public void removeStringArray(ArrayList<String> s, String path) {

        for (String a : s) {
            if (a.equals(path)) {
                s.remove(a);
                break;
            }
        }
    }


    /**
     * The flag must be set before checkPermission, so permissionGranted starts the image loader
     * instead of the album loader.
     */
    public void LoadImage() {
        isLoadImage = true;
        checkPermission();
    }

    /**
     * Each call replaces any running image loader with a new one for the current album.
     */
    public void loadImages() {
        startThreadImage(new ImageLoaderRunnable());
    }

    /**
     * Loads the images of one album, newest first, on a background thread, keeping the isSelected
     * flag of images that were already marked.
     */
    private class ImageLoaderRunnable implements Runnable {


        public void run() {
            int countSelected = 0;
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            try {
                if (adapter_Image == null) {
                    sendMessageImage(2001);
                }
                // Collects the ids of images marked as selected in the previous list whose files
                // still exist, so the flag survives a reload.
                HashSet<Long> selectedFiles = new HashSet();
                int size;
                Image image;
                if (images != null) {
                    size = images.size();
                    for (int i = 0; i < size; i++) {
                        image = images.get(i);
                        if (new File(image.path).exists()) {
                            if (image.isSelected) {
                                selectedFiles.add(image.id);
                            }
                        }
                    }
                }
                // Filters on bucket display name with the album field as the argument. Rows come
                // oldest first, and the loop below walks them backwards.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection_Image, "bucket_display_name =?", new String[]{album}, "date_added");
                if (cursor == null) {
                    sendMessageImage(2005);
                    return;
                }
                ArrayList<Image> imageList = new ArrayList(cursor.getCount());
                if (cursor.moveToLast()) {
                    do {
                        if (Thread.interrupted()) {
                            return;
                        }
                        long id = cursor.getLong(cursor.getColumnIndex(projection_Image[0]));
                        String name = cursor.getString(cursor.getColumnIndex(projection_Image[1]));
                        String path = cursor.getString(cursor.getColumnIndex(projection_Image[2]));
                        boolean isSelected;
                        if (selectedFiles.contains(Long.valueOf(id))) {
                            isSelected = true;
                            countSelected = 1;
                        } else {
                            isSelected = false;
                            countSelected = 0;
                        }
                        // Rows whose file no longer exists on disk are left out of the grid.
                        if (new File(path).exists()) {
                            imageList.add(new Image(id, name, path, isSelected));
                        }
                    } while (cursor.moveToPrevious());
                }
                cursor.close();
                if (images == null) {
                    images = new ArrayList();
                }
                // Replaces the contents of the existing list on the UI thread rather than
                // assigning a new list, so the adapter keeps reading the same object.
                replaceOnUiThread(images, imageList);

                sendMessageImage(2002, countSelected);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Same single-loader rule as startThreadAlbum: interrupt and join the old thread, then start
     * the new one.
     */
    private void startThreadImage(Runnable runnable) {
        stopThreadImage();
        thread_image = new Thread(runnable);
        thread_image.start();
    }

    private void stopThreadImage() {
        if (thread_image != null && thread_image.isAlive()) {
            thread_image.interrupt();
            try {
                thread_image.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the message with a selection count of 0 in arg1.
     */
    public void sendMessageImage(int type) {
        sendMessageImage(type, 0);
    }

    /**
     * The count travels in arg1. Nothing is sent once onStop has set the handler to null.
     */
    public void sendMessageImage(int type, int countSelected) {
        if (handler_image != null) {
            Message msg = handler_image.obtainMessage();
            msg.what = type;
            msg.arg1 = countSelected;
            msg.sendToTarget();
        }
    }



    /**
     * Bottom banner. Its width follows the display so it can use an adaptive anchored size.
     */
    private void loadBanner()
    {
        // Create a new ad view.
        adContainerView =findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(PQ_SplashActivity.banner_slidegallery);
        adContainerView.addView(adView);



        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = ConsentSDK.getAdRequest(this);

        adView.loadAd(adRequest);
    }

    /**
     * Top banner, requested only when isExtraCountryShow is set. It overwrites adView and
     * adContainerView, so afterwards those fields refer to this banner.
     */
    private void loadBanner2() {

        adContainerView =findViewById(R.id.ad_view_container2);
        adView = new AdView(this);
        adView.setAdUnitId(PQ_SplashActivity.banner_slidegallerytop);
        adContainerView.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Reserves the banner's exact height in pixels in its slot before the ad arrives,
        // converting the dp height from AdSize.
        findViewById(R.id.layADs2).getLayoutParams().height=(int) Help.convertDpToPixel(adSize.getHeight(),PQ_GalleryActivity.this);

        // Start loading the ad in the background.

        AdRequest adRequest = ConsentSDK.getAdRequest(this);

        adView.loadAd(adRequest);

    }

    /**
     * Ad width in dp is the display width divided by density. For example, 1080 px at density
     * 2.625 gives 411 dp, and the SDK returns a banner height to match that width in the current
     * orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
