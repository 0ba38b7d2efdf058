/*
 * Plays one saved video file full screen, with a seek bar and elapsed and total time labels, and
 * offers play/pause, share and delete actions. onCreate resolves the file path, starts playback
 * and a self-reposting seek-bar refresh that onDestroy cancels, and grabs an early frame to show
 * as the view background while paused. Leaving the screen, by back, delete or ad callbacks, always
 * runs through onBackPressed. That method picks the next screen and may first show a static
 * interstitial ad preloaded by loadInterstitial or a freshly loaded one. Ad showing is
 * rate-limited by counters and a timestamp held in Help.
 */
package com.dorledor.magicvideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorledor.MeUtils.PQ_MyCreationActivity;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.glitchmagicvideomaker.Help;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PQNA_Video_Player extends Activity {

    ImageView share, delete,back, play_pause;
    TextView title, start_time, end_time;
    RelativeLayout center_lay;
    /**
     * Display size in pixels captured in onCreate, read by setLayout and createThumb to scale
     * against a 1080 px wide reference.
     */
    int w, h;
    LinearLayout play_lay;
    SeekBar player_seek;
    VideoView bg_video;
    /**
     * Shared across instances: filled asynchronously by loadInterstitial, consumed in
     * onBackPressed, and cleared once shown so the next load fetches a fresh ad.
     */
    public static InterstitialAd interstitialAd;
    private FrameLayout adContainerView;
    /**
     * Re-enters seekUpdation, which posts this same runnable again, forming a refresh loop on the
     * handler until onDestroy removes it.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };
    /**
     * Created with no looper argument, so it binds to the thread creating the activity, the main
     * thread, and the posted runnable may touch views.
     */
    Handler seekHandler = new Handler();
    private boolean initialLayoutComplete = false;
    /**
     * Path of the video being played; share and delete both build a File from it, so it must be a
     * local file path.
     */
    String new_url;
    Typeface font;
    /**
     * Frame grabbed once in onCreate; stays null if the retriever fails.
     */
    Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Filled before super.onCreate so any code in Help that reads these sizes during layout
        // sees this display.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pqna_video_player);
		w = getResources().getDisplayMetrics().widthPixels;
		h = getResources().getDisplayMetrics().heightPixels;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		bg_video = (VideoView) findViewById(R.id.bg_video);

		share = (ImageView) findViewById(R.id.share);
		delete = (ImageView) findViewById(R.id.delete);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		center_lay = (RelativeLayout) findViewById(R.id.center_lay);
		play_lay = (LinearLayout) findViewById(R.id.play_lay);
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		play_pause = (ImageView) findViewById(R.id.play_pause);
		player_seek = (SeekBar) findViewById(R.id.player_seek);


        // Falls back to the path left in PQNA_Utils when the launching intent carries no "path"
        // extra.
        new_url = getIntent().getStringExtra("path");
        if (new_url==null){
            new_url = PQNA_Utils.video_path;
        }

        bg_video.setVideoPath(new_url);

        // At the end of playback the icon returns to play and the bar to zero, so the next play
        // tap restarts from the beginning.
        bg_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play_pause.setImageResource(R.drawable.play);
                player_seek.setProgress(0);
            }
        });

        // Preloads an ad for onBackPressed only when the player ad unit string isn't "11" (case
        // ignored) and Help.firsttimefromsplash is 1, matching the conditions that method checks.
        if (!PQ_SplashActivity.fullscreen_mycreationplayer.equalsIgnoreCase("11")) {
            if (Help.firsttimefromsplash == 1) {
                loadInterstitial(getApplicationContext());
            }
        }


        bg_video.start();
        // Starts the refresh loop; each call reposts itself, so calling this once is enough.
        seekUpdation();

        try {

            // If the asset can't be loaded, the exception is swallowed and the labels keep their
            // default typeface.
            font = Typeface.createFromAsset(getAssets(),"Montserrat-Regular.otf");
            title.setTypeface(font);

            title.setTypeface(font);
            start_time.setTypeface(font);
            end_time.setTypeface(font);
        }
        catch (Exception e)
        {
            e.toString();
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the pause logic directly so the video stops and the saved frame shows
                // behind the chooser.
                onPause();
                File file = new File(new_url);
                // The authority must match the FileProvider declared as package name plus
                // ".fileprovider", or getUriForFile throws; the read grant lets the receiving app
                // open the content URI.
                Uri uri = FileProvider.getUriForFile(PQNA_Video_Player.this, getPackageName() + ".fileprovider", file);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Text");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("video/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "send"));
            }
        });
        play_pause.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Removes the paused-frame background set by onPause; otherwise it would cover the
                // video surface once playback resumes.
                bg_video.setBackgroundDrawable(null);
                if (bg_video.isPlaying())
                {
                    bg_video.pause();
                    play_pause.setImageResource(R.drawable.play);
                }
                else
                {
                    bg_video.start();
                    play_pause.setImageResource(R.drawable.pause);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Pauses first so the video isn't playing behind the confirmation dialog.
                onPause();
                openDeleteDialog();
            }
        });
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // getFrameAtTime takes microseconds, so 1000 asks for the frame near the first
            // millisecond.
            retriever.setDataSource(new_url);
            bitmap = retriever.getFrameAtTime(1000);
        }
        catch (Exception e)
        {
            e.toString();
        }
        // Release sits in its own try so the retriever is still released when setDataSource or
        // frame extraction threw.
        try {
            retriever.release();
        }
        catch (Exception e)
        {
            e.toString();
        }
        setLayout();

        Help.setSize((RelativeLayout) findViewById(R.id.rtopbar),1039,137,true);

        Help.setSize(back,60,60,true);
        Help.setSize(share,90,90,true);
        Help.setSize(delete,90,90,true);

	}

    /**
     * Builds a centered, full-width confirmation dialog on a transparent background with the
     * activity dimmed by half. "No" only closes it and leaves playback paused. "Yes" deletes the
     * file and then leaves through onBackPressed.
     */
    public void openDeleteDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_deletevideo);

        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setDimAmount(0.5f);
        dialogWindow.setAttributes(lp);

        final LinearLayout l_popbg = (LinearLayout) dialog.findViewById(R.id.l_popbg);
        final ImageView btnNo = (ImageView) dialog.findViewById(R.id.btnNo);
        final ImageView btnYes= (ImageView) dialog.findViewById(R.id.btnYes);
        final TextView td_title= (TextView) dialog.findViewById(R.id.td_title);
        final TextView txtDownloadStatus= (TextView) dialog.findViewById(R.id.txtDownloadStatus);

        td_title.setText("Delete");
        txtDownloadStatus.setText("Are you sure to delete video?");

        Help.setSize(l_popbg,795,436,true);
        Help.setSize(btnYes,174,76,true);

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
                File file = new File(new_url);
                // The toast appears only when File.delete returns true; on failure the screen
                // still exits without a message.
                boolean deleted = file.delete();
                if (deleted) {
                    Toast.makeText(PQNA_Video_Player.this, "File Deleted", Toast.LENGTH_SHORT).show();
                }
                // Leaves through the normal exit path, so ad and navigation rules apply after a
                // delete as well.
                onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    public void onPause() {
        bg_video.pause();
        bg_video.setBackgroundDrawable(new BitmapDrawable(bitmap));
        play_pause.setImageResource(R.drawable.play);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the refresh loop; without this the handler keeps reposting and touching views of a
        // destroyed activity.
        seekHandler.removeCallbacks(run);
        super.onDestroy();
    }

    /**
     * Sizes the centered play/pause button from the display size. Integer division makes w*91/1080
     * equal 91 only for widths 1080 to 1091, which get a fixed 90 px height. Otherwise the width
     * scales as w*91/1080 and the height as a share of a 1920 px reference: for w=720, h=1520 the
     * button is 60 by (1520-60)*90/1920 = 68 px, and for h=1280 the height is 1280*90/1920 = 60
     * px.
     */
    public void setLayout() {
        if (w*91/1080==91)
        {
            RelativeLayout.LayoutParams
                    lp = new RelativeLayout.LayoutParams(w*91/1080, 90);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            play_pause.setLayoutParams(lp);
        }
        else
        {
            if (h>1280)
            {
                RelativeLayout.LayoutParams
                        lp = new RelativeLayout.LayoutParams(w*91/1080, (h-60)*90/1920);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                play_pause.setLayoutParams(lp);
            }
            else
            {
                RelativeLayout.LayoutParams
                        lp = new RelativeLayout.LayoutParams(w*91/1080, h*90/1920);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                play_pause.setLayoutParams(lp);
            }
        }

    }

    /**
     * Returns a square bitmap whose side scales the source height by w/1080; for w=720 and a 300
     * px tall source the result is 200 by 200.
     */
    public Bitmap createThumb(Bitmap bit) {
        int height = bit.getHeight(), size;
        size = w*height/1080;
        Bitmap thumb = Bitmap.createScaledBitmap(bit, size, size, true);
        return thumb;
    }

    /** Function to update seekbar */
    public void seekUpdation() {
        player_seek.setMax(bg_video.getDuration());
        start_time.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(bg_video.getCurrentPosition()),
                TimeUnit.MILLISECONDS.toSeconds(bg_video.getCurrentPosition())
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(bg_video.getCurrentPosition()))));
        end_time.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(bg_video.getDuration()),
                TimeUnit.MILLISECONDS.toSeconds(bg_video.getDuration())
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(bg_video.getDuration()))));
        player_seek.setProgress(bg_video.getCurrentPosition());
        seekHandler.postDelayed(run, 10);
    }
    @Override
    public void onBackPressed() {

        // Stops playback before any navigation so the player doesn't keep running behind the ad or
        // the next screen.
        bg_video.stopPlayback();
        if (PQNA_PreviewGuideActivity.isfromstartmaking) {
            Help.firsttimefromsplash = 0;
            Intent intent = new Intent(this, PQNA_HomeActivity.class);
            startActivity(intent);
            finish();
        } else {


            if (Help.firsttimefromsplash == 1) {
                try {
                    if (interstitialAd != null && !PQ_SplashActivity.fullscreen_mycreationplayer.equalsIgnoreCase("11")) {
                        // Kept true while the ad is on screen and reset in each outcome; the flag
                        // lives in PQNA_MyApplication.
                        PQNA_MyApplication.needToShow = true;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Only a dismissed ad counts toward Help.ads_CountLeft; a failed
                                // show navigates without counting.
                                PQNA_MyApplication.needToShow = false;
                                Help.ads_CountLeft += 1;
                                Intent intent = new Intent(PQNA_Video_Player.this, PQ_MyCreationActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                PQNA_MyApplication.needToShow = false;
                                Intent intent = new Intent(PQNA_Video_Player.this, PQ_MyCreationActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clears the shared reference once the ad is displayed, since a
                                // shown interstitial can't be shown again and loadInterstitial
                                // only loads when this is null.
                                interstitialAd = null;
                            }
                        });

                        // Rate limit: inside the time window starting at Help.oneMinAds_TimeLeft,
                        // an ad shows only while the count is below Help.ads_CountGap. For
                        // example, with a 60000 ms gap and a limit of 2, a third exit 30 s into
                        // the window skips the ad. Once the window has passed, the count resets,
                        // the window restarts now and the ad shows.
                        if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                            if (Help.ads_CountLeft < Help.ads_CountGap) {
                                interstitialAd.show(PQNA_Video_Player.this);
                            } else {
                                PQNA_MyApplication.needToShow = false;
                                Intent intent = new Intent(this, PQ_MyCreationActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Help.ads_CountLeft = 0;
                            Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                            interstitialAd.show(PQNA_Video_Player.this);
                        }
                    } else {

                        // No preloaded ad: load one on demand, but only when the player ad unit
                        // isn't "11" and the global loading flag is "1"; otherwise navigate right
                        // away.
                        if (!PQ_SplashActivity.fullscreen_mycreationplayer.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {

                            final Dialog progressDialog = new Dialog(this);
                            progressDialog.setContentView(R.layout.progressbardloding);
                            progressDialog.setTitle("Custom Dialog");

                            LinearLayout l_popbg = (LinearLayout) progressDialog.findViewById(R.id.ll);
                            ImageView loading = (ImageView) progressDialog.findViewById(R.id.loading);

                            Help.setSize(l_popbg, 855, 384, false);
                            Help.setSize(loading, 200, 200, false);

                            Glide.with(getApplicationContext()).load(R.drawable.adsg).into(loading);


                            // The loading dialog is shown only when the rate limit would let the
                            // ad show; a skipped ad still loads and then navigates without it.
                            if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                if (Help.ads_CountLeft < Help.ads_CountGap) {
                                    progressDialog.show();
                                }
                            } else {
                                progressDialog.show();
                            }

                            // Uses the player ad unit rather than the preload unit used by
                            // loadInterstitial; the loaded ad is local and never stored in the
                            // shared field.
                            InterstitialAd.load(this, PQ_SplashActivity.fullscreen_mycreationplayer, ConsentSDK.getAdRequest(getApplicationContext()), new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd mInterstitialAdx) {
                                    mInterstitialAdx.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            PQNA_MyApplication.needToShow = false;
                                            Help.ads_CountLeft += 1;
                                            Intent intent = new Intent(PQNA_Video_Player.this, PQ_MyCreationActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            PQNA_MyApplication.needToShow = false;
                                            Intent intent = new Intent(PQNA_Video_Player.this, PQ_MyCreationActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {

                                        }
                                    });


                                    PQNA_MyApplication.needToShow = true;

                                    // Applies the same window and count check as the preloaded
                                    // path, evaluated when the load finishes rather than when it
                                    // started.
                                    if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                                        if (Help.ads_CountLeft < Help.ads_CountGap) {
                                            mInterstitialAdx.show(PQNA_Video_Player.this);
                                        } else {
                                            PQNA_MyApplication.needToShow = false;
                                            Intent intent = new Intent(PQNA_Video_Player.this, PQ_MyCreationActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        Help.ads_CountLeft = 0;
                                        Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                        mInterstitialAdx.show(PQNA_Video_Player.this);
                                    }

                                    // Closes the loading dialog after the show call whichever
                                    // branch ran; isShowing guards the case where it was never
                                    // shown.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Intent intent = new Intent(PQNA_Video_Player.this, PQ_MyCreationActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                        } else {

                            Intent intent = new Intent(this, PQ_MyCreationActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    }
                } catch (Exception e) {
                    Intent intent = new Intent(this, PQ_MyCreationActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(this, PQ_MyCreationActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Starts an asynchronous load with the preload ad unit unless an ad is already held. The
     * result lands in the shared static field, and a failed load leaves it null so the next call
     * retries. It is called from onCreate with the application context.
     */
    public static void loadInterstitial(final Context context) {
        if (interstitialAd == null) {
            InterstitialAd.load(context, PQ_SplashActivity.fullscreen_preload, ConsentSDK.getAdRequest(context), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd mInterstitialAdx) {
                    interstitialAd = mInterstitialAdx;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    interstitialAd = null;
                }
            });
        }
    }
}
