/*
 * Shows a chosen video with a thumbnail strip and a two-thumb range bar so the user can pick a
 * segment, then cuts that segment with FFmpeg into a square frame with a blurred copy of the video
 * behind it. It then opens the design screen with the result. onCreate reads the frame rate and
 * the frame size first, because initVideoLayout sizes the player from that size and from the
 * static screen dimensions. Player preparation fills the duration and the first range, and thumb
 * drags update the start and end seconds. A 30 ms loop uses those seconds to pause at the end, and
 * doTrimVideo uses them to build the command.
 */
package com.dorledor.glitchmagicvideomaker;

import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.component.EpEditorCustom;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.trimVideo.customVideoViews.PQ_CustomRangeSeekBar;
import com.dorledor.glitchmagicvideomaker.trimVideo.customVideoViews.PQ_OnRangeSeekBarChangeListener;
import com.dorledor.glitchmagicvideomaker.trimVideo.customVideoViews.PQ_TileView;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class PQ_TrimActivity extends Activity {
    String linkVideo;
    ImageView imgPlay;
    TextView text_video_length_video;
    PQ_TileView tileView;
    EpEditorCustom epEditorCustom;

    /**
     * Screen size in pixels, static so other code can read it. It is set in onCreate before
     * initVideoLayout, which needs both values, and doTrimVideo uses the width as the side of the
     * square output.
     */
    public static int witdhScreen;
    public static int heightScreen;
    /**
     * Video length in whole seconds, truncated from the player's milliseconds; it stays zero until
     * the player is prepared.
     */
    private int mDuration = 0;
    /**
     * Trim end in whole seconds from the video start; it is multiplied by 1000 wherever the player
     * needs milliseconds.
     */
    public int mEndPosition = 0;
    private FrameLayout adContainerView;
    AdView adView;
    public static InterstitialAd interstitialAd;

    public Handler mHandler = new Handler();
    /**
     * Longest first selection in seconds; setSeekBarPosition limits the opening range to this.
     */
    private int mMaxDuration = 1 * 60;
    /**
     * Trim start in whole seconds, set to 0 when the player is prepared and then moved by the left
     * thumb.
     */
    public int mStartPosition = 0;
    private int mTimeVideo = 0;

    public boolean initialLayoutComplete = false;
    FrameLayout layoutRoot;
    FrameLayout videoLayout;
    private PQ_CustomRangeSeekBar mCustomRangeSeekBarNew;

    public VideoView mVideoView;

    TextView txtDownloadStatus;

    Dialog dialogFinal;


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle saveInstance) {

        // Screen pixels are copied into Help before anything else so later Help.setSize calls can
        // scale against them.
        Help.width = this.getResources().getDisplayMetrics().widthPixels;
        Help.height = this.getResources().getDisplayMetrics().heightPixels;
        super.onCreate(saveInstance);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.linkVideo = getIntent().getStringExtra("link_video");
        // Both metadata reads run before setContentView and initVideoLayout, because the player
        // frame is sized from the PQ_MANAGER_DATA video size they fill.
        PQ_TrimActivity.this.getKEYRATEVIDEO(linkVideo);
        PQ_TrimActivity.this.initSizeVideo(this.linkVideo);


        setContentView(R.layout.pq_activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Orientation is locked to portrait on every API level except 26.
        if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        epEditorCustom = EpEditorCustom.getInstance();

        loadBanner();

        ImageView probtn = findViewById(R.id.back);
        ImageView modbtn = findViewById(R.id.done);
        TextView title = findViewById(R.id.tit);

        title.setText("Trim Video");

        probtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PQ_TrimActivity.this.onBackPressed();

            }
        });

        modbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                doTrimVideo();

            }
        });

        // The static screen size must be filled here, before initVideoLayout runs, since all of
        // its layout maths uses it.
        Display display = getWindowManager().getDefaultDisplay();
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();

        layoutRoot = (FrameLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColor(Color.BLACK);
        initVideoLayout();

        RelativeLayout rlTopBar = findViewById(R.id.rtopbar);

        Help.setSize(probtn, 50, 50, true);
        Help.setSize(modbtn, 90, 90, true);
        Help.setSize(rlTopBar, 1039, 137, true);
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen resets the shared Help.firsttimefromsplash flag to 0 before the
        // normal back handling.
        Help.firsttimefromsplash = 0;
        super.onBackPressed();
    }


    /**
     * Stores the FFmpeg-reported frame rate in the static PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1.
     * Any failure falls back to 30.0, including a missing framerate tag, which makes parseFloat
     * throw.
     */
    public void getKEYRATEVIDEO(String path) {
        try {
            @SuppressLint("WrongConstant") FFmpegMediaMetadataRetriever metadataRetriever = new FFmpegMediaMetadataRetriever();
            metadataRetriever.setDataSource(path);
            PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1 = Float.parseFloat(metadataRetriever.extractMetadata("framerate"));
        } catch (Exception e) {
            PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1 = 30.0f;
        }

    }

    @SuppressLint("WrongConstant")
    public void initVideoLayout() {
        RequestOptions options = new RequestOptions();
        options.dontAnimate();
        options.priority(Priority.HIGH);
        // A zero height means initSizeVideo could not read a frame, so the fixed 16:9 frame below
        // is used instead.
        if (PQ_MANAGER_DATA.video_size_Y != 0) {
            float w = PQ_MANAGER_DATA.video_size_X;
            float h = PQ_MANAGER_DATA.video_size_Y;
            float r = w / h;
            if (r < 1) {
                // Portrait video fills the screen width and takes its height from the ratio. For
                // example, a 720x1280 video on a 1080-pixel screen gives r 0.5625 and a frame 1080
                // by 1920.
                int top = (int) (witdhScreen / r);
                videoLayout = PQ_Util.createFrameCenter(PQ_TrimActivity.this, 0, 0, witdhScreen, top);
            } else {
                // Landscape or square video uses 97% of the width. For a 1920x1080 video on a
                // 1080-pixel screen, the width is 1047.6 and the height is 1047.6/1.78, so the
                // frame is 1047 by 589 after truncation.
                double a = witdhScreen * 0.97;
                double b = a / r;
                videoLayout = PQ_Util.createFrameCenter(PQ_TrimActivity.this, 0, 0, (int) a, (int) b);
            }
        } else {
            double a = witdhScreen * 0.97;
            double b = a * 9 / 16;
            videoLayout = PQ_Util.createFrameCenter(PQ_TrimActivity.this, 0, 0, (int) a, (int) b);
        }



        videoLayout.setBackgroundColor(Color.BLACK);
        layoutRoot.addView(videoLayout);

        imgPlay = com.dorledor.glitchmagicvideomaker.muxer.PQ_Util.createImageViewCenter(PQ_TrimActivity.this, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgPlay.setImageResource(R.drawable.play);
        Help.setSize(imgPlay, 79, 79, true);
        // The player fills the frame, and the play icon is added after it so it is drawn on top.
        mVideoView = new VideoView(PQ_TrimActivity.this);
        FrameLayout.LayoutParams paramas = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramas.gravity = Gravity.CENTER;
        mVideoView.setLayoutParams(paramas);
        videoLayout.addView(mVideoView);
        videoLayout.addView(imgPlay);
        // The icon only starts playback and hides itself; any error from start is swallowed.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (mVideoView != null) {
                        mVideoView.start();
                        imgPlay.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Preparation fixes the duration and the first range through onVideoPrepared before
        // playback begins automatically.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                onVideoPrepared(mediaPlayer);
                mediaPlayer.start();
                imgPlay.setVisibility(View.GONE);
            }
        });


        // The bottom strip is placed using 5% and 10% of the screen height.
        double a= heightScreen * 0.05;
        double b= heightScreen * 0.10;

        FrameLayout layoutBottom = PQ_Util.createFrameBottom(this, 0, (int) a, witdhScreen, (int) b);
        layoutRoot.addView(layoutBottom);

        tileView = new PQ_TileView(this);
        // The thumbnail strip and the range bar share this size, 80% of the width by 8% of the
        // height, and the same top-centre spot. The bar is added later, so it is drawn over the
        // thumbnails.
        int widthTh = (int) (witdhScreen * 0.8);
        int heightTh = (int) (heightScreen * 0.08);

        paramas = new FrameLayout.LayoutParams(widthTh, heightTh);

        paramas.gravity = Gravity.CENTER | Gravity.TOP;
        tileView.setLayoutParams(paramas);
        layoutBottom.addView(tileView);
        // Posting waits until the tile view has been laid out before it loads thumbnails and the
        // video.
        tileView.post(new Runnable() {
            @Override
            public void run() {
                setBitmap(Uri.parse(linkVideo));
                mVideoView.setVideoURI(Uri.parse(linkVideo));
                mVideoView.start();
            }
        });

        mCustomRangeSeekBarNew = new PQ_CustomRangeSeekBar(this);
        paramas = new FrameLayout.LayoutParams(widthTh, heightTh );
        paramas.gravity = Gravity.CENTER | Gravity.TOP;
        mCustomRangeSeekBarNew.setLayoutParams(paramas);
        layoutBottom.addView(mCustomRangeSeekBarNew);
        mCustomRangeSeekBarNew.addOnRangeSeekBarListener(new PQ_OnRangeSeekBarChangeListener() {

            // Nothing is needed when the bar reports its creation.
            public void onCreate(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value) {

            }

            public void onSeek(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value) {
                onSeekThumbs(index, value);
            }

            // When a drag begins, the preview jumps back to the current start and pauses.
            public void onSeekStart(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value) {
                if (PQ_TrimActivity.this.mVideoView != null) {
                    PQ_TrimActivity.this.mVideoView.seekTo(mStartPosition * 1000);
                    PQ_TrimActivity.this.mVideoView.pause();
                }
            }

            public void onSeekStop(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value) {
                onStopSeekThumbs();
            }
        });
        text_video_length_video= new TextView(this);
        paramas = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramas.gravity =  Gravity.BOTTOM | Gravity.CENTER;
        // The range label sits 16% of the screen height above the bottom of the root.
        paramas.bottomMargin =  (int)(heightScreen*0.16);
        text_video_length_video.setLayoutParams(paramas);
        text_video_length_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text_video_length_video.setTextColor(Color.parseColor("#ffffff"));
        layoutRoot.addView(text_video_length_video);


        // Polls every 30 ms and pauses playback once it reaches the trim end
        runOnUiThread(myRunnale = new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    // The end bound is in seconds while the player position is in milliseconds,
                    // hence the factor 1000.
                    if (mVideoView.getCurrentPosition() >= mEndPosition * 1000) {
                        mVideoView.pause();
                    }
                }

                mHandler.postDelayed(this, 30);
            }
        });
    }

    /**
     * Kept in a field so onDestroy can remove the self-reposting 30 ms loop from mHandler.
     */
    Runnable myRunnale;
    @Override
    public void onDestroy() {
        // The wait dialog is dismissed here so it is not left attached after the activity ends;
        // errors are ignored.
        try {
            if (dialogFinal != null && dialogFinal.isShowing()) {
                dialogFinal.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogFinal.dismiss();
            }
        } catch (Exception e) {
        }
        if (tileView != null) {
            // A null Uri clears the tile view's video.
            tileView.setVideo((Uri) null);
        }
        if (mHandler != null) {
            // Removing the callback ends the pause loop, which otherwise reposts itself forever.
            mHandler.removeCallbacks(myRunnale);
        }

        super.onDestroy();
    }

    public void onStopSeekThumbs() {
    }

    /**
     * Scales to exactly newWidth by newHeight, so the aspect ratio can change. For example,
     * 200x100 to 100x100 uses scales 0.5 and 1.0. The input bitmap is recycled, so callers must
     * use only the returned one.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / ((float) width);
        float scaleHeight = ((float) newHeight) / ((float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        bm.recycle();
        return resizedBitmap;
    }

    /**
     * Builds "H:M:SS" when there are whole hours and "M:SS" otherwise, with seconds padded and
     * minutes not. Leftover milliseconds are dropped. For example, 3,725,000 ms gives 1 hour,
     * 125,000 ms left, 2 minutes and 5 seconds, so the result is "1:2:05".
     */
    public static String formateMilliSeccond(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String hoursString = "";
        int hours = (int) (milliseconds / 3600000);
        long milliseconds2 = milliseconds % 3600000;
        int minutes = ((int) milliseconds2) / 60000;
        int seconds = ((int) (milliseconds2 % 60000)) / 1000;
        if (hours > 0) {
            hoursString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = hoursString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * Stores the width and height of a frame decoded with MediaMetadataRetriever.getFrameAtTime
     * into PQ_MANAGER_DATA. If reading or decoding fails, the exception is swallowed and the
     * stored size is left as it was.
     */
    public void initSizeVideo(String pathVideo) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(pathVideo);
            Bitmap bmp = r.getFrameAtTime();
            String rotation = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            int rotateAngle;
            // A missing rotation tag is treated as 0 degrees.
            if (rotation == null) {
                rotateAngle = 0;
            } else {
                rotateAngle = Integer.parseInt(rotation);
            }
            if (rotateAngle != 90 && rotateAngle != 270) {
                PQ_MANAGER_DATA.video_size_X = bmp.getWidth();
                PQ_MANAGER_DATA.video_size_Y = bmp.getHeight();
            } else {
                PQ_MANAGER_DATA.video_size_X = bmp.getWidth();
                PQ_MANAGER_DATA.video_size_Y = bmp.getHeight();
            }
        } catch (Exception e) {
        } finally {
            try {
                // The retriever is released in every case, and a failing release is ignored.
                r.release();
            } catch (Exception e) {
            }
        }
    }

    public void doTrimVideo() {
        // The selection must cover at least 3 whole seconds, or nothing is started.
        if (mEndPosition - mStartPosition < 3) {
            Toast.makeText(PQ_TrimActivity.this, "Too short", Toast.LENGTH_LONG).show();
            return;
        }

        // The temp output folder is emptied first so the new trimVideo.mp4 is written into an
        // empty folder.
        PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_Out_Video_Temp()));
        String timeTrim = formateMilliSeccond((long) (mStartPosition * 1000));
        // FFmpeg gets a start and a length, not an end. For example, start 75 and end 135 give
        // "-ss 1:15" and "-t 1:00".
        String timeEnd = formateMilliSeccond((long) ((mEndPosition - mStartPosition) * 1000));
        String outputPath = PQ_AppUtil.getPath_Out_Video_Temp("trimVideo.mp4");
        List<String[]> ffmpegBlur_commands = new ArrayList();

        Log.d("ff", "doTrimVgideo: " + linkVideo);
        // The filter scales one copy of the video to a witdhScreen square, sets its sample aspect
        // ratio to 1 and box-blurs it as the background. Another copy is fitted inside the square
        // with its aspect ratio kept and centred on top. A 1920x1080 input on a 1080 screen gives
        // a 1080x607 foreground placed (1080-607)/2 = 236 pixels down. "0:a?" maps audio only when
        // the input has it.
        String[] blur = new String[]{"ffmpeg", "-ss", timeTrim, "-i", linkVideo, "-t", timeEnd, "-filter_complex", "[0:v]scale=" + witdhScreen + ":" + witdhScreen + ",setsar=1,boxblur=15:1[bg];[0:v]scale=" + witdhScreen + ":" + witdhScreen + ":force_original_aspect_ratio=decrease[fg];[bg][fg]overlay=(W-w)/2:(H-h)/2[outv]", "-map", "[outv]", "-map", "0:a?", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", outputPath};
        ffmpegBlur_commands.add(blur);
        try {
            // The wait dialog goes up before the job starts; errors while showing it are ignored.
            openFinalDialog();
            dialogFinal.show();
        } catch (Exception e) {
        }
        epEditorCustom.blurBg(blur, new OnEditorListener() {
            @Override
            public void onSuccess() {

                Log.e("test","test");
                try {
                    if (dialogFinal != null && dialogFinal.isShowing()) {
                        dialogFinal.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        dialogFinal.dismiss();
                    }
                } catch (Exception e) {
                }

                Log.d("Dd", "onCreatfffe: s" + linkVideo);
                // The next screen receives the trimmed file under the same "link_video" key this
                // screen reads, and finish removes the trim screen from the back stack.
                Intent i = new Intent(PQ_TrimActivity.this, QETL_DesignVideoActivity.class);
                i.putExtra("link_video", outputPath);
                startActivity(i);
                finish();


            }

            @Override
            public void onFailure() {
                Log.e("test","test");
                // Dialog and Toast work is posted to the UI thread before it runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (dialogFinal != null && dialogFinal.isShowing()) {
                                dialogFinal.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                dialogFinal.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        Toast.makeText(PQ_TrimActivity.this, "Trim failed", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onProgress(float v) {

            }
        });



    }

    public void openFinalDialog() {
        // Each call builds a new dialog and replaces the field, so only the latest one can be
        // dismissed through dialogFinal.
        dialogFinal = new Dialog(this);
        dialogFinal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFinal.setContentView(R.layout.dialog_pleasewait);
        // The dialog cannot be cancelled by the user; only the success or failure callbacks
        // dismiss it.
        dialogFinal.setCancelable(false);
        Window window = dialogFinal.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogFinal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The screen behind is dimmed by half while the window itself has a transparent
        // background.
        window.setDimAmount(0.5f);
        window.setAttributes(wlp);
        LinearLayout l_popbg = (LinearLayout) dialogFinal.findViewById(R.id.l_popbg);
        ImageView img = (ImageView) dialogFinal.findViewById(R.id.imgSaveLoad);

        txtDownloadStatus = (TextView) dialogFinal.findViewById(R.id.txtDownloadStatus);
        txtDownloadStatus.setText("Trimming video...");


        // Glide plays the wait animation as a GIF inside the dialog.
        Glide.with(PQ_TrimActivity.this).asGif().load(Integer.valueOf(R.drawable.wait)).into(img);
        Help.setSize(l_popbg, 757, 281, true);
        Help.setSize(img, 200, 200, true);

    }

    /**
     * The thumb value is a percentage from 0 to 100. Index 0 moves the start and index 1 moves the
     * end, each truncated to whole seconds of mDuration.
     */
    public void onSeekThumbs(int index, float value) {
        if (index == 0) {

            // For example, a 45-second video with the thumb at 40 gives 45*40/100 = 18 seconds.
            this.mStartPosition = (int) ((((float) this.mDuration) * value) / 100.0f);
            this.mVideoView.seekTo(this.mStartPosition * 1000);
            this.mVideoView.start();
        } else if (index == 1) {
            this.mEndPosition = (int) ((((float) this.mDuration) * value) / 100.0f);
            // Moving either thumb replays the preview from the start bound, so the user always
            // sees the selection from its beginning.
            this.mVideoView.seekTo(this.mStartPosition * 1000);
            this.mVideoView.start();
        }

        this.mTimeVideo = this.mEndPosition - this.mStartPosition;
        this.mVideoView.seekTo(this.mStartPosition * 1000);
        String seconds = "" + this.mStartPosition;
        String minutes = "" + this.mEndPosition;
        if (this.mStartPosition < 10) {
            seconds = "0" + this.mStartPosition;
        }
        // Padding with "0" and parsing back gives the same number, which is then split into
        // minutes and seconds. For example, 75 becomes 1 and 15.
        int startMinutes = Integer.parseInt(seconds) / 60;
        int startSeconds = Integer.parseInt(seconds) % 60;
        if (this.mEndPosition < 10) {
            minutes = "0" + this.mEndPosition;
        }
        int endMinutes = Integer.parseInt(minutes) / 60;
        int endSeconds = Integer.parseInt(minutes) % 60;

        // The label shows "MM:SS - MM:SS" for the start and end, for example "01:15 - 02:15".
        text_video_length_video.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", new Object[]{Integer.valueOf(startMinutes), Integer.valueOf(startSeconds), Integer.valueOf(endMinutes), Integer.valueOf(endSeconds)}));

    }

    public void setBitmap(Uri uriVideo) {
        this.tileView.setVideo(uriVideo);
    }


    public void onVideoPrepared(MediaPlayer mp) {
        // The player reports milliseconds; dividing by 1000 truncates to whole seconds, the unit
        // every position here uses.
        this.mDuration = this.mVideoView.getDuration() / 1000;
        setSeekBarPosition();
    }

    private void setSeekBarPosition() {
        int duration = this.mDuration;
        int maxDuration = this.mMaxDuration;
        // Videos at least mMaxDuration long start with the first 60 seconds selected, and the
        // thumbs are set as percentages. For example, a 150-second video puts the end thumb at
        // 60*100/150 = 40.
        if (duration >= maxDuration) {
            this.mStartPosition = 0;
            this.mEndPosition = this.mStartPosition + maxDuration;
            this.mCustomRangeSeekBarNew.setThumbValue(0, (this.mStartPosition * 100) / duration);
            this.mCustomRangeSeekBarNew.setThumbValue(1, (this.mEndPosition * 100) / this.mDuration);
        } else {
            // Shorter videos start with the whole length selected, and the thumbs are not moved
            // here. A zero duration always lands here, so the divisions above never see it.
            this.mStartPosition = 0;
            this.mEndPosition = this.mDuration;
        }
        this.mTimeVideo = this.mDuration;
        // initMaxWidth runs after the thumb values are set.
        this.mCustomRangeSeekBarNew.initMaxWidth();
        this.mVideoView.seekTo(this.mStartPosition * 1000);
        String start = "" + this.mStartPosition;
        String end = "" + this.mEndPosition;
        if (this.mStartPosition < 10) {
            start = "0" + this.mStartPosition;
        }
        int startMinutes = Integer.parseInt(start) / 60;
        int startSeconds = Integer.parseInt(start) % 60;
        if (this.mEndPosition < 10) {
            end = "0" + this.mEndPosition;
        }
        int endMinutes = Integer.parseInt(end) / 60;
        int endSeconds = Integer.parseInt(end) % 60;
        text_video_length_video.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", new Object[]{Integer.valueOf(startMinutes), Integer.valueOf(startSeconds), Integer.valueOf(endMinutes), Integer.valueOf(endSeconds)}));
   }
    /**
     * Adds a banner to the ad container, sized by getAdSize and requested through
     * ConsentSDK.getAdRequest.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);

        adView.setAdUnitId(PQ_SplashActivity.banner_trim);

        adContainerView.addView(adView);

        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

        AdRequest adRequest = ConsentSDK.getAdRequest(this);

        adView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner API wants the width in dp. For example, 1080 px at density 2.75
        // gives 392 dp.
        int adWidth = (int) (widthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }
    /**
     * Loads a single interstitial into the shared static field only when none is cached. A
     * successful load stores it, and a failed load leaves the field null so a later call tries
     * again.
     */
    public static void loadInterstitial(Context context){
        if(interstitialAd==null){
            InterstitialAd.load(context, PQ_SplashActivity.fullscreen_preload, ConsentSDK.getAdRequest(context), new InterstitialAdLoadCallback() {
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
