/*
 * Shows a two-column grid of videos listed by a remote server, with ad slots mixed into the grid,
 * and opens a preview screen when a video is tapped, sometimes after an interstitial ad. onCreate
 * scans a local Downloads folder, loads one or two banners, may preload an interstitial and, if a
 * network is up, starts LoadVideoTask. That task posts a form to the server, and getVideoList
 * parses the JSON reply into selectedItems and a parallel list of info-text URLs in videotext. The
 * adapter is then built, and LoadImagesTask downloads each text file into
 * Downloads/com.magic/infors before getinforsFromSdcard lists them into a shared static list. Ad
 * pacing counters and the chosen video are passed through static fields on Help,
 * PQ_SplashActivity, PQNA_Utils and PQNA_MyApplication.
 */
package com.dorledor.magicvideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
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
import com.dorledor.glitchmagicvideomaker.NativeAdsUtils;
import com.dorledor.magicvideomaker.databinding.AdsBannerBinding;
import com.dorledor.magicvideomaker.databinding.AdsSmallNativeBinding;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PQNA_Videolist extends Activity {

    /**
     * Absolute paths of the entries in the list_videos folder, rebuilt from scratch by each
     * getFromSdcard call and kept sorted in descending case-insensitive order; static, so it
     * outlives this activity.
     */
    public static ArrayList<String> photo = new ArrayList<String>();
    ImageView back;
    LinearLayout llgridview;
    TextView title;
    Typeface font;
    int h, w;
    RecyclerView gridview;
    /**
     * Reused by both folder scans, so it holds whichever folder was listed last.
     */
    File[] listFile = null;
    /**
     * Stays null until the server list arrives in LoadVideoTask.onPostExecute.
     */
    PQNA_VideolistGalleryAdapter adapter;
    /**
     * Folder paths relative to the public Downloads directory; folder_name is scanned by
     * getFromSdcard, and folder_name_text by getinforsFromSdcard.
     */
    String folder_name, folder_name_text;
    /**
     * Sent as the "password" form field, alongside pname as "package", in the POST made by
     * LoadVideoTask.
     */
    private String pass = "YOUR_API_PASSWORD";
    private String pname = "PA_Magical_Video_Maker";
    ImageView imgLoading;
    /**
     * Models parsed from the server reply; preview reads its entry from here using the adapter
     * position it is given.
     */
    ArrayList<PQNA_Model_online> selectedItems = new ArrayList<PQNA_Model_online>();
    ProgressDialog pd;
    /**
     * Info-text URLs derived in getVideoList, one per parsed post and in the same order, later
     * downloaded by CopyAssetsInfors.
     */
    ArrayList<String> videotext = new ArrayList<String>();
    private FrameLayout adContainerView;
    private boolean initialLayoutComplete = false;
    AdView adView;
    /**
     * Static, so an ad preloaded by loadInterstitial can be shown later by preview; it is set back
     * to null once shown or when a load fails.
     */
    public static InterstitialAd interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Screen size is stored in Help before any Help.setSize call further down.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pqna_videolist);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both paths begin and end with a slash and are appended to the Downloads directory.
        folder_name = "/com.magic/list_videos/";
        folder_name_text = "/com.magic/infors/";

        loadBanner();

        // The second, top banner is only added when the splash screen's flag asks for it.
        if (PQ_SplashActivity.isExtraCountryShow) loadBanner2();
        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;



        gridview = (RecyclerView) findViewById(R.id.gridview);
        back = (ImageView) findViewById(R.id.back);
        imgLoading = (ImageView) findViewById(R.id.imgLoading);
        title = (TextView) findViewById(R.id.title);
        llgridview = (LinearLayout) findViewById(R.id.llgridview);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Scans the local folder now, and onResume scans it again, so on first launch the folder
        // is read twice.
        getFromSdcard();

        // Preloads an interstitial only on the first pass from the splash screen and when the list
        // ad id is not "11"; the application context is passed, so the load does not depend on
        // this activity.
        if(Help.firsttimefromsplash == 1 && !PQ_SplashActivity.fullscreen_magicvideolist.equalsIgnoreCase("11"))
            loadInterstitial(getApplicationContext());



        // If the font asset cannot be loaded, the exception is swallowed and the title keeps its
        // default typeface.
        try {
            font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.otf");
            title.setTypeface(font);
        } catch (Exception e) {
            e.toString();
        }


        // With no network the fetch is skipped entirely, so the grid stays empty and only a toast
        // is shown.
        if (isNetworkAvailable(this)) {
            new LoadVideoTask().execute();
        } else {
            Toast.makeText(this, "please connect to internet", Toast.LENGTH_SHORT).show();
        }


         // Sizes are given as fixed design numbers to Help.setSize, which lays out the top bar,
         // back button and loading image.
         Help.setSize((RelativeLayout) findViewById(R.id.rtopbar),1039, 137, true);
        Help.setSize(back, 60, 60, true);
        Help.setSize(imgLoading,200,200,true);
    }
    @Override
    public void onBackPressed() {

        // Resetting the flag means any later preview goes straight to the preview screen, and a
        // later onCreate skips the preload. The activity finishes after starting home, so it is
        // not left on the back stack.
        Help.firsttimefromsplash=0;
        startActivity(new Intent(PQNA_Videolist.this,PQNA_HomeActivity.class));
        finish();
    }
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    /**
     * Grid adapter whose list mixes video entries with ad slots inserted by NativeAdsUtils.
     */
    public class PQNA_VideolistGalleryAdapter extends RecyclerView.Adapter {

        LayoutInflater inflater = null;
        public Context mContext;
        private ArrayList<PQNA_Model_online> image;
         NativeAdsUtils nativeAdsUtils;
        String adIDNative = PQ_SplashActivity.nativeid_magicinlist;
        String asIDBanner =PQ_SplashActivity.banner_magicinlist;

        public PQNA_VideolistGalleryAdapter(Context context, ArrayList<PQNA_Model_online> image) {
            mContext = context;
            this.image = image;
            inflater = (LayoutInflater) mContext
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // With fewer than two videos, both ad ids are set to "11" before NativeAdsUtils is
            // created.
            if(this.image.size()<2)
            {
                adIDNative = "11";
                asIDBanner = "11";
            }
            nativeAdsUtils =new NativeAdsUtils( mContext,2,2,this,adIDNative,asIDBanner);
            // The list is replaced by the spaced copy, so adapter positions count ad slots as well
            // as videos.
            this.image = nativeAdsUtils.setAdSpacingInList(this.image);

        }

        /**
         * Not part of RecyclerView.Adapter; it matches getItemCount, and getItem below simply
         * returns the index it is given.
         */
        public int getCount() {

            return image.size();
        }

        public Object getItem(int i) {
            return i;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // View type 1 is a video cell. Any other type becomes an ad holder, chosen by the
            // static NativeAdsUtils.typesOfAds: 1 gives a small native ad, anything else a banner.
            if(viewType ==1){
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_creation, parent, false);
                return new ViewHolder(inflate);
            }
            else if (NativeAdsUtils.typesOfAds ==1) return nativeAdsUtils.new MyHolderSmallNative(AdsSmallNativeBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
            else return nativeAdsUtils.new MyHolderBanner(AdsBannerBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));

        }

        @Override
        public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {
            // Video cells load the item's filename, the remote video address, through Glide,
            // center-cropped with 18-pixel rounded corners.
            if (getItemViewType(position) == 1) {
                ViewHolder viewHolder = (ViewHolder) holder;

                RequestOptions requestOptions = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(18));

                Glide.with(mContext).load(image.get(position).filename).apply(requestOptions).into(viewHolder.img);

                Help.setSize(viewHolder.play_icon,79,79,true);
                Help.setSize(viewHolder.rMainCreationn,446,584,true);
                Help.setSize(viewHolder.mainLay,446,584,true);
                Help.setSize(viewHolder.img,446,584,true);


                // The cast requires the adapter's context to be a PQNA_Videolist; the position
                // captured at bind time is passed to preview.
                viewHolder.mainLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PQNA_Videolist) mContext).preview(position);

                    }
                });


            } else if (NativeAdsUtils.typesOfAds ==1){
                // Native-ad slots show a randomly chosen loaded ad when any have loaded, otherwise
                // they show the loading text. Banner slots get no binding here.
                if (nativeAdsUtils.loadRequiredAds.size() > 0) {

                    NativeAdsUtils.MyHolderSmallNative vh = (NativeAdsUtils.MyHolderSmallNative) holder;
                    vh.adsSmallNativeBinding.txtLoading.setVisibility(View.INVISIBLE);
                    vh.adsSmallNativeBinding.ll.setVisibility(View.VISIBLE);

                    int ii = new Random().nextInt(nativeAdsUtils.loadRequiredAds.size());
                    nativeAdsUtils.initNativeAdvanceAds(nativeAdsUtils.loadRequiredAds.get(ii),vh.adsSmallNativeBinding);

                } else {
                    NativeAdsUtils.MyHolderSmallNative vh = (NativeAdsUtils.MyHolderSmallNative) holder;
                    vh.adsSmallNativeBinding.txtLoading.setVisibility(View.VISIBLE);
                    vh.adsSmallNativeBinding.ll.setVisibility(View.INVISIBLE);

                }

            }


        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 only when displayAddList marks the position as an ad slot. A null helper
            // or an empty list makes every position a video (1), and the grid's span lookup relies
            // on this to let ad rows fill both columns.
            if (nativeAdsUtils != null) {
                if (nativeAdsUtils.displayAddList.size() != 0 && nativeAdsUtils.displayAddList.get(position)) {
                    return 0;
                }
            }

            return 1;
        }

        @Override
        public int getItemCount() {
            // Counts ad slots as well as videos, because image was replaced by the spaced list.
            return image.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout mainLay;
            ImageView img;
            ImageView play_icon;
            RelativeLayout rMainCreationn;


            public ViewHolder(View itemView) {
                super(itemView);

                mainLay = itemView.findViewById(R.id.mainLay);
                rMainCreationn = itemView.findViewById(R.id.rMainCreationn);
                img = (ImageView) itemView.findViewById(R.id.image);
                play_icon = itemView.findViewById(R.id.play_icon);
            }
        }
    }
    /**
     * Rescans the videos folder each time the activity returns to the foreground, so files added
     * or removed meanwhile are picked up in photo.
     */
    public void onResume() {
        super.onResume();

        getFromSdcard();
    }



    /**
     * Creates the folder if it is missing. It deletes every entry whose name contains "temp" and
     * collects the rest. The comparator swaps its arguments, which gives descending
     * case-insensitive order: "b.mp4", "A.mp4" and "c.mp4" become c, b, A.
     */
    public void getFromSdcard() {
        photo.clear();
        File file = new
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                folder_name);

        if (!file.exists()) {
            file.mkdirs();
        }

        if (file.isDirectory()) {
            listFile = file.listFiles();

            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].getName().contains("temp")) {
                    listFile[i].delete();
                } else {
                    photo.add(listFile[i].getAbsolutePath());
                }
            }
        }

        Collections.sort(photo, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s2.compareToIgnoreCase(s1);
            }
        });


    }

    /**
     * Does nothing while an ad is already held. A failed load leaves the field null, so a later
     * call tries again.
     */
    public static void loadInterstitial(Context context) {

        if(interstitialAd==null)
            InterstitialAd.load(context, PQ_SplashActivity.fullscreen_preload,  ConsentSDK.getAdRequest(context), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;

                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    interstitialAd = null;

                }

            });
    }

    /**
     * Every path ends the same way: the model at pos sets PQNA_Utils.video_pathurl, video_path and
     * videoposition (the model's number, parsed as an int), and PQNA_PreviewGuideActivity starts
     * with the path as "pathn". Ads are only considered when Help.firsttimefromsplash is 1.
     */
    public void preview(int pos) {

        if(Help.firsttimefromsplash==1) {
            try {
                // Path one uses the preloaded static interstitial. needToShow stays true while it
                // may be on screen and is cleared on dismiss, on failure or when pacing skips the
                // ad.
                if (interstitialAd != null && !PQ_SplashActivity.fullscreen_magicvideolist.equalsIgnoreCase("11")) {

                    PQNA_MyApplication.needToShow = true;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            PQNA_MyApplication.needToShow = false;

                            // Only a dismissed ad counts toward the pacing limit; an ad that fails
                            // to show does not.
                            Help.ads_CountLeft++;

                            PQNA_Utils.video_pathurl = selectedItems.get(pos).filename;
                            PQNA_Utils.video_path = selectedItems.get(pos).filename;
                            PQNA_Utils.videoposition = Integer.parseInt(selectedItems.get(pos).number);

                            Intent intent = new Intent(getApplicationContext(), PQNA_PreviewGuideActivity.class);
                            intent.putExtra("pathn", PQNA_Utils.video_path);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            PQNA_MyApplication.needToShow = false;

                            PQNA_Utils.video_pathurl = selectedItems.get(pos).filename;
                            PQNA_Utils.video_path = selectedItems.get(pos).filename;
                            PQNA_Utils.videoposition = Integer.parseInt(selectedItems.get(pos).number);

                            Intent intent = new Intent(getApplicationContext(), PQNA_PreviewGuideActivity.class);
                            intent.putExtra("pathn", PQNA_Utils.video_path);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            // Clears the static ad once it appears so it cannot be shown twice; no
                            // replacement is loaded here.
                            interstitialAd = null;

                        }
                    });


                    // Pacing works like this: inside the window (time since oneMinAds_TimeLeft is
                    // below oneMinAds_TimeGap) an ad shows only while ads_CountLeft is below
                    // ads_CountGap. After the window the count resets to 0 and a new window
                    // starts. For example, with a gap of 60000 ms and a count gap of 2, a third
                    // tap within one minute skips the ad.
                    if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {
                        if (Help.ads_CountLeft < Help.ads_CountGap) {
                            interstitialAd.show(this);
                        } else {
                            PQNA_MyApplication.needToShow = false;

                            PQNA_Utils.video_pathurl = selectedItems.get(pos).filename;
                            PQNA_Utils.video_path = selectedItems.get(pos).filename;
                            PQNA_Utils.videoposition = Integer.parseInt(selectedItems.get(pos).number);

                            Intent intent = new Intent(getApplicationContext(), PQNA_PreviewGuideActivity.class);
                            intent.putExtra("pathn", PQNA_Utils.video_path);
                            startActivity(intent);
                        }
                    } else {
                        Help.ads_CountLeft = 0;
                        Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                        interstitialAd.show(this);
                    }


                } else {

                    // Path two: no preloaded ad is held, so one is loaded on demand with the list
                    // ad id, but only when that id is not "11" and the global loading flag is "1".
                    if (!PQ_SplashActivity.fullscreen_magicvideolist.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {

                        final Dialog d = new Dialog(this);
                        d.setContentView(R.layout.progressbardloding);
                        d.setTitle("Custom Dialog");
                        LinearLayout ll = (LinearLayout) d.findViewById(R.id.ll);

                        ImageView im = (ImageView) d.findViewById(R.id.loading);

                        Help.setSize(ll, 855, 384, false);
                        Help.setSize(im, 200, 200, false);

                        Glide.with(this).load(R.drawable.adsg).into(im);

                        // The waiting dialog is shown only when the pacing rule would let an ad
                        // appear, so a tap that will skip the ad shows no dialog.
                        if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {
                            if (Help.ads_CountLeft < Help.ads_CountGap) {
                                d.show();
                            }
                        } else {
                            d.show();
                        }


                        InterstitialAd.load(this, PQ_SplashActivity.fullscreen_magicvideolist, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {


                                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {



                                        PQNA_MyApplication.needToShow = false;

                                        Help.ads_CountLeft++;

                                        PQNA_Utils.video_pathurl = selectedItems.get(pos).filename;
                                        PQNA_Utils.video_path = selectedItems.get(pos).filename;
                                        PQNA_Utils.videoposition = Integer.parseInt(selectedItems.get(pos).number);

                                        Intent intent = new Intent(getApplicationContext(), PQNA_PreviewGuideActivity.class);
                                        intent.putExtra("pathn", PQNA_Utils.video_path);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        PQNA_MyApplication.needToShow = false;

                                        PQNA_Utils.video_pathurl = selectedItems.get(pos).filename;
                                        PQNA_Utils.video_path = selectedItems.get(pos).filename;
                                        PQNA_Utils.videoposition = Integer.parseInt(selectedItems.get(pos).number);

                                        Intent intent = new Intent(getApplicationContext(), PQNA_PreviewGuideActivity.class);
                                        intent.putExtra("pathn", PQNA_Utils.video_path);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }
                                });

                                // Set after the callback is attached and before the pacing check,
                                // matching the preloaded path.
                                PQNA_MyApplication.needToShow = true;

                                if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {
                                    if (Help.ads_CountLeft < Help.ads_CountGap) {
                                        ad.show(PQNA_Videolist.this);
                                    } else {
                                        PQNA_MyApplication.needToShow = false;

                                        PQNA_Utils.video_pathurl = selectedItems.get(pos).filename;
                                        PQNA_Utils.video_path = selectedItems.get(pos).filename;
                                        PQNA_Utils.videoposition = Integer.parseInt(selectedItems.get(pos).number);

                                        Intent intent = new Intent(getApplicationContext(), PQNA_PreviewGuideActivity.class);
                                        intent.putExtra("pathn", PQNA_Utils.video_path);
                                        startActivity(intent);
                                    }
                                } else {
                                    Help.ads_CountLeft = 0;
                                    Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                    ad.show(PQNA_Videolist.this);
                                }

                                // The dialog is closed after the ad is shown or skipped; isShowing
                                // guards the case where it was never shown.
                                if (d.isShowing()) d.dismiss();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // If loading fails, the dialog is closed and the preview opens
                                // without an ad.
                                if (d.isShowing()) d.dismiss();

                                PQNA_Utils.video_pathurl = selectedItems.get(pos).filename;
                                PQNA_Utils.video_path = selectedItems.get(pos).filename;
                                PQNA_Utils.videoposition = Integer.parseInt(selectedItems.get(pos).number);

                                Intent intent = new Intent(getApplicationContext(), PQNA_PreviewGuideActivity.class);
                                intent.putExtra("pathn", PQNA_Utils.video_path);
                                startActivity(intent);
                            }


                        });
                    } else {
                        // Ads disabled by id or flag: go straight to the preview.
                        PQNA_Utils.video_pathurl = selectedItems.get(pos).filename;
                        PQNA_Utils.video_path = selectedItems.get(pos).filename;
                        PQNA_Utils.videoposition = Integer.parseInt(selectedItems.get(pos).number);

                        Intent intent = new Intent(getApplicationContext(), PQNA_PreviewGuideActivity.class);
                        intent.putExtra("pathn", PQNA_Utils.video_path);
                        startActivity(intent);
                    }

                }

            } catch (Exception ex) {

                // Any exception from the ad code still leads to the preview, using the same model
                // lookup.
                PQNA_Utils.video_pathurl = selectedItems.get(pos).filename;
                PQNA_Utils.video_path = selectedItems.get(pos).filename;
                PQNA_Utils.videoposition = Integer.parseInt(selectedItems.get(pos).number);

                Intent intent = new Intent(getApplicationContext(), PQNA_PreviewGuideActivity.class);
                intent.putExtra("pathn", PQNA_Utils.video_path);
                startActivity(intent);

            }
        }
        else
        {
            // Not on the first pass from the splash screen: no ad at all.
            PQNA_Utils.video_pathurl = selectedItems.get(pos).filename;
            PQNA_Utils.video_path = selectedItems.get(pos).filename;
            PQNA_Utils.videoposition = Integer.parseInt(selectedItems.get(pos).number);

            Intent intent = new Intent(getApplicationContext(), PQNA_PreviewGuideActivity.class);
            intent.putExtra("pathn", PQNA_Utils.video_path);
            startActivity(intent);
        }


    }

    /**
     * Fetches the video list on a background thread and hands the reply body to the UI thread.
     */
    private class LoadVideoTask extends AsyncTask<Object, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the animated wait image while the request is running.
            Glide.with(PQNA_Videolist.this).load(R.drawable.wait).into(imgLoading);
            imgLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Object... params) {
            OkHttpClient client = new OkHttpClient();
            // Sends the package name and password as a form-encoded POST.
            RequestBody formBody = new FormBody.Builder()
                    .add("package", pname)
                    .add("password", pass)
                    .build();
            Request request = new Request.Builder().url("https://videostatus.example/getvideostatusfortest.php")
                    .post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // A non-2xx reply closes the response and throws; the catch turns this, and any
                // network failure, into a null result, which onPostExecute reports as a retry
                // toast.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                // Reads the whole body into a string.
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(result != null) {
                // getVideoList clears selectedItems while it parses, before addAll runs, so after
                // this line selectedItems holds exactly the newly parsed list.
                selectedItems.addAll(getVideoList(result));

                adapter = new PQNA_VideolistGalleryAdapter(PQNA_Videolist.this, selectedItems);
                Context context = getApplicationContext();
                // Two columns: video cells take one span each, and ad slots (view type 0) take
                // both.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
                gridview.setLayoutManager(gridLayoutManager);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        Log.e("TAG", "getSpanSize: "+adapter.getItemViewType(position) );
                        if (adapter.getItemViewType(position) != 0){
                            return 1;
                        }
                        else return 2;
                    }
                });
                gridview.setAdapter(adapter);

                imgLoading.setVisibility(View.GONE);

                // Started only after a successful parse, because the downloads it makes come from
                // videotext, which getVideoList fills.
                new LoadImagesTask().execute();
            } else {
                imgLoading.setVisibility(View.GONE);
                Toast.makeText(PQNA_Videolist.this, "Please try again..", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
            imgLoading.setVisibility(View.GONE);
            Toast.makeText(PQNA_Videolist.this, "Please try again..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects an object whose "data" object holds a "posts" array of entries with "file_name" and
     * "filesize". A missing key throws a JSONException, which is logged, and the posts parsed
     * before the bad one are still returned.
     */
    private ArrayList<PQNA_Model_online> getVideoList(String jsonString) {
        ArrayList<PQNA_Model_online> list_online = new ArrayList<PQNA_Model_online>();
        try {
            JSONObject obj = new JSONObject(jsonString);
            JSONObject jsonObj = obj.getJSONObject("data");
            if (jsonObj != null) {
                list_online.clear();
                selectedItems.clear();
                videotext.clear();
                JSONArray musicArr = jsonObj.getJSONArray("posts");
                for (int i = 0; i < musicArr.length(); i++) {
                    JSONObject c = musicArr.getJSONObject(i);
                    String fileName = c.getString("file_name");
                    String img_length = c.getString("filesize");
                    Log.e("filename/img_length", fileName + "/" + img_length);

                    // Derive the URL of the matching info text file from the video URL
                    String tempT = fileName.substring(fileName.lastIndexOf("/") + 1);
                    // For example, "a/Videos/Pq_Magical_Video_Maker/clip.mp4" with filesize "7"
                    // first becomes "a/Texts/Pq_Magical_Text_Maker/clip.mp4"; the second replace
                    // restores the folder part, and the last one swaps "clip.mp4" for
                    // "infor7.txt". That last swap only matches when the file name itself has no
                    // "Video" in it.
                    String temp = fileName;
                    temp = temp.replace("Video", "Text");
                    temp = temp.replace("Texts/Pq_Magical_Text_Maker", "Videos/Pq_Magical_Video_Maker");
                    temp = temp.replace(tempT, "infor" + img_length + ".txt");

                    videotext.add(temp);
                    // filesize is stored as the model's number, which preview parses with
                    // Integer.parseInt, so it must be integer text.
                    list_online.add(new PQNA_Model_online(fileName, false, img_length));
                }

            } else {
                Log.e("network ", "error");
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return list_online;
    }

    /**
     * Runs on LoadImagesTask's background thread. It downloads each videotext URL into
     * Downloads/com.magic/infors/ under the URL's last path segment, overwriting any file of that
     * name.
     */
    private void CopyAssetsInfors() {
        String filename = "";

        String newDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/com.magic/infors/";
        File newFile = new File(newDir);

        newFile.mkdirs();

        AssetManager assetManager = getAssets();
        try {
            assetManager.list("infor");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }

        // A failure on one file is logged and the loop moves on to the next.
        for (String file : videotext) {
            System.out.println("File name => " + file);
            try {
                filename = file.substring(file.lastIndexOf("/") + 1);
                URL url = new URL(file);
                URLConnection conexion_id = url.openConnection();

                // Read timeout of 5 seconds and connect timeout of 10 seconds, in milliseconds.
                conexion_id.setReadTimeout(5000);
                conexion_id.setConnectTimeout(10000);
                InputStream photo = conexion_id.getInputStream();
                // try-with-resources closes both the buffered input and the file output even if
                // the copy throws.
                try (BufferedInputStream bufferedReader = new BufferedInputStream(photo, 5 * 1024);
                     OutputStream out = new FileOutputStream(newDir + filename)) {
                    copyFilen(bufferedReader, out);
                    out.flush();
                }
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1; it leaves both streams open for the caller to
     * close.
     */
    private void copyFilen(InputStream is, OutputStream myOutput) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) != -1) {
            myOutput.write(buffer, 0, length);
        }
    }

    /**
     * Same scan as getFromSdcard, but over the infors folder and into PQNA_Startactivity.infors.
     * It also deletes entries whose names contain "temp".
     */
    public void getinforsFromSdcard() {
        PQNA_Startactivity.infors.clear();
        File file = new
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                folder_name_text);

        if (!file.exists()) {
            file.mkdirs();
        }

        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].getName().contains("temp")) {
                    listFile[i].delete();
                } else {
                    PQNA_Startactivity.infors.add(listFile[i].getAbsolutePath());
                }
            }
        }

        Collections.sort(PQNA_Startactivity.infors, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s2.compareToIgnoreCase(s1);
            }
        });
        // Reversing the descending sort gives ascending order by text, not by number:
        // "infor7.txt", "infor2.txt" and "infor10.txt" end up as infor10, infor2, infor7.
        Collections.reverse(PQNA_Startactivity.infors);
    }

    /**
     * Downloads the info files off the UI thread, then lists them on the UI thread once every
     * download has been tried.
     */
    private class LoadImagesTask extends AsyncTask<Object, Void, String> {

        int position;

        public LoadImagesTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {

            CopyAssetsInfors();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // Runs only after CopyAssetsInfors has returned, so the listing sees the files just
            // written.
            getinforsFromSdcard();

        }
    }

    /**
     * Adds an adaptive banner to the bottom container, using an ad request from ConsentSDK.
     */
    private void loadBanner() {
        // Create a new ad view.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(PQ_SplashActivity.banner_magiclist);
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }

    /**
     * Same as loadBanner, but for the second container. It also sets the wrapper's height to the
     * banner's height converted from dp to pixels, so space is reserved before the ad loads. After
     * this runs, adView refers to this banner.
     */
    private void loadBanner2() {
        // Create a new ad view.
        adContainerView = findViewById(R.id.ad_view_container2);
        adView = new AdView(this);
        adView.setAdUnitId(PQ_SplashActivity.banner_magiclisttop);
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        View lsd = findViewById(R.id.layADs2);
        lsd.getLayoutParams().height = (int) Help.convertDpToPixel(adSize.getHeight(), this);

        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp: 1080 px at density 3.0 gives a 360 dp banner width.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
