/*
 * An Activity that takes a source clip from the out_temp_video folder under Downloads/com.magic
 * and builds one command string that overlays a looped PNG frame sequence and an audio track onto
 * it. It hands that string to EpEditorCustom.blurBg2 and, on success, shows the result in a
 * VideoView. It then either shows an interstitial ad or opens PQNA_Video_Player with the output
 * path; if an ad is shown, its callbacks open the player when it closes or fails. Interstitial
 * showing is capped through static counters in Help and flagged through
 * PQNA_MyApplication.needToShow. A native ad is loaded into a hidden frame and revealed when it
 * arrives.
 */
package com.dorledor.magicvideomaker;

import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.style.CubeGrid;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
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
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.component.EpEditorCustom;
import com.dorledor.glitchmagicvideomaker.Help;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the whole flow from onCreate. getFromSdcard must run before the command is built, because
 * it sets sourcefilepath, the clip used as input 0.
 */
public class PQNA_NewSavedVideoActivity extends Activity {
    
    
    /**
     * Editor singleton obtained in onCreate; it runs the command and reports back through
     * OnEditorListener.
     */
    EpEditorCustom epEditorCustom;
    public static boolean fromnewsaved = true;
    /**
     * Output file of the encode. The same path is played in the VideoView, shared by the share and
     * delete buttons, and passed as the "path" extra to PQNA_Video_Player.
     */
    String path_Out_Video_final;
    VideoView videoView;
    ImageView back;
    ImageView del;
    TextView im3;
    GifImageView imgGif;
    /**
     * Static, so a preloaded ad outlives this Activity instance. It is set by loadInterstitial and
     * cleared once the ad has been shown.
     */
    public static InterstitialAd interstitialAd;
    ImageView share;
    /**
     * Contents of the source folder as listed by getFromSdcard.
     */
    File[] listFile = null;
    boolean success;
    /**
     * Set by getFromSdcard to the last listed non-.nomedia file. It stays null if the folder has
     * no such file.
     */
    String sourcefilepath;
    /**
     * Path below Downloads that is searched for the source clip. It is assigned in onCreate before
     * getFromSdcard reads it.
     */
    String folder_name;
    String framesourcepath;
    RelativeLayout rlhead;
    TextView showMessageText;
    ProgressBar progressBar;
    LinearLayout llload;
    RelativeLayout rtopbar;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    
    private FrameLayout flNativeAds;
    private AdLoader adLoader;
    UnifiedNativeAd nativeAd;
    public NativeAdView nativeAdView;
    /**
     * The native ad currently on screen. It is kept so that a replacement, or onDestroy, can
     * destroy it.
     */
    private NativeAd loadedNativeAd;



    @Override
    protected void onCreate(Bundle bundle) {
        // Stores the screen pixel size in Help's static fields before any Help.setSize call made
        // later in this method.
        Help.width = this.getResources().getDisplayMetrics().widthPixels;
        Help.height = this.getResources().getDisplayMetrics().heightPixels;
        super.onCreate(bundle);
        setContentView(R.layout.pqna_save_activity);
        ArrayList<String[]> arrayList = new ArrayList<>();
        // Hides the status bar and keeps the display on during encoding.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be assigned before getFromSdcard on the next line, which builds its folder path
        // from this value.
        folder_name = "/com.magic/" + "out_temp_video";
        getFromSdcard();
        // The native ad container stays hidden until loadNativeAds receives an ad.
        // initNativeAdvanceAds relies on setContentView having run already.
        flNativeAds = findViewById(R.id.flNativeAds);
        flNativeAds.setVisibility(View.GONE);
        initNativeAdvanceAds();
        this.epEditorCustom = EpEditorCustom.getInstance();
        this.progressBar = findViewById(R.id.progressbar);
        this.videoView =  findViewById(R.id.videoview);
        this.del =  findViewById(R.id.ivdelete);
        this.share =  findViewById(R.id.ivshare);
        this.back =  findViewById(R.id.back);
        this.rtopbar = findViewById(R.id.rtopbar);
        this.llload = findViewById(R.id.llload);
        this.imgGif =  findViewById(R.id.im1);
        this.im3 =  findViewById(R.id.im3);
        // While encoding, the top bar is hidden and the loading layout with the GIF and spinner is
        // shown. onSuccess hides the loading layout again.
        this.rtopbar.setVisibility(View.GONE);
        this.llload.setVisibility(View.VISIBLE);


        // Preloads the shared interstitial unless the ad id string equals "11", ignoring case. The
        // same comparison gates every ad step in onSuccess.
        if (!PQ_SplashActivity.fullscreen_magicnewsavevideo.equalsIgnoreCase("11")) {
            loadInterstitial(getApplicationContext());
        }

        this.imgGif.setGifImageResource(R.drawable.video_create);
        Help.setSize(this.imgGif, 800, 600, true);
        this.progressBar.setBackgroundColor(Color.RED);
        this.progressBar.setIndeterminateDrawable(new CubeGrid());
        this.showMessageText =  findViewById(R.id.textview);
        this.showMessageText.setTextColor(Color.parseColor("#ffffff"));
        this.showMessageText.setText("MAKING..");
        // Output goes to tempvideo.mp4 at the location chosen by PQNA_AppUtil. A later run
        // therefore writes to the same file name.
        this.path_Out_Video_final = PQNA_AppUtil.getPath_Out_Video_final("tempvideo.mp4");
        arrayList.add(getCommandAddAnimationTheme(this.sourcefilepath,this.path_Out_Video_final).get(0).split(" "));


        // The command is built a second time here and passed as one string. Results arrive through
        // the listener; onSuccess and onFailure post their UI work with runOnUiThread, so the
        // views are touched on the main thread whichever thread calls back.
        epEditorCustom.blurBg2(getCommandAddAnimationTheme(this.sourcefilepath,this.path_Out_Video_final).get(0), new OnEditorListener() {
            @Override
            public void onSuccess() {
                Log.d("ffmpge", "SUCCESS with output");
                PQNA_NewSavedVideoActivity.this.success=true;
                PQNA_NewSavedVideoActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        
                        // Clears the shared processing flag once encoding has finished.
                        PQNA_AppConst.FLAG_IN_PROCESSING = false;
                        PQNA_NewSavedVideoActivity.this.showMessageText.setVisibility(View.INVISIBLE);
                        PQNA_NewSavedVideoActivity.this.llload.setVisibility(View.GONE);
                        PQNA_NewSavedVideoActivity.this.progressBar.setVisibility(View.INVISIBLE);
                        PQNA_NewSavedVideoActivity.this.videoView.setVisibility(View.VISIBLE);

                        // The output file path is parsed into a Uri and played, with a
                        // MediaController anchored to the VideoView for playback controls.
                        PQNA_NewSavedVideoActivity.this.videoView.setVideoURI(Uri.parse(PQNA_NewSavedVideoActivity.this.path_Out_Video_final));
                        MediaController mediaController = new MediaController(PQNA_NewSavedVideoActivity.this);
                        mediaController.setAnchorView(videoView);
                        videoView.setMediaController(mediaController);

                        try {
                            // There are three success paths. A preloaded ad is shown, subject to
                            // the frequency cap; a fresh ad is loaded with a dialog; or the player
                            // opens at once. In the ad paths, the callbacks open the player when
                            // the ad is dismissed or fails to show.
                            if (PQNA_NewSavedVideoActivity.interstitialAd != null && !PQ_SplashActivity.fullscreen_magicnewsavevideo.equalsIgnoreCase("11")) {
                                // Raised just before an ad may be shown. Every dismiss, show
                                // failure or cap skip below sets it back to false.
                                PQNA_MyApplication.needToShow = true;

                                PQNA_NewSavedVideoActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clearing the static once the ad is displayed means the
                                        // next loadInterstitial call sees null and loads a new ad.
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        PQNA_MyApplication.needToShow = false;

                                        finish();
                                        Intent intent = new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Video_Player.class);
                                        intent.putExtra("path", PQNA_NewSavedVideoActivity.this.path_Out_Video_final);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        PQNA_MyApplication.needToShow = false;
                                        // Each dismissed ad counts toward the per-window cap
                                        // checked below.
                                        Help.ads_CountLeft+=1;

                                        PQNA_NewSavedVideoActivity.this.finish();
                                        Intent intent = new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Video_Player.class);
                                        intent.putExtra("path", PQNA_NewSavedVideoActivity.this.path_Out_Video_final);
                                        PQNA_NewSavedVideoActivity.this.startActivity(intent);
                                    }
                                });


                                // Frequency cap. Within oneMinAds_TimeGap ms of the window start,
                                // an ad is shown only while ads_CountLeft is below ads_CountGap.
                                // Example: with a gap of 60000 and a cap of 2, a third ad 30000 ms
                                // into the window is skipped and the player opens directly.
                                if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap){

                                    if (Help.ads_CountLeft < Help.ads_CountGap) {

                                        PQNA_NewSavedVideoActivity.interstitialAd.show(PQNA_NewSavedVideoActivity.this);
                                    }else {

                                        PQNA_MyApplication.needToShow = false;

                                        finish();
                                        Intent intent = new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Video_Player.class);
                                        intent.putExtra("path", PQNA_NewSavedVideoActivity.this.path_Out_Video_final);
                                        startActivity(intent);
                                    }

                                } else{

                                    // The window has expired, so the count restarts at 0 and the
                                    // window start moves to now before the ad is shown.
                                    Help.ads_CountLeft = 0;
                                    Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();

                                    PQNA_NewSavedVideoActivity.interstitialAd.show(PQNA_NewSavedVideoActivity.this);
                                }
                            }

                            else{

                                // Reached when no preloaded ad exists. A new ad is fetched only
                                // when the "11" check passes and ads_loading_flg_all equals "1";
                                // otherwise the player opens at once.
                                if (!PQ_SplashActivity.fullscreen_magicnewsavevideo.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")){

                                    final Dialog progressDialog = new Dialog(PQNA_NewSavedVideoActivity.this);
                                    progressDialog.setContentView(R.layout.progressbardloding);
                                    progressDialog.setTitle("Custom Dialog");
                                    LinearLayout ll = (LinearLayout) progressDialog.findViewById(R.id.ll);
                                    ImageView loading = (ImageView) progressDialog.findViewById(R.id.loading);
                                    Help.setSize(ll,855,384,false);
                                    Help.setSize(loading,200,200,false);
                                    Glide.with(PQNA_NewSavedVideoActivity.this).load(R.drawable.adsg).into(loading);
                                    // The loading dialog uses the same cap test as showing. When
                                    // the cap would block the ad, no dialog appears, although the
                                    // load still runs.
                                    if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap){

                                        if (Help.ads_CountLeft < Help.ads_CountGap)
                                            progressDialog.show();
                                    }else {

                                        progressDialog.show();
                                    }

                                    // This load uses fullscreen_magicnewsavevideo, not the
                                    // fullscreen_preload id used by loadInterstitial. The loaded
                                    // ad lives only in this callback's parameter, which shadows
                                    // the static field.
                                    InterstitialAd.load(PQNA_NewSavedVideoActivity.this, PQ_SplashActivity.fullscreen_magicnewsavevideo, ConsentSDK.getAdRequest(PQNA_NewSavedVideoActivity.this), new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(InterstitialAd interstitialAd) {


                                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    PQNA_MyApplication.needToShow = false;

                                                    finish();
                                                    Intent intent = new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Video_Player.class);
                                                    intent.putExtra("path", PQNA_NewSavedVideoActivity.this.path_Out_Video_final);
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                }

                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    PQNA_MyApplication.needToShow = false;
                                                    Help.ads_CountLeft+=1;

                                                    PQNA_NewSavedVideoActivity.this.finish();
                                                    Intent intent = new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Video_Player.class);
                                                    intent.putExtra("path", PQNA_NewSavedVideoActivity.this.path_Out_Video_final);
                                                    PQNA_NewSavedVideoActivity.this.startActivity(intent);
                                                }
                                            });


                                            // Applies the same cap and window-reset rules as the
                                            // preloaded path above, this time to the freshly
                                            // loaded ad.
                                            PQNA_MyApplication.needToShow = true;
                                            if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap){

                                                if (Help.ads_CountLeft < Help.ads_CountGap) {

                                                    interstitialAd.show(PQNA_NewSavedVideoActivity.this);
                                                }else {

                                                    PQNA_MyApplication.needToShow = false;

                                                    finish();
                                                    Intent intent = new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Video_Player.class);
                                                    intent.putExtra("path", PQNA_NewSavedVideoActivity.this.path_Out_Video_final);
                                                    startActivity(intent);
                                                }
                                            } else {

                                                Help.ads_CountLeft = 0;
                                                Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                interstitialAd.show(PQNA_NewSavedVideoActivity.this);
                                            }

                                            // The dialog is dismissed after show has been called
                                            // or skipped, and on load failure below, so it does
                                            // not outlive the load.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        // A failed load still sends the user to the player with
                                        // the output path.
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            finish();
                                            Intent intent = new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Video_Player.class);
                                            intent.putExtra("path", PQNA_NewSavedVideoActivity.this.path_Out_Video_final);
                                            startActivity(intent);
                                        }
                                    });

                                }
                                else{
                                    PQNA_NewSavedVideoActivity.this.finish();
                                    Intent intent = new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Video_Player.class);
                                    intent.putExtra("path", PQNA_NewSavedVideoActivity.this.path_Out_Video_final);
                                    PQNA_NewSavedVideoActivity.this.startActivity(intent);}
                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling ads falls back to opening the
                            // player, so the user is not left on this screen.
                            PQNA_NewSavedVideoActivity.this.finish();
                            Intent intent = new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Video_Player.class);
                            intent.putExtra("path", PQNA_NewSavedVideoActivity.this.path_Out_Video_final);
                            PQNA_NewSavedVideoActivity.this.startActivity(intent);
                        }
                    }
                });

            }

            @Override
            public void onFailure() {
                // On failure the flags are reset, the spinner is hidden and a failure message
                // replaces the making text. No screen is opened.
                Log.d("ffmpge", "Fail with output ");
                PQNA_AppConst.FLAG_IN_PROCESSING = false;
                success=false;
                PQNA_NewSavedVideoActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        PQNA_NewSavedVideoActivity.this.progressBar.setVisibility(View.GONE);
                        PQNA_NewSavedVideoActivity.this.showMessageText.setText("FAILED");
                    }
                });

            }

            // Progress updates from the editor are ignored; the spinner stays indeterminate.
            @Override
            public void onProgress(float progress) {

            }






        });

        // Shares the output through the app's FileProvider authority, built from the package name
        // plus ".fileprovider". The content Uri plus the read-permission flag lets the receiving
        // app open the file.
        this.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", "Text");
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(PQNA_NewSavedVideoActivity.this,
                        getPackageName() + ".fileprovider", new File(PQNA_NewSavedVideoActivity.this.path_Out_Video_final)));
                intent.setType("video/*");
                // Lets the receiving app read the shared stream.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                PQNA_NewSavedVideoActivity.this.startActivity(Intent.createChooser(intent, "send"));
            }
        });
        this.del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Parsing the path into a Uri and converting it back with String.valueOf gives the
                // path string again. Navigation to PQNA_Startactivity happens only when delete
                // returns true.
                if (new File(String.valueOf(Uri.parse(PQNA_NewSavedVideoActivity.this.path_Out_Video_final))).delete()) {
                    PQNA_NewSavedVideoActivity.this.startActivity(new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Startactivity.class));
                    PQNA_NewSavedVideoActivity.this.finish();
                }
            }
        });
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PQNA_NewSavedVideoActivity.this.onBackPressed();
            }
        });
        RelativeLayout layout = findViewById(R.id.rtopbar);
        Help.setSize(this.share,90,90,true);
        Help.setSize(this.del,90,90,true);
        Help.setSize(this.back,60,60,true);
    }


    /**
     * super.onBackPressed finishes this Activity by default; the list screen is then started and
     * finish is called again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(PQNA_NewSavedVideoActivity.this, PQNA_Videolist.class));
        finish();
    }

    
    /**
     * Releases the displayed native ad before the Activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (loadedNativeAd != null) {
            loadedNativeAd.destroy();
            loadedNativeAd = null;
        }
        super.onDestroy();
    }

    /**
     * Creates the folder if it is missing, then walks its entries. Any name containing ".nomedia"
     * is deleted, and every other entry overwrites sourcefilepath. With entries [a.mp4, .nomedia,
     * b.mp4] in listing order, the result is b.mp4.
     */
    public void getFromSdcard() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder_name);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].getName().contains(".nomedia")) {
                    listFile[i].delete();
                } else {
                    sourcefilepath = listFile[i].getAbsolutePath();
                }
            }
        }
    }
    
    /**
     * Recreates theme58 under Downloads/com.magic and copies each asset from the "frames" folder
     * whose name ends with PQNA_Utils.videoposition into it, keeping the file names. A failure on
     * one file is logged, and the loop moves on to the next file.
     */
    private void CopyAssetsFramestointernal() {
        framesourcepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic/theme58/";
        File dir = new File(framesourcepath);
        if (dir.exists()) {
            dir.delete();
        }
        dir.mkdirs();
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // An IOException here is only logged, leaving files null for the loop below.
            files = assetManager.list("frames" + PQNA_Utils.videoposition);
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        // Each iteration opens its own streams. The finally block closes them again whether the
        // copy succeeded or not.
        for (String filename : files) {
            System.out.println("File name => " + filename);
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open("frames" + PQNA_Utils.videoposition + "/" + filename);
                out = new FileOutputStream(framesourcepath + filename);
                copyFilen(in, out);
                in.close();
                out.flush();
                out.close();
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
            } finally {
                try {
                    if (in != null) in.close();
                } catch (IOException ignored) {
                }
                try {
                    if (out != null) out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    
    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the count actually read. It
     * neither flushes nor closes; the caller does both.
     */
    private void copyFilen(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = in.read(buffer);
            if (read != -1) {
                out.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }


    /**
     * Returns a one-element list holding the full command, or null if any step throws. Input 0 is
     * the source clip, input 1 the PNG sequence looped for dur seconds at 30 fps, and input 2 the
     * sound file.
     */
    public ArrayList<String> getCommandAddAnimationTheme(final String inputFilePath, String outputFilePath)
    {
        try
        {
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();   // deprecated
            int height = display.getHeight();  // deprecated
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/com.magic";

            String Out_Video_temp= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/com.magic";
            // The default canvas is portrait, 406 wide by 720 high. KIND_SCREEN_CAMERA equal to 2
            // swaps it to landscape, and both the canvas and each scaled layer follow the chosen
            // size.
            String sizevid = "406x720";
            String sizefilter = "scale=406:720";
            // Milliseconds are converted to whole seconds by integer division, so 7500 becomes 7
            // and anything under 1000 becomes 0.
            int dur = PQNA_ManagerVideoAndAudio.get_DURATION_EFFECT() / 1000;
            if(PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA==2)
            {
                sizevid="720x406";
                sizefilter = "scale=720:406";
            }
            // The %d pattern makes the sequence read d1.png, d2.png and so on from the images
            // folder.
            String framepath = PQNA_Utils.imagespath+ "/d%d.png";
            String audio = PQNA_Utils.imagespath+ "/sound.aac";

            ArrayList<String> arrayList = new ArrayList<String>() ;
            // The filter creates a blank canvas of sizevid. The clip is scaled and laid on it with
            // shortest=1, which ends output with the shorter stream. The frame layer goes on top
            // at 0,0. Audio is copied without re-encoding, and +faststart moves the index to the
            // file start.
            arrayList.add("-i "+inputFilePath + " -loop 1 -t "+dur+" -r 30 -i "+framepath+" -i "+audio+" -filter_complex " +
                    "nullsrc=size="+sizevid+"[base];[0:v]setpts=PTS-STARTPTS,"+sizefilter+"[upperleft];" +
                    "[1:v]setpts=PTS-STARTPTS,"+sizefilter+"[upperright];" +
                    "[base][upperleft]overlay=shortest=1:x=0:y=0[tmp1];" +
                    "[tmp1][upperright]overlay=shortest=0:x=0:y=0 -vcodec mpeg4 -q:v 1 -pix_fmt yuv420p -crf 1 -c:a copy -preset ultrafast -movflags +faststart "+ outputFilePath);
            return arrayList;
        }
        catch (Exception e)
        {
            return null ;
        }
    }


    /**
     * Binds each asset slot of the NativeAdView in the layout to its child view, which
     * populateNativeAdView fills later, and then starts loading.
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
        // Native video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .build();

        // adLoader is assigned before loadAd runs, so the loaded callback can query it. A failed
        // load is only logged and leaves the frame hidden.
        adLoader = new AdLoader.Builder(this, PQ_SplashActivity.nativeid_magicnewsavevideo)
                .withAdListener(new AdListener(){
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
                        // While the loader still reports loading, the incoming ad is destroyed
                        // rather than shown. Otherwise it replaces any previously shown ad, which
                        // is destroyed first to free it.
                        if (adLoader.isLoading()) {
                            ad.destroy();
                        } else {
                            if (loadedNativeAd != null) {
                                loadedNativeAd.destroy();
                            }
                            loadedNativeAd = ad;
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(ad, nativeAdView);
                        }
                    }
                })
                .build();

        adLoader.loadAd(ConsentSDK.getAdRequest(this));

    }

    /**
     * Fills the headline, body and button text without null checks. The icon, star rating and
     * advertiser are each hidden when the ad lacks them. setNativeAd comes last, after all views
     * are filled.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController mVideoController = nativeAd.getMediaContent().getVideoController();

        // The video end callback only calls through to super and adds no behaviour.
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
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

        adView.setNativeAd(nativeAd);
    }

    /**
     * Preloads into the static field using the fullscreen_preload id. The load is skipped while an
     * ad is already held, and a failed load leaves the field null.
     */
    public static void loadInterstitial(final Context context) {
        if (interstitialAd==null)
        InterstitialAd.load(context, PQ_SplashActivity.fullscreen_preload, ConsentSDK.getAdRequest(context), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {

                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                interstitialAd = null;
            }
        });
    }
    
}
