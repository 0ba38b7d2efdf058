/*
 * Lists the edit-video outputs as a grid of thumbnails and opens the tapped one in the video
 * player. onCreateView fills videos through getFromSdcard before it attaches the adapter, so the
 * grid's first count already matches the folder. Each cell's click goes to preview, which applies
 * a debounce and the interstitial rules, and every successful route ends in openVideo with the
 * same index. The videos list is the one state the adapter, preview and openVideo share, so an
 * index is only meaningful against the list as it was last rebuilt.
 */
package com.dorledor.MeUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.magicvideomaker.PQNA_MyApplication;
import com.dorledor.magicvideomaker.PQNA_PreviewGuideActivity;
import com.dorledor.magicvideomaker.PQNA_Video_Player;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Middle tab of the creation screen: the videos of the edit-video job (PQ_ConstaUtils.creationType
 * 1), saved in Downloads/magic_video_editor_new/Glitch_Magic. It works like its siblings
 * PQ_MagicCreationFragment and PQ_PhotoshowCreationFragment: a grid sorted by name, descending, and
 * a tap opens PQNA_Video_Player with the file's path, sometimes after an interstitial. Its list is
 * its own, not a static shared with another tab.
 */
public class PQEditVideoCreationFragment extends Fragment {
    /**
     * Host screen taken from PQ_MyCreationActivity.getInstance(); it is the Context of the adapter
     * and the screen that openVideo starts the player from and then finishes.
     */
    PQ_MyCreationActivity activity;
    /**
     * Absolute paths in display order; grid positions index straight into this list.
     */
    ArrayList<String> videos = new ArrayList<>();
    /**
     * elapsedRealtime of the last accepted tap; the starting 0 lets the first tap through at once.
     */
    private long mLastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_magic_creation, container, false);
        activity = PQ_MyCreationActivity.getInstance();
        PQNA_PreviewGuideActivity.isfromstartmaking = false;
        // Must run before the adapter is set, because getCount reads videos.size() as soon as the
        // grid lays out.
        getFromSdcard();
        GridView gridview = (GridView) v.findViewById(R.id.gridview);
        gridview.setAdapter(new EditVideoCreationAdapter(activity));
        return v;
    }

    /**
     * Rebuilds the list from the folder, which getPath_Out_Video_final creates when missing.
     * ".nomedia" entries are deleted instead of listed.
     */
    public void getFromSdcard() {
        // Cleared first so a second call does not append the folder's files again.
        videos.clear();
        // listFiles returns null when the path is not a readable directory; the loop condition
        // then treats it as an empty folder.
        File[] listFile = new File(PQ_AppUtil.getPath_Out_Video_final()).listFiles();
        for (int i = 0; listFile != null && i < listFile.length; i++) {
            // The test is contains, not endsWith, so any name holding ".nomedia" anywhere is
            // deleted rather than shown.
            if (listFile[i].getName().contains(".nomedia")) {
                listFile[i].delete();
            } else {
                videos.add(listFile[i].getAbsolutePath());
            }
        }
        Collections.sort(videos, new Comparator<String>() {
            public int compare(String u1, String u2) {
                // Arguments are swapped, so the order is descending and ignores case; for example
                // "b.mp4" comes before "A.mp4", and "A.mp4" before "a0.mp4" is decided by the next
                // character.
                return u2.compareToIgnoreCase(u1);
            }
        });
    }

    public class EditVideoCreationAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context mContext;

        public EditVideoCreationAdapter(Context context) {
            this.mContext = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return videos.size();
        }

        /**
         * Returns the position boxed, not the path; callers that need the file read videos
         * directly.
         */
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Recycled cells are reused, so everything below is reapplied on every bind.
            if (view == null) {
                view = this.inflater.inflate(R.layout.item_my_creation, null);
            }
            RelativeLayout mainLay = view.findViewById(R.id.mainLay);
            RelativeLayout rMainCreationn = view.findViewById(R.id.rMainCreationn);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            ImageView playIcon = (ImageView) view.findViewById(R.id.play_icon);
            // Sizes are in 1080-wide design pixels; on a 720-wide screen the 446 x 584 cell
            // becomes 297 x 389.
            Help.setSize(playIcon, 79, 79, true);
            Help.setSize(rMainCreationn, 446, 584, true);
            Help.setSize(mainLay, 446, 584, true);
            Help.setSize(imageView, 446, 584, true);

            // Glide is given the video file path and draws a frame of it as the thumbnail.
            Glide.with(this.mContext).load(videos.get(i)).into(imageView);
            // The listener is replaced on each bind so a recycled cell opens its current position,
            // not the one it first showed.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    preview(i);
                }
            });
            return view;
        }
    }

    /**
     * Same rules as the sibling tabs: 2 s debounce; with Help.firsttimefromsplash 0 the held
     * interstitial of PQ_MyCreationActivity is shown, or one is loaded behind a dialog when
     * ads_loading_flg_all is "1". Every path ends in openVideo, unless the ad wait is cancelled or
     * the screen left first.
     */
    public void preview(final int i) {
        // Taps within 2000 ms of the last accepted one are dropped without moving mLastClickTime;
        // with an accepted tap at 10,000 ms, one at 11,500 is ignored and one at 12,000 passes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Each accepted tap resets the Start screen's ad click counter.
        Help.cnthomesowingadsstart = 0;
        // Any nonzero value skips ads entirely and opens the video straight away.
        if (Help.firsttimefromsplash != 0) {
            openVideo(i);
            return;
        }
        try {
            // The unit id "11" turns ads off for this screen, so neither the held ad nor a fresh
            // load is used.
            if (PQ_MyCreationActivity.interstitialAd != null && !PQ_SplashActivity.fullscreen_mycreation.equalsIgnoreCase("11")) {
                // Raised while the ad is on screen and lowered by both end callbacks, just before
                // the video opens.
                PQNA_MyApplication.needToShow = true;
                PQ_MyCreationActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        PQNA_MyApplication.needToShow = false;
                        openVideo(i);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        PQNA_MyApplication.needToShow = false;
                        openVideo(i);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The static is cleared as soon as the ad shows, so the same held ad is
                        // never shown twice.
                        PQ_MyCreationActivity.interstitialAd = null;
                    }
                });
                PQ_MyCreationActivity.interstitialAd.show(getActivity());
            } else if (!PQ_SplashActivity.fullscreen_mycreation.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
                // A loading dialog covers the wait for a fresh ad; whether it is still showing
                // later tells the callbacks that the user has not backed out of it.
                final Dialog progress = new Dialog(getActivity());
                progress.setContentView(R.layout.progressbardloding);
                progress.setTitle("Custom Dialog");
                LinearLayout ll = (LinearLayout) progress.findViewById(R.id.ll);
                ImageView ivload = (ImageView) progress.findViewById(R.id.loading);
                Help.setSize(ll, 855, 384, false);
                Help.setSize(ivload, 200, 200, false);
                Glide.with(getActivity()).load(R.drawable.adsg).into(ivload);
                progress.show();
                // This path loads the ad with the same fullscreen_mycreation unit that was checked
                // above.
                InterstitialAd.load(getActivity(), PQ_SplashActivity.fullscreen_mycreation, ConsentSDK.getAdRequest(getActivity()), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // A wait cancelled with back, or a screen left, opens nothing.
                        if (!isAdded() || !progress.isShowing()) {
                            return;
                        }
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                PQNA_MyApplication.needToShow = false;
                                openVideo(i);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                PQNA_MyApplication.needToShow = false;
                                openVideo(i);
                            }
                        });
                        // The flag is set after the callbacks are attached, and both of them clear
                        // it before the video opens.
                        PQNA_MyApplication.needToShow = true;
                        interstitialAd.show(getActivity());
                        // The dialog is closed only after show is called, so the wait screen stays
                        // up until the ad takes over.
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The same guard as onAdLoaded: after a cancelled wait or a detached
                        // fragment, a failed load does nothing.
                        if (!isAdded() || !progress.isShowing()) {
                            return;
                        }
                        progress.dismiss();
                        openVideo(i);
                    }
                });
            } else {
                // Ads are off or loading is disabled, so the video opens without an ad.
                openVideo(i);
            }
        } catch (Exception e) {
            // Any exception in the ad handling falls back to opening the video so the tap is not
            // lost.
            openVideo(i);
        }
    }

    /**
     * Opens the player on videos[i] and then finishes the host screen, so backing out of the
     * player does not land on this list.
     */
    void openVideo(int i) {
        Intent intent = new Intent(activity, PQNA_Video_Player.class);
        intent.putExtra("path", videos.get(i));
        startActivity(intent);
        activity.finish();
    }
}
