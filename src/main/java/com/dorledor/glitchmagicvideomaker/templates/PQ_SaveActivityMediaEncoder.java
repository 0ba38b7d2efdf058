/*
 * Shows a video for preview and sharing. In encode mode it first re-encodes the video and, when a
 * stored clip exists, appends that clip before showing the result. onCreate builds a white title
 * bar and a scrolling column, then takes one of two paths chosen by the "encode" intent extra:
 * preview (initVideoView1, initFeature, playVideo) or encode (initVideoView2, initFeature2,
 * encodeVideoFrame). Encoding runs through PQ_VideoSlimmer.convertVideo, and the optional join
 * runs three editor commands in a chain, each started from the previous one's success callback.
 * The static PQ_AppConst.FLAG_IN_PROCESSING is raised while work runs and blocks the share, delete
 * and back controls until a callback or a confirm button clears it. linkVideo names the file the
 * player and buttons act on, and it moves to the output file once a result exists.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import VideoHandle.OnEditorListener;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dorledor.component.EpEditorCustom;
import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.PQ_DialogLoading;
import com.dorledor.glitchmagicvideomaker.lib.PQ_CircleProgressBar;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.render.PQ_VideoSlimmer;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity whose views are almost all built in code inside the layout_root FrameLayout of
 * qetl_save_activity. Every size is a fraction of the screen width and height captured in
 * onCreate, so views scale with the device rather than with dp resources.
 */
public class PQ_SaveActivityMediaEncoder extends Activity {
    private int position = 0;
    /**
     * These start from whatever witdhScreen holds when the instance is constructed, which is zero
     * before any onCreate of this class has run. initVideoView1 and initVideoView2 overwrite both
     * logo fields with the file's pixel size, or with the screen width when the size can't be
     * read.
     */
    int logoHeight = witdhScreen, logoWidth = witdhScreen;
    /**
     * Read by onDestroy: cleanup runs only while this is false. The converter's onStart callback
     * sets it to false.
     */
    boolean no_destroy = false;
    int heighVideo = witdhScreen;
    int widVideo   = witdhScreen;
    VideoView myVideo;
    /**
     * Static, so every instance and the inner ViewDialog share the values captured by the most
     * recent onCreate. Fractions of these two numbers size every view, dialog and margin on this
     * screen.
     */
    public static int witdhScreen, heightScreen;
    FrameLayout videoLayout, textDrection, layoutAd, layoutMenu, layoutRoot;
    LinearLayout layoutCotain;
    ScrollView scrollView;
    /**
     * Path of the file being previewed and shared. It starts as the KEY_LINK_VIDEO extra and is
     * replaced by the encoded file or the joined file once one exists. Share, delete and playback
     * read it at the moment they run.
     */
    String linkVideo;
    TextView textLink;
    /**
     * Rating prompt, kept in a field so onDestroy can dismiss it.
     */
    ViewDialog alert;
    FrameLayout layoutBottom;
    /**
     * Editor singleton through which execFFmpegBinaryJoin runs each join command.
     */
    EpEditorCustom epEditorCustom;
    /**
     * Holds whether the join output file existed after the last join command.
     */
    boolean success;
    /**
     * Output path of PQ_VideoSlimmer.convertVideo, which is tempvideo.mp4 in the output folder.
     * The exit confirmation deletes it, and so does a successful join, as inputEffect.
     */
    String nameOutPutVideoTemp;
    /**
     * Builds the screen and picks the mode. The scroll column and layoutMenu must exist before
     * either path runs, because both paths add the player and icon bar to layoutMenu and size
     * everything from witdhScreen and heightScreen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is wrapped in try, so a failure there does not stop the screen from
        // being built.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The light-status-bar flag asks for dark status icons, which keeps them visible
                // against the white bar colour set next.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.qetl_save_activity);
        // Portrait is requested on every API level except 26, where the orientation is left as it
        // is.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        epEditorCustom = EpEditorCustom.getInstance();
        layoutRoot = findViewById(R.id.layout_root);
        layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        // screen size
        Display display = getWindowManager().getDefaultDisplay();
        // Captured before any layout is built. Every size below is a fraction of these two values,
        // so they must be set first.
        witdhScreen  = display.getWidth();
        heightScreen = display.getHeight();

        linkVideo = getIntent().getStringExtra("KEY_LINK_VIDEO");
        // Without a path there is nothing to show, so the activity closes before any content views
        // are added.
        if(linkVideo==null){
            finish();
            return;
        }
        scrollView = new ScrollView(this);
        // The scroll area fills the screen below the title bar, with a 6% top margin and a height
        // of screen height minus that margin. For example, a height of 1920 gives a 115 px margin
        // and a 1805 px height. This is the same 6% that initTitle uses for the bar, so the two
        // never overlap.
        FrameLayout.LayoutParams params = new  FrameLayout.LayoutParams(witdhScreen, heightScreen - ((int) (heightScreen * 0.06)));
        params.gravity = Gravity.TOP;
        params.topMargin = ((int) (heightScreen * 0.06));
        scrollView.setLayoutParams(params);
        layoutRoot.addView(scrollView);
        // Vertical column inside the scroll view. layoutMenu receives the player layer and the
        // icon bar. layoutAd follows it, and this class adds nothing to it.
        layoutCotain = new LinearLayout(this);
        layoutCotain.setLayoutParams(new FrameLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(layoutCotain);
        layoutCotain.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams paramsCotain = new LinearLayout.LayoutParams(witdhScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutMenu = new FrameLayout(this);
        layoutAd   = new FrameLayout(this);
        layoutMenu.setLayoutParams(paramsCotain);
        layoutAd.setLayoutParams(paramsCotain);
        layoutCotain.addView(layoutMenu);
        layoutCotain.addView(layoutAd);

        // The title bar is added straight to layoutRoot rather than to the column, so it stays
        // fixed while the column scrolls.
        initTitle();
        // The "encode" extra chooses the path. When it is absent the default is false, which means
        // plain preview.
        boolean encode = getIntent().getBooleanExtra("encode", false);
        if(encode){
            initVideoView2();;
            if(isFinishing()){
                return;
            }
            initFeature2();
            // Raised before encoding starts, so every button and the back key are blocked from the
            // first frame. It is cleared only by the converter or join callbacks, or by the
            // confirm buttons in the two dialogs.
            PQ_AppConst.FLAG_IN_PROCESSING = true;
            encodeVideoFrame();
        } else {
            initVideoView1();
            initFeature();
            // Reset explicitly, because the static flag keeps whatever value an earlier run of any
            // screen left in it.
            PQ_AppConst.FLAG_IN_PROCESSING = false;
            playVideo();
            // The rating prompt appears until a star has been tapped. Tapping a star stores rate =
            // true in the preferences file named after the package. "Not Now" stores nothing, so
            // the prompt returns on the next visit.
            SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            boolean  rate = pref.getBoolean("rate", false);
            if(!rate){
                alert = new ViewDialog();
                if(!isFinishing()) {alert.showDialog(this);}
            }
        }
    }
    /**
     * Encode-mode player. It reads the source's pixel size into logoWidth and logoHeight, but
     * sizes the video view from PQ_MANAGER_DATA.video_size_X and video_size_Y. These are the same
     * two values that encodeVideoFrame later hands to convertVideo.
     */
    public void initVideoView2(){
        logoHeight =  logoWidth =  witdhScreen;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
                 // Any failure here falls back to a square of the screen width. That includes an
                 // unreadable source, and a missing width or height key that makes parseInt
                 // receive null and throw.
                 retriever.setDataSource(linkVideo);
             String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
             String width  = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                 logoWidth  =  Integer.parseInt(width);
                 logoHeight =  Integer.parseInt(height);
        } catch (Exception e){
                 logoHeight =  logoWidth =  witdhScreen;
        }
        // Release is tried on its own, after the read, so a failed read still frees the retriever.
        // Any exception from release is ignored.
        try { retriever.release(); } catch (Exception e) { }
        // Square black layer, 97% of the screen width on each side, at the top of layoutMenu. For
        // example, a width of 1080 gives 1047 px. The video view sits at the top-left of it.
        int withLayer =  (int) (witdhScreen * 0.97);
                videoLayout = PQ_Util.createLayerTopCenter(this,0,(int) (heightScreen * 0.0),withLayer,withLayer);
        videoLayout.setBackgroundColor(Color.parseColor("#000000"));
        layoutMenu.addView(videoLayout);
        // create video
        float aspect = ((float) PQ_MANAGER_DATA.video_size_X / PQ_MANAGER_DATA.video_size_Y);
        if(aspect < 1 ) {
            myVideo = PQ_Util.createVideoViewTop(this, 0, 0, ((int) (witdhScreen * 0.97 *  aspect)), (int) (witdhScreen * 0.97));
        } else {
            myVideo = PQ_Util.createVideoViewTop(this, 0, 0, (int) (witdhScreen * 0.97 ),  ((int) (witdhScreen *0.97 / aspect)));

        }
        videoLayout.addView(myVideo);
        // finish() does not return from this method; onCreate checks isFinishing() and stops
        // after the toast.
        if(!PQ_Util.checkExitFile(linkVideo)){
            Toast.makeText(this,"Video can't load", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Preview-mode player. It uses the same square layer as initVideoView2, but the view's aspect
     * comes from the file's own metadata. When that can't be read, the fallback sets both sides to
     * the screen width, so the aspect becomes 1.
     */
    public void initVideoView1(){
        logoHeight =  logoWidth =  witdhScreen;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
                 retriever.setDataSource(linkVideo);
             String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
             String width  = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                 logoWidth  =  Integer.parseInt(width);
                 logoHeight =  Integer.parseInt(height);
        } catch (Exception e){
                 logoHeight =  logoWidth =  witdhScreen;
        }
        try { retriever.release(); } catch (Exception e) { }
        int withLayer =  (int) (witdhScreen * 0.97);
        videoLayout = PQ_Util.createLayerTopCenter(this,0,(int) (heightScreen * 0.0),withLayer,withLayer);
        videoLayout.setBackgroundColor(Color.parseColor("#000000"));
        layoutMenu.addView(videoLayout);
        // create video
        float aspect = ((float) logoWidth / logoHeight);
        if(aspect < 1 ) {
            myVideo = PQ_Util.createVideoViewTop(this, 0, 0, ((int) (witdhScreen * 0.97 *  aspect)), (int) (witdhScreen * 0.97));
        } else {
            myVideo = PQ_Util.createVideoViewTop(this, 0, 0, (int) (witdhScreen * 0.97 ),  ((int) (witdhScreen *0.97 / aspect)));
        }
             videoLayout.addView(myVideo);
        // onCreate goes on to initFeature and playVideo after this call whether or not finish()
        // ran here.
        if(!PQ_Util.checkExitFile(linkVideo)){
            Toast.makeText(this,"Video can't load", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Starts looped playback of linkVideo. Playback begins only once the player reports it is
     * prepared, and it restarts at completion, so the preview repeats until the screen closes.
     */
    public void playVideo(){

        // The path is turned into a file Uri, so linkVideo must be an absolute filesystem path,
        // not a content Uri.
        myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
        myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp)
            {
                myVideo.start();
            }
        });

        // On a playback error the screen closes. Returning
        // false leaves VideoView's own error handling in place.
        myVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish();
                return false;
            }
        });
        myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion is what makes the preview loop.
                myVideo.start();
            }
        });
    }
    /**
     * Registers the file in the device video collection by inserting a MediaStore row whose DATA
     * column holds the absolute path. It returns the new content Uri, or null when the insert
     * fails. Every inserted row gets the same fixed title.
     */
    public Uri addVideoGallery(File file) {
        try {
            ContentValues values = new ContentValues(3);
                          values.put(MediaStore.Video.Media.TITLE, "Magic Music");
                          values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                          values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            return  getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e){
            return null;
        }
    }
    /**
     * Puts a percentage ring over the player and starts PQ_VideoSlimmer.convertVideo on linkVideo.
     * The listener moves the ring while the conversion runs. On success it either shows the output
     * directly or hands it to join2Video with the stored clip.
     */
    public void encodeVideoFrame(){
        final PQ_CircleProgressBar circleProgressBar = new PQ_CircleProgressBar(this);
        // The ring is 35% of the screen width square and centred in the video layer, for example
        // 378 px on a 1080-wide screen.
        FrameLayout.LayoutParams  paramsHelp = new  FrameLayout.LayoutParams((int) (witdhScreen * 0.35),(int) (witdhScreen * 0.35));
        paramsHelp.gravity = Gravity.CENTER; circleProgressBar.setLayoutParams(paramsHelp);
        videoLayout.addView(circleProgressBar);
        circleProgressBar.setProgressColor(Color.parseColor("#0f80f5"));
        circleProgressBar.setBackgroundColor(Color.parseColor("#afc9f5"));
        circleProgressBar.setMaxValue(100);
        circleProgressBar.setProgress(0);
        circleProgressBar.setSuffix("%");
        // Stroke and track widths are the screen width divided by 140, which is 7 at 1080. The
        // text size value is the width divided by 25, which is 43 at 1080, so the ring scales with
        // the device.
        circleProgressBar.setStrokeWidth(witdhScreen/140);
        circleProgressBar.setBackgroundWidth(witdhScreen/140);
        circleProgressBar.setPrefix("");
        circleProgressBar.setTextColor(Color.WHITE);
        circleProgressBar.setTextSize(witdhScreen/25);
        // Folders are created before the output path is built, so the converter has a directory to
        // write tempvideo.mp4 into.
        PQ_AppUtil.createAllFolderIfNotExit();
        nameOutPutVideoTemp = PQ_AppUtil.getPath_Out_Video_final("tempvideo.mp4");
        // The names are crossed: width takes video_size_Y and height takes video_size_X, and the
        // call passes (height, width), so convertVideo receives X first and then Y. The next
        // argument is their product times 30. For example, 720 by 1280 gives 27,648,000.
        int width  = PQ_MANAGER_DATA.video_size_Y;
        int height = PQ_MANAGER_DATA.video_size_X;
        PQ_VideoSlimmer.convertVideo(PQ_SaveActivityMediaEncoder.this,linkVideo, nameOutPutVideoTemp,
                height, width, width * height * 30, new PQ_VideoSlimmer.ProgressListener() {
                    @Override
                    public void onStart() {
                        // The ring becomes visible only when the converter reports it has started.
                        circleProgressBar.setVisibility(View.VISIBLE);
                        no_destroy = false;
                    }
                    @Override
                    public void onFinish(boolean result) {
                        // When result is false the busy flag is cleared, the progress ring is
                        // hidden and an error toast is shown.
                        if(!result) {
                            PQ_AppConst.FLAG_IN_PROCESSING = false;
                            circleProgressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(PQ_SaveActivityMediaEncoder.this,"Can not make video", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On this path the busy flag is already cleared before any join. While a
                        // join runs, only the loading dialog shown by join2Video holds the screen.
                        if(result) {
                            PQ_AppConst.FLAG_IN_PROCESSING = false;
                                                 circleProgressBar.setVisibility(View.INVISIBLE);
                            // The temp folder is emptied and then recreated before joining, so
                            // tab1.ts and tab2.ts are written fresh into a directory that exists.
                            PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_Out_Video_Temp()));
                            PQ_AppUtil.createAllFolderIfNotExit();
                            String pathOutVideo = PQ_AppUtil.getPath_Out_Video_Temp("join_temp.mp4");
                            // The join writes final.mp4 in the output folder, next to
                            // tempvideo.mp4.
                            String pathOut = PQ_AppUtil.getPath_Out_Video_final("final.mp4");
                            // without the intro clip, show the encoded video directly
                            if(!PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_effect() + "/intro_h.mp4")){
                                // From here on linkVideo names the encoded file, so playback, the
                                // share buttons and delete all act on it instead of the source.
                                linkVideo  = nameOutPutVideoTemp;
                                myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
                                myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp)
                                    {
                                        myVideo.start();
                                    }
                                });
                                myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        myVideo.start();
                                    }
                                });
                                // The rating prompt is offered again here, because encode mode
                                // skips the one in onCreate.
                                SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                                boolean  rate = pref.getBoolean("rate", false);
                                if(!rate){
                                    alert = new ViewDialog();
                                    if(!isFinishing()) {alert.showDialog(PQ_SaveActivityMediaEncoder.this);}
                                }
                                // Only this no-join branch adds the result to the media
                                // collection.
                                addVideoGallery(new File(linkVideo));
                              return;
                            }
                            // The encoded video comes first and the stored clip second. On
                            // success, execFFmpegBinaryJoin switches the player to final.mp4.
                            join2Video(nameOutPutVideoTemp, PQ_AppUtil.getPath_source_effect() + "/intro_h.mp4", pathOut);
                            return;
                        }
                    }
                    @Override
                    public void onProgress(float progress) {
                        try {
                            // Once the float's string form is longer than five characters, the
                            // text keeps its first four. For example, 45.678 becomes 45.6, while
                            // 100.0 and 12.5 are unchanged. The ring value is capped at 100, but
                            // the text is not capped. Exceptions raised while updating are
                            // swallowed.
                            String proStr = (progress + "");
                            if (proStr.length() > 5) {
                                proStr = proStr.substring(0, 4);
                            }
                            circleProgressBar.setText(proStr);
                            float progressProcess = progress;
                            if (progress > 100) {
                                progressProcess = 100;
                            }
                            circleProgressBar.setProgress(progressProcess);
                        }catch (Exception e)
                        {   }
                    }

                });
    }
    // join the encoded video with the intro clip
    public  void join2Video(String video_1, String video_2, String video_out){
        // This blocking dialog stays up until execFFmpegBinaryJoin dismisses it on the last
        // success or on a failure.
        if(!isFinishing())PQ_DialogLoading.getNewIntast(this,"making video", false).show();
        // Both intermediate files go in the temp folder that the onFinish callback has just
        // emptied and recreated.
        String tab1    = PQ_AppUtil.getPath_Out_Video_Temp("tab1.ts");
        String tab2    = PQ_AppUtil.getPath_Out_Video_Temp("tab2.ts");
        // The first two commands stream-copy each MP4 into an MPEG-TS file and convert the H.264
        // stream to Annex B form with the h264_mp4toannexb filter. That is the form the concat
        // protocol can splice. The third command concatenates the two .ts files, in order, into
        // video_out without re-encoding.
        String cmdTab1 = "-i " + video_1 +  " -c copy -bsf:v h264_mp4toannexb -f mpegts " + tab1;
        String cmdTab2 = "-i " + video_2 + " -c copy -bsf:v h264_mp4toannexb -f mpegts " + tab2;
        // gen command string
        String strCmd = "-i concat:" + tab1 + "|" + tab2 + " -codec copy " + video_out;

        // Splitting on single spaces turns each string into an argument array, so none of the
        // paths may contain a space.
        String[] cmdStringTab1 = cmdTab1.split(" ");
        String[] cmdStringTab2 = cmdTab2.split(" ");
        String[] cmdStringCombine = strCmd.split(" ");
        ArrayList<String[]> arrListCmd = new ArrayList<String[]>();
                 arrListCmd.add(cmdStringTab1);
                 arrListCmd.add(cmdStringTab2);
                              arrListCmd.add(cmdStringCombine);
        // Starts at index 0. Each later step is launched only from the previous step's success
        // callback, so the three commands never run at the same time.
        execFFmpegBinaryJoin(0, arrListCmd, video_1, video_out);
    }
    /**
     * Runs the commands of all_Cmd one after another, starting at index order. When the last
     * succeeds it shows codeOut in place of the current video when success is true, and shows a
     * toast otherwise. Any exception, including an
     * index outside the list, is ignored.
     */
    public void execFFmpegBinaryJoin(int order, ArrayList<String []> all_Cmd,   String inputEffect, String codeOut)  {
        try {
            // After this increment, order counts from 1. A call with 0 runs all_Cmd[0] and sets
            // next to 1. For the three commands from join2Video the calls go 0, 1, 2, and the
            // third success finds next = 3, which is not below the size of 3, so it finishes.
            order = order + 1;
            final int next = order;
            String[] cmdtest = all_Cmd.get(order - 1);
            String strCmd = "";
            for (int i1 = 0; i1 < cmdtest.length; i1++) {
                strCmd = strCmd + cmdtest[i1];
            }
            // Results arrive only through this listener. The next step is started from inside
            // onSuccess, so a failure at any step stops the chain there.
            epEditorCustom.blurBg3(all_Cmd.get(order - 1), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Log.e("test","test");
                    // The recursive call returns straight away, so the final-step handling below
                    // runs only on the last command's success.
                    if(next < all_Cmd.size()){
                        execFFmpegBinaryJoin(next, all_Cmd, inputEffect, codeOut);
                        return;
                    }
                    // The busy flag and the loading dialog are cleared once the last command
                    // succeeds, before the branch, so the screen is unblocked on the toast path too.
                    PQ_AppConst.FLAG_IN_PROCESSING = false;
                    PQ_DialogLoading.dimissedDialog();
                    PQ_AppUtil.createAllFolderIfNotExit();
                    // The result is judged by whether codeOut exists on disk, not by the success
                    // callback alone.
                    success = PQ_Util.checkExitFile(codeOut);
                    if(success){
                        // inputEffect is the encoded temp file. It is deleted only after the
                        // joined file has been confirmed to exist.
                        PQ_Util.deleteDir(new File(inputEffect));
                        // Switching linkVideo makes the share and delete buttons act on the joined
                        // file.
                        linkVideo = codeOut;
                        myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
                        myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp)
                            {
                                myVideo.start();
                            }
                        });

                        myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                myVideo.start();
                            }
                        });
                        SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                        boolean  rate = pref.getBoolean("rate", false);
                        if(!rate){
                            alert = new ViewDialog();
                            if(!isFinishing()) {alert.showDialog(PQ_SaveActivityMediaEncoder.this);}
                        }
                        return;
                    }
                    // Reached when the last command reported success but no output file exists.
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this,"Can not make video", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure() {
                    // On failure the busy flag and the loading dialog are cleared and a toast is
                    // shown.
                    Log.e("test","test");
                    PQ_AppConst.FLAG_IN_PROCESSING = false;
                    PQ_DialogLoading.dimissedDialog();
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this,"Can not make video", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(float progress) {

                }
            });
        } catch (Exception e) {}
    }
    /**
     * Back closes the screen only when no work is running. Otherwise it asks for confirmation, and
     * confirming deletes files before closing.
     */
    @Override
    public void onBackPressed() {
        if(!PQ_AppConst.FLAG_IN_PROCESSING){
            super.onBackPressed();
        } else {
            showDiaglogYesNoDelKill();
        }
    }
    /**
     * Stops playback, closes the loading dialog and the rating prompt, and strips drawables and
     * children from the view tree. Any exception is swallowed, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if(!no_destroy) {
                PQ_DialogLoading.dimissedDialog();
                if (myVideo != null) {
                    myVideo.stopPlayback();
                }
                // unbindDrawables walks the whole tree under layoutRoot, including the player and
                // the icon bar.
                unbindDrawables(layoutRoot);

                if(alert != null){
                    if(!isFinishing()){
                        alert.dismiss(this);
                    }
                }
            }
         }catch (Exception e) { }
        super.onDestroy();
    }
    /**
     * Walks the tree recursively. It clears each background's callback and each ImageView's
     * drawable, visits the children in index order, and then empties the group. A null view is
     * ignored.
     */
    public void unbindDrawables(View view) {
        if (view == null)
        {
            return;
        }
        // Clearing the callback detaches the drawable from the view, so a drawable still held
        // elsewhere no longer refers back to this view.
        if (view.getBackground() != null ) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            // An AdapterView is returned from before any recursion, because it does not support
            // removeAllViews and manages its own children.
            if (view instanceof AdapterView<?>) {
                return;
            }
            // Children are visited before removeAllViews, so the count and indexes are read from a
            // group that is not changing.
            int i = 0;
            while ( true  ) {
                if (  i >= ((ViewGroup) view).getChildCount() ){
                    break;
                }
                unbindDrawables(((ViewGroup) view).getChildAt(i));
                i++;
            }
            if (view instanceof AbsSpinner) {
                return;
            }
            if (view instanceof AbsListView) {
                return;
            }
            ((ViewGroup) view).removeAllViews();
            return;
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed. The catch
     * turns that, and any other failure, into false.
     */
    public boolean isPackageInstalled( String packagename) {
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo(packagename,  PackageManager.GET_ACTIVITIES);
            return  true;
        } catch (Exception e) {
            return  false;
        }
    }
    /**
     * text is a file path. The intent is limited to one fixed package. The file is shared through
     * a FileProvider content Uri with the authority "<package>.fileprovider", which must match a
     * provider the app declares. getUriForFile throws when the file lies outside that provider's
     * configured paths.
     */
    public void createInstagramIntent( String text) {
        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);
               share.setType("video/*");
               share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
               share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
               share.setPackage("com.instagram.android");
               // Sharing a content Uri instead of a file Uri is what lets another app read the
               // file on API 24 and later.
               share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() +  ".fileprovider", new File(text)));
        startActivity(Intent.createChooser(share, "Share via"));
    }
    /**
     * Encode-mode icon bar. It builds the same four buttons, in the same places, as initFeature.
     * Each click handler reads linkVideo when it runs, so after an encode the buttons act on the
     * new output.
     */
    public void initFeature2(){
        int witdhitem = (int) (heightScreen * 0.12);
        // The bar sits just below the square video layer. Its top is 97% of the width plus 2% of
        // the height, for example 1047 + 38 = 1085 px on a 1080 by 1920 screen. Its height is 12%
        // of the screen height, which is 230 px.
        FrameLayout layoutMenuFeatureTop    = PQ_Util.createFrameTop(PQ_SaveActivityMediaEncoder.this,0,(((int)(witdhScreen * 0.97) + (int)(heightScreen * 0.02))),(int) (witdhScreen * 0.97),witdhitem);
        layoutMenuFeatureTop.setBackgroundResource(R.drawable.glcorner_yellow);
        layoutMenu.addView(layoutMenuFeatureTop);

        // item template
        ImageView imgFtFB = new ImageView(PQ_SaveActivityMediaEncoder.this);
                  RequestManager manger1 = Glide.with(PQ_SaveActivityMediaEncoder.this);
                  manger1.load(Uri.parse("file:///android_asset/icon/icon_facebook.png")).into(imgFtFB);
        // Each icon is a square 8% of the screen height, which is 153 px at 1920. Two icons use
        // left gravity, 5% and 30% of the width from the left edge. The other two use right
        // gravity, 30% and 5% from the right edge, so the row is symmetric.
        FrameLayout.LayoutParams paramsFb = new FrameLayout.LayoutParams( ((int) (heightScreen * 0.08)) , ((int) (heightScreen * 0.08)));
        paramsFb.gravity = Gravity.CENTER | Gravity.LEFT;
        paramsFb.leftMargin  = ((int) (witdhScreen * 0.05));
        imgFtFB.setLayoutParams(paramsFb);
        imgFtFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button in the bar refuses to act while the static busy flag is set, and
                // shows a wait toast instead.
                if(PQ_AppConst.FLAG_IN_PROCESSING){
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                    // Generic share: the chooser lists every app that accepts video. Failures such
                    // as a file outside the provider paths are only logged.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PQ_SaveActivityMediaEncoder.this, getPackageName() +  ".fileprovider", new File(linkVideo)));
                    startActivity(Intent.createChooser(share, "Share via"));
                } catch (Exception e) {Log.d("xxx", e.getMessage());}
            }
        });
        layoutMenuFeatureTop.addView(imgFtFB);
        // item template
        ImageView imgFtIns = new ImageView(PQ_SaveActivityMediaEncoder.this);
                  RequestManager manger2 = Glide.with(PQ_SaveActivityMediaEncoder.this);
                     manger2.load(Uri.parse("file:///android_asset/icon/icon_insta.png")).into(imgFtIns);
                 FrameLayout.LayoutParams paramsInst = new FrameLayout.LayoutParams( ((int) (heightScreen * 0.08)) , ((int) (heightScreen * 0.08)));
                 paramsInst.gravity = Gravity.CENTER | Gravity.LEFT;
                 paramsInst.leftMargin  = ((int) (witdhScreen * 0.3));
        imgFtIns.setLayoutParams(paramsInst);
        imgFtIns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PQ_AppConst.FLAG_IN_PROCESSING){
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Check instagram share app
                if(!isPackageInstalled("com.instagram.android")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(PQ_SaveActivityMediaEncoder.this);
                    builder.setTitle("Warning");builder.setMessage("Instagram App not found");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return;
                }
                // createInstagramIntent has no try/catch of its own, so an exception from
                // getUriForFile or startActivity reaches this handler.
                createInstagramIntent(linkVideo);
            }
        });
        layoutMenuFeatureTop.addView(imgFtIns);
        // item template
        ImageView imgMo = new ImageView(PQ_SaveActivityMediaEncoder.this);
        RequestManager manger3 = Glide.with(PQ_SaveActivityMediaEncoder.this);
                  manger3.load(Uri.parse("file:///android_asset/icon/icon_more_share.png")).into(imgMo);
        FrameLayout.LayoutParams paramsMo = new FrameLayout.LayoutParams( ((int) (heightScreen * 0.08)) , ((int) (heightScreen * 0.08)));
                                 paramsMo.gravity = Gravity.CENTER | Gravity.RIGHT;
                                 paramsMo.rightMargin  = ((int) (witdhScreen * 0.3));
                                 imgMo.setLayoutParams(paramsMo);
        imgMo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PQ_AppConst.FLAG_IN_PROCESSING){
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                           share.setType("video/*");
                           share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                           share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                           share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PQ_SaveActivityMediaEncoder.this, getPackageName() +  ".fileprovider", new File(linkVideo)));
                           startActivity(Intent.createChooser(share, "Share via"));
                } catch (Exception e) {Log.d("xxx", e.getMessage());}
            }
        });
        layoutMenuFeatureTop.addView(imgMo);
        // item template
        ImageView imgDelete = new ImageView(PQ_SaveActivityMediaEncoder.this);
        RequestManager manger14 = Glide.with(PQ_SaveActivityMediaEncoder.this);
        manger14.load(Uri.parse("file:///android_asset/icon/icon_delete_video.png")).into(imgDelete);
        FrameLayout.LayoutParams paramsdel = new FrameLayout.LayoutParams( ((int) (heightScreen * 0.08)) , ((int) (heightScreen * 0.08)));
        paramsdel.gravity = Gravity.CENTER | Gravity.RIGHT;
        paramsdel.rightMargin  = ((int) (witdhScreen * 0.05));
        imgDelete.setLayoutParams(paramsdel);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete asks for confirmation first. The file itself is removed only by the
                // confirm half of showDiaglogYesNoDel.
                if(PQ_AppConst.FLAG_IN_PROCESSING){
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    showDiaglogYesNoDel();
                }
            }
        });
        layoutMenuFeatureTop.addView(imgDelete);
    }
    /**
     * Preview-mode icon bar, with the same layout and handlers as initFeature2. In this mode the
     * busy flag is normally false, so the buttons act straight away on the intent's path.
     */
    public void initFeature(){
        int witdhitem = (int) (heightScreen * 0.12);
        // Same placement as in initFeature2: the top offset is the video square plus 2% of the
        // height, and the height is 12% of the screen height.
        FrameLayout layoutMenuFeatureTop    = PQ_Util.createFrameTop(PQ_SaveActivityMediaEncoder.this,0,(((int)(witdhScreen * 0.97) + (int)(heightScreen * 0.02))),(int) (witdhScreen * 0.97),witdhitem);
        layoutMenuFeatureTop.setBackgroundResource(R.drawable.glcorner_yellow);
        layoutMenu.addView(layoutMenuFeatureTop);

        // item template
        ImageView imgFtFB = new ImageView(PQ_SaveActivityMediaEncoder.this);
        RequestManager manger1 = Glide.with(PQ_SaveActivityMediaEncoder.this);
        manger1.load(Uri.parse("file:///android_asset/icon/icon_facebook.png")).into(imgFtFB);
        FrameLayout.LayoutParams paramsFb = new FrameLayout.LayoutParams( ((int) (heightScreen * 0.08)) , ((int) (heightScreen * 0.08)));
        paramsFb.gravity = Gravity.CENTER | Gravity.LEFT;
        paramsFb.leftMargin  = ((int) (witdhScreen * 0.05));
        imgFtFB.setLayoutParams(paramsFb);
        imgFtFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PQ_AppConst.FLAG_IN_PROCESSING){
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                    // Shares whatever linkVideo holds when tapped. In preview mode that is the
                    // intent's path.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PQ_SaveActivityMediaEncoder.this, getPackageName() +  ".fileprovider", new File(linkVideo)));
                    startActivity(Intent.createChooser(share, "Share via"));
                } catch (Exception e) {Log.d("xxx", e.getMessage());}
            }
        });
        layoutMenuFeatureTop.addView(imgFtFB);
        // item template
        ImageView imgFtIns = new ImageView(PQ_SaveActivityMediaEncoder.this);
        RequestManager manger2 = Glide.with(PQ_SaveActivityMediaEncoder.this);
        manger2.load(Uri.parse("file:///android_asset/icon/icon_insta.png")).into(imgFtIns);
        FrameLayout.LayoutParams paramsInst = new FrameLayout.LayoutParams( ((int) (heightScreen * 0.08)) , ((int) (heightScreen * 0.08)));
        paramsInst.gravity = Gravity.CENTER | Gravity.LEFT;
        paramsInst.leftMargin  = ((int) (witdhScreen * 0.3));
        imgFtIns.setLayoutParams(paramsInst);
        imgFtIns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PQ_AppConst.FLAG_IN_PROCESSING){
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Check instagram share app
                if(!isPackageInstalled("com.instagram.android")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(PQ_SaveActivityMediaEncoder.this);
                    builder.setTitle("Warning");builder.setMessage("Instagram App not found");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return;
                }
                // Reached only after the package check above has passed.
                createInstagramIntent(linkVideo);
            }
        });
        layoutMenuFeatureTop.addView(imgFtIns);
        // item template
        ImageView imgMo = new ImageView(PQ_SaveActivityMediaEncoder.this);
        RequestManager manger3 = Glide.with(PQ_SaveActivityMediaEncoder.this);
        manger3.load(Uri.parse("file:///android_asset/icon/icon_more_share.png")).into(imgMo);
        FrameLayout.LayoutParams paramsMo = new FrameLayout.LayoutParams( ((int) (heightScreen * 0.08)) , ((int) (heightScreen * 0.08)));
        paramsMo.gravity = Gravity.CENTER | Gravity.RIGHT;
        paramsMo.rightMargin  = ((int) (witdhScreen * 0.3));
        imgMo.setLayoutParams(paramsMo);
        imgMo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PQ_AppConst.FLAG_IN_PROCESSING){
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PQ_SaveActivityMediaEncoder.this, getPackageName() +  ".fileprovider", new File(linkVideo)));
                    startActivity(Intent.createChooser(share, "Share via"));
                } catch (Exception e) {Log.d("xxx", e.getMessage());}
            }
        });
        layoutMenuFeatureTop.addView(imgMo);
        // item template
        ImageView imgDelete = new ImageView(PQ_SaveActivityMediaEncoder.this);
        RequestManager manger14 = Glide.with(PQ_SaveActivityMediaEncoder.this);
                      manger14.load(Uri.parse("file:///android_asset/icon/icon_delete_video.png")).into(imgDelete);
                  FrameLayout.LayoutParams paramsdel = new FrameLayout.LayoutParams( ((int) (heightScreen * 0.08)) , ((int) (heightScreen * 0.08)));
                                      paramsdel.gravity = Gravity.CENTER | Gravity.RIGHT;
                                      paramsdel.rightMargin  = ((int) (witdhScreen * 0.05));
                  imgDelete.setLayoutParams(paramsdel);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PQ_AppConst.FLAG_IN_PROCESSING){
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    // The delete dialog finishes the activity after deleting, so nothing here
                    // refers to the removed file afterwards.
                    showDiaglogYesNoDel();
                }
            }
        });
        layoutMenuFeatureTop.addView(imgDelete);
    }
    /**
     * Fixed title bar, 6% of the screen height, added to layoutRoot on top of the scroll view. Its
     * back icon closes the screen only when no work is running.
     */
    public void initTitle(){
        // The height matches the scroll view's 6% top margin set in onCreate, so the column starts
        // exactly below the bar.
        FrameLayout layoutTitle = PQ_Util.createLayerTop(PQ_SaveActivityMediaEncoder.this, 0, 0, PQ_SaveActivityMediaEncoder.witdhScreen, (int)(PQ_SaveActivityMediaEncoder.heightScreen * 0.06));
                    layoutTitle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutRoot.addView(layoutTitle);
        ImageView imgBack = new ImageView(PQ_SaveActivityMediaEncoder.this);
        RequestManager manger = Glide.with(PQ_SaveActivityMediaEncoder.this);
            manger.load(R.drawable.back).into(imgBack);
        // The back icon is a square 3% of the screen height, vertically centred, with a left
        // margin of the width divided by 40, which is 27 px at 1080.
        FrameLayout.LayoutParams paramsBack = new FrameLayout.LayoutParams( ((int) (PQ_SaveActivityMediaEncoder.heightScreen * 0.03)) , ((int) (PQ_SaveActivityMediaEncoder.heightScreen * 0.03)));
                                 paramsBack.gravity = Gravity.CENTER_VERTICAL;
                                 paramsBack.leftMargin  = ((witdhScreen /40));
                                 imgBack.setLayoutParams(paramsBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PQ_AppConst.FLAG_IN_PROCESSING){
                    Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
            }
        });
        layoutTitle.addView(imgBack);
        // title text
        final TextView txtTit = new TextView(PQ_SaveActivityMediaEncoder.this);
        txtTit.setText("Preview & Share");
        // The two-argument setTextAppearance is the form available before API 23. The one-argument
        // form replaces it from API 23 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            txtTit.setTextAppearance(PQ_SaveActivityMediaEncoder.this, android.R.style.TextAppearance_Medium);
        } else {
            txtTit.setTextAppearance(android.R.style.TextAppearance_Medium);
        }
        txtTit.setTextColor(Color.parseColor("#282828"));
        FrameLayout.LayoutParams paramsTxt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsTxt.gravity = Gravity.CENTER;
        txtTit.setLayoutParams(paramsTxt);
        layoutTitle.addView(txtTit);
        // The empty click listener makes the title consume taps and do nothing with them.
        txtTit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Custom confirmation for deleting the previewed file. Its window is 90% of the screen width
     * by a third of that, for example 972 by 324 px at 1080. A grey strip fills the top fifth (64
     * px), the question is centred at the top, and two half-width areas (486 by 129 px) sit at the
     * bottom left for cancel and bottom right for confirm.
     */
    public void showDiaglogYesNoDel(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pq_custom_show_music);
        Window window = dialog.getWindow();
        // The window size is set after setContentView, so it overrides whatever size the layout
        // asks for.
        window.setLayout((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9),(int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9 / 3));
        FrameLayout layoutAll = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
        FrameLayout.LayoutParams paramsLayoutALl = new FrameLayout.LayoutParams((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9),(int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9 / 3));
                                 layoutAll.setBackgroundColor(Color.parseColor("#ffffff"));
        // top layout text
        FrameLayout layoutTop = new FrameLayout(this); FrameLayout.LayoutParams  paramsTop = new  FrameLayout.LayoutParams((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9 ), (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.2));
        paramsTop.gravity = Gravity.TOP;layoutTop.setLayoutParams(paramsTop);layoutTop.setBackgroundColor(Color.parseColor("#ece8ed"));
        layoutAll.addView(layoutTop);
        TextView titleDialog = new TextView(this);
        FrameLayout.LayoutParams  paramsTit = new  FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsTit.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;titleDialog.setLayoutParams(paramsTit);
        titleDialog.setText("Are you sure delete this video?");
        titleDialog.setTextColor(Color.parseColor("#484747"));
        titleDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        layoutAll.addView(titleDialog);
        // cancel and confirm buttons
        FrameLayout layoutCancel = new FrameLayout(this);
        FrameLayout.LayoutParams  paramsBtn = new  FrameLayout.LayoutParams(((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9 )/2), (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.4));
                                  paramsBtn.gravity = Gravity.LEFT|Gravity.BOTTOM;layoutCancel.setLayoutParams(paramsBtn);
        layoutAll.addView(layoutCancel);
              // Button icons are squares 23% of the dialog height, for example 74 px when the
              // dialog is 324 px high.
              ImageView imgLeft = PQ_Util.createImageView(this, 0, 0, (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.23), (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.23));
                        imgLeft.setBackgroundResource(R.drawable.glicon_cancel);
            layoutCancel.addView(imgLeft);
            // The touch listeners act as buttons: ACTION_DOWN tints the area, and ACTION_UP
            // restores white and acts. Returning true consumes ACTION_DOWN, which is needed for
            // the later ACTION_UP to reach this listener.
            layoutCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v1, MotionEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            layoutCancel.setBackgroundColor(Color.parseColor("#faedfc"));
                            break;
                        case MotionEvent.ACTION_UP:
                            layoutCancel.setBackgroundColor(Color.parseColor("#ffffff"));
                           dialog.dismiss();
                            break;
                    }
                    return true;
                }
            });

        FrameLayout layoutRight = new FrameLayout(this);
        FrameLayout.LayoutParams  paramsBtnRight = new  FrameLayout.LayoutParams(((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9 )/2), (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.4));
                                  paramsBtnRight.gravity = Gravity.RIGHT | Gravity.BOTTOM;layoutRight.setLayoutParams(paramsBtnRight);
        layoutAll.addView(layoutRight);
                   ImageView imgLeftRight = PQ_Util.createImageView(this, 0, 0, (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.23), (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.23));
                             // The confirm icon is loaded without animation and at high priority,
                             // so it appears as soon as the dialog shows.
                             RequestOptions option = new RequestOptions();
                             option.dontAnimate(); option.priority(Priority.HIGH);
                                           Glide.with(this).load(R.drawable.done_small).apply(option).into(imgLeftRight);
            layoutRight.addView(imgLeftRight);
            layoutRight.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v1, MotionEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            layoutRight.setBackgroundColor(Color.parseColor("#faedfc"));

                            break;
                        case MotionEvent.ACTION_UP:
                            layoutRight.setBackgroundColor(Color.parseColor("#ffffff"));
                            dialog.dismiss();
                            // delete
                            PQ_Util.deleteDir(new File(linkVideo));
                            // The flag is cleared before finish(), so the next screen does not
                            // start out blocked.
                            PQ_AppConst.FLAG_IN_PROCESSING = false;
                            finish();
                            break;
                    }
                    return true;
                }
            });
        dialog.show();
    }
    /**
     * Exit confirmation, shown when back is pressed while work is running, with the same layout
     * and sizes as the delete dialog. Confirming deletes files, clears the busy flag and finishes
     * the activity.
     */
    public void showDiaglogYesNoDelKill(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pq_custom_show_music);
        Window window = dialog.getWindow();
        // Same 90% by 30% window as the delete dialog, for example 972 by 324 px at 1080.
        window.setLayout((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9),(int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9 / 3));
        FrameLayout layoutAll = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
        FrameLayout.LayoutParams paramsLayoutALl = new FrameLayout.LayoutParams((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9),(int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9 / 3));
        layoutAll.setBackgroundColor(Color.parseColor("#ffffff"));
        // top layout text
        FrameLayout layoutTop = new FrameLayout(this); FrameLayout.LayoutParams  paramsTop = new  FrameLayout.LayoutParams((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9 ), (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.2));
        paramsTop.gravity = Gravity.TOP;layoutTop.setLayoutParams(paramsTop);layoutTop.setBackgroundColor(Color.parseColor("#ece8ed"));
        layoutAll.addView(layoutTop);
        TextView titleDialog = new TextView(this);
        FrameLayout.LayoutParams  paramsTit = new  FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsTit.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;titleDialog.setLayoutParams(paramsTit);
        titleDialog.setText("Are you sure exit?");
        titleDialog.setTextColor(Color.parseColor("#484747"));
        titleDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        layoutAll.addView(titleDialog);
        // cancel and confirm buttons
        FrameLayout layoutCancel = new FrameLayout(this);
        FrameLayout.LayoutParams  paramsBtn = new  FrameLayout.LayoutParams(((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9 )/2), (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.4));
        paramsBtn.gravity = Gravity.LEFT|Gravity.BOTTOM;layoutCancel.setLayoutParams(paramsBtn);
        layoutAll.addView(layoutCancel);
        ImageView imgLeft = PQ_Util.createImageView(this, 0, 0, (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.23), (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.23));
        imgLeft.setBackgroundResource(R.drawable.glicon_cancel);
        layoutCancel.addView(imgLeft);
        layoutCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v1, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        layoutCancel.setBackgroundColor(Color.parseColor("#faedfc"));
                        break;
                    case MotionEvent.ACTION_UP:
                        layoutCancel.setBackgroundColor(Color.parseColor("#ffffff"));
                        dialog.dismiss();
                        break;
                }
                return true;
            }
        });

        FrameLayout layoutRight = new FrameLayout(this);
        FrameLayout.LayoutParams  paramsBtnRight = new  FrameLayout.LayoutParams(((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9 )/2), (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.4));
        paramsBtnRight.gravity = Gravity.RIGHT | Gravity.BOTTOM;layoutRight.setLayoutParams(paramsBtnRight);
        layoutAll.addView(layoutRight);
        ImageView imgLeftRight = PQ_Util.createImageView(this, 0, 0, (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.23), (int) ((int) (PQ_SaveActivityMediaEncoder.witdhScreen * 0.9/3) * 0.23));
        RequestOptions option = new RequestOptions();
        option.dontAnimate(); option.priority(Priority.HIGH);
        Glide.with(this).load(R.drawable.done_small).apply(option).into(imgLeftRight);
        layoutRight.addView(imgLeftRight);
        layoutRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v1, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        layoutRight.setBackgroundColor(Color.parseColor("#faedfc"));

                        break;
                    case MotionEvent.ACTION_UP:
                        layoutRight.setBackgroundColor(Color.parseColor("#ffffff"));
                        dialog.dismiss();
                        // delete
                        PQ_Util.deleteDir(new File(linkVideo));
                        PQ_Util.deleteDir(new File(nameOutPutVideoTemp));
                        // The flag is cleared before finishing, so back and the buttons on other
                        // screens are not left blocked.
                        PQ_AppConst.FLAG_IN_PROCESSING = false;
                        finish();
                        break;
                }
                return true;
            }
        });
        dialog.show();
    }
    @TargetApi(Build.VERSION_CODES.M)
    public void setTextAppearance(TextView tv, Context context, int s){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tv.setTextAppearance(context, s);
        } else {
            tv.setTextAppearance(s);
        }
    }
    /**
     * Rating prompt built in code on a transparent Dialog. The instance keeps the Dialog so
     * dismiss and the button handlers can close it later.
     */
    public class ViewDialog {
        Dialog  dialog;

        /**
         * Dismisses only when a dialog was created and the activity is not finishing. Any
         * exception from dismiss is swallowed.
         */
        public void dismiss(Activity a) {
            try {
                if (dialog != null  ){
                   if (!a.isFinishing()){
                       dialog.dismiss();
                   }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Builds the card, icon, texts, dividers, five stars and a "Not Now" button into the
         * qetl_layout_rate root. Every step is inside one try, so a failure anywhere leaves the
         * dialog partly built without reporting an error.
         */
        public void showDialog(final Activity activity) {
            try {
                // Returns early for a closing activity, where showing a dialog would throw a
                // bad-token error.
                if (activity.isFinishing()){
                    return;
                }
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog is not cancelable while it is being shown and becomes cancelable
                // right after, so the back key can then close it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.qetl_layout_rate);
                // A transparent window background lets the card's rounded corners show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(true);
                FrameLayout backround = (FrameLayout) dialog.findViewById(R.id.layoutRoot);

                // Full-size child that carries the rounded white background, so the background's
                // alpha does not fade the icon, texts and stars added afterwards.
                FrameLayout layoutBgr = PQ_Util.createFrameCenter(activity, 0, 0, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                backround.addView(layoutBgr);
                // The card is 70% by 82% of the screen width, for example 756 by 885 px at 1080.
                // The root's layout params are replaced so it is centred at that size.
                FrameLayout.LayoutParams paramsTop = new FrameLayout.LayoutParams(
                        (int) (witdhScreen * 0.7),(int) (witdhScreen * 0.82));
                                         paramsTop.gravity = Gravity.CENTER;
                                         backround.setLayoutParams(paramsTop);
                GradientDrawable gradientDrawable = new GradientDrawable();
                                 gradientDrawable.setColor(Color.parseColor("#ffffff"));
                                 // The corner radius is the width divided by 14, which is 77 at
                                 // 1080. An alpha of 0.8 lets the content behind show faintly
                                 // through the card.
                                 gradientDrawable.setCornerRadius(witdhScreen / 14);
                                 layoutBgr.setBackground(gradientDrawable);
                                 layoutBgr.setAlpha(0.8f);

                ImageView imageIcon = new ImageView(activity);
                // The app icon is a square 28% of the width (302 px at 1080), 4% of the width from
                // the card's top.
                FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(
                        (int) (witdhScreen * 0.28),(int) (witdhScreen * 0.28));
                                         paramsIcon.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                         paramsIcon.topMargin = (int) (witdhScreen * 0.04);
                                         imageIcon.setLayoutParams(paramsIcon);
                backround.addView(imageIcon);
                if (!PQ_SaveActivityMediaEncoder.this.isFinishing()){
                Glide.with(activity).load(Uri.parse("file:///android_asset/menu_new/icon_app.png")).into(imageIcon);}

                // text title
                TextView txtTit1 = new TextView(activity);
                FrameLayout.LayoutParams paramsTxt1 = new FrameLayout.LayoutParams(
                                          FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                                         paramsTxt1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                         // Positions are measured from the card's top in fractions
                                         // of the screen width. At 1080 the title sits at 54 + 324
                                         // = 378 px and the second line at 129 + 324 = 453 px,
                                         // just below the icon.
                                         paramsTxt1.topMargin = (int) (witdhScreen * 0.05) + (int) (witdhScreen * 0.3);
                                         txtTit1.setLayoutParams(paramsTxt1);
                                         setTextAppearance(txtTit1, activity, android.R.style.TextAppearance_Small);
                                         txtTit1.setTypeface(txtTit1.getTypeface(), Typeface.BOLD);
                                         txtTit1.setTextColor(Color.parseColor("#000000"));
                                         txtTit1.setText("Enjoying Magic?");
                backround.addView(txtTit1);
                // text title
                TextView txtTit2 = new TextView(activity);
                FrameLayout.LayoutParams paramsTxt2 = new FrameLayout.LayoutParams(
                          FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                                         paramsTxt2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                         paramsTxt2.topMargin = (int) (witdhScreen * 0.12) + (int) (witdhScreen * 0.3);
                                         txtTit2.setLayoutParams(paramsTxt2);
                                         txtTit2.setGravity(Gravity.CENTER);
                                         setTextAppearance(txtTit2, activity, android.R.style.TextAppearance_Small);
                                         txtTit2.setTextColor(Color.parseColor("#000000"));
                                         txtTit2.setText("Tap a star to rate it on the \nGoogle play.");
                backround.addView(txtTit2);
                // divider lines
                FrameLayout layoutStar =  PQ_Util.createFrameTop(activity, 0, (int) (witdhScreen  * 0.58), (int) (witdhScreen * 0.7), (int) (witdhScreen * 0.003));
                            layoutStar.setBackgroundColor(Color.parseColor("#55aaff"));
                            backround.addView(layoutStar);

                FrameLayout layoutStar2 =  PQ_Util.createFrameTop(activity, 0, (int) (witdhScreen  * 0.7), (int) (witdhScreen * 0.7), (int) (witdhScreen * 0.003));
                            layoutStar2.setBackgroundColor(Color.parseColor("#55aaff"));
                            backround.addView(layoutStar2);

                // "Not Now" button
                TextView txtNo = new TextView(activity);
                FrameLayout.LayoutParams paramsTxtNo = new FrameLayout.LayoutParams(
                                                        FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                                         paramsTxtNo.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                         paramsTxtNo.bottomMargin = (int) (witdhScreen * 0.038);
                                         txtNo.setLayoutParams(paramsTxtNo);
                                         setTextAppearance(txtNo, activity, android.R.style.TextAppearance_Small);
                                         txtNo.setTypeface(txtNo.getTypeface(), Typeface.BOLD);
                                         txtNo.setTextColor(Color.parseColor("#55aaff"));
                                         txtNo.setText("Not Now");
                backround.addView(txtNo);

                // star
                ImageView star1 = new ImageView(activity);
                // All five stars are 6% of the width square (64 px at 1080), sit at 61% from the
                // top, and are centred horizontally then shifted by leftMargin. Under
                // CENTER_HORIZONTAL a positive leftMargin moves a view right and a negative one
                // moves it left. From left to right: star4 at −24%, star5 at −12%, star1 at 0,
                // star2 at +12%, star3 at +24%, which is −259, −129, 0, 129 and 259 px at 1080.
                FrameLayout.LayoutParams paramsStar1 = new FrameLayout.LayoutParams(
                        (int) (witdhScreen * 0.06),(int) (witdhScreen * 0.06));
                                         paramsStar1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                         paramsStar1.topMargin = (int) (witdhScreen * 0.61);
                                         star1.setLayoutParams(paramsStar1);
                backround.addView(star1);
                activity.isFinishing();
                // star
                ImageView star5 = new ImageView(activity);
                FrameLayout.LayoutParams paramsStar5 = new FrameLayout.LayoutParams(
                        (int) (witdhScreen * 0.06),(int) (witdhScreen * 0.06));
                                         paramsStar5.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                         paramsStar5.leftMargin = - (int) (witdhScreen * 0.12);
                                         paramsStar5.topMargin = (int) (witdhScreen * 0.61);
                                         star5.setLayoutParams(paramsStar5);
                backround.addView(star5);
                activity.isFinishing();
                // star
                ImageView star2 = new ImageView(activity);
                FrameLayout.LayoutParams paramsStar2 = new FrameLayout.LayoutParams(
                        (int) (witdhScreen * 0.06),(int) (witdhScreen * 0.06));
                                         paramsStar2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                         paramsStar2.leftMargin =  (int) (witdhScreen * 0.12) ;
                                         paramsStar2.topMargin = (int) (witdhScreen * 0.61);
                                         star2.setLayoutParams(paramsStar2);
                backround.addView(star2);
                activity.isFinishing();
                // star
                ImageView star3 = new ImageView(activity);
                FrameLayout.LayoutParams paramsStar3 = new FrameLayout.LayoutParams(
                        (int) (witdhScreen * 0.06),(int) (witdhScreen * 0.06));
                                         paramsStar3.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                         paramsStar3.leftMargin = + (int) (witdhScreen * 0.24);
                                         paramsStar3.topMargin = (int) (witdhScreen * 0.61);
                                         star3.setLayoutParams(paramsStar3);
                backround.addView(star3);
                activity.isFinishing();

                // star
                ImageView star4 = new ImageView(activity);
                FrameLayout.LayoutParams paramsStar4 = new FrameLayout.LayoutParams(
                        (int) (witdhScreen * 0.06),(int) (witdhScreen * 0.06));
                                         paramsStar4.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                         paramsStar4.leftMargin = -  (int) (witdhScreen * 0.24);
                                         paramsStar4.topMargin = (int) (witdhScreen * 0.61);
                                         star4.setLayoutParams(paramsStar4);
                backround.addView(star4);
                activity.isFinishing();
                // "Not Now" only dismisses. rate stays false, so the prompt is offered again on
                // the next preview or encode.
                txtNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null  ){
                            try{
                                if (!activity.isFinishing()){dialog.dismiss();}
                            } catch (Exception e){
                            }
                        }
                    }
                });
                // Every star does the same thing whatever its position: it dismisses the dialog,
                // stores rate = true, and opens the app's store page. The chosen star does not
                // change anything that is stored.
                star1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null  ){
                            if (!activity.isFinishing()){
                                dialog.dismiss();
                            }
                        }
                         // This is the same preferences file, named after the package, that
                         // onCreate and the encode callbacks read before offering the prompt.
                         SharedPreferences.Editor editor2 = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                                                 editor2.putBoolean("rate", true);
                                                 // apply updates the in-memory value at once and
                                                 // writes it to disk in the background, so the next
                                                 // read in this process already sees true.
                                                 editor2.apply();
                        // The store page address is built from getPackageName(), so it follows the
                        // installed application id.
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                               intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                               // When no app can handle the view intent, a toast is shown instead
                               // of a crash. The rate flag is already stored by then.
                               try {
                                   startActivity(intent1);
                               } catch (Exception e) {
                                   Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                               }
                    }
                });
                // Same as the centre star: dismiss, store rate = true, open the store page.
                star5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null  ){
                            if (!activity.isFinishing()){
                                dialog.dismiss();
                            }
                        }
                        SharedPreferences.Editor editor2 = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                                                 editor2.putBoolean("rate", true);
                                                 editor2.apply();
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                               intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                               try {
                                   startActivity(intent1);
                               } catch (Exception e) {
                                   Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                               }
                    }
                });
                // Same handling as the other stars, so any star ends the prompt for good.
                star2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null  ){
                            if (!activity.isFinishing()){
                                dialog.dismiss();
                            }
                        }
                        SharedPreferences.Editor editor2 = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                                                 editor2.putBoolean("rate", true);
                                                 editor2.apply();
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                               intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                               try {
                                   startActivity(intent1);
                               } catch (Exception e) {
                                   Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                               }
                    }
                });
                // Same handling as the other stars, including the toast fallback when the store
                // cannot be opened.
                star3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null  ){
                            if (!activity.isFinishing()){
                                dialog.dismiss();
                            }
                        }
                        SharedPreferences.Editor editor2 = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                                                 editor2.putBoolean("rate", true);
                                                 editor2.apply();
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                               intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                               try {
                                   startActivity(intent1);
                               } catch (Exception e) {
                                   Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                               }
                    }
                });
                // The last star handler, again identical to the others.
                star4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null  ){
                            if (!activity.isFinishing()){
                                dialog.dismiss();
                            }
                        }
                        SharedPreferences.Editor editor2 = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                                                 editor2.putBoolean("rate", true);
                                                 editor2.apply();
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                               intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                       + getPackageName()));
                               try {
                                   startActivity(intent1);
                               } catch (Exception e) {
                                   Toast.makeText(PQ_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                               }
                    }
                });

            }catch (Exception e) {

            }
        }
    }

}
