/*
 * Shows a list of music tracks in a RecyclerView, with each row's views built in code inside an
 * inflated frame and filled on bind with name, author, duration and album art. Tapping a row
 * previews its track through one MediaPlayer held by the adapter, grows that row and reveals a
 * "use" image; tapping that image checks the track length against PQ_MANAGER_DATA.duration_video
 * and opens PQ_TrimMusicActicity for result. A track is looked for first at its full_name path,
 * then at the path PQ_AppUtil.get_Path_DATA_Music_ONline maps it to; if neither exists,
 * PQ_DownloadFileMusic fetches it behind a progress dialog. The three view lists at the end are
 * shared by all holders, so one row's click can collapse every other row.
 */
package com.dorledor.glitchmagicvideomaker.templates.adapter;

import static com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil.getSEVER_DATA_MUSIC_ONLINE;
import static com.dorledor.glitchmagicvideomaker.templates.QETL_ListDesignSlideshowActivity.heightScreen;
import static com.dorledor.glitchmagicvideomaker.templates.QETL_ListDesignSlideshowActivity.witdhScreen;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.dorledor.glitchmagicvideomaker.PQ_DownloadFileMusic;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.templates.PQ_ListMusicActivity;
import com.dorledor.glitchmagicvideomaker.templates.PQ_MANAGER_DATA;
import com.dorledor.glitchmagicvideomaker.templates.PQ_TrimMusicActicity;
import com.dorledor.glitchmagicvideomaker.templates.QETL_ListDesignSlideshowActivity;
import com.dorledor.magicvideomaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each PQ_InforMusic of listData to one programmatically laid-out row and owns the preview
 * player that all rows share.
 */
public class PQ_RecyleViewAdapterMusic extends RecyclerView.Adapter<PQ_RecyleViewAdapterMusic.MyViewHolder> {

    /**
     * getItemViewType returns MENU_ITEM_VIEW_TYPE for every position, so all rows go through the
     * same holder layout.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;    private static final int COLOR = 2;
    /**
     * Used as the Context for every created view, Glide request, toast and dialog, and as the
     * activity that receives the trim result for request code 16.
     */
    public PQ_ListMusicActivity activity;
    /**
     * Held by reference, not copied; the bind-time position i captured by the click listeners
     * indexes straight into this list.
     */
    public List<PQ_InforMusic> listData;

    /**
     * Keeps both arguments as given; no views or players are created until RecyclerView asks for
     * holders.
     */
    public PQ_RecyleViewAdapterMusic(PQ_ListMusicActivity context, List<PQ_InforMusic> listData1) {
        this.listData = listData1;
        this.activity = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The frame is inflated without attaching to parent because RecyclerView attaches the
        // holder's view itself; all other row views are added later by the holder constructor.
        return new MyViewHolder(LayoutInflater.from(parent.getContext())

                .inflate(R.layout.qetl_item_frame1, parent, false), viewType);
    }



    String[] color = new String[]{"#ffa500", "#019dd8", "#00ffff", "#ffaacc", "#ffaacc", "#fff2df"};

    /**
     * One player for the whole adapter: each preview releases and replaces it, and stopMedia
     * releases it and sets it back to null, so null means nothing is loaded.
     */
    MediaPlayer mediaPlayer;

    /**
     * Called before leaving for the trim screen and when an expanded row is tapped again.
     * MediaPlayer.stop throws IllegalStateException from states such as idle or error, so the
     * catch still releases the player and clears the field; either way it ends null.
     */
    public void stopMedia() {

        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;

            } catch (Exception e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

    }

    /**
     * Returns the track length in milliseconds as read from METADATA_KEY_DURATION, e.g. a
     * three-minute file gives 180000. Any failure, such as a missing file or absent duration
     * metadata (parseInt on null throws), falls through to return 0.
     */
    public int getDuration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {

            // Takes a plain file path; both callers pass either full_name or the mapped download
            // path, after checking that the file exists.
            mmr.setDataSource(path);
            int durationStr = Integer.parseInt(mmr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return durationStr;
        } catch (Exception e) {
        } finally {
            try {
                // Release runs in finally so the retriever is freed on the success path too; an
                // exception from release is swallowed so it cannot hide the returned duration.
                mmr.release();
            } catch (Exception e) {
            }
        }
        // Reached only when an exception was caught above, so an unreadable file reports zero
        // length and the click handler treats it as too short.
        return 0;

    }

    /**
     * Builds every child view in code and records three of them in the adapter-wide lists, so the
     * views belong to the holder, not to a list position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout layoutRot, layoutLogo;

        TextView name;
        ImageView image, icon_use;
        FrameLayout layoutCotain;
        TextView timeTextView;
        TextView authorTextView;

        TextView count_down;
        TextView count_love;
        TextView size_download;
        SpinKitView loading;
        ImageView loveIcon;

        public MyViewHolder(View view, int viewType) {
            super(view);

            // The inflated layout must contain a view with id layout_item whose params can be
            // resized here.
            layoutRot = view.findViewById(R.id.layout_item);
            // Added once per created holder, not per item; recycled holders are not added again,
            // so the list length equals the number of holders made.
            listRoot.add(layoutRot);
            (layoutRot.getLayoutParams()).width = (int) (witdhScreen * 0.95);
            (layoutRot.getLayoutParams()).height = (int) (heightScreen * 0.13);

            // Container width matches the root's 95 percent of screen width, e.g. 1026 px on a
            // 1080 px wide screen, and is centred inside the root whose height starts at 13
            // percent of screen height, 249 px on a 1920 px tall one.
            layoutCotain = new FrameLayout(activity);
            (layoutCotain).setLayoutParams(new FrameLayout.LayoutParams((int) (witdhScreen * 0.95), FrameLayout.LayoutParams.MATCH_PARENT
            ));

            ((FrameLayout.LayoutParams) layoutCotain.getLayoutParams()).gravity = Gravity.CENTER;

            (layoutRot).addView(layoutCotain);

            // The left margin of 11 percent of screen height clears the logo square: on a 1080 by
            // 1920 screen the logo ends at 21 + 172 = 193 px and the text starts at 211 px.
            name = new TextView(activity);
            (name).setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.parseColor("#000000"));
            ((FrameLayout.LayoutParams) name.getLayoutParams()).gravity = Gravity.LEFT | Gravity.TOP;
            ((FrameLayout.LayoutParams) name.getLayoutParams()).leftMargin = (int) (heightScreen * 0.11);
            ((FrameLayout.LayoutParams) name.getLayoutParams()).topMargin = (int) (heightScreen * 0.02);
            (layoutCotain).addView(name);
            /**Loading*/
            {
                // Placeholder text shown until onBindViewHolder sets the real name.
                name.setText("Loading...");
            }


            // Square side of 9 percent of screen height, 172 px on a 1920 px tall screen; it holds
            // both the album art and the loading spinner on top of each other.
            layoutLogo = new FrameLayout(activity);
            (layoutLogo).setLayoutParams(new FrameLayout.LayoutParams((int) (heightScreen * 0.09f), (int) (heightScreen * 0.09f)
            ));
            ((FrameLayout.LayoutParams) layoutLogo.getLayoutParams()).leftMargin = (int) (witdhScreen * 0.02);
            ((FrameLayout.LayoutParams) layoutLogo.getLayoutParams()).topMargin = (int) (heightScreen * 0.02);
            ((FrameLayout.LayoutParams) layoutLogo.getLayoutParams()).gravity = Gravity.LEFT | Gravity.TOP;
            (layoutCotain).addView(layoutLogo);

            image = new ImageView(activity);
            (image).setLayoutParams(new FrameLayout.LayoutParams((int) (heightScreen * 0.09f), (int) (heightScreen * 0.09f)
            ));
            ((FrameLayout.LayoutParams) image.getLayoutParams()).gravity = Gravity.CENTER;
            (layoutLogo).addView(image);

            // Spinner size follows screen width, not height, unlike the logo it sits in; it stays
            // hidden until a preview starts loading.
            loading = new SpinKitView(activity);
            FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams((int) (witdhScreen * 0.09), (int) (witdhScreen * 0.09));
            loadingParams.gravity = Gravity.CENTER;
            Sprite rotatingCircle = new DoubleBounce();
            loading.setIndeterminateDrawable(rotatingCircle);
            loading.setLayoutParams(loadingParams);
            (layoutLogo).addView(loading);
            // Added in the same constructor run as listRoot and listUse, so index k in all three
            // lists points to views of the same holder.
            listLoad.add(loading);
            loading.setVisibility(View.GONE);

            // Sized 90 percent of screen width by one sixth of that, e.g. 972 by 162 px on a 1080
            // px wide screen, and anchored bottom-centre; it fits only once the row grows from 13
            // to 20 percent of screen height, 249 to 384 px on a 1920 px tall screen.
            icon_use = new ImageView(activity);
            (icon_use).setLayoutParams(new FrameLayout.LayoutParams((int) (witdhScreen * 0.9), (int) (witdhScreen * 0.9 / 6)
            ));
            ((FrameLayout.LayoutParams) icon_use.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            (layoutCotain).addView(icon_use);
            icon_use.setVisibility(View.GONE);
            listUse.add(icon_use);

            // The asset image is loaded once per holder here; binding only toggles visibility of
            // this view and never reloads it.
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                    .load(Uri.parse("file:///android_asset/icon/icon_use.png"));
            requestBuilder.into(icon_use);

            // The three text views share the same left margin and are stacked by top margin: name
            // at 2 percent, author at 5.5 percent and time at 8.5 percent of screen height.
            timeTextView = new TextView(activity);
            timeTextView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ));
            timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            timeTextView.setTextColor(Color.parseColor("#d7d7d7"));
            ((FrameLayout.LayoutParams) timeTextView.getLayoutParams()).gravity = Gravity.LEFT | Gravity.TOP;
            ((FrameLayout.LayoutParams) timeTextView.getLayoutParams()).leftMargin = (int) (heightScreen * 0.11);
            ((FrameLayout.LayoutParams) timeTextView.getLayoutParams()).topMargin = (int) (heightScreen * 0.085);
            (layoutCotain).addView(timeTextView);
            /**Loading*/
            {
                timeTextView.setText("Loading...");
            }

            authorTextView = new TextView(activity);
            authorTextView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ));
            authorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            authorTextView.setTextColor(Color.parseColor("#d7d7d7"));
            ((FrameLayout.LayoutParams) authorTextView.getLayoutParams()).gravity = Gravity.LEFT | Gravity.TOP;
            ((FrameLayout.LayoutParams) authorTextView.getLayoutParams()).leftMargin = (int) (heightScreen * 0.11);
            ((FrameLayout.LayoutParams) authorTextView.getLayoutParams()).topMargin = (int) (heightScreen * 0.055);
            (layoutCotain).addView(authorTextView);


        }
    }

    /**
     * A single view type lets RecyclerView reuse any holder for any row.
     */
    @Override
    public int getItemViewType(int position) {
        return MENU_ITEM_VIEW_TYPE;

    }


    /**
     * Every bind first resets the holder to its collapsed state, because a recycled holder may
     * have been expanded or showing a spinner for another row. The listeners created here capture
     * the bind-time position i.
     */
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, @SuppressLint("RecyclerView") final int i) {
        myViewHolder.icon_use.setVisibility(View.GONE);
        myViewHolder.loading.setVisibility(View.GONE);
        myViewHolder.layoutRot.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.13);

        // Set on every bind, replacing the previous holder's listener. The two existence checks
        // below are separate ifs, not else-if, so when a file exists at both paths both blocks
        // run.
        myViewHolder.icon_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("fgTAG", "onBindViewHgolder: name=" + listData.get(i).name);
                if (PQ_Util.checkExitFile(listData.get(i).full_name)) {
                    myViewHolder.icon_use.setVisibility(View.GONE);
                    myViewHolder.layoutRot.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.13);
                    // getDuration returns 0 for an unreadable file, so such a file also ends in
                    // the "Music too short" toast unless duration_video is zero or less.
                    if (getDuration(listData.get(i).full_name) >= PQ_MANAGER_DATA.duration_video) {
                        // Preview playback is stopped before the trim screen opens.
                        stopMedia();
                        Intent intent = new Intent(activity, PQ_TrimMusicActicity.class);
                        intent.putExtra("link_music", listData.get(i).full_name);
                        intent.putExtra("name_music", listData.get(i).name);
                        // Request code 16 tells the list activity the result comes from the trim
                        // screen; the chosen path and display name go in the link_music and
                        // name_music extras.
                        activity.startActivityForResult(intent, 16);
                    } else {
                        Toast.makeText(activity, "Music too short", Toast.LENGTH_LONG).show();
                    }
                }
                // Same flow as above, but for the copy stored at the mapped download path, which
                // is also the path passed to the trim screen.
                if (PQ_Util.checkExitFile(PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(i).full_name))) {
                    myViewHolder.icon_use.setVisibility(View.GONE);
                    myViewHolder.layoutRot.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.13);
                    if (getDuration(PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(i).full_name)) >= PQ_MANAGER_DATA.duration_video) {
                        stopMedia();
                        Intent intent = new Intent(activity, PQ_TrimMusicActicity.class);
                        intent.putExtra("link_music", PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(i).full_name));
                        intent.putExtra("name_music", listData.get(i).name);
                        activity.startActivityForResult(intent, 16);
                    } else {
                        Toast.makeText(activity, "Music too short", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Row taps go through three cases: an already expanded row collapses, an existing file is
        // previewed, and a missing file is downloaded first. Any exception in this handler is
        // caught and ignored.
        myViewHolder.layoutRot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A visible use image marks this row as the expanded one, so tapping it again
                    // collapses every row and stops playback.
                    if (myViewHolder.icon_use.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < listUse.size(); i++) {
                            listUse.get(i).setVisibility(View.GONE);
                        }
                        // The loop bound comes from listUse while indexing listRoot and listLoad;
                        // this holds because each holder constructor adds to all three lists,
                        // keeping their lengths equal.
                        for (int j = 0; j < listUse.size(); j++) {
                            listRoot.get(j).getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.13);
                            listLoad.get(j).setVisibility(View.GONE);
                        }
                        stopMedia();

                    } else if (PQ_Util.checkExitFile(listData.get(i).full_name)) {
                        // Before this row expands, every created row is collapsed so at most one
                        // row shows its use image at a time.
                        for (int i = 0; i < listUse.size(); i++) {
                            listUse.get(i).setVisibility(View.GONE);
                        }
                        for (int j = 0; j < listUse.size(); j++) {
                            listRoot.get(j).getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.13);
                            listLoad.get(j).setVisibility(View.GONE);
                        }
                        // The spinner is shown and the row grows to 20 percent of screen height,
                        // which makes room for the bottom-anchored use image.
                        myViewHolder.loading.setVisibility(View.VISIBLE);
                        myViewHolder.layoutRot.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.2);
                        myViewHolder.icon_use.setVisibility(View.VISIBLE);
                        // The previous player is released before a new one replaces it, so only
                        // one track is loaded at any time.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(listData.get(i).full_name);
                            // prepare() is synchronous and throws for a file MediaPlayer cannot
                            // read, in which case the catch hides the spinner and shows a toast.
                            mediaPlayer.prepare();
                            // When this listener is called it starts the shared player and hides
                            // this row's spinner.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mediaPlayer.start();
                                    myViewHolder.loading.setVisibility(View.GONE);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            myViewHolder.loading.setVisibility(View.GONE);
                            Toast.makeText(activity, "Cannot play this file", Toast.LENGTH_SHORT).show();
                        }
                    } else if (PQ_Util.checkExitFile(PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(i).full_name))) {
                        // Same expand-and-preview steps as the branch above, using the file at the
                        // mapped download path.
                        for (int i = 0; i < listUse.size(); i++) {
                            listUse.get(i).setVisibility(View.GONE);
                        }
                        for (int j = 0; j < listUse.size(); j++) {
                            listRoot.get(j).getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.13);
                            listLoad.get(j).setVisibility(View.GONE);
                        }
                        myViewHolder.loading.setVisibility(View.VISIBLE);
                        myViewHolder.layoutRot.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.2);
                        myViewHolder.icon_use.setVisibility(View.VISIBLE);
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(i).full_name));
                            mediaPlayer.prepare();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mediaPlayer.start();
                                    myViewHolder.loading.setVisibility(View.GONE);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            myViewHolder.loading.setVisibility(View.GONE);
                            Toast.makeText(activity, "Cannot play this file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Neither copy exists, so the track is fetched first; the dialog uses a
                        // horizontal bar with a 0 to 100 range and can be cancelled by the user.
                        final ProgressDialog progDailog = new ProgressDialog(activity);
                        progDailog.setMessage("Downloading file. Please wait...");
                        progDailog.setIndeterminate(false);
                        progDailog.setMax(100);
                        progDailog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progDailog.setCancelable(true);
                        // The server URL comes from getSEVER_DATA_MUSIC_ONLINE and only spaces are
                        // encoded, e.g. "my song.mp3" becomes "my%20song.mp3"; full_name is passed
                        // along as the second argument.
                        final PQ_DownloadFileMusic downloadFileMusic = new PQ_DownloadFileMusic(activity, progDailog, getSEVER_DATA_MUSIC_ONLINE(listData.get(i).full_name).replace(" ", "%20"), listData.get(i).full_name);
                        downloadFileMusic.execute();
                        // Dismissal covers both the end of the download and a user cancel: if
                        // isFinish() is false the download is cancelled, otherwise the row is
                        // previewed only when the file now exists at the mapped path.
                        progDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!downloadFileMusic.isFinish()) {
                                    downloadFileMusic.cancelDow();
                                    Toast.makeText(activity, "Download is canceled", Toast.LENGTH_SHORT).show();
                                } else if (PQ_Util.checkExitFile(PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(i).full_name))) {
                                    for (int i = 0; i < listUse.size(); i++) {
                                        listUse.get(i).setVisibility(View.GONE);
                                    }
                                    for (int j = 0; j < listUse.size(); j++) {
                                        listRoot.get(j).getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.13);
                                        listLoad.get(j).setVisibility(View.GONE);
                                    }
                                    myViewHolder.loading.setVisibility(View.VISIBLE);
                                    myViewHolder.layoutRot.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.2);
                                    myViewHolder.icon_use.setVisibility(View.VISIBLE);
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    mediaPlayer = null;
                                    mediaPlayer = new MediaPlayer();
                                    try {
                                        mediaPlayer.setDataSource(PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(i).full_name));
                                        mediaPlayer.prepare();
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                mediaPlayer.start();
                                                myViewHolder.loading.setVisibility(View.GONE);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        myViewHolder.loading.setVisibility(View.GONE);
                                        Toast.makeText(activity, "Cannot play this file", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                    }


                } catch (Exception e) {

                }


            }

        });

        new RequestOptions().fitCenter();
        // Names longer than 35 characters are cut to 35 plus "..", so a 40-character name shows as
        // 37 characters; null or empty names get the fixed fallback label.
        if (listData.get(i).name != null && !listData.get(i).name.equals("")) {
            String name1 = listData.get(i).name;
            if (name1.length() > 35) {
                name1 = name1.substring(0, 35) + "..";
            }
            myViewHolder.name.setText("" + name1);
        } else {
            myViewHolder.name.setText("#unny Video");

        }
        // With a null author the view is cleared, so a recycled row does not keep the previous
        // row's author.
        if (listData.get(i).author != null) {
            myViewHolder.authorTextView.setText(listData.get(i).author);
        } else {
            myViewHolder.authorTextView.setText("");
        }
        // The duration text is shown as stored in the data item, not measured from the file.
        if (listData.get(i).duration != null && !listData.get(i).duration.equals("")) {
            myViewHolder.timeTextView.setText(listData.get(i).duration);
        } else {
            myViewHolder.timeTextView.setText("");
        }
        if (i < 0 && i > listData.size() - 1) {
            Glide.with(activity).clear(myViewHolder.image);

        } else {
            // Clears the previous row's art at once so a recycled holder does not show it while
            // Glide loads the new image.
            myViewHolder.image.setImageBitmap(null);
            // These options are applied only in the mapped-path branches: the decoded result is
            // disk-cached, the request runs at high priority and the memory cache is skipped.
            RequestOptions requestOptions1 = new RequestOptions();
            requestOptions1.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions1.priority(Priority.HIGH);
            requestOptions1.skipMemoryCache(true);
            // For a file at full_name the album art comes from MediaStore; when the lookup returns
            // null or the load fails, the error drawable shows the music logo.
            if (PQ_Util.checkExitFile(listData.get(i).full_name)) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                        .load(getAudioAlbumImageContentUri(activity, listData.get(i).full_name)).error(R.drawable.gllogo_music);
                requestBuilder.into(myViewHolder.image);
            } else {
                // No MediaStore row for the mapped path gives null, and with a null model Glide
                // shows the placeholder logo set in the else branch.
                Uri on_line = getAudioAlbumImageContentUri(activity, PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(i).full_name));
                if (on_line != null) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                            .load(on_line)
                            .apply(requestOptions1)
                            .error(R.drawable.gllogo_music);
                    requestBuilder.into(myViewHolder.image);
                } else {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                            .load(on_line)
                            .apply(requestOptions1)
                            .placeholder(R.drawable.gllogo_music);
                    requestBuilder.into(myViewHolder.image);
                }

            }

        }

    }

    public Uri getAudioAlbumImageContentUri(Context context, String path) {
        try {
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.ALBUM_ID},
                    MediaStore.Audio.Media.DATA + "=? ",
                    new String[]{path}, null);
            // moveToFirst() fails on an empty result, so a path not indexed by MediaStore falls
            // through to the null return.
            if (cursor != null && cursor.moveToFirst()) {
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);
                // Closed before returning on the success path; the check below closes it when no
                // row matched.
                cursor.close();
                return uri;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Follows listData directly, so changes to that list need a notify call before
        // RecyclerView sees them.
        return listData.size();
    }


    // Views of every created row, so a click can collapse all other rows
    ArrayList<SpinKitView> listLoad = new ArrayList<SpinKitView>();
    /**
     * Index k here lines up with index k in listLoad and listUse, because each holder constructor
     * appends to all three in turn.
     */
    ArrayList<FrameLayout> listRoot = new ArrayList<FrameLayout>();
    /**
     * Visibility of these images marks the single expanded row; the row click handler reads it to
     * decide between collapsing and previewing.
     */
    ArrayList<ImageView> listUse = new ArrayList<ImageView>();
}
