/*
 * Shows a looping splash video and a loading animation while it fetches a remote "key$value"
 * configuration that fills the static ad-unit ids, flags and colors that other screens read from
 * this class. Cached values from shared preferences are loaded first. When the device is online,
 * the download overrides them and a subset is saved back. Then next() runs from whichever fetch
 * path finishes. next() uses the device country and the fetched lists to decide whether
 * PQ_MAGIC_InsiderSplash opens first; both routes then reach nextAfterVPN(), which shows the EEA
 * consent dialog when it is still needed. goToMain() then picks an app-open ad, an interstitial or
 * a plain 3-second delay, and the ad paths hand over to nextActivity() from their callbacks.
 */
package com.dorledor.MeUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.glitchmagicvideomaker.Utl;
import com.dorledor.magicvideomaker.PQNA_MyApplication;
import com.dorledor.magicvideomaker.PQNA_Startactivity;
import com.dorledor.magicvideomaker.R;
import com.evsanix.pqmagiclib.PQActivities.PQ_MAGIC_InsiderSplash;

import de.blinkt.openvpn.utils.TotalTraffic;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PQ_SplashActivity extends AppCompatActivity {

    /**
     * Process-wide configuration shared through statics, so any screen can read it after the
     * splash has run. Ad-unit fields default to "11", and goToMain() and loadinterestial() treat
     * "11" as "not configured" and skip that ad. The "0"/"1" flags are compared as strings with
     * equalsIgnoreCase. The country fields are raw strings that next() splits later.
     */
    public static String opener_neon_Splash="11", opener_compass="11", appopenSplash="11", fullscreen_splash="11",
            appopen="11", pubid="11",
            fullscreen_notiWebactivity = "11",
            fullscreen_slidegallery = "11",
            fullscreen_mycreation = "11",
            fullscreen_musiclist = "11",
            fullscreen_magicvideolist = "11",
            fullscreen_magicvideoplayer = "11",
            fullscreen_magicnewsavevideo = "11",
            fullscreen_slideencodingactivity = "11",
            fullscreen_magicpreviewvideo = "11",
            fullscreen_mycreationplayer = "11",
            fullscreen_magiccameracapture = "11",
            fullscreen_designvideo = "11",
            fullscreen_slideeditvideo = "11",
            fullscreen_slidegridchange = "11",
            fullscreen_glitchsavemediaencoder = "11",
            fullscreen_preload = "11",
            fullscreen_trim = "11",
            fullscreen_start = "11",
            fullscreen_startback = "11",
            webnotification_native = "11",
            nativeid_start="11",
            nativeid_home="11",
            nativeid_exit="11",
            nativeid_magicnewsavevideo="11",
            nativeid_magicpreviewvideo="11",
            nativeid_magicinlist="11",
            nativeid_slideencodingvideo="11",
            nativeid_glichpreview="11", banner_slidegallery="11", banner_selectmusic="11",
            banner_trim="11", banner_main="11", banner_magiclist="11", banner_magicpreviewvideotop="11",
            banner_creationlist="11", banner_saveactivitymediaencod="11", banner_magicinlist="11", showinteratnotific="0",
            showinteronexitnotifi="0", showexitinnotifi="0", alltime_ask="0", isappopen_show_select_option = "0", isShowPopup = "0",
            ads_loading_flg="0", ads_loading_flg_all="0", ads_loading_flgactivity="0", banner_slidegridchnage="11", compass_extra_banner_show="",
            colorisRepeat="0", countryList="", iscountryListRevers="0",

            israndomno_flagon="1", randomnomoduleby="2", banner_hometop="11", banner_selectmusictop="11", banner_magiclisttop="11", banner_slidegallerytop="11", banner_slidegridchnagetop="11",
            banner_slideselecttransition="11", compass_backaction="", vk_mainAct="0", vk_mainAct2="0", compass_oneminaction="",

            I_flg  = "0";

    /**
     * Countdown length in seconds for the app-open path; createTimer() multiplies it by 1000. A
     * remote "appOpenTime" entry replaces it, and it is not persisted.
     */
    public static long appOpenTime = 30;

    /**
     * hasMatch records whether the country check in next() passed; it is also saved to preferences
     * under "hasMatch". isExtraCountryShow is recomputed on each next() call from
     * compass_extra_banner_show.
     */
    public static boolean hasMatch = false, isExtraCountryShow = false;

    VideoView videoView;
    Uri videoUri;

    /**
     * Opened in getOnlineIds() on the "bdcPref" file. next() reuses myEdit to save hasMatch, so
     * getOnlineIds() must run first.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor myEdit;

    /**
     * Hex color strings with a leading "#". Remote entries supply only the hex digits, and the "#"
     * is added during parsing.
     */
    public static String nativeBgColor="#FFFFFF", nativeBtnColor="#4286F4", nativeTextColor="#000000";

    public static boolean fromphotoshow=false;
    /**
     * Rebuilt on every nextAfterVPN() call by initConsentSDK(), and used only inside that call.
     */
    private ConsentSDK consentSDK;

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Any result, whether OK or cancelled, continues to
     * nextAfterVPN().
     */
    private final ActivityResultLauncher<Intent> vpnLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> nextAfterVPN()
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Help's static screen size is filled in here, ahead of the Help.setSize calls at the end
        // of this method.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Help.firsttimefromsplash = 1;

        // The video restarts from its completion listener, so it loops for as long as the splash
        // is visible.
        videoView = (VideoView) findViewById(R.id.vv);
        // raw splash video resource id
        videoUri = Uri.parse("android.resource://" + getPackageName() + "/2131820546");
        videoView.setVideoURI(videoUri);

        videoView.start();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                videoView.start();
            }
        });

        // Starts the config fetch before the image views are set up. When offline, next() runs
        // synchronously from here, so the consent and ad flow can start before the loading GIF is
        // attached.
        getOnlineIds();

        ImageView imgLoading = (ImageView) findViewById(R.id.imgLoading);
        ImageView imgText = (ImageView) findViewById(R.id.imgText);

        Animation animTopToDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bottom_up);
        imgText.setAnimation(animTopToDown);

        // Glide loads the loading GIF asynchronously into imgLoading, which needs no manual frame
        // handling.
        Glide.with(this)
                .asGif()
                .load(R.drawable.loading_splash)
                .into(imgLoading);

        Help.setSize(imgLoading, 450, 278, true);

        Help.setSize(imgText, 865, 127, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Playback is restarted and the loop listener re-attached each time the activity returns
        // to the foreground, for example after an ad or the consent dialog has covered it.
        videoView.start();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                videoView.start();
            }
        });
    }

    /**
     * Fills the statics in two passes. First it loads cached values from "bdcPref", with the same
     * defaults as the field declarations. When the device is online, it then downloads a text file
     * named after the package and overrides those values. Each outcome calls next() exactly once:
     * offline, a failed request, a non-2xx response, an exception while enqueuing, or a parsed
     * body.
     */
    private void getOnlineIds(){
        sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
        myEdit = sharedPreferences.edit();

        // Only the keys read here come back from a previous run. Keys such as fullscreen_splash or
        // countryList always start from their field defaults until this run's download replaces
        // them.
        ads_loading_flg = sharedPreferences.getString("ads_loading_flg", "0");
        ads_loading_flg_all = sharedPreferences.getString("ads_loading_flg_all", "0");
        ads_loading_flgactivity = sharedPreferences.getString("ads_loading_flgactivity", "0");

        banner_main = sharedPreferences.getString("banner_main", "11");
        banner_trim = sharedPreferences.getString("banner_trim", "11");
        banner_selectmusic = sharedPreferences.getString("banner_selectmusic", "11");
        banner_magiclist = sharedPreferences.getString("banner_magiclist", "11");
        banner_slidegallery = sharedPreferences.getString("banner_slidegallery", "11");
        banner_slidegridchnage = sharedPreferences.getString("banner_slidegridchnage", "11");
        banner_slideselecttransition = sharedPreferences.getString("banner_slideselecttransition", "11");
        banner_creationlist = sharedPreferences.getString("banner_creationlist", "11");

        fullscreen_preload = sharedPreferences.getString("fullscreen_preload", "11");
        fullscreen_start = sharedPreferences.getString("fullscreen_start", "11");
        fullscreen_startback = sharedPreferences.getString("fullscreen_startback", "11");
        fullscreen_musiclist = sharedPreferences.getString("fullscreen_musiclist", "11");
        fullscreen_trim = sharedPreferences.getString("fullscreen_trim", "11");
        fullscreen_designvideo = sharedPreferences.getString("fullscreen_designvideo", "11");
        fullscreen_glitchsavemediaencoder = sharedPreferences.getString("fullscreen_glitchsavemediaencoder", "11");
        fullscreen_magicvideolist = sharedPreferences.getString("fullscreen_magicvideolist", "11");
        fullscreen_magicpreviewvideo = sharedPreferences.getString("fullscreen_magicpreviewvideo", "11");
        fullscreen_magiccameracapture = sharedPreferences.getString("fullscreen_magiccameracapture", "11");
        fullscreen_magicnewsavevideo = sharedPreferences.getString("fullscreen_magicnewsavevideo", "11");
        fullscreen_magicvideoplayer = sharedPreferences.getString("fullscreen_magicvideoplayer", "11");
        fullscreen_slidegallery = sharedPreferences.getString("fullscreen_slidegallery", "11");
        fullscreen_slidegridchange = sharedPreferences.getString("fullscreen_slidegridchange", "11");
        fullscreen_slideencodingactivity = sharedPreferences.getString("fullscreen_slideencodingactivity", "11");
        fullscreen_slideeditvideo = sharedPreferences.getString("fullscreen_slideeditvideo", "11");
        fullscreen_mycreation = sharedPreferences.getString("fullscreen_mycreation", "11");
        fullscreen_mycreationplayer = sharedPreferences.getString("fullscreen_mycreationplayer", "11");

        nativeid_start = sharedPreferences.getString("nativeid_start","11");
        nativeid_home = sharedPreferences.getString("nativeid_home","11");
        nativeid_exit = sharedPreferences.getString("nativeid_exit","11");
        nativeid_glichpreview = sharedPreferences.getString("nativeid_glichpreview","11");
        nativeid_magicpreviewvideo = sharedPreferences.getString("nativeid_magicpreviewvideo","11");
        nativeid_magicnewsavevideo = sharedPreferences.getString("nativeid_magicnewsavevideo","11");
        nativeid_slideencodingvideo = sharedPreferences.getString("nativeid_slideencodingvideo","11");

        appopen = sharedPreferences.getString("appopen","11");
        pubid = sharedPreferences.getString("pubid","11");
        colorisRepeat = sharedPreferences.getString("colorisRepeat","0");

        // The request goes out only when isNetworkAvailable() reports a connected active network;
        // otherwise the cached values are used as they are.
        if(isNetworkAvailable()){
            try {
                OkHttpClient client = new OkHttpClient();

                String urlString_main = "https://config.example/"+getPackageName()+"_v10_0"+".txt";

                Request request = new Request.Builder()
                        .url(urlString_main)
                        .build();

                // enqueue runs the call on OkHttp's worker thread. Both callbacks therefore hop to
                // the UI thread with runOnUiThread before calling next(), which starts activities
                // and ad loads.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Handle failure
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                next();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // For a non-2xx status, next() is posted first, then the response is
                        // closed and an exception is thrown out of the callback. The splash still
                        // moves on, but nothing from the body is applied or saved.
                        if (!response.isSuccessful()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    next();
                                }
                            });
                            response.close();
                            throw new IOException("Unexpected code " + response);
                        }

                        Headers responseHeaders = response.headers();

                        // Writes each response header to standard output, one "name: value" line
                        // per header.
                        for(int i = 0; i < responseHeaders.size(); i++) {
                            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                        }

                        // This is not run on the main thread
                        String dStr = response.body().string().trim();
                        dStr = dStr.trim();

                        // The body is a list of "key$value" entries separated by "#". For example,
                        // "appOpenTime$20#israndomno_flagon$0" splits into two entries:
                        // appOpenTime becomes 20 and israndomno_flagon becomes "0". Because keys
                        // and values are trimmed, line breaks around an entry are tolerated.
                        String array1[] = dStr.split("#");

                        for(int i = 0; i < array1.length; i++) {
                            // The separator is escaped because split() takes a regex and a bare
                            // "$" would match end of input. A matching key with no "$value" part
                            // throws on index 1, and the try/catch around the switch skips such an
                            // entry. Keys not listed here fall through to default and are ignored.
                            try {
                            switch (array1[i].split("\\$")[0].trim()) {

                                case "I_flg":
                                    I_flg = array1[i].split("\\$")[1].trim();
                                    break;
                                case "randomnomoduleby":
                                    randomnomoduleby = array1[i].split("\\$")[1].trim();
                                    break;
                                // The config key "mmainActve2" sets vk_mainAct2, and "mmainActve"
                                // below sets vk_mainAct. The remote key names differ from the
                                // field names.
                                case "mmainActve2":
                                    try {
                                        vk_mainAct2 = array1[i].split("\\$")[1].trim();
                                    } catch (Exception e) {

                                    }
                                    break;
                                case "mmainActve":
                                    try {
                                        vk_mainAct = array1[i].split("\\$")[1].trim();
                                    } catch (Exception e) {

                                    }
                                    break;
                                case "israndomno_flagon":
                                    israndomno_flagon = array1[i].split("\\$")[1].trim();
                                    break;
                                case "isappopen_show_select_option":
                                    isappopen_show_select_option = array1[i].split("\\$")[1].trim();
                                    break;
                                case "isShowPopup":
                                    isShowPopup = array1[i].split("\\$")[1].trim();
                                    break;
                                case "opener_neon_Splash":
                                    opener_neon_Splash = array1[i].split("\\$")[1].trim();
                                    break;
                                case "opener_compass":
                                    opener_compass = array1[i].split("\\$")[1].trim();
                                    break;
                                case "compass_backaction":
                                    try {
                                        compass_backaction = array1[i].split("\\$")[1].trim();
                                    } catch (Exception e) {

                                    }
                                    break;
                                case "compass_oneminaction":
                                    try {
                                        compass_oneminaction = array1[i].split("\\$")[1].trim();
                                    } catch (Exception e) {

                                    }
                                    break;
                                case "appopenSplash":
                                    appopenSplash = array1[i].split("\\$")[1].trim();
                                    break;
                                case "appopen":
                                    appopen = array1[i].split("\\$")[1].trim();
                                    break;
                                case "pubid":
                                    pubid = array1[i].split("\\$")[1].trim();
                                    break;
                                case "webnotification_native":
                                    webnotification_native = array1[i].split("\\$")[1].trim();
                                    break;
                                case "nativeid_start":
                                    nativeid_start = array1[i].split("\\$")[1].trim();
                                    break;
                                case "nativeid_home":
                                    nativeid_home = array1[i].split("\\$")[1].trim();
                                    break;
                                case "nativeid_exit":
                                    nativeid_exit = array1[i].split("\\$")[1].trim();
                                    break;
                                case "nativeid_magicnewsavevideo":
                                    nativeid_magicnewsavevideo = array1[i].split("\\$")[1].trim();
                                    break;
                                case "nativeid_magicpreviewvideo":
                                    nativeid_magicpreviewvideo = array1[i].split("\\$")[1].trim();
                                    break;
                                case "nativeid_magicinlist":
                                    nativeid_magicinlist = array1[i].split("\\$")[1].trim();
                                    break;
                                case "nativeid_slideencodingvideo":
                                    nativeid_slideencodingvideo = array1[i].split("\\$")[1].trim();
                                    break;
                                case "nativeid_glichpreview":
                                    nativeid_glichpreview = array1[i].split("\\$")[1].trim();
                                    break;
                                // Help.ads_CountGap is the per-window interstitial cap checked in
                                // loadinterestial(). next() may later override it with 5000 for
                                // countries listed in compass_oneminaction.
                                case "ads_CountGap":
                                    // This writes straight into Help and is not saved to
                                    // preferences. A non-numeric value throws
                                    // NumberFormatException, and the entry is skipped.
                                    Help.ads_CountGap = Long.parseLong(array1[i].split("\\$")[1].trim());
                                    break;
                                // Help.oneMinAds_TimeGap is compared with differences of
                                // SystemClock.elapsedRealtime() in loadinterestial(), so the
                                // config must give it in milliseconds. A non-numeric value throws,
                                // and the entry is skipped.
                                case "oneMinAds_TimeGap":
                                    Help.oneMinAds_TimeGap = Long.parseLong(array1[i].split("\\$")[1].trim());
                                    break;


                                case "ads_loading_flg":
                                    ads_loading_flg = array1[i].split("\\$")[1].trim();
                                    break;
                                case "ads_loading_flg_all":
                                    ads_loading_flg_all = array1[i].split("\\$")[1].trim();
                                    break;
                                case "ads_loading_flgactivity":
                                    ads_loading_flgactivity = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_preload":
                                    fullscreen_preload = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_start":
                                    fullscreen_start = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_startback":
                                    fullscreen_startback = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_musiclist":
                                    fullscreen_musiclist = array1[i].split("\\$")[1].trim();
                                    break;
                                // fullscreen_splash only decides in goToMain() whether the
                                // interstitial path is taken. The ad unit actually loaded there is
                                // fullscreen_start.
                                case "fullscreen_splash":
                                    fullscreen_splash = array1[i].split("\\$")[1].trim();
                                    break;


                                case "fullscreen_trim":
                                    fullscreen_trim = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_designvideo":
                                    fullscreen_designvideo = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_glitchsavemediaencoder":
                                    fullscreen_glitchsavemediaencoder = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_magicvideolist":
                                    fullscreen_magicvideolist = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_magicpreviewvideo":
                                    fullscreen_magicpreviewvideo = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_magicnewsavevideo":
                                    fullscreen_magicnewsavevideo = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_magicvideoplayer":
                                    fullscreen_magicvideoplayer = array1[i].split("\\$")[1].trim();
                                    break;
                                // Seconds for createTimer(). A non-numeric value is skipped and
                                // the previous value is kept.
                                case "appOpenTime":
                                    appOpenTime = Long.parseLong(array1[i].split("\\$")[1].trim());
                                    break;

                                case "fullscreen_slidegallery":
                                    fullscreen_slidegallery = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_slideeditvideo":
                                    fullscreen_slideeditvideo = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_slidegridchange":
                                    fullscreen_slidegridchange = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_slideencodingactivity":
                                    fullscreen_slideencodingactivity = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_mycreation":
                                    fullscreen_mycreation = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_notiWebactivity":
                                    fullscreen_notiWebactivity = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_mycreationplayer":
                                    fullscreen_mycreationplayer = array1[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_magiccameracapture":
                                    fullscreen_magiccameracapture = array1[i].split("\\$")[1].trim();
                                    break;
                                case "showinteratnotific":
                                    showinteratnotific = array1[i].split("\\$")[1].trim();
                                    break;
                                case "showinteronexitnotifi":
                                    showinteronexitnotifi = array1[i].split("\\$")[1].trim();
                                    break;
                                case "alltime_ask":
                                    alltime_ask = array1[i].split("\\$")[1].trim();
                                    break;
                                case "showexitinnotifi":
                                    showexitinnotifi = array1[i].split("\\$")[1].trim();
                                    break;

                                case "banner_main":
                                    banner_main = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_trim":
                                    banner_trim = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_selectmusic":
                                    banner_selectmusic = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_magiclist":
                                    banner_magiclist = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_magiclisttop":
                                    banner_magiclisttop = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_magicpreviewvideotop":
                                    banner_magicpreviewvideotop = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_creationlist":
                                    banner_creationlist = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_magicinlist":
                                    banner_magicinlist = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_slidegallery":
                                    banner_slidegallery = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_slidegridchnage":
                                    banner_slidegridchnage = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_slideselecttransition":
                                    banner_slideselecttransition = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_saveactivitymediaencod":
                                    banner_saveactivitymediaencod = array1[i].split("\\$")[1].trim();
                                    break;
                                // The value must come without a leading "#": "4286F4" becomes
                                // "#4286F4". A value that already has one would end up with "##".
                                case "nativeBtnColor":
                                    nativeBtnColor = "#" + array1[i].split("\\$")[1].trim();
                                    break;
                                case "nativeBgColor":
                                    nativeBgColor = "#" + array1[i].split("\\$")[1].trim();
                                    break;
                                case "nativeTextColor":
                                    nativeTextColor = "#" + array1[i].split("\\$")[1].trim();
                                    break;

                                case "compass_extra_banner_show":
                                    try {
                                        compass_extra_banner_show = array1[i].split("\\$")[1].trim();
                                    } catch (Exception e) {

                                    }
                                    break;
                                case "colorisRepeat":
                                    colorisRepeat = array1[i].split("\\$")[1].trim();
                                    break;
                                // A comma-separated list that next() matches against the
                                // lower-case two-letter country code. Entries are compared
                                // exactly, with no trimming or case folding, so the list must look
                                // like "in,us".
                                case "countryList":
                                    try {
                                        countryList = array1[i].split("\\$")[1].trim();
                                    } catch (Exception e) {

                                    }

                                    break;
                                case "iscountryListRevers":
                                    try {
                                        iscountryListRevers = array1[i].split("\\$")[1].trim();
                                    } catch (Exception e) {

                                    }
                                    break;
                                case "banner_hometop":
                                    banner_hometop = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_selectmusictop":
                                    banner_selectmusictop = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_slidegallerytop":
                                    banner_slidegallerytop = array1[i].split("\\$")[1].trim();
                                    break;
                                case "banner_slidegridchnagetop":
                                    banner_slidegridchnagetop = array1[i].split("\\$")[1].trim();
                                    break;
                                // TotalTraffic.limitInMB is parsed as a double, so "500" and
                                // "512.5" both work. A bad value is ignored and the previous limit
                                // stays.
                                case "limit":
                                    try {
                                        TotalTraffic.limitInMB = Double.parseDouble(array1[i].split("\\$")[1].trim());
                                    } catch (Exception e) {

                                    }
                                    break;
                                default:
                                    break;
                            }
                            } catch (Exception e) {

                            }
                        }

                        // Only this subset is persisted for the next launch. The other parsed
                        // values live only in the statics for this process. commit() is
                        // synchronous, so the writes complete on this worker thread before next()
                        // is posted.
                        myEdit.putString("ads_loading_flg", ads_loading_flg);
                        myEdit.putString("ads_loading_flg_all", ads_loading_flg_all);
                        myEdit.putString("ads_loading_flgactivity", ads_loading_flgactivity);

                        myEdit.putString("banner_main", banner_main);
                        myEdit.putString("fullscreen_preload", fullscreen_preload);
                        myEdit.putString("fullscreen_start", fullscreen_start);
                        myEdit.putString("fullscreen_startback", fullscreen_startback);
                        myEdit.putString("nativeid_start", nativeid_start);
                        myEdit.putString("webnotification_native", webnotification_native);
                        myEdit.putString("fullscreen_notiWebactivity", fullscreen_notiWebactivity);
                        myEdit.putString("showinteratnotific", showinteratnotific);
                        myEdit.putString("showinteronexitnotifi", showinteronexitnotifi);
                        myEdit.putString("showexitinnotifi", showexitinnotifi);
                        myEdit.putString("alltime_ask", alltime_ask);
                        myEdit.putString("isShowPopup", isShowPopup);
                        myEdit.putString("appopenSplash", appopenSplash);
                        myEdit.putString("appopen", appopen);
                        myEdit.putString("pubid", pubid);
                        myEdit.commit();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                next();
                            }
                        });
                    }
                });
            } catch (Exception e) {
                next();
            }
        } else {
            next();
        }
    }

    /**
     * Resolves the country from the SIM first, then from the registered network on non-CDMA
     * phones. It returns a lower-case two-letter code such as "in", or null when neither source
     * gives exactly two characters or the telephony call throws. next() uses this value for the
     * countryList check.
     */
    public String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // skip CDMA phones
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        return null;
    }

    /**
     * Applies the country rules once the config is final, then chooses the route. With I_flg "1",
     * hasMatch is forced true and PQ_MAGIC_InsiderSplash opens. Otherwise, a known country opens
     * it only when the countryList check passes. Every other case goes straight to nextAfterVPN().
     * Each route saves hasMatch to preferences first.
     */
    void next(){
        // Country code from Utl, used for the three compass_* lists. The countryList check below
        // uses this class's own getUserCountry() instead.
        String fivecountrycode = Utl.getUserCountry(PQ_SplashActivity.this);

        // The compass_* strings are turned into lists by Utl.splitEqually with a size of 2. Each
        // membership test is wrapped in its own try, so a failure in one list leaves the other
        // rules running.
        List<String> splitcompass_extra_banner_show = Utl.splitEqually(compass_extra_banner_show, 2);

        try {
            if (splitcompass_extra_banner_show.contains(fivecountrycode)) {
                isExtraCountryShow = true;
            } else {
                isExtraCountryShow = false;
            }
        } catch (Exception e) {
        }


        List<String> splitcompass_backaction = Utl.splitEqually(compass_backaction, 2);

        // When this country is in compass_backaction, vk_mainAct and vk_mainAct2 are forced to
        // "0", even if the config set them to something else.
        if(fivecountrycode!=null){
            try {
                if (splitcompass_backaction.contains(fivecountrycode)) {
                    vk_mainAct = "0";
                    vk_mainAct2 = "0";
                }
            } catch (Exception e) {
            }
        }

        List<String> splitcompass_oneminaction = Utl.splitEqually(compass_oneminaction, 2);
        try {
            // For countries in compass_oneminaction, the interstitial cap per time window is
            // raised to 5000, overriding any remote ads_CountGap.
            if (splitcompass_oneminaction.contains(fivecountrycode)) {
                Help.ads_CountGap = 5000;
            }
        } catch (Exception e) {
        }


        // An empty countryList yields the single entry "", which never equals a two-letter code.
        // With no entries, the plain check fails, and iscountryListRevers "1" turns that into a
        // match.
        String[] countryarray = countryList.split(",");


        String userCountryCode = getUserCountry(this);

        if (I_flg.equalsIgnoreCase("1")) {
            hasMatch = true;

            try {
                myEdit.putBoolean("hasMatch", hasMatch).commit();
            } catch (Exception e) {
            }

            // The launch is posted with a 100 ms delay instead of being made directly. The return
            // right after it keeps this path from also reaching nextAfterVPN(); that call comes
            // later from vpnLauncher's result callback.
            new Handler().postDelayed(() -> vpnLauncher.launch(new Intent(PQ_SplashActivity.this, PQ_MAGIC_InsiderSplash.class)), 100);

            return;

        }

        if (userCountryCode != null) {
            try {
                // Example: countryList "in,us" with a SIM country of "IN" gives "in", so hasMatch
                // is true. With iscountryListRevers "1" it flips to false, and the list then acts
                // as an exclusion list.
                hasMatch = Arrays.asList(countryarray).contains(userCountryCode);

                if(iscountryListRevers.equalsIgnoreCase("1")){
                    hasMatch = !hasMatch;
                }

            } catch (Exception e) {

            }

            if (hasMatch) {
                try {
                    myEdit.putBoolean("hasMatch", hasMatch).commit();
                } catch (Exception e) {

                }

                new Handler().postDelayed(() -> vpnLauncher.launch(new Intent(PQ_SplashActivity.this, PQ_MAGIC_InsiderSplash.class)), 100);

            }
            else{
                try {
                    myEdit.putBoolean("hasMatch", hasMatch).commit();
                } catch (Exception e) {

                }
                nextAfterVPN();
            }


        } else {
            // With no country code, hasMatch keeps its current static value and that value is
            // saved. It is false unless an earlier next() call in the same process set it.
            try {
                myEdit.putBoolean("hasMatch", hasMatch).commit();
            } catch (Exception e) {

            }
            nextAfterVPN();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 continues the flow here. The InsiderSplash launch returns through
        // vpnLauncher's callback instead.
        if (requestCode == 100) {
            nextAfterVPN();
        }
    }

    /**
     * The consent dialog is shown only when all three checks pass: no earlier recorded consent, a
     * network, and a location the SDK places in the EEA. Otherwise the app goes straight to
     * goToMain(). Once setPref() has stored the flag, later launches always skip the dialog.
     */
    void nextAfterVPN(){
        initConsentSDK(getApplicationContext());

        if(!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(getApplicationContext())) {

            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isConsentGiven) {
                    // The flag is stored whatever the answer was, so a user who declines is not
                    // asked again. The SDK's static dialog is dismissed here before the next
                    // screen is shown.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    PQ_SplashActivity.this.goToMain();
                }
            });
        }
        else goToMain();
    }

    /**
     * Asks the application to preload an app-open ad if none is cached, then picks the splash ad.
     * In random mode, a draw of 0..99 goes to the app-open timer when it divides evenly by
     * randomnomoduleby, and to the interstitial otherwise. In fixed mode, an app-open unit wins
     * over an interstitial, and with neither the splash simply waits 3 seconds.
     */
    public void goToMain() {
        if(!((PQNA_MyApplication)getApplication()).appOpenAdManager.isAdAvailable()) {
            ((PQNA_MyApplication)getApplication()).appOpenAdManager.loadAd(this);
        }

        try {
            Random rand = new Random();
            int rand_int1 = rand.nextInt(100);

            if (israndomno_flagon.equalsIgnoreCase("1")) {
                // Example: with randomnomoduleby "2", the 50 even draws out of 100 take the
                // app-open path; with "3", 34 draws do (0, 3, ..., 99). A value of "0" or a
                // non-number throws, and the catch below goes straight to nextActivity().
                if (rand_int1 % Integer.parseInt(randomnomoduleby) == 0) {
                    Log.d("====appopen:", "" + rand_int1);
                    createTimer(appOpenTime);
                } else {
                    Log.d("====interestial:", "" + rand_int1);
                    loadinterestial();
                }
            } else {
                if (!appopenSplash.equalsIgnoreCase("11")) {
                    createTimer(appOpenTime);
                } else if (!fullscreen_splash.equalsIgnoreCase("11")) {
                    loadinterestial();
                } else {
                    // Neither splash ad is configured, so the splash stays up for 3 seconds before
                    // moving on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextActivity();
                        }
                    }, 3000);
                }
            }
        } catch (Exception e) {
            nextActivity();
        }
    }



    /**
     * Loads the fullscreen_start interstitial and then either shows it or skips it, subject to a
     * frequency cap kept in Help's statics. Every load failure, show failure, dismissal, skip or
     * exception ends in nextActivity(), and needToShow is cleared on the callback paths.
     */
    private void loadinterestial() {
        try {
            if (!fullscreen_start.equalsIgnoreCase("11")) {
                InterstitialAd.load(PQ_SplashActivity.this, fullscreen_start, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The shown-ads counter is increased only when the ad is actually
                                // dismissed, not when it fails to show.
                                PQNA_MyApplication.needToShow = false;
                                Help.ads_CountLeft++;
                                nextActivity();
                            }


                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                PQNA_MyApplication.needToShow = false;
                                nextActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });
                        // needToShow is raised before show() and cleared in each callback. The
                        // skip branch clears it directly.
                        PQNA_MyApplication.needToShow = true;

                        // This is the frequency cap. Within TimeGap ms of the window start, an ad
                        // shows only while fewer than CountGap ads have been dismissed. Example
                        // with a gap of 60000 and a cap of 2: the first ad opens a window, the
                        // second shows within 60 s, and the third within that window is skipped.
                        // After 60 s the window resets.
                        if(SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {

                            if( Help.ads_CountLeft < Help.ads_CountGap) {
                                interstitialAd.show(PQ_SplashActivity.this);
                            } else {
                                PQNA_MyApplication.needToShow = false;
                                nextActivity();
                            }

                        } else {
                            // The window has expired or was never started, so the counter is reset
                            // and a new window begins now; this ad always shows.
                            Help.ads_CountLeft = 0;
                            Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                            interstitialAd.show(PQ_SplashActivity.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        nextActivity();
                    }
                });
            } else nextActivity();
        }catch (Exception e){
            nextActivity();
        }
    }


    /**
     * Returns false when there is no active network, as well as when the active one is not
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Written on each tick of createTimer() as whole seconds remaining, rounded up; onFinish()
     * sets it to 0.
     */
    private long secondsRemaining;

    /**
     * Publisher id is the current pubid static: the fetched value, the cached one, or "11". The
     * privacy link comes from a string resource.
     */
    private void initConsentSDK(Context context) {

        // Create ConsentSDK instance
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")              // Add custom tag for logger
                .addPrivacyPolicy(getString(R.string.privacy_link))                       // Add your privacy policy url
                .addPublisherId(pubid)                 // Add your admob publisher id
                .build();
    }


    /**
     * Stored in a separate "consentpreff" file that isConsentDone() reads, so it is independent of
     * the "bdcPref" config cache.
     */
    void setPref() {
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone(){
        return getSharedPreferences("consentpreff", MODE_PRIVATE).getBoolean("isDone", false);
    }


    /**
     * Waits up to the given number of seconds for the app-open ad and checks once per second. A
     * lost network or a failed ad load leaves for nextActivity(), and a loaded ad is shown at
     * once. When time runs out, onFinish() asks the application to show whatever is available.
     */
    private void createTimer(long seconds) {
        final CountDownTimer countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is rounded down to whole seconds, then 1 is added. With
                // seconds = 30, the first tick arrives just below 30000 ms and gives 30, which is
                // not less than 30, so no check runs on it. About a second later 28999 ms gives
                // 29, and the checks start.
                secondsRemaining = ((millisUntilFinished / 1000) + 1);

                if(secondsRemaining < seconds && !isNetworkAvailable()) {
                    PQNA_MyApplication.needToShow = false;
                    nextActivity();
                    cancel();
                } else {

                    // The failed-load flag is reset before leaving, so it does not carry into the
                    // next load attempt.
                    if(secondsRemaining < seconds && ((PQNA_MyApplication)getApplication()).appOpenAdManager.isFaildLoadingAd()) {
                        PQNA_MyApplication.needToShow = false;
                        ((PQNA_MyApplication)getApplication()).appOpenAdManager.isFaildLoadingAd = false;
                        nextActivity();
                        cancel();
                    } else {

                        if (secondsRemaining < seconds && ((PQNA_MyApplication) getApplication()).appOpenAdManager.isAdAvailable()) {
                            Application application = getApplication();

                            if (!(application instanceof PQNA_MyApplication)) {
                                PQNA_MyApplication.needToShow = false;
                                nextActivity();
                                cancel();
                                return;
                            } else {
                                // Show the ad as soon as it is available.
                                ((PQNA_MyApplication) application)
                                        .showAdIfAvailable(
                                                PQ_SplashActivity.this,
                                                new PQNA_MyApplication.OnShowAdCompleteListener() {
                                                    @Override
                                                    public void onShowAdComplete() {
                                                        PQNA_MyApplication.needToShow = false;
                                                        nextActivity();
                                                    }
                                                });
                                // The countdown is cancelled after the show request so that
                                // neither onFinish() nor another tick can start a second show or
                                // navigation. From here, navigation happens only through the
                                // completion listener.
                                cancel();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reached only when no tick showed the ad or left earlier, since those branches
                // cancel the timer.
                secondsRemaining = 0;

                Application application = getApplication();

                // If the application is not a PQNA_MyApplication, go on without the app open ad.
                if (!(application instanceof PQNA_MyApplication)) {
                    PQNA_MyApplication.needToShow = false;
                    nextActivity();
                    return;
                }

                // Show the ad (if available) when the countdown is complete.
                ((PQNA_MyApplication) application)
                        .showAdIfAvailable(
                                PQ_SplashActivity.this,
                                new PQNA_MyApplication.OnShowAdCompleteListener() {
                                    @Override
                                    public void onShowAdComplete() {
                                        PQNA_MyApplication.needToShow = false;
                                        nextActivity();
                                    }
                                });
            }
        };
        countDownTimer.start();
    }




    /**
     * Asks Help to load an interstitial for later screens, then opens the start screen and
     * finishes the splash so that Back does not return to it.
     */
    private void nextActivity() {
        Help.loadInterstitial(getApplicationContext());

        startActivity(new Intent(PQ_SplashActivity.this, PQNA_Startactivity.class));
        finish();
    }

}
