/*
 * Shows a video on a full-screen page, optionally re-encodes it first, and surrounds it with
 * share, delete, rating and ad surfaces. onCreate reads the video path from the intent and builds
 * a scrolling column with a black square frame holding a VideoView sized to the clip's aspect.
 * When the "encode" extra is set it starts AsynCreateVideo; otherwise it plays the file directly.
 * AsynCreateVideo passes the clip to PQ_VideoSlimmer with a target size and bitrate and drives a
 * progress ring from the callbacks. On success, unless an intro_h.mp4 exists in the effect source
 * folder, it switches linkVideo to the new file, plays it and registers it in MediaStore. The
 * static PQ_AppConst.FLAG_IN_PROCESSING is the shared gate: while it is true, delete and share
 * show a wait toast and back opens an exit dialog that removes the files, while an idle back press
 * goes through a preference counter that picks between the rate dialog and the home screen.
 */
package com.dorledor.glitchmagicvideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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
import com.dorledor.glitchmagicvideomaker.lib.PQ_CircleProgressBar;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.render.PQ_VideoSlimmer;
import com.dorledor.magicvideomaker.PQNA_HomeActivity;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PQ_SaveActivityMediaEncoder extends AppCompatActivity {
    private static final String TAG = "QETveActivityMediaEef";
    /**
     * Screen size in pixels from the default display, rewritten in every onCreate. Being static,
     * readers always see the values from the most recently created instance.
     */
    public static int heightScreen;
    /**
     * Cached interstitial shared by all instances. loadInterstitial fills it only while it is
     * null, and a failed load sets it back to null.
     */
    public static InterstitialAd interstitialAd;
    public static int witdhScreen;
    private FrameLayout adContainerView;
    private AdLoader adLoader;
    AdView adView;
    /**
     * Created only when the "rate" flag in the package-named preferences is false. onDestroy asks
     * it to dismiss while the activity is not finishing.
     */
    ViewDialog alert;
    /**
     * Created in AsynCreateVideo.onPreExecute, so it stays null on the plain playback path and
     * before the task starts.
     */
    PQ_CircleProgressBar circleProgressBar;
    private int position = 0;
    FrameLayout textDrection;
    /**
     * Play overlay, also created only in onPreExecute. This is why the playVideo listeners check
     * it for null before touching it.
     */
    ImageView imgPlay;
    /**
     * Number of stars picked in the rate dialog. 0 means none was picked, and the Yes button
     * refuses that value.
     */
    int rateCount = 0;
    private FrameLayout flNativeAds;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList();
    public NativeAdView nativeAdView;
    /**
     * The native ad currently bound to nativeAdView. A newly accepted ad destroys the previous
     * one, and onDestroy destroys the last one.
     */
    private NativeAd loadedNativeAd;
    /**
     * When true, onDestroy skips stopping playback, unbinding views and dismissing the alert. The
     * conversion callbacks here only ever set it to false.
     */
    boolean no_destroy = false;
    /**
     * Output path of the conversion, assigned in doInBackground. It is null until then, which the
     * exit dialog's try block absorbs.
     */
    String nameOutPutVideoTemp;
    /**
     * Default shared preferences. They hold the back-press counter "hoWManyratECount" and the
     * "clickRateoRnot" flag that onBackPressed and the rate dialog use.
     */
    SharedPreferences sp;
    boolean success;
    /**
     * Path of the video the page currently shows. It starts as the intent extra and is replaced by
     * the encoded output after a successful conversion, and share and delete always act on its
     * current value.
     */
    String linkVideo;
    /**
     * Black frame built by initVideoView1 or initVideoView2. onPreExecute adds the play overlay
     * and the ring to it, so it must exist before encodeVideoFrame runs.
     */
    FrameLayout videoLayout;

    FrameLayout layoutMenu, layoutRoot;
    /**
     * Copied from the static width when the activity object is built, before onCreate updates that
     * static, so on the first launch in a process these start at 0.
     */
    int heighVideo = witdhScreen, widVideo = witdhScreen;

    VideoView myVideo;
    LinearLayout layoutCotain;
    FrameLayout layoutBottom;
    ScrollView scrollView;

    TextView textLink;

    /**
     * Same initial copy as above. initVideoView1 and initVideoView2 overwrite both values before
     * any layout uses them.
     */
    int logoWidth = witdhScreen, logoHeight = witdhScreen;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Help sizes are taken from resource display metrics before any Help.setSize call in
        // this method, including the calls at its end.
        Help.width = this.getResources().getDisplayMetrics().widthPixels;
        Help.height = this.getResources().getDisplayMetrics().heightPixels;

        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passed as both the flags and the mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.qetl_save_activity);

        // The bottom banner loads only when the splash screen set this country flag; otherwise its
        // container is left as the layout defines it.
        if (PQ_SplashActivity.isExtraCountryShow) {
            this.loadBanner2();
        }

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        layoutRoot = (FrameLayout) findViewById(R.id.layout_root);

        Display display = getWindowManager().getDefaultDisplay();

        // The statics are refreshed here, after the instance fields above have already copied
        // their earlier values.
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();

        // A missing path closes the screen at once. The return keeps the rest of onCreate from
        // reading a null path.
        linkVideo = this.getIntent().getStringExtra("KEY_LINK_VIDEO");
        if (linkVideo == null) {
            finish();
            return;
        }

        ImageView back = (ImageView) findViewById(R.id.back);
        ImageView delete = (ImageView) findViewById(R.id.imgDelete);

        flNativeAds = findViewById(R.id.flNativeAds);
        // The native ad container stays hidden until onNativeAdLoaded accepts an ad.
        flNativeAds.setVisibility(View.GONE);

        initNativeAdvanceAds();

        Log.d("TAGGG", "load");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete is refused with a toast while a conversion runs; otherwise the confirm
                // dialog opens.
                if (PQ_AppConst.FLAG_IN_PROCESSING)
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                else
                    openWaitDialog(view);
            }
        });

        scrollView = new ScrollView(this);
        // The scroll area is the full width and 94% of the height, truncated. For example, a
        // height of 2000 gives 2000 − 120 = 1880 px, placed 50 px below the top.
        FrameLayout.LayoutParams scrollViewLayoutParams = new FrameLayout.LayoutParams(
                witdhScreen,
                heightScreen - (int) (heightScreen * 0.06)
        );
        scrollViewLayoutParams.gravity = Gravity.TOP;
        scrollViewLayoutParams.topMargin = 50;
        scrollView.setLayoutParams(scrollViewLayoutParams);
        layoutRoot.addView(scrollView);

        layoutCotain = new LinearLayout(this);
        // The column grows with its content inside the scroll view.
        layoutCotain.setLayoutParams(new FrameLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(layoutCotain);
        layoutCotain.setOrientation(LinearLayout.VERTICAL);
        // Shared params give the menu frame the full screen width and a height that wraps its
        // children.
        LinearLayout.LayoutParams laCo = new LinearLayout.LayoutParams(witdhScreen, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutMenu = new FrameLayout(this);
        layoutMenu.setLayoutParams(laCo);
        layoutCotain.addView(layoutMenu);

        // This must run before initVideoView2, which sizes the player from the PQ_MANAGER_DATA
        // values written here.
        initSizeVideo(linkVideo);

        // The interstitial preloads only when fullscreen_designvideo is not "11" (ignoring case)
        // and firsttimefromsplash is 0 when coming from the photo show, or 1 otherwise. The
        // application context keeps the load callback from holding this activity.
        if (PQ_SplashActivity.fromphotoshow) {
            if (!PQ_SplashActivity.fullscreen_designvideo.equalsIgnoreCase("11")) {
                if (Help.firsttimefromsplash == 0) {
                    loadInterstitial(getApplicationContext());
                }
            }
        } else {
            if (!PQ_SplashActivity.fullscreen_designvideo.equalsIgnoreCase("11")) {
                if (Help.firsttimefromsplash == 1) {
                    loadInterstitial(getApplicationContext());
                }
            }
        }

        // The boolean "encode" extra chooses between converting the clip first and playing it as
        // is.
        if (getIntent().getBooleanExtra("encode", false)) {
            initVideoView2();
            // initVideoView2 calls finish() when the file is missing. This check stops the share
            // row and the conversion from starting on a closing screen.
            if (isFinishing()) {
                return;
            }
            // Only the encode path adds the share button row.
            shareFeatures();
            // Set before the task starts. It gates delete, share and back until a conversion
            // finishes or the user confirms delete or exit.
            PQ_AppConst.FLAG_IN_PROCESSING = true;
            Log.d(TAG, "doInBackground: STARTING lOG" + linkVideo);
            encodeVideoFrame();
            return;
        } else {
            // On the plain path the flag is cleared, so delete, share and back act as idle even if
            // an earlier screen left it set.
            initVideoView1();
            PQ_AppConst.FLAG_IN_PROCESSING = false;
            playVideo();

            // These package-named preferences are separate from sp and hold the "rate" flag.
            SharedPreferences rateSetting = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            if (!rateSetting.getBoolean("rate", false)) {
                this.alert = new ViewDialog();
                this.isFinishing();
            }
        }

        Help.setSize((RelativeLayout) findViewById(R.id.rtopbar), 1039, 137, true);
        Help.setSize(back, 60, 60, true);
        Help.setSize(delete, 60, 60, true);
    }

    /**
     * Reads the first frame and swaps its sides for a 90 or 270 degree rotation, so X is the
     * displayed width. For example, a 1920×1080 frame with rotation 90 gives X=1080 and Y=1920.
     * Any failure, such as a bad path, a null frame or a non-numeric rotation, is swallowed and
     * leaves the previous PQ_MANAGER_DATA values in place.
     */
    public void initSizeVideo(String linkVideo) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(linkVideo);
            Bitmap bi = metaRetriever.getFrameAtTime();

            String time = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            int rotation = time == null ? 0 : Integer.parseInt(time);
            if (rotation == 90 || rotation == 270) {
                PQ_MANAGER_DATA.video_size_X = bi.getHeight();
                PQ_MANAGER_DATA.video_size_Y = bi.getWidth();
            } else {
                PQ_MANAGER_DATA.video_size_X = bi.getWidth();
                PQ_MANAGER_DATA.video_size_Y = bi.getHeight();
            }
        } catch (Exception e) {
        } finally {
            try {
                // The retriever is released in finally on both outcomes, and a failing release is
                // ignored.
                metaRetriever.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Needs videoLayout and myVideo from initVideoView2, because onPreExecute adds views to the
     * frame and the callbacks drive the player.
     */
    public void encodeVideoFrame() {
        new AsynCreateVideo().execute();
    }

    /**
     * Prepares the overlays in onPreExecute and does the conversion in doInBackground. Results
     * arrive through PQ_VideoSlimmer.ProgressListener callbacks rather than onPostExecute, and
     * doInBackground always returns null.
     */
    public class AsynCreateVideo extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            circleProgressBar = new PQ_CircleProgressBar(PQ_SaveActivityMediaEncoder.this);
            // The play button sits centred over the frame. onStart hides it, and the completion
            // listeners show it again.
            imgPlay = PQ_Util.createImageViewCenter(PQ_SaveActivityMediaEncoder.this, 0, 0, 0, 0);
            imgPlay.setImageResource(R.drawable.play);
            Help.setSize(imgPlay, 79, 79, true);
            videoLayout.addView(imgPlay);
            // A tap restarts the current video and hides the button, and any player error during
            // the tap is ignored.
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (myVideo != null) {
                            myVideo.start();
                            imgPlay.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }
            });


            FrameLayout.LayoutParams bkParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            bkParams.gravity = Gravity.CENTER;

            circleProgressBar.setLayoutParams(bkParams);
            Help.setSize(circleProgressBar, 300, 300, true);
            videoLayout.addView(circleProgressBar);
            circleProgressBar.setProgressColor(Color.parseColor("#AE3DD6"));
            circleProgressBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // The ring measures 0 to 100 percent, matching the clamp in onProgress.
            circleProgressBar.setMaxValue(100.0f);
            circleProgressBar.setProgress(0.0f);
            circleProgressBar.setSuffix("%");
            // Stroke and text size scale with the screen width using integer division. For
            // example, 1080 / 140 = 7 px for the stroke and 1080 / 25 = 43 for the text.
            circleProgressBar.setStrokeWidth(witdhScreen / 140);
            circleProgressBar.setBackgroundWidth(witdhScreen / 140);
            circleProgressBar.setPrefix("");
            circleProgressBar.setTextColor(Color.WHITE);
            circleProgressBar.setTextSize(witdhScreen / 25);
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d(TAG, "doInBackground: do in back1");
            // The folders are created before the output path is requested inside them.
            PQ_AppUtil.createAllFolderIfNotExit();
            Log.d(TAG, "doInBackground: do in back2");
            // creationType 1 writes the temp output under the first final folder; any other value
            // uses the second.
            if (PQ_ConstaUtils.creationType == 1) {
                nameOutPutVideoTemp = PQ_AppUtil.getPath_Out_Video_final("tempvideo.mp4");
            } else {
                nameOutPutVideoTemp = PQ_AppUtil.getPath_Out_Video_final2("tempvideo.mp4");
            }
            Log.d(TAG, "doInBackground: do in back3");
            // These stay 0 if the retriever throws before assigning them, and the fallback
            // conversion below then receives 0×0.
            int h = 0;
            int w = 0;
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();

            try {
                Log.d(TAG, "doInBackground: try in first" + linkVideo);
                metaRetriever.setDataSource(linkVideo);
                Bitmap bi = metaRetriever.getFrameAtTime();
                String time = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // A missing rotation counts as 0. A non-numeric one throws into the catch and so
                // reaches the fallback conversion.
                int rotation = time == null ? 0 : Integer.parseInt(time);
                // Rotated videos skip this conversion; only the one below runs, with the frame's size
                if (rotation != 90 && rotation != 270) {
                    w = bi.getWidth();
                    h = bi.getHeight();
                    // Landscape frames are first brought to a width of 720. For example, 1920×1080
                    // gives h = (int)(720 / 1.7778) = 405 and w = 720.
                    if (w > h) {
                        h = (int) (720f / ((float) w / h));
                        w = 720;
                    }
                    // This test sees the values already changed above, so 720×405 becomes w =
                    // (int)(720 / 0.5625) = 1280, h = 720. A 1000×1000 frame skips the first test
                    // and becomes 720×720 here. A portrait 1080×1920 frame passes neither test and
                    // keeps its size.
                    if (w >= h) {
                        w = (int) (720f / ((float) h / w));
                        h = 720;
                    }
                    PQ_MANAGER_DATA.video_size_Y = h;
                    PQ_MANAGER_DATA.video_size_X = w;
                    // The bitrate is w·h·30, so 1280×720 asks for 27,648,000.
                    PQ_VideoSlimmer.convertVideo(PQ_SaveActivityMediaEncoder.this, linkVideo, nameOutPutVideoTemp,
                            w, h, w * h * 30, new PQ_VideoSlimmer.ProgressListener() {
                                @Override
                                public void onStart() {

                                    // View changes are posted to the main thread, since the
                                    // listener may be called from the worker thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            circleProgressBar.setVisibility(View.VISIBLE);
                                            imgPlay.setVisibility(View.GONE);
                                            // Keeps onDestroy's cleanup enabled once a conversion
                                            // has started.
                                            no_destroy = false;
                                        }
                                    });

                                }


                                @Override
                                public void onFinish(boolean result) {
                                    Log.d(TAG, "doInBackground: try in first1 finish" + result);

                                    // Processing ends either way, so delete, share and back stop
                                    // showing the wait toast or the exit dialog. A false result
                                    // hides the ring and shows an error toast.
                                    if (result) {


                                        PQ_AppConst.FLAG_IN_PROCESSING = false;

                                        // The ring is hidden inside a catch for
                                        // NullPointerException, so a failure to hide it cannot
                                        // stop the rest of the success steps.
                                        if (circleProgressBar != null)
                                            try {
                                                circleProgressBar.setVisibility(View.GONE);
                                            } catch (NullPointerException npe) {
                                            }
                                        // The temp folder is wiped and the folder tree recreated
                                        // before the result is handled.
                                        PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_Out_Video_Temp()));
                                        PQ_AppUtil.createAllFolderIfNotExit();
                                        PQ_AppUtil.getPath_Out_Video_Temp("join_temp.mp4");
                                        if (PQ_ConstaUtils.creationType == 1) {
                                            PQ_AppUtil.getPath_Out_Video_final("final.mp4");
                                        } else {
                                            PQ_AppUtil.getPath_Out_Video_final2("final.mp4");
                                        }

                                        // Playback and gallery registration happen only when
                                        // intro_h.mp4 is absent from the effect source folder.
                                        // Otherwise the output stays on disk and the page keeps
                                        // the earlier linkVideo.
                                        if (!PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_effect() + "/intro_h.mp4")) {
                                            // Switching linkVideo makes share, delete and exit act
                                            // on the newly written file.
                                            linkVideo = nameOutPutVideoTemp;
                                            myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
                                            myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override // android.media.MediaPlayer.OnPreparedListener
                                                public void onPrepared(MediaPlayer mp) {
                                                    myVideo.start();

                                                }
                                            });
                                            // The play overlay reappears when the new video ends,
                                            // so it can be replayed.
                                            myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override // android.media.MediaPlayer.OnCompletionListener
                                                public void onCompletion(MediaPlayer mp) {
                                                    imgPlay.setVisibility(View.VISIBLE);
                                                }
                                            });

                                            SharedPreferences rateSetting = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                                            if (!rateSetting.getBoolean("rate", false)) {
                                                alert = new ViewDialog();
                                                PQ_SaveActivityMediaEncoder.this.isFinishing();
                                            }

                                            // The result is added to the external video collection
                                            // so gallery apps can list it.
                                            addVideoGallery(new File(linkVideo));

                                        }
                                    } else {
                                        Log.d(TAG, "doInBackground: 1 else" + result);
                                        PQ_AppConst.FLAG_IN_PROCESSING = false;
                                        if (circleProgressBar != null)
                                            try {
                                                circleProgressBar.setVisibility(View.GONE);
                                            } catch (NullPointerException npe) {
                                            }
                                        // On failure the ring is hidden and only a toast is shown;
                                        // the page keeps the original video path.
                                        Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Can not make video", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onProgress(float percentage) {

                                    try {
                                        String progress = percentage + "";
                                        if (progress.length() > 5) {
                                            progress = progress.substring(0, 4);
                                        }

                                        // The label uses the rounded value, for example 42.6 →
                                        // "43". The clamp comes after, so only the ring is capped
                                        // at 100.
                                        circleProgressBar.setText(Math.round(percentage) + "");
                                        if (percentage > 100) {
                                            percentage = 100;
                                        }
                                        circleProgressBar.setProgress(percentage);

                                    } catch (Exception pt) {

                                    }

                                }
                            });
                    // Returning here means the fallback conversion below runs only for rotated
                    // videos or after an exception.
                    return null;
                }
                // Rotated videos keep their raw frame size with no 720 scaling. For example, a
                // 1080×1920 frame is converted at 1080×1920 with a bitrate of 62,208,000.
                h = bi.getHeight();
                w = bi.getWidth();

            } catch (Exception e) {
                // A failure here hides the ring and falls through to the fallback conversion
                // instead of returning.
                Log.d(TAG, "doInBackground: catch1 else" + e);
                String re = "" + e;
                Log.d("Dd", "doInBackgrofrfund: can not make video");
                if (circleProgressBar != null)
                    try {
                        circleProgressBar.setVisibility(View.GONE);
                    } catch (NullPointerException npe) {
                    }

            } finally {
                try {
                    metaRetriever.release();
                } catch (Exception e) {
                }
            }


            // This conversion runs for rotated videos and when the try above threw, and it writes
            // to the same nameOutPutVideoTemp. w and h are still 0 when the retriever threw before
            // assigning them.
            PQ_MANAGER_DATA.video_size_Y = h;
            PQ_MANAGER_DATA.video_size_X = w;
            // This listener mirrors the first one. It differs in its progress label and in hiding
            // the ring without a null check on failure.
            PQ_VideoSlimmer.convertVideo(PQ_SaveActivityMediaEncoder.this, linkVideo, nameOutPutVideoTemp,
                    w, h, w * h * 30, new PQ_VideoSlimmer.ProgressListener() {
                        @Override
                        public void onStart() {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "doInBackground:  2 start ma");
                                    circleProgressBar.setVisibility(View.VISIBLE);
                                    imgPlay.setVisibility(View.GONE);
                                    no_destroy = false;
                                }
                            });

                        }


                        @Override
                        public void onFinish(boolean result) {
                            Log.d(TAG, "doInBackground:  convert2 finish-->" + result);
                            if (result) {


                                PQ_AppConst.FLAG_IN_PROCESSING = false;

                                if (circleProgressBar != null)
                                    try {
                                        circleProgressBar.setVisibility(View.GONE);
                                    } catch (NullPointerException npe) {
                                    }
                                PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_Out_Video_Temp()));
                                PQ_AppUtil.createAllFolderIfNotExit();
                                PQ_AppUtil.getPath_Out_Video_Temp("join_temp.mp4");
                                if (PQ_ConstaUtils.creationType == 1) {
                                    PQ_AppUtil.getPath_Out_Video_final("final.mp4");
                                } else {
                                    PQ_AppUtil.getPath_Out_Video_final2("final.mp4");
                                }

                                if (!PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_effect() + "/intro_h.mp4")) {
                                    linkVideo = nameOutPutVideoTemp;
                                    myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
                                    myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override // android.media.MediaPlayer.OnPreparedListener
                                        public void onPrepared(MediaPlayer mp) {
                                            myVideo.start();

                                        }
                                    });
                                    myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override // android.media.MediaPlayer.OnCompletionListener
                                        public void onCompletion(MediaPlayer mp) {
                                            imgPlay.setVisibility(View.VISIBLE);
                                        }
                                    });

                                    SharedPreferences rateSetting = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                                    if (!rateSetting.getBoolean("rate", false)) {
                                        alert = new ViewDialog();
                                        PQ_SaveActivityMediaEncoder.this.isFinishing();
                                    }

                                    addVideoGallery(new File(linkVideo));

                                }
                            } else {
                                PQ_AppConst.FLAG_IN_PROCESSING = false;
                                circleProgressBar.setVisibility(View.GONE);
                                Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Can not make video", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onProgress(float percentage) {

                            try {
                                // The label is the raw float text cut to four characters when
                                // longer than five. For example, "42.63158" → "42.6", while
                                // "100.0" and "7.5" stay as they are.
                                String progress = percentage + "";
                                if (progress.length() > 5) {
                                    progress = progress.substring(0, 4);
                                }

                                circleProgressBar.setText(progress);
                                if (percentage > 100) {
                                    percentage = 100;
                                }
                                circleProgressBar.setProgress(percentage);

                            } catch (Exception pt) {

                            }

                        }
                    });
            return null;
        }
    }


    /**
     * Builds the frame and player for the encode path. The player is sized from PQ_MANAGER_DATA,
     * which initSizeVideo filled, and not from logoWidth and logoHeight.
     */
    public void initVideoView2() {


        logoHeight = logoWidth = witdhScreen;
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        try {
            m.setDataSource(linkVideo);

            // Any read or parse failure falls back to a square of screen width.
            String width = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            logoWidth = Integer.parseInt(width);
            logoHeight = Integer.parseInt(height);
        } catch (Exception e) {
            logoHeight = logoWidth = witdhScreen;
        } finally {
            try {
                m.release();
            } catch (Exception e) {
            }
        }

        // A square frame 97% of the screen width, placed at the top of the menu frame.
        videoLayout = PQ_Util.createLayerTopCenter(this,
                0,
                (int) (PQ_SaveActivityMediaEncoder.heightScreen * 0.0),
                (int) (witdhScreen * 0.97),
                (int) (witdhScreen * 0.97));
        videoLayout.setBackgroundColor(Color.parseColor("#000000"));
        layoutMenu.addView(videoLayout);
        // The player fits the square by its longer side. For example, on a 1080 px screen an X/Y
        // of 1080/1920 = 0.5625 gives (int)(1047.6 × 0.5625) = 589 wide by 1047 high, and
        // 1920/1080 gives 1047 wide by 589 high.
        float ratio = PQ_MANAGER_DATA.video_size_X / (float) PQ_MANAGER_DATA.video_size_Y;
        if (ratio < 1) {
            myVideo = PQ_Util.createVideoViewTop(
                    this,
                    0,
                    0,
                    (int) (witdhScreen * 0.97 * ratio),
                    (int) (witdhScreen * 0.97)
            );
        } else {
            myVideo = PQ_Util.createVideoViewTop(
                    this,
                    0,
                    0,
                    (int) (witdhScreen * 0.97),
                    (int) (witdhScreen * 0.97 / (ratio))
            );
        }

        videoLayout.addView(myVideo);

        // finish() does not return from this method; onCreate checks isFinishing() and stops.
        if (!PQ_Util.checkExitFile(linkVideo)) {
            Log.d("f", "initVideoView2: Can not make video, please try again");
            finish();
        }
    }

    /**
     * Builds the same frame for the plain playback path, but takes the aspect from the container's
     * width and height metadata. If reading fails, the ratio is 1 and the player fills the whole
     * 97% square.
     */
    public void initVideoView1() {


        logoHeight = logoWidth = witdhScreen;
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        try {
            m.setDataSource(linkVideo);

            String width = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            logoWidth = Integer.parseInt(width);
            logoHeight = Integer.parseInt(height);
        } catch (Exception e) {
            logoHeight = logoWidth = witdhScreen;
        } finally {
            try {
                m.release();
            } catch (Exception e) {
            }
        }

        videoLayout = PQ_Util.createLayerTopCenter(this,
                0,
                (int) (PQ_SaveActivityMediaEncoder.heightScreen * 0.0),
                (int) (witdhScreen * 0.97),
                (int) (witdhScreen * 0.97));
        videoLayout.setBackgroundColor(Color.parseColor("#000000"));
        layoutMenu.addView(videoLayout);

        // For example, a 1280×720 clip gives a ratio of 1.7778, so a 1080 px screen gets a player
        // 1047 wide by (int)(1047.6 / 1.7778) = 589 high.
        float ratio = logoWidth / (float) logoHeight;
        if (ratio < 1) {
            myVideo = PQ_Util.createVideoViewTop(
                    this,
                    0,
                    0,
                    (int) (witdhScreen * 0.97 * ratio),
                    (int) (witdhScreen * 0.97)
            );
        } else {
            myVideo = PQ_Util.createVideoViewTop(
                    this,
                    0,
                    0,
                    (int) (witdhScreen * 0.97),
                    (int) (witdhScreen * 0.97 / (ratio))
            );
        }

        videoLayout.addView(myVideo);

        // A missing file shows a toast and finishes, but finish() does not return from onCreate.
        if (!PQ_Util.checkExitFile(linkVideo)) {
            Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Points the player at linkVideo and starts it once prepared. The listeners registered here
     * remain until the conversion callbacks replace the prepared and completion ones.
     */
    public void playVideo() {
        Log.d("ni", "frplddaydgVgieo: play video");
        myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
        myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override // android.media.MediaPlayer.OnPreparedListener
            public void onPrepared(MediaPlayer mp) {
                myVideo.start();

            }
        });
        // A playback error closes the screen. Returning false
        // makes the player also call the completion listener.
        myVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                finish();
                if (imgPlay != null) {
                    imgPlay.setVisibility(View.GONE);
                }
                return false;
            }
        });
        myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override // android.media.MediaPlayer.OnCompletionListener
            public void onCompletion(MediaPlayer mp) {
                // imgPlay exists only after the encode task's onPreExecute, hence the null check.
                if (imgPlay != null) {
                    imgPlay.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Inserts a row with title, MIME type and absolute file path into the external video
     * collection. It returns the new row's Uri, or null if the insert throws.
     */
    public Uri addVideoGallery(File videoFile) {
        try {
            ContentValues values = new ContentValues(3);
            values.put("title", "Magic Music");
            values.put("mime_type", "video/mp4");
            values.put("_data", videoFile.getAbsolutePath());
            return getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            return null;
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // While a conversion runs, back only offers the exit dialog and never leaves directly.
        if (PQ_AppConst.FLAG_IN_PROCESSING)
            openExitDialog();
        else {
            // The counter is read before it is incremented. Once a rating has been given, back
            // presses that read 0 to 4 go home and store 1 to 5; the one that reads 5 resets the
            // counter and the flag and opens the rate dialog. Without a rating, every idle back
            // press opens the dialog.
            int count = sp.getInt("hoWManyratECount", 0);
            if (sp.getBoolean("clickRateoRnot", false)) {
                SharedPreferences.Editor editorff = sp.edit();
                editorff.putInt("hoWManyratECount", count + 1);
                editorff.apply();
                if (count >= 5) {
                    SharedPreferences.Editor editorffyy = sp.edit();
                    editorffyy.putInt("hoWManyratECount", 0);
                    editorffyy.putBoolean("clickRateoRnot", false);
                    editorffyy.apply();
                    openRateDialog();
                } else {
                    // Both branches do the same thing: reset the splash counter and open the home
                    // screen as a new task that clears the old one.
                    if (PQ_SplashActivity.fromphotoshow) {
                        Help.firsttimefromsplash = 0;
                        Intent intent = new Intent(PQ_SaveActivityMediaEncoder.this, PQNA_HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Help.firsttimefromsplash = 0;
                        Intent intent = new Intent(PQ_SaveActivityMediaEncoder.this, PQNA_HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            } else {
                openRateDialog();
            }
        }
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. rateCount is reset so that
     * each opening needs a fresh star choice.
     */
    public void openRateDialog() {
        rateCount = 0;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rateus);
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams windowAttribute = window.getAttributes();
        windowAttribute.gravity = Gravity.CENTER;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(windowAttribute);

        LinearLayout l_popbg = (LinearLayout) dialog.findViewById(R.id.l_popbg);
        ImageView btnNo = (ImageView) dialog.findViewById(R.id.btnNo);
        ImageView btnYes = (ImageView) dialog.findViewById(R.id.btnYes);
        ImageView imgStart1 = (ImageView) dialog.findViewById(R.id.imgStart1);
        ImageView imgStart2 = (ImageView) dialog.findViewById(R.id.imgStart2);
        ImageView imgStart3 = (ImageView) dialog.findViewById(R.id.imgStart3);
        ImageView imgStart4 = (ImageView) dialog.findViewById(R.id.imgStart4);
        ImageView imgStart5 = (ImageView) dialog.findViewById(R.id.imgStart5);

        Help.setSize(l_popbg, 795, 651, true);
        Help.setSize(btnYes, 174, 76, true);
        Help.setSize(btnNo, 174, 76, true);


        Help.setSize(imgStart1, 54, 52, true);
        Help.setSize(imgStart2, 54, 52, true);
        Help.setSize(imgStart3, 54, 52, true);
        Help.setSize(imgStart4, 54, 52, true);
        Help.setSize(imgStart5, 54, 52, true);


        // Each star fills itself and every star to its left, clears the rest, and switches the Yes
        // image to its active state.
        imgStart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateCount = 1;
                imgStart1.setImageResource(R.drawable.star_fill);
                imgStart2.setImageResource(R.drawable.star_unfill);
                imgStart3.setImageResource(R.drawable.star_unfill);
                imgStart4.setImageResource(R.drawable.star_unfill);
                imgStart5.setImageResource(R.drawable.star_unfill);
                btnYes.setImageResource(R.drawable.now_unpress);
            }
        });

        imgStart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateCount = 2;
                imgStart1.setImageResource(R.drawable.star_fill);
                imgStart2.setImageResource(R.drawable.star_fill);
                imgStart3.setImageResource(R.drawable.star_unfill);
                imgStart4.setImageResource(R.drawable.star_unfill);
                imgStart5.setImageResource(R.drawable.star_unfill);
                btnYes.setImageResource(R.drawable.now_unpress);
            }
        });

        imgStart3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateCount = 3;
                imgStart1.setImageResource(R.drawable.star_fill);
                imgStart2.setImageResource(R.drawable.star_fill);
                imgStart3.setImageResource(R.drawable.star_fill);
                imgStart4.setImageResource(R.drawable.star_unfill);
                imgStart5.setImageResource(R.drawable.star_unfill);
                btnYes.setImageResource(R.drawable.now_unpress);
            }
        });

        imgStart4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateCount = 4;
                imgStart1.setImageResource(R.drawable.star_fill);
                imgStart2.setImageResource(R.drawable.star_fill);
                imgStart3.setImageResource(R.drawable.star_fill);
                imgStart4.setImageResource(R.drawable.star_fill);
                imgStart5.setImageResource(R.drawable.star_unfill);
                btnYes.setImageResource(R.drawable.now_unpress);
            }
        });

        imgStart5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateCount = 5;
                imgStart1.setImageResource(R.drawable.star_fill);
                imgStart2.setImageResource(R.drawable.star_fill);
                imgStart3.setImageResource(R.drawable.star_fill);
                imgStart4.setImageResource(R.drawable.star_fill);
                imgStart5.setImageResource(R.drawable.star_fill);
                btnYes.setImageResource(R.drawable.now_unpress);
            }
        });


        // No leaves the dialog and returns home without storing anything. This keeps
        // clickRateoRnot false, so the next idle back press asks again.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
                if (PQ_SplashActivity.fromphotoshow) {
                    Help.firsttimefromsplash = 0;
                    Intent intent = new Intent(PQ_SaveActivityMediaEncoder.this, PQNA_HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Help.firsttimefromsplash = 0;
                    Intent intent = new Intent(PQ_SaveActivityMediaEncoder.this, PQNA_HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no star picked, Yes only shows a toast. Otherwise it stores clickRateoRnot,
                // which starts the back-press counter, and opens home.
                if (rateCount == 0) {
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Please give some star to rate us!", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("clickRateoRnot", true);
                    editor.apply();

                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.dismiss();
                    Help.firsttimefromsplash = 0;
                    Intent intent = new Intent(PQ_SaveActivityMediaEncoder.this, PQNA_HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    try {
                        // Opens the store's app page via the market scheme first. If no app
                        // handles it, the https page is tried, and a toast is shown if that fails
                        // too.
                        Intent rateIntent = rateIntentForUrl("market://details");
                        startActivity(rateIntent);
                    } catch (ActivityNotFoundException e) {
                        Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
                        try {
                            startActivity(rateIntent);
                        } catch (Exception ex) {
                            Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });


        dialog.show();
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // Combines the no-history and multiple-task flags with one raw flag value.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | 524288;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Thin holder that can dismiss a dialog when asked. The shown code never assigns its dialog,
     * so dismiss finds it null.
     */
    public class ViewDialog {
        Dialog dialog;

        public ViewDialog() {
        }

        /**
         * Dismisses only when a dialog is present and the activity is not finishing, and any
         * exception is swallowed.
         */
        public void dismiss(Activity activity) {
            try {
                if (this.dialog != null) {
                    if (!activity.isFinishing()) {
                        this.dialog.dismiss();
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Cleanup runs only while no_destroy is false, except that the loaded native ad is always
     * destroyed. Exceptions are swallowed so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (!no_destroy) {
                PQ_DialogLoading.dimissedDialog();
                if (myVideo != null) {
                    myVideo.stopPlayback();
                }
                unbindDrawables(layoutRoot);
                // The alert is dismissed only when it exists and the activity is not already
                // finishing.
                if (!(alert == null || isFinishing())) {
                    alert.dismiss(this);
                }

            }
        } catch (Exception e) {

        }
        if (loadedNativeAd != null) {
            loadedNativeAd.destroy();
            loadedNativeAd = null;
        }
        super.onDestroy();
    }

    /**
     * Walks the tree depth first. It detaches background drawable callbacks, clears ImageView
     * drawables, recurses into child views, then removes them. AdapterView subclasses are not
     * descended into, because their children come from adapters.
     */
    public void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
            if (!(view instanceof ViewGroup) || (view instanceof AdapterView)) {
                return;
            }

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            if (!(view instanceof AbsSpinner) && !(view instanceof AbsListView)) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    /**
     * Returns false only for NameNotFoundException; any other exception propagates.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shares the file through the FileProvider authority "<package>.fileprovider", with the
     * chooser limited to the given package. A missing app, an unmapped path or any other exception
     * ends in the toast.
     */
    public void createInstagramIntent(String url, String nameApp) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.setPackage(nameApp);
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(url)));
            startActivity(Intent.createChooser(shareIntent, "Share to"));
        } catch (Exception e) {
            Toast.makeText(this, "Can't find App, please install first", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds a row of three share buttons under the video frame. Each one refuses with a toast while
     * a conversion runs, and each reads linkVideo only when tapped, so it shares the current file.
     */
    public void shareFeatures() {
        // The row starts 2% of the height plus the frame's height from the top. For example,
        // 1080×2000 gives 40 + 1047 = 1087 px.
        FrameLayout menu = PQ_Util.createFrameTop(this, 0,
                (int) (heightScreen * 0.02 + (int) (witdhScreen * 0.97)),
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutMenu.addView(menu);

        ImageView imgFacebook = new ImageView(this);
        imgFacebook.setImageResource(R.drawable.button_facebook);
        FrameLayout.LayoutParams flImgFacebook = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The left button is inset 15% of the screen width. The middle button is centred, and the
        // third sits at the end with a 15% right inset.
        flImgFacebook.leftMargin = (int) (witdhScreen * 0.15);
        imgFacebook.setLayoutParams(flImgFacebook);
        Help.setSize(imgFacebook, 118, 118, true);
        imgFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button shares only through its named app package, if that package is
                // installed.
                if (PQ_AppConst.FLAG_IN_PROCESSING)
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                else if (isPackageInstalled("com.facebook.katana"))
                    createInstagramIntent(linkVideo, "com.facebook.katana");
                else
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Facebook App not found", Toast.LENGTH_SHORT).show();
            }
        });

        menu.addView(imgFacebook);

        ImageView imgInstagram = new ImageView(this);
        imgInstagram.setImageResource(R.drawable.button_instagram);
        FrameLayout.LayoutParams flImgInstagram = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flImgInstagram.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        imgInstagram.setLayoutParams(flImgInstagram);
        Help.setSize(imgInstagram, 118, 118, true);
        imgInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PQ_AppConst.FLAG_IN_PROCESSING)
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                else if (isPackageInstalled("com.instagram.android"))
                    createInstagramIntent(linkVideo, "com.instagram.android");
                else
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Instagram App not found", Toast.LENGTH_SHORT).show();
            }
        });

        menu.addView(imgInstagram);

        ImageView imgMore = new ImageView(this);
        imgMore.setImageResource(R.drawable.button_more_share);
        // The third button starts with params of 9% by 8% of the screen height before Help.setSize
        // is applied.
        FrameLayout.LayoutParams flImgMore = new FrameLayout.LayoutParams((int) (heightScreen * 0.09), (int) (heightScreen * 0.08));
        flImgMore.gravity = Gravity.END;
        flImgMore.rightMargin = (int) (witdhScreen * 0.15);
        imgMore.setLayoutParams(flImgMore);
        Help.setSize(imgMore, 118, 118, true);
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PQ_AppConst.FLAG_IN_PROCESSING)
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                else {
                    // The generic share sends the file with placeholder subject and body text to
                    // any app that accepts video. Failures are only logged.
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                "Subject Here");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");

                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PQ_SaveActivityMediaEncoder.this, getPackageName() + ".fileprovider", new File(linkVideo)));
                        startActivity(Intent.createChooser(shareIntent, "Share via"));

                    } catch (Exception e) {
                        Log.d("xxx", e.getMessage());
                    }
                }
            }
        });

        menu.addView(imgMore);
    }

    /**
     * Confirms deleting the shown video. The dialog is cancelable, and only the Yes button gets a
     * design size.
     */
    public void openWaitDialog(View v) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_deletevideo);
        dialog.setCancelable(true);
        final Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams windowAttribute = window.getAttributes();
        windowAttribute.gravity = Gravity.CENTER;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(windowAttribute);

        LinearLayout l_popbg = (LinearLayout) dialog.findViewById(R.id.l_popbg);
        ImageView btnNo = (ImageView) dialog.findViewById(R.id.btnNo);
        ImageView btnYes = (ImageView) dialog.findViewById(R.id.btnYes);
        Help.setSize(l_popbg, 795, 436, true);
        Help.setSize(btnYes, 174, 76, true);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
                // Deletes the file at linkVideo, clears the gate and closes the screen. A delete
                // after a successful conversion removes the converted output.
                PQ_Util.deleteDir(new File(linkVideo));
                PQ_AppConst.FLAG_IN_PROCESSING = false;
                finish();
            }
        });

        dialog.show();
    }


    /**
     * Reuses the delete layout with its texts changed to an exit question, for back presses during
     * a conversion.
     */
    public void openExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_deletevideo);
        dialog.setCancelable(true);
        final Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams windowAttribute = window.getAttributes();
        windowAttribute.gravity = Gravity.CENTER;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(windowAttribute);

        LinearLayout l_popbg = (LinearLayout) dialog.findViewById(R.id.l_popbg);
        ImageView btnNo = (ImageView) dialog.findViewById(R.id.btnNo);
        ImageView btnYes = (ImageView) dialog.findViewById(R.id.btnYes);
        TextView td_title = (TextView) dialog.findViewById(R.id.td_title);
        TextView txtDownloadStatus = (TextView) dialog.findViewById(R.id.txtDownloadStatus);

        td_title.setText("Exit");
        txtDownloadStatus.setText("Are you sure exit?");

        Help.setSize(l_popbg, 795, 436, true);
        Help.setSize(btnYes, 174, 76, true);


        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();

                // Each file is deleted only if it exists. A null nameOutPutVideoTemp, before
                // doInBackground set it, throws into the empty catch, so the source file is still
                // deleted first.
                try {
                    File file = new File(linkVideo);
                    if (file.exists())
                        PQ_Util.deleteDir(new File(linkVideo));
                    File file2 = new File(nameOutPutVideoTemp);
                    if (file2.exists())
                        PQ_Util.deleteDir(new File(nameOutPutVideoTemp));

                } catch (Exception e) {
                }
                // Clears the gate before leaving. Without the "no_menu" extra, home opens as a
                // fresh task; with it, the screen just finishes.
                PQ_AppConst.FLAG_IN_PROCESSING = false;
                if (!getIntent().getBooleanExtra("no_menu", false)) {
                    Help.firsttimefromsplash = 0;
                    Intent intent = new Intent(PQ_SaveActivityMediaEncoder.this, PQNA_HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        dialog.show();
    }

    public void setTextAppearance(TextView textView, Context context, int id) {

        // Below API 23 only the context-taking overload exists; from 23 on, the single-argument
        // one is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, id);
        } else {
            textView.setTextAppearance(id);
        }
    }

    /**
     * The asset views are registered on the NativeAdView before loading, so populateNativeAdView
     * can find them. The layout must contain ad_view and its child ids.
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

    private void loadNativeAds() {

        // Video ads in the native slot start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        // The ad unit id comes from a static set on the splash screen; a failed load is only
        // logged, and the container stays hidden.
        adLoader = new AdLoader.Builder(this, PQ_SplashActivity.nativeid_magicnewsavevideo)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.i("TAG", "onAdFailedToLoad: ");
                    }
                })
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Ads delivered while the loader still reports loading are destroyed, and
                        // the container stays hidden until one is shown.
                        if (adLoader.isLoading()) {
                            ad.destroy();
                            return;

                        }
                        // The ad being replaced is destroyed before the new one is stored, so only
                        // one loaded ad is held at a time.
                        if (loadedNativeAd != null) {
                            loadedNativeAd.destroy();
                        }
                        loadedNativeAd = ad;
                        flNativeAds.setVisibility(View.VISIBLE);
                        populateNativeAdView(ad, nativeAdView);

                    }
                }).build();

        // The request is built through the consent library, so it reflects the user's stored
        // consent choice.
        adLoader.loadAd(ConsentSDK.getAdRequest(this));

    }

    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {


        // Registers an end-of-video callback that only defers to the default behaviour.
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


        // Missing optional assets are made INVISIBLE rather than GONE, so the ad layout keeps its
        // spacing.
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

        // Bound after all assets are filled, so the SDK registers the views with their final
        // content.
        adView.setNativeAd(nativeAd);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Converts the screen width to dp for the adaptive size. For example, 1080 px at density 2.625
     * gives (int) 411.43 = 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Needs ad_view_container2 and layADs2 in the layout. The wrapper's height is set from the
     * adaptive size's dp height converted to pixels, so space is reserved before the ad arrives.
     */
    private void loadBanner2() {

        adContainerView = findViewById(R.id.ad_view_container2);
        adView = new AdView(this);
        adView.setAdUnitId(PQ_SplashActivity.banner_saveactivitymediaencod);

        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        View adsLayout = findViewById(R.id.layADs2);
        adsLayout.getLayoutParams().height = (int) Help.convertDpToPixel(adSize.getHeight(), this);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Static and keyed on the shared field, so a load starts only when no ad is cached. The loaded
     * ad then serves later instances as well.
     */
    public static void loadInterstitial(Context context) {
        if (interstitialAd == null) {
            InterstitialAd.load(context, PQ_SplashActivity.fullscreen_preload, ConsentSDK.getAdRequest(context),
                    new InterstitialAdLoadCallback() {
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
}
