/*
 * Shows a looping preview of one magic video template and, when the confirm image is tapped, makes
 * sure the template's frame images, sound and info file are on external storage before opening
 * PQNA_CameraCaptureActivity. onCreate builds the layout in code. check_and_download_data_video
 * then either plays a cached copy from parent_link/list_videos, refetches a cached copy whose
 * duration reads as zero through PQNA_DownloadFileVideoExample, or downloads the video with
 * LoadVideosTask. The player is a TextureView-backed MediaPlayer when the info file's camera kind
 * is 2 and a VideoView otherwise. The confirm image either reuses the existing frame folder or
 * runs LoadImagesTask to fetch it, and both paths end in do_loa_data_class, which copies the info
 * file into static manager classes and navigates, possibly after an interstitial rate-limited by
 * counters kept in Help. The storage root, screen size and preloaded interstitial are static and
 * shared with other classes.
 */
package com.dorledor.magicvideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.style.WanderingCubes;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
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
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.magicvideomaker.classlib.PQNA_Util2;
import com.dorledor.magicvideomaker.classthread.PQNA_DownloadFileVideoExample;
import com.dorledor.magicvideomaker.classlib.PQNA_Util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements the TextureView listener itself, so showVideoTexture registers this activity and the
 * surface callbacks drive loadMedia and teardown.
 */
public class PQNA_PreviewGuideActivity extends Activity implements TextureView.SurfaceTextureListener {

    /**
     * Absolute path of the preview video, taken from the "pathn" extra in onCreate; static, so
     * every instance shares it, and do_load_video_ex_sucess reads it again.
     */
    public static String selectedvideopath;
    VideoView myVideo;
    ImageView createImageViewCenter;
    /**
     * Root folder under the public Downloads directory that holds list_videos, infors,
     * theme/frameN and the top-level infor files; set in onCreate and read by the static
     * SaveDownloadImage, so it must be assigned before any download runs.
     */
    public static String parent_link;
    String name_magic;
    ScrollView scrollView;

    FrameLayout layoutRoot;
    FrameLayout layoutTop;
    FrameLayout layoutMenu;
    FrameLayout layoutBottom;
    LinearLayout layoutCotain;
    FrameLayout layoutAd;
    FrameLayout videoLayout;
    /**
     * Path handed to loadMedia once the TextureView surface is ready; showVideoTexture sets it
     * before registering the listener.
     */
    String linkVideo;
    /**
     * Screen size in pixels from the default Display, set in onCreate before any layout code runs,
     * because every size in initLayoutVideoAndCofirmButton and the download spinner is derived
     * from these two values.
     */
    public static int witdhScreen;
    public static int heightScreen;
    TextView textLink;
    PopupWindow popupDownload;
    TextView txtDownloadStatus;
    Dialog dialogPleasewait;
    /**
     * Becomes true only after a player has been attached to a video file, and is cleared at the
     * start of each check.
     */
    boolean load_video_ready = false;
    private int position = 0;
    /**
     * Set when the confirm image leads to data loading, and cleared whenever a new player is
     * built.
     */
    boolean pressReady = false;
    /**
     * Becomes true when the texture video reports a portrait frame and the view is turned -90
     * degrees.
     */
    boolean roate = false;
    boolean success = false;

    /**
     * MediaPlayer and TextureView are used only when the info file's camera kind is 2;
     * releaseMediaPlayer releases them together.
     */
    public MediaPlayer mediaPlayer;
    public TextureView textureView;
    /**
     * Wraps the SurfaceTexture passed to onSurfaceTextureAvailable; the MediaPlayer renders into
     * it.
     */
    Surface surface;
    FrameLayout textDrection;
    FrameLayout getLayoutBottom;
    /**
     * Native ad container, hidden in onCreate and made visible only once a native ad has been
     * bound.
     */
    private FrameLayout flNativeAds;
    private ImageView ivback;
    private boolean initialLayoutComplete = false;
    public static boolean isfromstartmaking;
    /**
     * Elapsed-realtime stamp of the last pass through do_loa_data_class's navigation code, used to
     * drop repeats that arrive within 2000 ms.
     */
    private long mLastClickTime = 0;
    private boolean videoSizeSetupDone = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Screen size is copied into Help before super.onCreate, so the Help.setSize calls at the
        // end of this method run after these values are set.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        super.onCreate(savedInstanceState);
        try {
            // On Lollipop and later the status bar gets a white background with the
            // light-status-bar flag; any exception here is printed and ignored so the rest of
            // onCreate still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.pqna_preview_guide);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A missing "pathn" extra leaves this null, and the string concatenation further down then
        // turns it into the text "null".
        selectedvideopath = getIntent().getStringExtra("pathn");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The portrait lock is requested on every API level except 26 (Android 8.0).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The interstitial is preloaded only when the preview ad id is not the string "11" and
        // Help.firsttimefromsplash is 0; the same two checks gate showing it in do_loa_data_class.
        if (!PQ_SplashActivity.fullscreen_magicpreviewvideo.equalsIgnoreCase("11")) {
            if (Help.firsttimefromsplash == 0) {
                loadInterstitial(getApplicationContext());
            }
        }
        // The top banner is loaded only when PQ_SplashActivity.isExtraCountryShow is set.
        if (PQ_SplashActivity.isExtraCountryShow) {
            loadBanner2();
        }
        // The native ad slot starts hidden; loadNativeAds reveals it when an ad is bound.
        flNativeAds = findViewById(R.id.flNativeAds);
        flNativeAds.setVisibility(View.GONE);

        initNativeAdvanceAds();

        layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        // Display.getWidth and getHeight give the display size in pixels; they fill the static
        // screen fields before initLayoutVideoAndCofirmButton uses them.
        Display display = this.getWindowManager().getDefaultDisplay();
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();
        parent_link = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/com.magic";
        name_magic = getIntent().getStringExtra("name");
        // This local copy, not the linkVideo field, is what gets checked and downloaded;
        // showVideoTexture fills the field later.
        String linkVideo = "" + selectedvideopath;

        ivback = findViewById(R.id.back);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The layout must be built first, because check_and_download_data_video adds players and
        // spinners into videoLayout and setLayout resizes createImageViewCenter, and both are
        // created here.
        initLayoutVideoAndCofirmButton();

        check_and_download_data_video(linkVideo);
        setLayout();

        Help.setSize((RelativeLayout) findViewById(R.id.rtopbar), 1039, 137, true);
        Help.setSize(ivback, 60, 60, true);

    }


    /**
     * Sizes the confirm image as 403/1080 of the screen width. Because of integer division, the
     * first branch is true only for widths 1080 to 1082, and there the height is a fixed 112 px.
     * Otherwise the height is 112/1920 of the screen height, with 60 px subtracted first on
     * screens taller than 1280. Example: a 720x1280 screen gives 268x74 (1280*112/1920), and a
     * 1440x2340 screen gives 537x133 ((2340-60)*112/1920).
     */
    private void setLayout() {
        if (((getResources().getDisplayMetrics().widthPixels * 403) / 1080) == 403) {
            FrameLayout.LayoutParams createImageViewCenterlp = new FrameLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 403) / 1080, 112);
            createImageViewCenterlp.gravity = Gravity.CENTER;
            createImageViewCenter.setLayoutParams(createImageViewCenterlp);
        } else {
            if (getResources().getDisplayMetrics().heightPixels > 1280) {
                FrameLayout.LayoutParams createImageViewCenterlp = new FrameLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 403) / 1080, ((getResources().getDisplayMetrics().heightPixels - 60) * 112) / 1920);
                createImageViewCenterlp.gravity = Gravity.CENTER;
                createImageViewCenter.setLayoutParams(createImageViewCenterlp);
            } else {
                FrameLayout.LayoutParams createImageViewCenterlp = new FrameLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 403) / 1080, (getResources().getDisplayMetrics().heightPixels * 112) / 1920);
                createImageViewCenterlp.gravity = Gravity.CENTER;
                createImageViewCenter.setLayoutParams(createImageViewCenterlp);
            }
        }
    }

    /**
     * Decides how the preview video reaches the screen. The cached copy lives in
     * parent_link/list_videos under the last path segment of fromLink. When both that file and
     * parent_link/infor<videoposition>.txt exist, a zero duration starts a fresh example download
     * and any other duration plays the file at once. In every other case LoadVideosTask downloads
     * the video from PQNA_Utils.video_pathurl.
     */
    public void check_and_download_data_video(String fromLink) {
        // Cleared first so that a failed or pending load does not keep the flag from an earlier
        // call.
        load_video_ready = false;
        // The file name is the text after the last slash, and with no slash lastIndexOf returns
        // -1, so the whole string is used. Example: a link ending in /clip.mp4 maps to
        // parent_link/list_videos/clip.mp4.
        String path_dri = parent_link + "/list_videos/" + fromLink.substring(fromLink.lastIndexOf("/") + 1);
        if (PQNA_Util.checkExitFile(path_dri)) {
            PQNA_Utils.video_path = path_dri;
            // This presence check uses the top-level infor file, while the camera kind below is
            // read from the infors subfolder.
            String path_s = parent_link + "/infor" + PQNA_Utils.videoposition + ".txt";
            if (PQNA_Util.checkExitFile(path_s)) {
                // getDurationAudio returns 0 when the retriever cannot read the file, so zero here
                // treats the cached copy as unusable.
                long size = getDurationAudio("" + path_dri);
                if (size == 0) {
                    // The example effect folder is deleted before the spinner and
                    // PQNA_DownloadFileVideoExample fetch it again from the server URL built from
                    // parent_link.
                    File fileDelete = new File(PQNA_AppUtil.getPath_source_effect_video_example(parent_link));
                    com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(fileDelete);
                    String linkVideoUrl = PQNA_AppUtil.getURL_SEVER_DATA_LIB_THEME_ANIMATION_VIDEO_EX(parent_link);
                    // when enter here that mean failed load
                    // ======== start load progress
                    ProgressBar spinner = new ProgressBar(this);
                    // The spinner is a square 15% of the screen width, for example 162 px on a
                    // 1080 px screen, centred in videoLayout.
                    FrameLayout.LayoutParams spinnerlp = new FrameLayout.LayoutParams((int) (witdhScreen * 0.15), (int) (witdhScreen * 0.15));
                    spinnerlp.gravity = Gravity.CENTER;
                    spinner.setLayoutParams(spinnerlp);
                    WanderingCubes doubleBounce = new WanderingCubes();
                    spinner.setIndeterminateDrawable(doubleBounce);

                    videoLayout.addView(spinner);
                    // The task receives this activity and the spinner; the method returns right
                    // after starting it, so load_video_ready stays false.
                    PQNA_DownloadFileVideoExample download_file_async = new PQNA_DownloadFileVideoExample(this, spinner, linkVideoUrl, parent_link);
                    download_file_async.execute();
                    return;
                }

                // Camera kind 2 selects the TextureView player; any other value uses the
                // VideoView.
                if (PQNA_Util.checkExitFile(path_dri)) {
                    String path_infor = parent_link + "/infors/infor" + PQNA_Utils.videoposition + ".txt";
                    PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA = PQNA_ReadInfor.read_KIND_CAMERA("" + path_infor);
                    if (PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA == 2) {
                        showVideoTexture(path_dri);
                    } else {
                        initVideoView(path_dri);
                    }
                    load_video_ready = true;
                }
                return;
            }
        }
        // Reached when either the cached video or the top-level infor file is missing.
        new LoadVideosTask().execute();
    }

    /**
     * Builds the scrolling body in code: a ScrollView 92% of the screen tall with a 1% top margin,
     * holding a vertical LinearLayout whose first child, layoutMenu, contains the confirm-button
     * frame and the square black video frame. Example for a 1080x2160 screen: the scroll height is
     * 2160-172.8, truncated to 1987 px, the margin is 21 px, the video frame is 1047 px (0.97*1080
     * truncated), and the button height is 0.97*1080*150/720, giving 218 px.
     */
    public void initLayoutVideoAndCofirmButton() {
        FrameLayout.LayoutParams cstlp1 = new FrameLayout.LayoutParams(witdhScreen, (int) (heightScreen - (heightScreen * 0.08)));
        cstlp1.topMargin = (int) (heightScreen * 0.01);
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(cstlp1);
        layoutRoot.addView(scrollView);

        layoutCotain = new LinearLayout(this);
        FrameLayout.LayoutParams layoutCotainlp = new FrameLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutCotain.setLayoutParams(layoutCotainlp);
        scrollView.addView(layoutCotain);
        layoutCotain.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams layoutMenulp = new FrameLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams layoutAdlp = new FrameLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutAdlp.gravity = Gravity.TOP;
        layoutMenu = new FrameLayout(this);
        layoutAd = new FrameLayout(this);

        layoutMenu.setLayoutParams(layoutMenulp);
        layoutAd.setLayoutParams(layoutMenulp);

        layoutCotain.addView(layoutMenu);
        layoutCotain.addView(layoutAd);
        layoutBottom = PQNA_Util.createFrameTop(this, 0,
                witdhScreen, witdhScreen, (int) (witdhScreen * 0.97 * 150 / 720 + heightScreen * 0.0));
        layoutMenu.addView(layoutBottom);

        RequestOptions options = new RequestOptions();
        options.dontAnimate();
        options.priority(Priority.HIGH);
        createImageViewCenter = PQNA_Util.createImageViewCenter(this, 0,
                5, (int) (witdhScreen * 0.97), (int) (witdhScreen * 0.97 * 150 / 720));
        createImageViewCenter.setImageDrawable(getResources().getDrawable(R.drawable.startmaking));
        // The button image reflects the frame folder for the current video position at the moment
        // the layout is built: the start-making art if the folder exists, the download art
        // otherwise.
        String path_frame_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic/theme/frame" + PQNA_Utils.videoposition;
        if (new File(path_frame_dir).exists()) {
            createImageViewCenter.setImageDrawable(getResources().getDrawable(R.drawable.startmaking));
        } else {
            createImageViewCenter.setImageDrawable(getResources().getDrawable(R.drawable.download));
        }
        layoutBottom.addView(createImageViewCenter);
        // The click handler checks the folder again, since it may have been created after the
        // image was chosen.
        createImageViewCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the VideoView is paused here; the TextureView player keeps running until
                // do_loa_data_class releases both players.
                if (myVideo != null) {
                    myVideo.pause();
                }
                String path_frame_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic/theme/frame" + PQNA_Utils.videoposition;
                File file_dir = new File(path_frame_dir);
                if (file_dir.exists()) {
                    // The existing frame folder becomes the image source for the next screen, and
                    // then do_loa_data_class parses the info file.
                    PQNA_Utils.imagespath = file_dir.getAbsolutePath();
                    isfromstartmaking = true;
                    pressReady = true;
                    String path_infor = parent_link + "/infors/infor" + PQNA_Utils.videoposition + ".txt";
                    do_load_data_to_record_orgainl();

                } else {
                    // With no frames yet, LoadImagesTask downloads the sound, info file and
                    // frames, anchors its progress popup on the tapped view, and calls
                    // do_load_data_to_record_orgainl itself when done.
                    LoadImagesTask loadImagesTask = new LoadImagesTask(view);
                    loadImagesTask.execute();
                }
            }
        });

        // The video frame is a square whose sides are 97% of the screen width.
        int heightvideo = (int) (witdhScreen * 0.97);
        videoLayout = PQNA_Util.createFrameTop(this, 0, 0,
                heightvideo, heightvideo);

        videoLayout.setBackgroundColor(Color.BLACK);
        // videoLayout is added after layoutBottom, so inside the FrameLayout it is drawn above it
        // wherever they overlap.
        layoutMenu.addView(videoLayout);
    }

    /**
     * Builds the download progress popup and stores its status TextView in txtDownloadStatus; it
     * does not show the popup, which LoadImagesTask does right after calling this.
     */
    public void openPopupSave() {
        popupDownload = new PopupWindow(this);
        Drawable draw = getResources().getDrawable(R.drawable.bg_opacity);
        popupDownload.setBackgroundDrawable(draw);
        // Outside touches do not dismiss it, and onBackPressed ignores Back while it is showing,
        // so the popup stays up until LoadImagesTask dismisses it.
        popupDownload.setOutsideTouchable(false);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_downloading, null);
        popupDownload.setContentView(inflate);
        RelativeLayout r_bgPopup = inflate.findViewById(R.id.r_bgPopup);
        LinearLayout linearLayout = inflate.findViewById(R.id.l_popbg);
        ImageView iv_anim = inflate.findViewById(R.id.imgSaveLoad);
        txtDownloadStatus = inflate.findViewById(R.id.txtDownloadStatus);
        Glide.with(this).asGif().load(R.drawable.wait).into(iv_anim);
        popupDownload.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The background is sized with setLayoutParam at the full 1080x1920 design size, which
        // scales to the screen width by about the screen height.
        setLayoutParam(r_bgPopup, 1080, 1920);
        Help.setSize(linearLayout, 757, 281, true);
        Help.setSize(iv_anim, 200, 200, true);
        // Returning false lets touches on the background pass on to normal handling instead of
        // being consumed here.
        r_bgPopup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Applies the same scaling rule as setLayout to any view, using LinearLayout params. The width
     * is width/1080 of the screen width. The given height is kept unchanged only when that scaled
     * width comes out equal to the given width, which holds on a 1080 px wide screen. Otherwise
     * the height is height/1920 of the screen height, with 60 px subtracted first on screens
     * taller than 1280. Example: a 1080x1920 request on a 720x1280 screen gives 720x1280.
     */
    public void setLayoutParam(View v, int width, int height) {
        if (((getResources().getDisplayMetrics().widthPixels * width) / 1080) == width) {
            v.setLayoutParams(new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * width) / 1080, height));
        } else {
            if (getResources().getDisplayMetrics().heightPixels > 1280) {
                v.setLayoutParams(new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * width) / 1080, ((getResources().getDisplayMetrics().heightPixels - 60) * height) / 1920));
            } else {
                v.setLayoutParams(new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * width) / 1080, (getResources().getDisplayMetrics().heightPixels * height) / 1920));
            }
        }
    }

    /**
     * Builds an untitled dialog with a transparent background that dims the screen behind it by
     * half; the caller shows it.
     */
    public void openPleaseWaitDialog() {
        dialogPleasewait = new Dialog(this);
        dialogPleasewait.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPleasewait.setContentView(R.layout.dialog_pleasewait);
        // Because the dialog is not cancelable, Back cannot close it, and it stays until
        // LoadVideosTask dismisses it.
        dialogPleasewait.setCancelable(false);


        Window window = dialogPleasewait.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogPleasewait.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(wlp);
        LinearLayout linearLayout = dialogPleasewait.findViewById(R.id.l_popbg);
        ImageView iv_anim = dialogPleasewait.findViewById(R.id.imgSaveLoad);
        Glide.with(this).asGif().load(R.drawable.wait).into(iv_anim);

        Help.setSize(linearLayout, 757, 281, true);
        Help.setSize(iv_anim, 200, 200, true);

    }

    /**
     * On KitKat and later this asks the media scanner to index fileUri; older versions get a
     * media-mounted broadcast for the whole Downloads folder instead.
     */
    public void refreshAndroidGallery(Uri fileUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(fileUri);
            this.sendBroadcast(mediaScanIntent);
        } else {
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))));
        }
    }

    /**
     * Plays selectedvideopath when that file exists, choosing the player from the camera kind in
     * the infors file in the same way as check_and_download_data_video.
     */
    public void do_load_video_ex_sucess(String path_link_url) {
        String path_dri = "" + selectedvideopath;
        if (PQNA_Util.checkExitFile(path_dri)) {
            String path_infor = parent_link + "/infors/infor" + PQNA_Utils.videoposition + ".txt";
            PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA = PQNA_ReadInfor.read_KIND_CAMERA("" + path_infor);
            if (PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA == 2) {
                showVideoTexture(path_dri);
            } else {
                initVideoView(path_dri);
            }
            load_video_ready = true;
        }
    }

    /**
     * Creates a fresh MediaPlayer; loadMedia releases it and makes a new one once the surface is
     * ready.
     */
    private void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Tears down the texture path in order. The player is detached from the surface and released,
     * then the surface is released, and finally the listener is removed so later surface callbacks
     * no longer reach this activity. Each step checks for null, so repeated calls do nothing
     * extra.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
        }
    }

    /**
     * stopPlayback ends the VideoView's playback, and the field is nulled so that onPrepared
     * callbacks arriving later skip starting it.
     */
    public void releaseVideoView() {
        if (myVideo != null) {
            myVideo.stopPlayback();
            myVideo = null;
        }
    }

    /**
     * PQNA_DialogLoading is closed first, then both players are released and the shown native
     * ad is destroyed.
     */
    @Override
    public void onDestroy() {
        PQNA_DialogLoading.dimissedDialog();
        releaseMediaPlayer();
        releaseVideoView();
        if (loadedNativeAd != null) {
            loadedNativeAd.destroy();
            loadedNativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // showVideoTexture set linkVideo before it attached the listener.
        loadMedia(linkVideo);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        try {
            if (surface != null) {
                // Failures during teardown are only logged.
                releaseMediaPlayer();
                surface.release();
                surface = null;
            }
        } catch (Exception e) {
            Log.d("error", e.getMessage());
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            String str = data.getStringExtra("parent_link");
            if (str != null) {
                String path_int = PQNA_AppUtil.getPath_source_effect(str) + "/infor" + PQNA_Utils.videoposition + ".txt";
                if (PQNA_Util.checkExitFile(path_int)) {
                    PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA = PQNA_ReadInfor.read_KIND_CAMERA(PQNA_AppUtil.getPath_source_effect(str) + "/infor" + PQNA_Utils.videoposition + ".txt");
                    do_load_data_to_record_orgainl();
                }
            }
        }
        // Any canceled result for request 17 finishes the activity, whatever the data holds.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 17) {
            finish();
        }
    }

    /**
     * Reads the selected template's info file off the main thread, then publishes it to the static
     * manager classes and moves on to PQNA_CameraCaptureActivity, possibly after an interstitial.
     * doInBackground fills the fields and onPostExecute reads them; success_load stays true unless
     * reading throws.
     */
    public class do_loa_data_class extends AsyncTask<Void, Void, Void> {
        int number_clip;
        String parrentString;
        String[] dataDi;
        int[] data_duration;
        int size_photo;
        int duration_effect;
        boolean success_load = true;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!isFinishing()) {
                PQNA_DialogLoading.getNewIntast(PQNA_PreviewGuideActivity.this, "Loading..", false).show();
            }
            success_load = true;
            releaseMediaPlayer();
            releaseVideoView();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            PQNA_DialogLoading.dimissedDialog();

            // A read failure ends the screen without navigating.
            if (!success_load) {
                finish();
                return;
            }
            String path_infor = parent_link + "/infors/infor" + PQNA_Utils.videoposition + ".txt";
            PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA = PQNA_ReadInfor.read_KIND_CAMERA("" + path_infor);
            // The playback position in the shared manager restarts at 0 for the next screen.
            PQNA_ManagerVideoAndAudio.current_positon_video = 0;
            // The branch depends on whether the bitmap manager already points at this same info
            // file path. The matching branch shows the loading dialog again and sets duration,
            // direction and parent in that order, while the other branch sets the parent first.
            // Both then run the same ad and navigation logic.
            if (PQNA_ManagerBitmapEffect.getCurrentParent1() != null && PQNA_ManagerBitmapEffect.getCurrentParent1().equals(parrentString)) {

                if (!isFinishing()) {
                    PQNA_DialogLoading.getNewIntast(PQNA_PreviewGuideActivity.this, "Loading..", false).show();
                }

                PQNA_ManagerVideoAndAudio.setInforVideoDuration_Number(duration_effect, number_clip, data_duration);
                PQNA_ManagerVideoAndAudio.setDirectionString(dataDi);
                PQNA_ManagerBitmapEffect.setCurrentParrent(parrentString, size_photo);
                // A second completion within 2000 ms of the last one returns here and does nothing
                // more.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Ads are considered only when Help.firsttimefromsplash is 0; otherwise the camera
                // screen opens directly.
                if (Help.firsttimefromsplash == 0) {
                    try {

                        // The first choice is the interstitial preloaded by loadInterstitial. Both
                        // callback outcomes, dismissed and failed to show, open
                        // PQNA_CameraCaptureActivity and finish this screen, and only a dismissal
                        // counts toward Help.ads_CountLeft.
                        if (interstitialAd != null && !PQ_SplashActivity.fullscreen_magicpreviewvideo.equalsIgnoreCase("11")) {
                            // needToShow is set while a full-screen ad may appear and is cleared
                            // on each exit path.
                            PQNA_MyApplication.needToShow = true;

                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            PQNA_MyApplication.needToShow = false;
                                            Help.ads_CountLeft++;
                                            startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                    PQNA_CameraCaptureActivity.class));
                                            finish();

                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            PQNA_MyApplication.needToShow = false;
                                            startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                    PQNA_CameraCaptureActivity.class));
                                            finish();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // the preloaded ad can only be shown once
                                            interstitialAd = null;
                                        }
                                    });


                            // Rate limit: inside the Help.oneMinAds_TimeGap window that began at
                            // oneMinAds_TimeLeft, the ad is shown only while ads_CountLeft is
                            // below ads_CountGap. Once the window has passed, the counter resets
                            // to 0, a new window starts now, and the ad is shown. Example with a
                            // count gap of 3: after three dismissals in one window, the fourth
                            // completion skips the ad and navigates straight away.
                            if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {

                                if (Help.ads_CountLeft < Help.ads_CountGap) {
                                    interstitialAd.show(PQNA_PreviewGuideActivity.this);
                                } else {
                                    PQNA_MyApplication.needToShow = false;
                                    startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                            PQNA_CameraCaptureActivity.class));
                                    finish();
                                }
                            } else {
                                Help.ads_CountLeft = 0;
                                Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                interstitialAd.show(PQNA_PreviewGuideActivity.this);
                            }


                        } else {
                            // With no preloaded ad, a fresh interstitial is requested behind a
                            // waiting dialog when the preview id is not "11" and
                            // ads_loading_flg_all is "1"; otherwise navigation happens at once.
                            if (!PQ_SplashActivity.fullscreen_magicpreviewvideo.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {


                                // The waiting dialog is shown under the same rate limit as the ad,
                                // so a capped request loads without the dialog and then navigates
                                // without showing the ad.
                                Dialog dialog = new Dialog(PQNA_PreviewGuideActivity.this);
                                dialog.setContentView(R.layout.progressbardloding);
                                dialog.setTitle("Custom Dialog");

                                // init the custom dialog xml layout

                                LinearLayout linearLayout = dialog.findViewById(R.id.ll);
                                ImageView imgprogress = dialog.findViewById(R.id.loading);

                                Help.setSize(linearLayout, 855, 384, false);
                                Help.setSize(imgprogress, 200, 200, false);


                                Glide.with(PQNA_PreviewGuideActivity.this)
                                        .load(R.drawable.adsg)
                                        .into(imgprogress);

                                if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                    if (Help.ads_CountLeft < Help.ads_CountGap) {
                                        dialog.show();
                                    }
                                } else {
                                    dialog.show();
                                }


                                // This load uses the preview ad id itself, while the preload in
                                // loadInterstitial uses PQ_SplashActivity.fullscreen_preload.
                                InterstitialAd.load(PQNA_PreviewGuideActivity.this, PQ_SplashActivity.fullscreen_magicpreviewvideo, ConsentSDK.getAdRequest(PQNA_PreviewGuideActivity.this),
                                        new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(InterstitialAd interstitialAd1) {
                                                // These callbacks mirror the preloaded case: a
                                                // dismissal counts and navigates, and a show failure
                                                // navigates.
                                                interstitialAd1.setFullScreenContentCallback(
                                                        new FullScreenContentCallback() {
                                                            @Override
                                                            public void onAdDismissedFullScreenContent() {
                                                                PQNA_MyApplication.needToShow = false;
                                                                Help.ads_CountLeft++;
                                                                startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                                        PQNA_CameraCaptureActivity.class));
                                                                finish();

                                                            }

                                                            @Override
                                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                PQNA_MyApplication.needToShow = false;
                                                                startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                                        PQNA_CameraCaptureActivity.class));
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onAdShowedFullScreenContent() {
                                                            }
                                                        });
                                                PQNA_MyApplication.needToShow = true;


                                                // The window and count check is repeated here
                                                // because time may have passed while the ad loaded.
                                                if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {

                                                    if (Help.ads_CountLeft < Help.ads_CountGap) {

                                                        interstitialAd1.show(PQNA_PreviewGuideActivity.this);
                                                    } else {
                                                        PQNA_MyApplication.needToShow = false;
                                                        startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                                PQNA_CameraCaptureActivity.class));
                                                        finish();
                                                    }


                                                } else {
                                                    Help.ads_CountLeft = 0;
                                                    Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                    interstitialAd1.show(PQNA_PreviewGuideActivity.this);
                                                }
                                                // The waiting dialog is dismissed after show is
                                                // requested, whether or not it was ever shown.
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }


                                            }

                                            @Override
                                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                        PQNA_CameraCaptureActivity.class));
                                                finish();
                                            }
                                        });
                            } else {
                                startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                        PQNA_CameraCaptureActivity.class));
                                finish();
                            }

                        }
                    } catch (Exception e) {
                        startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                PQNA_CameraCaptureActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                            PQNA_CameraCaptureActivity.class));
                    finish();
                }

            } else {
                // This is the same flow as the branch above, reached when the bitmap manager holds
                // a different parent; here the managers are set without showing the loading dialog
                // again.
                PQNA_ManagerBitmapEffect.setCurrentParrent(parrentString, size_photo);
                PQNA_ManagerVideoAndAudio.setDirectionString(dataDi);
                PQNA_ManagerVideoAndAudio.setInforVideoDuration_Number(duration_effect, number_clip, data_duration);

                // The same 2000 ms debounce and the same ad and navigation logic follow as in the
                // matching-parent branch.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (Help.firsttimefromsplash == 0) {
                    try {

                        if (interstitialAd != null && !PQ_SplashActivity.fullscreen_magicpreviewvideo.equalsIgnoreCase("11")) {
                            PQNA_MyApplication.needToShow = true;

                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            PQNA_MyApplication.needToShow = false;
                                            Help.ads_CountLeft++;
                                            startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                    PQNA_CameraCaptureActivity.class));
                                            finish();

                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            PQNA_MyApplication.needToShow = false;
                                            startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                    PQNA_CameraCaptureActivity.class));
                                            finish();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // the preloaded ad can only be shown once
                                            interstitialAd = null;
                                        }
                                    });


                            if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {

                                if (Help.ads_CountLeft < Help.ads_CountGap) {
                                    interstitialAd.show(PQNA_PreviewGuideActivity.this);
                                } else {
                                    PQNA_MyApplication.needToShow = false;
                                    startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                            PQNA_CameraCaptureActivity.class));
                                    finish();
                                }
                            } else {
                                Help.ads_CountLeft = 0;
                                Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                interstitialAd.show(PQNA_PreviewGuideActivity.this);
                            }


                        } else {
                            if (!PQ_SplashActivity.fullscreen_magicpreviewvideo.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {


                                Dialog dialog = new Dialog(PQNA_PreviewGuideActivity.this);
                                dialog.setContentView(R.layout.progressbardloding);
                                dialog.setTitle("Custom Dialog");

                                // init the custom dialog xml layout

                                LinearLayout linearLayout = dialog.findViewById(R.id.ll);
                                ImageView imgprogress = dialog.findViewById(R.id.loading);

                                Help.setSize(linearLayout, 855, 384, false);
                                Help.setSize(imgprogress, 200, 200, false);


                                Glide.with(PQNA_PreviewGuideActivity.this)
                                        .load(R.drawable.adsg)
                                        .into(imgprogress);

                                if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                    if (Help.ads_CountLeft < Help.ads_CountGap) {
                                        dialog.show();
                                    }
                                } else {
                                    dialog.show();
                                }


                                InterstitialAd.load(PQNA_PreviewGuideActivity.this, PQ_SplashActivity.fullscreen_magicpreviewvideo, ConsentSDK.getAdRequest(PQNA_PreviewGuideActivity.this),
                                        new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(InterstitialAd interstitialAd1) {
                                                interstitialAd1.setFullScreenContentCallback(
                                                        new FullScreenContentCallback() {
                                                            @Override
                                                            public void onAdDismissedFullScreenContent() {
                                                                PQNA_MyApplication.needToShow = false;
                                                                Help.ads_CountLeft++;
                                                                startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                                        PQNA_CameraCaptureActivity.class));
                                                                finish();

                                                            }

                                                            @Override
                                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                PQNA_MyApplication.needToShow = false;
                                                                startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                                        PQNA_CameraCaptureActivity.class));
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onAdShowedFullScreenContent() {
                                                            }
                                                        });
                                                PQNA_MyApplication.needToShow = true;
                                                if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {

                                                    if (Help.ads_CountLeft < Help.ads_CountGap) {

                                                        interstitialAd1.show(PQNA_PreviewGuideActivity.this);
                                                    } else {
                                                        PQNA_MyApplication.needToShow = false;
                                                        startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                                PQNA_CameraCaptureActivity.class));
                                                        finish();
                                                    }


                                                } else {
                                                    Help.ads_CountLeft = 0;
                                                    Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                    interstitialAd1.show(PQNA_PreviewGuideActivity.this);
                                                }
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }


                                            }

                                            @Override
                                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                                        PQNA_CameraCaptureActivity.class));
                                                finish();
                                            }
                                        });
                            } else {
                                startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                        PQNA_CameraCaptureActivity.class));
                                finish();
                            }

                        }
                    } catch (Exception e) {
                        startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                                PQNA_CameraCaptureActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(PQNA_PreviewGuideActivity.this,
                            PQNA_CameraCaptureActivity.class));
                    finish();
                }

            }
        }


        @Override
        public Void doInBackground(Void... voids) {
            // parrentString holds the info file path, and onPostExecute compares it with the
            // bitmap manager's current parent.
            parrentString = parent_link + "/infors/infor" + PQNA_Utils.videoposition + ".txt";

            try {
                number_clip = PQNA_ReadInfor.read_Number_clip("" + parrentString);
                String direction1 = PQNA_ReadInfor.read_Direction_1("" + parrentString);
                if (number_clip == 2) {
                    String direction2 = PQNA_ReadInfor.read_Direction_2("" + parrentString);
                    dataDi = new String[]{direction1, direction2};
                } else {
                    dataDi = new String[]{direction1};
                }
                size_photo = PQNA_ReadInfor.read_Number_photo("" + parrentString);
                duration_effect = PQNA_ReadInfor.read_Duration_effect("" + parrentString);

                if (number_clip == 1) {
                    int duration_1 = PQNA_ReadInfor.read_Duration_1("" + parrentString);
                    data_duration = new int[]{duration_1};
                } else {
                    int duration_1 = PQNA_ReadInfor.read_Duration_1("" + parrentString);
                    int duration_2 = PQNA_ReadInfor.read_Duration_2(parrentString + "");
                    data_duration = new int[]{duration_1, duration_2};
                }


            } catch (Exception e) {
                success_load = false;
                finish();
            }

            return null;
        }
    }

    /**
     * Builds a white header 8% of the screen tall. It holds a back icon that finishes the
     * activity, a bold title from the "name" extra when that extra is present, and a small grey
     * subtitle that is given no text here.
     */
    public void initTitle() {
        RequestOptions options = new RequestOptions();
        options.dontAnimate();
        options.priority(Priority.HIGH);
        layoutTop = PQNA_Util.createFrameTop(this, 0, 0, witdhScreen, (int) (heightScreen * 0.08));
        layoutRoot.addView(layoutTop);
        layoutTop.setBackgroundColor(Color.WHITE);
        // The back icon is a square 3% of the screen height, for example 64 px on a 2160 px
        // screen.
        int backSize = (int) (heightScreen * 0.03);
        ImageView ivTitleBack = PQNA_Util.createImageViewLeft(this, (int) (witdhScreen * 0.04),
                (int) (heightScreen * 0.0), backSize, backSize);
        layoutTop.addView(ivTitleBack);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvTitle = new TextView(this);
        FrameLayout.LayoutParams tvTitlelp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tvTitlelp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        tvTitlelp.topMargin = (int) (heightScreen * 0.01);
        tvTitle.setLayoutParams(tvTitlelp);
        setTextAppearance(tvTitle, this, android.R.style.TextAppearance_Small);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        tvTitle.setTextColor(Color.parseColor("#282828"));
        layoutTop.addView(tvTitle);
        if (name_magic != null) {
            tvTitle.setText(name_magic);
        }

        TextView tvSubTitle = new TextView(this);
        FrameLayout.LayoutParams tvSubTitlelp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tvSubTitlelp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        tvSubTitlelp.bottomMargin = (int) (heightScreen * 0.01);
        tvSubTitle.setLayoutParams(tvSubTitlelp);
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvSubTitle.setTextColor(Color.parseColor("#808080"));
        layoutTop.addView(tvSubTitle);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
     * id is not found.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Sets up the TextureView player for camera kind 2. The view starts at the 16:9 portrait size
     * for the screen width and is widened one pixel at a time until its height reaches the screen
     * height. Example: on a 1080x2160 screen it starts at 1080x1920, and the loop stops at
     * 1215x2160 (1215*16/9). The MediaPlayer is created here but only gets its data in loadMedia,
     * once the surface exists.
     */
    public void showVideoTexture(String path_dir) {
        pressReady = false;
        linkVideo = path_dir;
        heightCameraInScreen = (witdhScreen * 16) / 9;
        witdhCameraInScreen = witdhScreen;
        // grow the 9:16 surface until it covers the full screen height
        if (heightCameraInScreen < heightScreen) {
            while (heightCameraInScreen < heightScreen) {
                witdhCameraInScreen++;
                heightCameraInScreen = (witdhCameraInScreen * 16) / 9;
            }
        }
        textureView = new TextureView(this);
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(witdhCameraInScreen, heightCameraInScreen);
        textureView.setLayoutParams(vlp);
        videoLayout.addView(textureView);
        // Rotation is reset to 0 here; onVideoSizeChanged may later turn it to -90 for portrait
        // clips.
        textureView.setRotation(0);
        // Registering the listener is what later leads to onSurfaceTextureAvailable and loadMedia.
        textureView.setSurfaceTextureListener(this);

        createMediaPlayer();

    }

    /**
     * Current TextureView size in pixels, set by showVideoTexture and replaced in
     * onVideoSizeChanged.
     */
    int heightCameraInScreen;
    int witdhCameraInScreen;
    int heighVideo;
    int widVideo = heighVideo = witdhScreen;

    @Override
    public void onBackPressed() {
        // Back is ignored while the download popup is showing; otherwise it opens PQNA_Videolist
        // and closes this screen.
        if (popupDownload != null) {
            if (popupDownload.isShowing()) {
                return;
            }
        }
        startActivity(new Intent(getApplicationContext(), PQNA_Videolist.class));
        finish();
    }

    /**
     * Returns the clip's duration in milliseconds from the metadata retriever. Any failure returns
     * 0, including a file the retriever cannot open or missing duration metadata that makes
     * parseInt throw, and check_and_download_data_video treats 0 as a broken cached file. The
     * retriever is released in finally, and errors from release are ignored.
     */
    public int getDurationAudio(String PathFile) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            Uri uri = Uri.parse(PathFile);
            mmr.setDataSource(this, uri);
            return Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces any existing player with a new one bound to surface, opens pathfile, prepares it
     * synchronously and turns on looping. On any exception the player is released and nulled, and
     * a short toast reports the failure.
     */
    private void loadMedia(String pathfile) {
        // Without a surface there is nothing to render into, so the method does nothing.
        if (surface == null) return;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(pathfile);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
            // When the video reports its size, the view is set to 9/16 of the screen width wide
            // and the full screen width tall, centred. Portrait clips (width < height) are also
            // turned -90 degrees and set roate. Example on a 1080 px screen: the params are 607
            // wide by 1080 tall, which the rotation shows as 1080 by 607.
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    Log.d("size_zzz", width + ":" + height);
                    if (width < height) {
                        textureView.setRotation(-90);
                        witdhCameraInScreen = witdhScreen;
                        heightCameraInScreen = (witdhCameraInScreen * 9) / 16;
                        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(heightCameraInScreen, witdhCameraInScreen);
                        lp2.gravity = Gravity.CENTER;
                        textureView.setLayoutParams(lp2);
                        roate = true;
                    } else {
                        // These display metrics are read only for logging.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int height11 = displayMetrics.heightPixels;
                        int width11 = displayMetrics.widthPixels;

                        witdhCameraInScreen = witdhScreen;
                        heightCameraInScreen = (witdhCameraInScreen * 9) / 16;
                        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(heightCameraInScreen, witdhCameraInScreen);
                        lp2.gravity = Gravity.CENTER;
                        Log.d("size_zzz_metrics", width11 + ":" + height11);
                        textureView.setLayoutParams(lp2);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("loadMedia", "" + e.getMessage());
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sets up the VideoView player used for any camera kind other than 2; the video is set by a
     * file URI and loops once prepared.
     */
    public void initVideoView(String path_tmp) {
        pressReady = false;
        myVideo = PQNA_Util2.createVideoViewTopCenter(this, 0,
                0, FrameLayout.LayoutParams.WRAP_CONTENT, witdhScreen);
        videoLayout.addView(myVideo);
        // A missing file shows a toast and requests finish.
        if (!PQNA_Util2.checkExitFile(path_tmp)) {
            Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
            finish();
        }
        File i_file = new File(path_tmp);
        Uri link_uri = Uri.fromFile(i_file);

        myVideo.setVideoURI(link_uri);
        myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // myVideo is checked because releaseVideoView may have nulled it before
                // preparation completed.
                if (mp != null) {
                    if (myVideo != null) {
                        mp.setLooping(true);
                        myVideo.start();
                    }
                }
            }
        });
        myVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false lets VideoView apply its default error handling, which shows an
                // error dialog.
                return false;
            }
        });
    }

    /**
     * Picks the TextView.setTextAppearance overload: the form that takes a context below API 23,
     * and the resource-only form from API 23 on.
     */
    public void setTextAppearance(TextView tv, Context context, int textAppearanceId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tv.setTextAppearance(context, textAppearanceId);
        } else {
            tv.setTextAppearance(textAppearanceId);
        }
    }


    /**
     * Downloads the preview video from PQNA_Utils.video_pathurl behind the please-wait dialog,
     * then plays it and starts AsyncTaskRunner to register it with the media scanner.
     */
    private class LoadVideosTask extends AsyncTask<Object, Void, String> {

        int position;

        public LoadVideosTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            openPleaseWaitDialog();
            dialogPleasewait.show();
        }

        @Override
        protected String doInBackground(Object... objects) {
            // The file name is the URL's last path segment; downloadVideo writes the file to
            // parent_link/list_videos and sets PQNA_Utils.video_path along the way.
            String name = PQNA_Utils.video_pathurl.substring(PQNA_Utils.video_pathurl.lastIndexOf("/") + 1);
            File externalFile;
            externalFile = new File(parent_link + "/list_videos/" + name);
            PQNA_PreviewGuideActivity.this.downloadVideo(PQNA_Utils.video_pathurl, name);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The dim flag is cleared before the dialog is dismissed.
            dialogPleasewait.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogPleasewait.dismiss();
            String name = PQNA_Utils.video_pathurl.substring(PQNA_Utils.video_pathurl.lastIndexOf("/") + 1);
            File externalFile = new File(parent_link + "/list_videos/" + name);
            String path_infors = parent_link + "/infors/infor" + PQNA_Utils.videoposition + ".txt";
            // The camera kind comes from the infors file, which this task does not download.
            PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA = PQNA_ReadInfor.read_KIND_CAMERA("" + path_infors);
            if (PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA == 2) {
                showVideoTexture(externalFile.getAbsolutePath());

            } else {
                initVideoView(externalFile.getAbsolutePath());

            }
            // Gallery registration runs after playback has been set up.
            AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner();
            asyncTaskRunner.execute();

        }
    }

    /**
     * Registers the downloaded video with the media scanner behind a ProgressDialog. It scans
     * PQNA_Utils.video_path, broadcasts a scan for Downloads/UnitedVideos, and repeats the scan
     * and gallery refresh in onPostExecute.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected String doInBackground(String... urlStrings) {
            // scanFile is asynchronous, and this listener only logs the scanned path and content
            // URI.
            MediaScannerConnection.scanFile(PQNA_PreviewGuideActivity.this, new String[]{PQNA_Utils.video_path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            final Uri contentUri = Uri.parse(PQNA_Utils.video_path);
            refreshAndroidGallery(contentUri);

            MediaScannerConnection.scanFile(PQNA_PreviewGuideActivity.this,
                    new String[]{PQNA_Utils.video_path}, null, null);
            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "UnitedVideos");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(f));
                sendBroadcast(mediaScanIntent);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))));
            }

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // progressDialog is created in onPreExecute, which runs before this.
            progressDialog.dismiss();
            MediaScannerConnection.scanFile(PQNA_PreviewGuideActivity.this,
                    new String[]{PQNA_Utils.video_path}, null, null);
            final Uri contentUri = Uri.parse(PQNA_Utils.video_path);
            refreshAndroidGallery(contentUri);

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(PQNA_PreviewGuideActivity.this,
                    "ProgressDialog",
                    "Wait for  seconds");
        }
    }

    // Downloads the sound, info file and frame images of the selected theme
    private class LoadImagesTask extends AsyncTask<Object, Integer, String> {

        /**
         * size_number_photo holds the frame count parsed from the info file and is the divisor for
         * progress percentages.
         */
        int position, size_number_photo;
        View mView;

        public LoadImagesTask(View view) {
            mView = view;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            openPopupSave();
            txtDownloadStatus.setText("Downloading...");
            if (!popupDownload.isShowing()) {
                popupDownload.showAsDropDown(mView, 0, 0);
            }
        }

        @Override
        protected String doInBackground(Object... objects) {
            // Derives the frames folder URL from the video URL. Every "Video" becomes "theme", the
            // themes path segment is mapped back to the videos one, and the file name is replaced
            // with frames<videoposition>/. Example: .../Videos/Pq_Magical_Video_Maker/clip.mp4 at
            // position 3 becomes .../Videos/Pq_Magical_Video_Maker/frames3/.
            String path = PQNA_Utils.video_pathurl.replace("Video", "theme");
            String name = PQNA_Utils.video_pathurl.substring(PQNA_Utils.video_pathurl.lastIndexOf("/") + 1);
            String path_frames = path.replace("themes/Pq_Magical_theme_Maker", "Videos/Pq_Magical_Video_Maker").replace(name, "frames" + PQNA_Utils.videoposition + "/");

            // The folder URL is requested first; a failed response is closed and IO errors are
            // only logged, and the downloads below run either way.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(path_frames).build();
            try {
                Response response = client.newCall(request).execute();

                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                } else {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The sound and info file are saved in parent_link/theme/frame<videoposition> as
            // sound.aac and infor.txt.
            PQNA_PreviewGuideActivity.this.downloadAudio(path_frames + "sound.aac", name);
            PQNA_PreviewGuideActivity.this.downloadFile(path_frames + "infor.txt", name);

            // The info file is read again over HTTP to get the frame count, with a 60 s connect
            // timeout; a failure leaves the buffer empty.
            StringBuilder buf = new StringBuilder();
            String urll = path_frames + "infor.txt";
            try {
                HttpURLConnection cc = (HttpURLConnection)
                        new URL(urll).openConnection();
                cc.setConnectTimeout(60000);
                BufferedReader in = new BufferedReader(new InputStreamReader(cc.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    // Each line is prefixed with a space, so the text starts with a space and
                    // split yields an empty first element. Example: lines "a" and "12" give " a
                    // 12", which splits into "", "a", "12", and index 2 yields 12.
                    buf.append(" " + inputLine);
                }
                in.close();

            } catch (Exception e) {
                Log.d("MyTag", e.toString());
            }
            String data = buf.toString();
            String[] separated = data.split(" ");
            // With fewer than three parts the count is 0 and no frames are fetched.
            int number_photo = separated.length > 2 ? Integer.parseInt(separated[2]) : 0;
            size_number_photo = number_photo;
            // Frames are fetched one at a time as d1.png through d<count>.png, and progress is
            // published after each attempt, whether it succeeded or not.
            for (int i = 1; i <= number_photo; i++) {
                String desc = "d";
                DownloadImageFromPath(path_frames + desc + i + ".png", name, i, position);
                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Shows the percentage of frames attempted, for example 25% after 3 of 12. This only
            // runs from the loop, where the count is at least 1, so the divisor is never zero.
            txtDownloadStatus.setText("Downloading ....  " + values[0] * 100 / size_number_photo + "%");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (popupDownload != null) {
                    if (popupDownload.isShowing()) {
                        popupDownload.dismiss();
                    }

                }
            } catch (Exception e) {

            }
            isfromstartmaking = true;
            pressReady = true;
            String path_infor = parent_link + "/inforsinfor" + PQNA_Utils.videoposition + ".txt";
            do_load_data_to_record_orgainl();
        }
    }

    /**
     * Each call starts a new do_loa_data_class task, so repeated completions are filtered only by
     * that task's 2000 ms check.
     */
    public void do_load_data_to_record_orgainl() {
        do_loa_data_class doLoaDataClass = new do_loa_data_class();
        doLoaDataClass.execute();
    }

    /**
     * Fetches one frame image and saves it through SaveDownloadImage as d<position_number>.png.
     * Only an HTTP 200 response is decoded; other codes write nothing, and exceptions are logged.
     */
    public void DownloadImageFromPath(String path, String name, int position_number, int position) {
        InputStream in = null;
        Bitmap bmp = null;
        int responseCode = -1;
        try {
            URL url = new URL(path);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.connect();
            responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //download
                in = con.getInputStream();
                bmp = BitmapFactory.decodeStream(in);
                in.close();
                Log.e("Downloaded", path);
                SaveDownloadImage(bmp, name, position_number);
            }
        } catch (Exception ex) {
            Log.e("Exception", ex.toString());
        }
    }

    /**
     * Streams the URL into parent_link/theme/frame<videoposition>/sound.aac through a 5 KB buffer,
     * replacing any existing file, with a 5 s read timeout and a 10 s connect timeout. The output
     * name is always sound.aac. It returns true on success and false after any exception.
     */
    public boolean downloadAudio(String url, String fileName) {
        InputStream input = null;
        FileOutputStream foutput = null;
        try {
            File file = new File(parent_link + "/theme/frame" + PQNA_Utils.videoposition);
            File externalFile = new File(file.getAbsolutePath());
            // mkdirs creates the whole folder chain when it is missing.
            if (!externalFile.exists()) {
                externalFile.mkdirs();
            }

            URL url1 = new URL(url);

            URLConnection connection = url1.openConnection();

            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);

            input = connection.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(input, 1024 * 5);

            File outputfile = new File(file.getAbsolutePath() + "/sound.aac");
            // Any older copy is deleted first so the write starts from an empty file.
            if (outputfile.exists()) {
                outputfile.delete();
            }
            outputfile.createNewFile();

            foutput = new FileOutputStream(outputfile);
            byte data[] = new byte[1024 * 5];
            int count = 0;
            while ((count = bis.read(data)) != -1) {
                foutput.write(data, 0, count);
            }
            foutput.flush();
            foutput.close();
            bis.close();

            return true;


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // closeQuietly closes the streams on every path; for streams already closed in the try
            // block, a second close has no effect under the Closeable contract.
            closeQuietly(foutput);
            closeQuietly(input);
        }
    }


    /**
     * Uses the same streaming download as downloadAudio, writing to
     * parent_link/list_videos/<fileName>.
     */
    public boolean downloadVideo(String url, String fileName) {
        InputStream input = null;
        FileOutputStream foutput = null;
        try {
            File file = new File(parent_link + "/list_videos");
            File externalFile = new File(file.getAbsolutePath());
            if (!externalFile.exists()) {
                externalFile.mkdirs();
            }

            URL url1 = new URL(url);

            URLConnection connection = url1.openConnection();

            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);

            input = connection.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(input, 1024 * 5);

            File outputfile = new File(file.getAbsolutePath() + "/" + fileName);
            if (outputfile.exists()) {
                outputfile.delete();
            }
            outputfile.createNewFile();
            // video_path points at the new file as soon as the file is created, before any bytes
            // arrive.
            PQNA_Utils.video_path = "" + outputfile.getAbsolutePath();

            foutput = new FileOutputStream(outputfile);
            byte data[] = new byte[1024 * 5];
            int count = 0;
            while ((count = bis.read(data)) != -1) {
                foutput.write(data, 0, count);
            }
            foutput.flush();
            foutput.close();
            bis.close();

            return true;


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(foutput);
            closeQuietly(input);
        }
    }

    /**
     * Uses the same streaming download again, with the output name fixed to infor.txt in the theme
     * frame folder.
     */
    public boolean downloadFile(String url, String fileName) {
        InputStream input = null;
        FileOutputStream foutput = null;
        try {
            File file = new File(parent_link + "/theme/frame" + PQNA_Utils.videoposition);
            File externalFile = new File(file.getAbsolutePath());
            if (!externalFile.exists()) {
                externalFile.mkdirs();
            }

            URL url1 = new URL(url);

            URLConnection connection = url1.openConnection();

            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);

            input = connection.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(input, 1024 * 5);

            File outputfile = new File(file.getAbsolutePath() + "/infor.txt");
            if (outputfile.exists()) {
                outputfile.delete();
            }
            outputfile.createNewFile();

            foutput = new FileOutputStream(outputfile);
            byte data[] = new byte[1024 * 5];
            int count = 0;
            while ((count = bis.read(data)) != -1) {
                foutput.write(data, 0, count);
            }
            foutput.flush();
            foutput.close();
            bis.close();

            return true;


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(foutput);
            closeQuietly(input);
        }
    }

    /**
     * Closes c if present and swallows IOException, so cleanup in a finally block cannot replace
     * the method's return value.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes a frame bitmap as PNG to parent_link/theme/frame<videoposition> and records that
     * folder in PQNA_Utils.imagespath. The method is static but depends on the static parent_link
     * having been set by onCreate.
     */
    static void SaveDownloadImage(Bitmap MyBitmap, String name, int position) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File f = new File(parent_link + "/theme/frame" + PQNA_Utils.videoposition);
        if (!f.exists()) {
            f.mkdirs();
        }
        PQNA_Utils.imagespath = f.getAbsolutePath();
        String frame = "d";
        // The name is "d" plus the position in decimal, so 7 gives d7.png and 42 gives d42.png.
        // The three ranges append the same digits, and a position of 1000 or more matches none of
        // them and is saved as d.png.
        if (position < 10) {
            frame += "" + position;
            frame += "";
        }
        if (position >= 10 && position < 100) {
            frame += position;
        }
        if (position >= 100 && position < 1000) {
            frame += String.valueOf(position);
        }

        frame += ".png";
        File fileIn = new File(f, frame);
        if (fileIn.exists()) fileIn.delete();
        try {
            FileOutputStream out = new FileOutputStream(fileIn);
            try {
                // For PNG the quality argument of 90 has no effect, since the format is lossless.
                MyBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            Log.e("saved", frame);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * adLoader is read inside its own load callback; loadedNativeAd is the single ad kept on
     * screen, and onDestroy destroys it.
     */
    private AdLoader adLoader;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    public NativeAdView nativeAdView;
    private NativeAd loadedNativeAd;

    /**
     * Binds each asset view of the layout's NativeAdView once, then starts loading.
     * populateNativeAdView casts these views to TextView, Button, ImageView and RatingBar, so the
     * layout must use those types.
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
     * Requests a native ad for the preview native unit, with video ads not muted at start. A load
     * failure is only logged, so the container stays hidden.
     */
    private void loadNativeAds() {

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(this, PQ_SplashActivity.nativeid_magicpreviewvideo);
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // An ad that arrives while the loader still reports loading is destroyed,
                        // and the container stays hidden.
                        if (!adLoader.isLoading()) {
                            // Any previously shown ad is destroyed before it is replaced.
                            if (loadedNativeAd != null) {
                                loadedNativeAd.destroy();
                            }
                            loadedNativeAd = unifiedNativeAd;
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(unifiedNativeAd, nativeAdView);
                        } else {
                            unifiedNativeAd.destroy();
                        }
                    }
                })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                Log.i("TAG", "onAdFailedToLoad: ");
                            }
                        }
                )
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(ConsentSDK.getAdRequest(PQNA_PreviewGuideActivity.this));
    }

    /**
     * Fills the bound views from the ad. Headline, body and call to action are always set, while
     * icon, star rating and advertiser become INVISIBLE, keeping their space, when the ad lacks
     * them. setNativeAd comes last, registering the ad with the fully populated view.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The video lifecycle callback only calls through to the default onVideoEnd.
        nativeAd.getMediaContent()
                .getVideoController()
                .setVideoLifecycleCallbacks(
                        new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoEnd() {
                                super.onVideoEnd();
                            }
                        });

        // Set other ad assets.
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
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * The preloaded interstitial is shared statically across instances; it is cleared when shown
     * or when loading fails, and only then does loadInterstitial request another.
     */
    public static InterstitialAd interstitialAd;

    public static void loadInterstitial(Context context) {

        // Loads only when no ad is held; the result lands in the static field in onAdLoaded, and a
        // failure leaves the field null.
        if (interstitialAd == null) {
            InterstitialAd.load(context, PQ_SplashActivity.fullscreen_preload, ConsentSDK.getAdRequest(context),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd1) {
                            interstitialAd = interstitialAd1;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });

        }


    }


    private FrameLayout adContainerView;
    AdView adView;

    /**
     * Adds an adaptive banner for the preview banner unit to ad_view_container2, and sets the
     * height of the layADs2 container to the banner height converted by Help.convertDpToPixel.
     */
    private void loadBanner2() {

        adContainerView = findViewById(R.id.ad_view_container2);
        adView = new AdView(this);
        adView.setAdUnitId(PQ_SplashActivity.banner_magicpreviewvideotop);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);
        int adHeight = adSize.getHeight();
        findViewById(R.id.layADs2).getLayoutParams().height = (int) Help.convertDpToPixel(adHeight, this);

        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }

    /**
     * Computes the width in dp for the anchored adaptive banner as the screen width in pixels
     * divided by density, truncated. Example: 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
