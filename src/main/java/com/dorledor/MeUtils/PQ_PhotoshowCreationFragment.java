/*
 * Lists the files in a Downloads subfolder as a thumbnail grid and opens a tapped file in
 * PQNA_Video_Player, sometimes after an interstitial ad. onCreateView fills the static photonew
 * list through getFromSdcard and hands that same list to PhotoshowCreationAdapter, so grid
 * positions and preview indices refer to one shared list. Each cell's click calls preview with its
 * position. preview filters out rapid repeat taps, then chooses an ad path from flags in Help,
 * PQ_SplashActivity and the host activity, and normally ends by starting the player and finishing
 * the host. The host comes from PQ_MyCreationActivity.getInstance, so that instance must exist
 * before the view is created.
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

import androidx.fragment.app.Fragment;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.magicvideomaker.PQNA_MyApplication;
import com.dorledor.magicvideomaker.PQNA_PreviewGuideActivity;
import com.dorledor.magicvideomaker.PQNA_Video_Player;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PQ_PhotoshowCreationFragment extends Fragment {
    String folder_name;
    File[] listFile = null;
    GridView gridview;
    PQ_MyCreationActivity activity;
    /**
     * Static, so it is shared by every instance of this fragment and rebuilt each time a view is
     * created. preview reads it by index when a callback fires, so a rebuild in between changes
     * which path a stored position picks.
     */
    public static ArrayList<String> photonew = new ArrayList<>();
    PhotoshowCreationAdapter adapter;
    /**
     * Elapsed-realtime stamp of the last accepted tap; it starts at 0, so the first tap after boot
     * plus two seconds always passes.
     */
    private long mLastClickTime = 0;

    public static PQ_PhotoshowCreationFragment newInstance(String category, String type) {
        PQ_PhotoshowCreationFragment fragment = new PQ_PhotoshowCreationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_magic_creation, container, false);
        // The host instance serves as the adapter's Context, as the Intent source and as the
        // holder of a preloaded interstitial ad.
        activity = PQ_MyCreationActivity.getInstance();
        PQNA_PreviewGuideActivity.isfromstartmaking = false;

        folder_name = "magic_video_editor_new/Glitch_Magic2";
        PQ_AppUtil.getPath_Out_Video_final("final.mp4");
        PQ_AppUtil.getPath_Out_Video_final2("final.mp4");

        gridview = (GridView) v.findViewById(R.id.gridview);
        photonew.clear();

        getFromSdcard();
        adapter = new PhotoshowCreationAdapter(activity, photonew);
        gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return v;
    }

    /**
     * Rebuilds photonew from the folder under public Downloads. Entries whose name contains
     * ".nomedia" are deleted rather than listed, and every other entry, subfolders included, is
     * added by absolute path. A missing folder or a null listFiles result leaves the list empty.
     */
    public void getFromSdcard() {
        photonew.clear();

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder_name);
        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                if (listFile[i].getName().contains(".nomedia")) {
                    listFile[i].delete();
                } else {
                    photonew.add(listFile[i].getAbsolutePath());
                }
            }
        }
        // Sorts in descending order, ignoring case, because the arguments are swapped: for "A.mp4"
        // and "b.mp4" in the same folder, "b.mp4" comes first. The shared folder prefix means the
        // order is decided by the file names.
        Collections.sort(photonew, new Comparator<String>() {
            public int compare(String u1, String u2) {
                return u2.compareToIgnoreCase(u1);
            }
        });
    }

    /**
     * Binds one cell per path in the given list. Position i is both the index into that list and
     * the argument passed to preview.
     */
    public class PhotoshowCreationAdapter extends BaseAdapter {

        private ArrayList<String> image;
        LayoutInflater inflater = null;
        public Context mContext;

        public PhotoshowCreationAdapter(Context context2, ArrayList<String> arrayList) {
            this.mContext = context2;
            this.image = arrayList;
            this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.image = arrayList;
        }

        public int getCount() {
            return this.image.size();
        }

        /**
         * Returns the boxed position, not the path, so callers must index the list themselves.
         */
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Recycled views are reused, but sizing, image and click listener are set again on every
         * bind, so a reused cell never keeps a stale position.
         */
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.item_my_creation, null);
            }

            RelativeLayout mainLay = view.findViewById(R.id.mainLay);
            RelativeLayout rMainCreationn = view.findViewById(R.id.rMainCreationn);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            ImageView playIcon = (ImageView) view.findViewById(R.id.play_icon);
            Help.setSize(playIcon, 79, 79, true);
            Help.setSize(rMainCreationn, 446, 584, true);
            Help.setSize(mainLay, 446, 584, true);
            Help.setSize(imageView, 446, 584, true);

            // Glide loads the file at this path into the cell.
            Glide.with(this.mContext).load(this.image.get(i)).into(imageView);

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PQ_PhotoshowCreationFragment.this.preview(i);
                }
            });

            return view;
        }
    }

    /**
     * Taps within 2000 ms of the last accepted tap are ignored. Every path ends by starting
     * PQNA_Video_Player with photonew.get(i) and finishing the host activity, either directly or
     * from an ad callback, unless the ad wait is cancelled or the screen left first.
     */
    public void preview(final int i) {
        // Rejected taps do not move the stamp. For example, with the last tap at 10,000 ms, a tap
        // at 11,500 is ignored and one at 12,100 is accepted and becomes the new stamp.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Help.cnthomesowingadsstart = 0;
        // Ads are considered only while Help.firsttimefromsplash is 0. Any other value opens the
        // player at once.
        if (Help.firsttimefromsplash == 0) {
            try {
                // A preloaded ad on the host is used first. fullscreen_mycreation is compared to
                // "11" ignoring case, and a null value throws into the catch below.
                if (activity.interstitialAd != null && !PQ_SplashActivity.fullscreen_mycreation.equalsIgnoreCase("11")) {
                    // needToShow is set before show and cleared in the dismiss and fail callbacks.
                    PQNA_MyApplication.needToShow = true;
                    activity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            PQNA_MyApplication.needToShow = false;

                            Intent intent = new Intent(activity, PQNA_Video_Player.class);
                            // photonew.get(i) is evaluated when the callback runs, not when the
                            // tap happened.
                            intent.putExtra("path", photonew.get(i));
                            startActivity(intent);
                            activity.finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            PQNA_MyApplication.needToShow = false;
                            Intent intent = new Intent(activity, PQNA_Video_Player.class);
                            intent.putExtra("path", photonew.get(i));
                            startActivity(intent);
                            activity.finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Dropping the host's reference means the ad is shown once. The next
                            // tap then takes the load-on-demand branch.
                            activity.interstitialAd = null;
                        }
                    });
                    activity.interstitialAd.show(getActivity());
                } else {
                    // Loading on demand happens only when ads_loading_flg_all equals "1".
                    // Otherwise the player opens directly.
                    if (!PQ_SplashActivity.fullscreen_mycreation.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
                        // Whether this dialog is still showing serves as the cancel signal checked
                        // in both load callbacks.
                        final Dialog progress = new Dialog(getActivity());
                        progress.setContentView(R.layout.progressbardloding);
                        progress.setTitle("Custom Dialog");
                        LinearLayout ll = (LinearLayout) progress.findViewById(R.id.ll);
                        ImageView ivload = (ImageView) progress.findViewById(R.id.loading);

                        Help.setSize(ll, 855, 384, false);
                        Help.setSize(ivload, 200, 200, false);

                        Glide.with(getActivity()).load(R.drawable.adsg).into(ivload);
                        progress.show();
                        // fullscreen_mycreation is passed as the ad unit id.
                        InterstitialAd.load(getActivity(), PQ_SplashActivity.fullscreen_mycreation, ConsentSDK.getAdRequest(getActivity()), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // A wait cancelled with back, or a screen left, opens nothing.
                                if (!isAdded() || !progress.isShowing()) {
                                    return;
                                }
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        PQNA_MyApplication.needToShow = false;

                                        Intent intent = new Intent(activity, PQNA_Video_Player.class);
                                        intent.putExtra("path", photonew.get(i));
                                        startActivity(intent);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        PQNA_MyApplication.needToShow = false;
                                        Intent intent = new Intent(activity, PQNA_Video_Player.class);
                                        intent.putExtra("path", photonew.get(i));
                                        startActivity(intent);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });

                                PQNA_MyApplication.needToShow = true;
                                interstitialAd.show(getActivity());
                                // The dialog is closed only after show has been requested, so the
                                // grid is not exposed between the two.
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Uses the same guard as onAdLoaded, so a cancelled wait does not
                                // open the player on failure either.
                                if (!isAdded() || !progress.isShowing()) {
                                    return;
                                }
                                progress.dismiss();

                                Intent intent = new Intent(activity, PQNA_Video_Player.class);
                                intent.putExtra("path", photonew.get(i));
                                startActivity(intent);
                                activity.finish();
                            }
                        });
                    } else {
                        Intent intent = new Intent(activity, PQNA_Video_Player.class);
                        intent.putExtra("path", photonew.get(i));
                        startActivity(intent);
                        activity.finish();
                    }
                }
            } catch (Exception e) {
                // Any exception on the ad paths, for example from a null flag string, falls back
                // to opening the player directly.
                Intent intent = new Intent(activity, PQNA_Video_Player.class);
                intent.putExtra("path", photonew.get(i));
                startActivity(intent);
                activity.finish();
            }
        } else {
            Intent intent = new Intent(activity, PQNA_Video_Player.class);
            intent.putExtra("path", photonew.get(i));
            startActivity(intent);
            activity.finish();
        }
    }
}
