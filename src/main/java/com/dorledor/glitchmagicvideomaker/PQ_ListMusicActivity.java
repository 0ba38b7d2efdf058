/*
 * Lists the device's audio files, lets the user pick or trim one, and returns the chosen path to
 * the caller after an optional interstitial ad. onCreate builds the layout, loads one or two
 * banners and may preload an interstitial; initGallery then starts loadSongClass, which fills
 * songList from the media store and only afterwards attaches the adapter. A pick result goes to
 * the trimming screen; its result is cut by mergeNewAudio and execFFmpegBinary, and the cut file
 * reaches onClickUseIcon. onClickUseIcon ends every path by setting RESULT_OK with "new_music" and
 * "name_music" and finishing, either directly or from an ad callback.
 */
package com.dorledor.glitchmagicvideomaker;

import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.component.EpEditorCustom;
import com.dorledor.glitchmagicvideomaker.adapter.PQ_ModelMusic;
import com.dorledor.glitchmagicvideomaker.adapter.PQ_RecyleViewAdapterMusic;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.magicvideomaker.PQNA_MyApplication;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.util.ArrayList;

public class PQ_ListMusicActivity extends Activity {

    /**
     * Shared across all instances: loadInterstitial fills it, and it is set back to null once an
     * ad is shown or fails to load, so a non-null value means a preloaded ad ready for
     * onClickUseIcon.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Set in onCreate from the default display; witdhScreen sets the width of the song list here.
     */
    public static int width, height, witdhScreen, heightScreen;
    ProgressDialog progressStatus;

    /**
     * Singleton editor used by execFFmpegBinary to run the trim command.
     */
    EpEditorCustom epEditorCustom;
    RecyclerView recyclerView;
    private FrameLayout adContainerView;
    /**
     * The adapter is built over this same list object, so rows appear only when loadSongClass has
     * filled it and attached the adapter.
     */
    public ArrayList<PQ_ModelMusic> songList = new ArrayList<PQ_ModelMusic>();
    PQ_RecyleViewAdapterMusic mAdapter;
    MediaPlayer mediaPlayer;
    TextView name;
    /**
     * Request code matched in onActivityResult for an audio file returned by a picker.
     */
    int RQS_OPEN_AUDIO_MP3 = 3;

    FrameLayout layoutList;
    LinearLayout layoutContain;
    AdView adView;
    FrameLayout layoutRoot;
    ImageView imgLoading;
/**
 * Filled from the trimming screen's result and added to every result intent as "name_music"; stays
 * empty when a song is returned without trimming.
 */
String name_music="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        // requestWindowFeature must run before setContentView, so the window flags are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.qetl_layout_list_music);
        // Portrait is locked on every SDK level except 26 (Android O), where the orientation is
        // left unchanged.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        epEditorCustom = EpEditorCustom.getInstance();
        loadBanner();
        // The second, top banner is only created when the splash screen set isExtraCountryShow.
        if (PQ_SplashActivity.isExtraCountryShow) {
            loadBanner2();
        }
        Display display = getWindowManager().getDefaultDisplay();
        PQ_ListMusicActivity.witdhScreen = width = display.getWidth();
        heightScreen = height = display.getHeight();
        layoutRoot = findViewById(R.id.layoutRoot);
        imgLoading = findViewById(R.id.imgLoading);
        // A value of "11" for this ad unit turns off interstitials on this screen; onClickUseIcon
        // makes the same check before showing one.
        if (!PQ_SplashActivity.fullscreen_musiclist.equalsIgnoreCase("11")) {
            loadInterstitial(getApplicationContext());
        }

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        layoutContain = new LinearLayout(this);
        layoutContain.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layoutContain.setOrientation(LinearLayout.VERTICAL);
        layoutRoot.addView(layoutContain);

        LinearLayout.LayoutParams layoutParamGallery = new LinearLayout.LayoutParams(PQ_ListMusicActivity.witdhScreen,
                ViewGroup.LayoutParams.MATCH_PARENT, 0.90f);

        layoutList = new FrameLayout(this);
        // The list frame takes weight 0.24 in the vertical layoutContain, with a 15 px top margin.
        layoutParamGallery = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0.24f);
        layoutParamGallery.topMargin = 15;
        layoutList.setLayoutParams(layoutParamGallery);
        layoutContain.addView(layoutList);

        // initGallery adds the RecyclerView into layoutList, so layoutList must already exist and
        // be attached at this point.
        initGallery();
        SpinKitView kitView = new SpinKitView(this);
        kitView.setIndeterminateDrawable(new DoubleBounce());
        FrameLayout.LayoutParams paramsView = new FrameLayout.LayoutParams((int) (PQ_ListMusicActivity.witdhScreen * 0.15),
                (int) (PQ_ListMusicActivity.witdhScreen * 0.15));
        paramsView.gravity = Gravity.CENTER;
        kitView.setLayoutParams(paramsView);

        Help.setSize((RelativeLayout) findViewById(R.id.rtopbar), 1039, 137, true);

        Help.setSize(back, 60, 60, true);
    }

    @Override
    public void onDestroy() {
        // mAdapter is always created by initGallery during onCreate; stopping it here halts any
        // song still being previewed.
        mAdapter.stopMedia();
        super.onDestroy();
    }

    /**
     * Creates the list view at full screen width and an adapter over songList, then starts the
     * background media-store load; the adapter is not attached here.
     */
    public void initGallery() {

        recyclerView = new RecyclerView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(witdhScreen,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        recyclerView.setLayoutParams(params);
        layoutList.addView(recyclerView);

        mAdapter = new PQ_RecyleViewAdapterMusic(this, this.songList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // The list is cleared before the load starts, so calling initGallery again does not append
        // every song a second time.
        songList.clear();
        new loadSongClass().execute();

    }

    /**
     * Returns url to the caller by one of three routes: a preloaded ad is shown first; otherwise,
     * if ads_loading_flg_all is "1", an ad is loaded on demand behind a progress dialog; otherwise
     * the result is returned at once. Any exception falls through to the same immediate return.
     */
    public void onClickUseIcon(String url) {
        try {
            if (interstitialAd != null && !PQ_SplashActivity.fullscreen_musiclist.equalsIgnoreCase("11")) {
                // needToShow stays true while the ad is on screen and is reset to false in both
                // the dismiss and the failure callbacks.
                PQNA_MyApplication.needToShow = true;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // Called when the interstitial ad is dismissed.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        PQNA_MyApplication.needToShow = false;
                        loadInterstitial(getApplicationContext());
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("new_music", url);
                        returnIntent.putExtra("name_music", name_music);
                        setResult(RESULT_OK, returnIntent);
                        PQ_ListMusicActivity.this.finish();
                    }

                    // Called when the interstitial ad is failed to show.
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        PQNA_MyApplication.needToShow = false;
                        loadInterstitial(getApplicationContext());
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("new_music", url);
                        returnIntent.putExtra("name_music", name_music);
                        setResult(RESULT_OK, returnIntent);
                        PQ_ListMusicActivity.this.finish();
                    }

                    // Called when the interstitial ad is shown.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The static field is cleared once the ad is on screen, so a later
                        // selection cannot show the same spent ad; a fresh one is requested on
                        // dismissal.
                        interstitialAd = null;


                    }
                });
                interstitialAd.show(PQ_ListMusicActivity.this);
            } else {
                // The on-demand load uses fullscreen_musiclist as its ad unit, while
                // loadInterstitial preloads with fullscreen_preload.
                if (!PQ_SplashActivity.fullscreen_musiclist.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
                    ProgressDialog pD = new ProgressDialog(PQ_ListMusicActivity.this);
                    pD.setCancelable(false);
                    pD.setMessage("Showing Ads...");
                    pD.show();
                    // The dialog cannot be cancelled, so the user waits until either load callback
                    // dismisses it.
                    InterstitialAd.load(PQ_ListMusicActivity.this, PQ_SplashActivity.fullscreen_musiclist, ConsentSDK.getAdRequest(this),
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            PQNA_MyApplication.needToShow = false;
                                            loadInterstitial(getApplicationContext());
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("new_music", url);
                                            returnIntent.putExtra("name_music", name_music);
                                            setResult(RESULT_OK, returnIntent);
                                            PQ_ListMusicActivity.this.finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            PQNA_MyApplication.needToShow = false;
                                            loadInterstitial(getApplicationContext());
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("new_music", url);
                                            returnIntent.putExtra("name_music", name_music);
                                            setResult(RESULT_OK, returnIntent);
                                            PQ_ListMusicActivity.this.finish();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                        }
                                    });
                                    PQNA_MyApplication.needToShow = true;
                                    interstitialAd.show(PQ_ListMusicActivity.this);

                                    if (pD.isShowing()) {
                                        pD.dismiss();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    if (pD.isShowing()) {
                                        pD.dismiss();
                                    }
                                    // A failed load still returns the selection, so ads never
                                    // block the result; it also restarts the preload.
                                    loadInterstitial(getApplicationContext());
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("new_music", url);
                                    returnIntent.putExtra("name_music", name_music);
                                    setResult(RESULT_OK, returnIntent);
                                    PQ_ListMusicActivity.this.finish();
                                }
                            });
                } else {
                    // With ads off or no preloaded ad, loadInterstitial is still called; it does
                    // nothing while an ad is already cached.
                    loadInterstitial(getApplicationContext());
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("new_music", url);
                    returnIntent.putExtra("name_music", name_music);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        } catch (Exception e) {
            loadInterstitial(getApplicationContext());
            Intent returnIntent = new Intent();
            returnIntent.putExtra("new_music", url);
            returnIntent.putExtra("name_music", name_music);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }


    /**
     * Loads the songs from the device's audio media store into songList.
     */
    public class loadSongClass extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before the query, showing the animated loading image at 200x200
         * until onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Glide.with(PQ_ListMusicActivity.this).load(R.drawable.wait)
                    .into(imgLoading);

            Help.setSize(imgLoading, 200, 200, true);
            imgLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Columns are read by position, so indexes 0, 1 and 2 below must stay in the order of
            // proj: path, display name, duration.
            Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] proj = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DURATION };
            // A null cursor leaves songList empty; onPostExecute still attaches the adapter,
            // giving an empty list.
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PQ_ModelMusic song = new PQ_ModelMusic();
                    // get the data at first position of cursor

                    String songPath = cursor.getString(0);
                    // get the string at second position
                    String songName = cursor.getString(1);
                    // Duration is in milliseconds and is stored already formatted by
                    // milliSecondsToTimer.
                    long duration = Long.valueOf(cursor.getLong(2));
                    song.setSongName(songName);
                    song.setSongPath(songPath);
                    song.setSongDuration(milliSecondsToTimer(duration));

                    // Adding from the worker thread does not race the view, because the adapter is
                    // attached only in onPostExecute.
                    songList.add(song);
                }
                cursor.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Attaching the adapter here is the first moment the RecyclerView reads songList.
                recyclerView.setAdapter(mAdapter);
                imgLoading.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Formats a duration as mm:ss with two-digit minutes and seconds, adding an hour part only
     * when hours are above zero. Example: 3,725,000 ms gives hours 1, remainder 125,000, minutes
     * 2, seconds 5, so "01:02:05"; 65,000 ms gives "01:05". Ten or more hours are printed
     * unpadded.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String minuteString = "";
        String hoursString = "";
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The remainder below one hour is under 3,600,000, so casting it to int before dividing
        // cannot overflow.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0 && hours < 10) {
            hoursString = "0" + hours + ":";
        } else if (hours >= 10) {
            hoursString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        if (minutes < 10) {
            minuteString = "0" + minutes;
        } else {
            minuteString = "" + minutes;
        }

        finalTimerString = hoursString + minuteString + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 16 is the trimming screen started below; its path, name and start offset
        // (default 0) are cut to PQ_MANAGER_DATA.duration_video.
        if (requestCode == 16) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String s=data.getStringExtra("link_music");
                    name_music=data.getStringExtra("name_music");
                    int startTrim=data.getIntExtra("start_trim",0);
                    mergeNewAudio(s,startTrim,PQ_MANAGER_DATA.duration_video);
                } catch (Exception e) {
                    Log.d("erreor", e.getMessage());
                }
            }
        }
        // A picked audio Uri is turned into a file path and passed to the trimming screen, which
        // returns through request 16, so the chain is pick, trim, cut, return.
        if (requestCode == RQS_OPEN_AUDIO_MP3 && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    String m = PQ_Util.getPathFromUri(this, data.getData());
                    Intent re = new Intent(PQ_ListMusicActivity.this, PQ_TrimMusicActicity.class);
                    re.putExtra("link_music", m);

                    startActivityForResult(re, 16);



                } catch (Exception e) {
                    Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a progress dialog, empties and recreates the trim temp folders, checks that the source
     * has a readable duration, then builds one copy command written to "new_trim" plus the source
     * name; on success execFFmpegBinary passes that output path to onClickUseIcon.
     */
    public void mergeNewAudio(String linkaudioSub, int startTrim, int durationTrim) {
        this.progressStatus = ProgressDialog.show(this, "Add Audio...", "", true);

        progressStatus.show();
        // Earlier trims are deleted first, and the folders are recreated before the new output is
        // written into them.
        PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_Music_trim_temp()));
        PQ_AppUtil.createAllFolderIfNotExit();
        // An empty path only closes the dialog; no result is set and the activity stays open.
        if(linkaudioSub.equals("")) {
            progressStatus.dismiss();
            return;
        }
        // A zero duration means the retriever failed or found no duration, so the source is
        // rejected with a toast.
        if (getDurationAudio(linkaudioSub) != 0) {
            File f = new File(linkaudioSub);
            String name = f.getName();
            String outName = "new_trim" + name;
            String desName = PQ_AppUtil.getPath_Out_Music_trim_Temp(outName);
            ArrayList<String[]> cmd = new ArrayList<String[]>();
            if(name.contains(".aac"))
            {

                // Example: startTrim 75,000 gives "-ss 1:15" via formateMilliSeccond, and
                // durationTrim 30,500 gives "-t 30", because integer division drops the fraction;
                // "-c copy" copies the streams without re-encoding.
                cmd.add(new String[]{"-ss",""+formateMilliSeccond(startTrim),"-i",linkaudioSub,"-t",""+(durationTrim/1000),"-c","copy",desName});
                execFFmpegBinary(0, cmd, desName);
            }
            else {
                cmd.add(new String[]{"-ss",""+formateMilliSeccond(startTrim),"-i",linkaudioSub,"-t",""+(durationTrim/1000),"-c","copy",desName});
                execFFmpegBinary(0, cmd, desName);
            }
        } else {
            progressStatus.dismiss();
            Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns the duration in milliseconds, or 0 when the source cannot be opened, has no
     * duration, or the value does not parse as an int; the retriever is released in every case.
     */
    public long getDurationAudio(String link) {

        long time = 0;
        MediaMetadataRetriever retriever = null;
        try {
            Uri uri = Uri.parse(link);
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, uri);
            String out1 = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (out1 != null) {
                time = Integer.parseInt(out1);
            }
        } catch (Throwable th) {

        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }
        return time;
    }



    /**
     * Runs cmd.get(index) through the editor; only index 0 is used from this class. Both callbacks
     * close and clear progressStatus.
     */
    public void execFFmpegBinary(final int index,final ArrayList<String[]> cmd, final String prev) {


        try {

            epEditorCustom.blurBg3(cmd.get(index), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Log.e("test","test");
                    try {
                        if (progressStatus != null && progressStatus.isShowing()) {
                            progressStatus.dismiss();

                        }
                    }catch (Exception e){

                    }finally {
                        progressStatus=null;

                    }
                    // Posted to the UI thread because onClickUseIcon shows dialogs and ads and
                    // finishes the activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onClickUseIcon(prev);
                        }
                    });

                }

                @Override
                public void onFailure() {
                    // On failure only the dialog closes; no message is shown and the activity
                    // stays open without a result.
                    Log.e("test","test");
                    try {
                        if (progressStatus != null && progressStatus.isShowing()) {
                            progressStatus.dismiss();

                        }
                    }catch (Exception e){

                    }finally {
                        progressStatus=null;



                    }


                }

                @Override
                public void onProgress(float progress) {
                }
            });
        } catch (Exception e) {
        }
    }

   @Override
   public void onBackPressed(){
        super.onBackPressed();
   }


    /**
     * Reads a file's duration as "m:ss"; it has no catch, so an unreadable file or missing
     * duration metadata throws to the caller, while the retriever is still released.
     */
    public static String getDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());

            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return formateMilliSeccond(duration);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Formats as minutes:seconds with unpadded minutes and hours, padding only the seconds.
     * Example: 75,000 ms gives "1:15"; 3,725,000 ms gives "1:2:05".
     */
    public static String formateMilliSeccond(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * The ad unit and size are set on the view before loadAd, which needs both.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);


        // Create a new ad view.
       adView=new AdView(this);

        adView.setAdUnitId(PQ_SplashActivity.banner_selectmusic);

        // Add the new ad view to the ad container.
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = ConsentSDK.getAdRequest(PQ_ListMusicActivity.this);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the display width from pixels to dp for the adaptive banner; for example 1080 px at
     * density 3.0 gives 360 dp.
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
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Reuses the adContainerView and adView fields, so after onCreate they refer to this top
     * banner when it was created.
     */
    private void loadBanner2() {
        adContainerView = findViewById(R.id.ad_view_container2);


        // Create a new ad view.
        adView=new AdView(this);

        adView.setAdUnitId(PQ_SplashActivity.banner_selectmusictop);

        // Add the new ad view to the ad container.
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // The top container is given the banner's height converted from dp to pixels, so it
        // reserves space before the ad arrives.
        findViewById(R.id.layADs2).getLayoutParams().height = (int) Help.convertDpToPixel(adSize.getHeight(),PQ_ListMusicActivity.this);

        // Start loading the ad in the background.
        AdRequest adRequest = ConsentSDK.getAdRequest(PQ_ListMusicActivity.this);
        adView.loadAd(adRequest);
    }
    /**
     * Starts a preload only when no ad is cached; the loaded ad is kept in the static field for
     * onClickUseIcon, and a failed load leaves it null.
     */
    public static  void loadInterstitial(Context context){
        if (interstitialAd == null) {
            InterstitialAd.load(context, PQ_SplashActivity.fullscreen_preload, ConsentSDK.getAdRequest(context), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    interstitialAd = ad;
                }


                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    interstitialAd = null;
                }
            });

        }

    }
}
