/*
 * Lists the files in the "com.magic/final_video" folder under the public Downloads directory as a
 * grid of Glide thumbnails and opens a tapped one in PQNA_Video_Player. getFromSdcard fills the
 * static photonew list, which the adapter shows and preview indexes by grid position, so the list
 * order and the grid order must stay the same. Before playback, preview may show an interstitial:
 * the one PQ_MyCreationActivity preloads, or one loaded on demand behind a loading dialog. The
 * host activity is read from PQ_MyCreationActivity.getInstance(), so that activity must have run
 * onCreate before this fragment builds its view.
 */
package com.dorledor.MeUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.magicvideomaker.PQNA_MyApplication;
import com.dorledor.magicvideomaker.PQNA_PreviewGuideActivity;
import com.dorledor.magicvideomaker.PQNA_Video_Player;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PQ_MagicCreationFragment extends Fragment {
   
   
    /**
     * Wraps the same list object as photonew, so notifyDataSetChanged reflects changes made by
     * getFromSdcard.
     */
    MagicCreationAdapter adapter;
    GridView gridview;
    PQ_MyCreationActivity activity;
    /**
     * Holds the result of the last directory listing and stays null until getFromSdcard finds the
     * folder.
     */
    File[] listFile = null;
  
    /**
     * Static, so every instance of this fragment shares one list; preview reads the path at the
     * tapped grid position from it.
     */
    public static ArrayList<String> photonew = new ArrayList<>();
    String folder_name;
    /**
     * Both parameters are ignored and the fragment gets no arguments bundle.
     */
    public static PQ_MagicCreationFragment newInstance(String param1, String param2) {
        PQ_MagicCreationFragment fragment = new PQ_MagicCreationFragment();
      
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_magic_creation, container, false);
        // Static lookup of the host; it serves as the adapter's context and as the origin and
        // finish target of every player intent in preview.
        activity = PQ_MyCreationActivity.getInstance();
        PQNA_PreviewGuideActivity.isfromstartmaking = false;
        // Must be set before getFromSdcard, which builds the folder path from it.
        folder_name = "com.magic/final_video";
        gridview = (GridView) view.findViewById(R.id.gridview);
        photonew.clear();
        getFromSdcard();
        adapter = new MagicCreationAdapter(activity, photonew);
        gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Rebuilds photonew from scratch, so calling it twice never duplicates entries; a missing
     * folder leaves the list empty.
     */
    public void getFromSdcard() {
        photonew.clear();
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder_name);
        if (f.isDirectory()) {
            listFile = f.listFiles();
            // The null check covers listFiles returning null on an I/O error, which ends the loop
            // with nothing added.
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                // Any name containing ".nomedia" is deleted instead of listed, and the delete
                // result is ignored.
                if (listFile[i].getName().contains(".nomedia")) {
                    listFile[i].delete();
                } else {
                    photonew.add(listFile[i].getAbsolutePath());
                }
            }
        }

        // Sorts paths in reverse case-insensitive text order, not numeric: "final_2.mp4" sorts
        // before "final_10.mp4" because '2' is greater than '1'.
        Collections.sort(photonew, new Comparator<String>() {
            public int compare(String v1, String v2) {
                return v2.compareToIgnoreCase(v1);
            }
        });
    }

    /**
     * Feeds the grid from a path list, one tile per path, with taps routed to preview by position.
     */
    public class MagicCreationAdapter extends BaseAdapter {
        private ArrayList<String> image;
        public Context mContext;
        LayoutInflater inflater = null;

        public MagicCreationAdapter(Context c, ArrayList<String> imageList) {
            this.mContext = c;
            this.image = imageList;
            this.inflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.image = imageList;
        }

        public int getCount() {
            return this.image.size();
        }

        public Object getItem(int position) {
            // Returns the position itself, not the path; the path is read from the list by index
            // instead.
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so everything below is reapplied on every bind.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.item_my_creation, null);
            }
            RelativeLayout mainLay=convertView.findViewById(R.id.mainLay);
            RelativeLayout rMainCreationn=convertView.findViewById(R.id.rMainCreationn);
            ImageView imgphoto=convertView.findViewById(R.id.image );
            ImageView play_icon=convertView.findViewById(R.id.play_icon);
            Help.setSize(play_icon,79,79,true);
            Help.setSize(rMainCreationn,446,584,true);
            Help.setSize(mainLay,446,584,true);


            Help.setSize(imgphoto,446,584,true);

            // Glide loads the thumbnail straight from the file path at this position.
            Glide.with(mContext).load(image.get(position)).into(imgphoto);
            // The listener is replaced on each bind so a recycled tile always opens its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    preview(position);
                }
            });
            return convertView;
        }
    }
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds; zero lets the first tap
     * through.
     */
    private long mLastClickTime = 0;
    /**
     * Ends in the player unless the tap is rejected as too soon or an on-demand ad wait is
     * cancelled, choosing between a preloaded ad, an on-demand ad, or no ad.
     */
    public void preview(final int pos) {
        // Mis-clicking prevention, using threshold of 2 secs
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        // Updated only on an accepted tap: taps at 0, 1500 and 2100 ms accept the first and third,
        // since 1500 is measured from 0.
        mLastClickTime = SystemClock.elapsedRealtime();
        Help.cnthomesowingadsstart = 0;
        {
            // A non-zero Help.firsttimefromsplash skips every ad branch and opens the player
            // directly.
            if (Help.firsttimefromsplash==0)
            {
                try {
                    // Uses the interstitial preloaded by PQ_MyCreationActivity when one is held
                    // and the flag value is not "11".
                    if (PQ_MyCreationActivity.interstitialAd!=null && !PQ_SplashActivity.fullscreen_mycreation.equalsIgnoreCase("11")) {
                        // needToShow stays true while the ad is up; the dismiss and failure
                        // callbacks both reset it before opening the player.
                        PQNA_MyApplication.needToShow=true;
                        PQ_MyCreationActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                PQNA_MyApplication.needToShow=false;
                                Intent intent= new Intent(activity,PQNA_Video_Player.class);
                                intent.putExtra("path",photonew.get(pos));
                                startActivity(intent);
                                activity.finish();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                PQNA_MyApplication.needToShow=false;
                                Intent intent= new Intent(activity,PQNA_Video_Player.class);
                                intent.putExtra("path",photonew.get(pos));
                                startActivity(intent);
                                activity.finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clears the shared ad once shown so it is never shown twice;
                                // loadInterstitial only starts a new load while this field is
                                // null.
                                PQ_MyCreationActivity.interstitialAd = null;
                            }
                        });

                        PQ_MyCreationActivity.interstitialAd.show(getActivity());
                    } else {
                        // With no preloaded ad, an ad is loaded on demand only when
                        // ads_loading_flg_all is "1"; otherwise the player opens at once.
                        if (!PQ_SplashActivity.fullscreen_mycreation.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
                            final Dialog dialogLoadingAds = new Dialog(getActivity());
                            dialogLoadingAds.setContentView(R.layout.progressbardloding);
                            dialogLoadingAds.setTitle("Custom Dialog");
                            LinearLayout ll = (LinearLayout) dialogLoadingAds.findViewById(R.id.ll);
                            ImageView img_loading = (ImageView) dialogLoadingAds.findViewById(R.id.loading);
                            Help.setSize(ll, 855, 384, false);
                            Help.setSize(img_loading, 200, 200, false);
                            Glide
                                    .with(getActivity())
                                    .load(R.drawable.adsg)
                                    .into(img_loading);
                            // The dialog is shown before the request and dismissed on both load
                            // and failure, so it never outlives the request's result. Once it is
                            // cancelled, neither result opens anything.
                            dialogLoadingAds.show();
                            // The same fullscreen_mycreation string that is compared with "11" is
                            // passed here as the ad unit id.
                            InterstitialAd.load(getActivity(), PQ_SplashActivity.fullscreen_mycreation, ConsentSDK.getAdRequest(getActivity()), new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // A wait cancelled with back, or a screen left, opens nothing.
                                    if (!isAdded() || !dialogLoadingAds.isShowing()) {
                                        return;
                                    }
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            PQNA_MyApplication.needToShow = false;
                                            Intent intent = new Intent(activity, PQNA_Video_Player.class);
                                            intent.putExtra("path", photonew.get(pos));
                                            startActivity(intent);
                                            activity.finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            PQNA_MyApplication.needToShow = false;
                                            Intent intent = new Intent(activity, PQNA_Video_Player.class);
                                            intent.putExtra("path", photonew.get(pos));
                                            startActivity(intent);
                                            activity.finish();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {

                                        }
                                    });
                                    // Set just before show so it is true while the ad is on
                                    // screen; both callbacks above reset it.
                                    PQNA_MyApplication.needToShow = true;
                                    interstitialAd.show(getActivity());
                                    // The dialog is dismissed after show is called, so the wait
                                    // screen stays until the ad takes over.
                                    if (dialogLoadingAds.isShowing()) {
                                        dialogLoadingAds.dismiss();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    if (!isAdded() || !dialogLoadingAds.isShowing()) {
                                        return;
                                    }
                                    dialogLoadingAds.dismiss();
                                    // A failed load still opens the video, so a tap ends in the
                                    // player unless the wait was cancelled.
                                    Intent intent = new Intent(activity, PQNA_Video_Player.class);
                                    intent.putExtra("path", photonew.get(pos));
                                    startActivity(intent);
                                    activity.finish();
                                }
                            });
                        }
                        else
                        {
                            // No preloaded ad and no on-demand load allowed, so playback starts at
                            // once.
                            Intent intent = new Intent(activity, PQNA_Video_Player.class);
                            intent.putExtra("path", photonew.get(pos));
                            startActivity(intent);
                            activity.finish();
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any exception thrown while setting up or showing an ad falls back to opening
                    // the player directly.
                    Intent intent = new Intent(activity, PQNA_Video_Player.class);
                    intent.putExtra("path", photonew.get(pos));
                    startActivity(intent);
                    activity.finish();
                }
            }
            else
            {
                Intent intent = new Intent(activity, PQNA_Video_Player.class);
                intent.putExtra("path", photonew.get(pos));
                startActivity(intent);
                activity.finish();
            }


        }
    }
}
