/*
 * Shows a list of songs as rows built mostly in code, and lets the user preview a song or pick it
 * for trimming. Each row's audio comes from one of three places, checked in order: the song's own
 * path, the local copy path that PQ_AppUtil derives from it, or a download through
 * PQ_DownloadFileMusic from a server URL, which then saves to that copy path. A single MediaPlayer
 * field is shared by all rows, so starting one preview releases the previous one. Every view
 * holder adds its spinner and playing icon to shared lists, so a tap on any row can reset the
 * whole list before marking itself as playing. The "use" button starts PQ_TrimMusicActicity for a
 * result with request code 0x10, but only when the track lasts at least five seconds.
 */
package com.dorledor.glitchmagicvideomaker.adapter;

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
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.glitchmagicvideomaker.PQ_DownloadFileMusic;
import com.dorledor.glitchmagicvideomaker.PQ_ListMusicActivity;
import com.dorledor.glitchmagicvideomaker.PQ_TrimMusicActicity;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.magicvideomaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the music picker list; every position uses one view type and one row layout,
 * whatever the list holds.
 */
public class PQ_RecyleViewAdapterMusic extends RecyclerView.Adapter<PQ_RecyleViewAdapterMusic.MyViewHolder> {

    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int COLOR = 2;
    /**
     * The caller's list itself is stored, not a copy, so changes the activity makes to it show up
     * here after the adapter is notified.
     */
    public List<PQ_ModelMusic> listData;
    /**
     * Used as the Context for views, toasts, dialogs, Glide and the MediaStore query, and as the
     * activity that starts the trim screen.
     */
    public PQ_ListMusicActivity activity;
    String[] color = new String[]{"#ffa500", "#019dd8", "#00ffff", "#ffaacc", "#ffaacc", "#fff2df"};

    /**
     * Filled only by the MyViewHolder constructor, one entry per holder created, and never
     * cleared, so it covers every holder the RecyclerView has built, whether attached or recycled.
     */
    ArrayList<SpinKitView> listLoad = new ArrayList<>();
    ArrayList<FrameLayout> listRoot = new ArrayList<>();
    /**
     * listUse2 holds the per-row "playing" icons; at most one is left visible after a tap, and
     * that marks the row whose preview owns mediaPlayer.
     */
    ArrayList<ImageView> listUse = new ArrayList<>();
    ArrayList<ImageView> listUse2 = new ArrayList<>();
    /**
     * The single preview player for the whole adapter; null when nothing is loaded, and each new
     * preview releases the old one before replacing it.
     */
    MediaPlayer mediaPlayer;

    /**
     * The parameter holds PQ_ModelMusic rows despite its name; each needs songPath and may have
     * songName and songDuration.
     */
    public PQ_RecyleViewAdapterMusic(PQ_ListMusicActivity context, List<PQ_ModelMusic> unifiedNativeAds) {
        this.listData = unifiedNativeAds;
        this.activity = context;
    }

    /**
     * The switch has only a default branch, so viewType is passed through to the holder without
     * changing the layout.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {

            default:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qetl_item_frame1, viewGroup, false);
                return new MyViewHolder(view, viewType);
        }
    }

    /**
     * Stops and releases the preview, then clears the field. Exceptions from stop() are swallowed,
     * and the player is still released and the field cleared.
     */
    public void stopMedia() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {

            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Reads the duration in milliseconds from the file's metadata. A bad path throws from
     * setDataSource, and missing metadata makes parseInt throw on null; the finally block releases
     * the retriever in both cases.
     */
    public int getDuration(String songPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(songPath);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int millSecond = Integer.parseInt(durationStr);
            return millSecond;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Wraps getDuration so that any failure counts as a zero-length track, which the five-second
     * check below then rejects as too short.
     */
    private int getDurationOrZero(String songPath) {
        try {
            return getDuration(songPath);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Binding sets the listeners on each call, so a recycled holder's old listeners are replaced,
     * and they capture this position value as final.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        // Resets the playing marker and spinner on bind, so a recycled holder does not show the
        // preview state of the row it last displayed.
        myViewHolder.icon_use2.setVisibility(View.GONE);
        myViewHolder.loading.setVisibility(View.GONE);
        // The "use" button opens the trimmer for whichever local copy exists, checking the
        // original path first and then the downloaded copy path.
        myViewHolder.icon_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PQ_Util.checkExitFile(listData.get(position).songPath)) {
                    myViewHolder.icon_use2.setVisibility(View.GONE);
                    int duration = getDurationOrZero(listData.get(position).songPath);
                    String path = listData.get(position).songPath;
                    // 5000 ms is the minimum length; a 4.2 s clip (4200) gets the toast, and an
                    // unreadable file (0 from getDurationOrZero) does too.
                    if (duration >= 5000) {
                        // The preview is stopped and released before leaving the list, so it does
                        // not keep playing behind the trim screen.
                        stopMedia();
                        String name = listData.get(position).songName;
                        // Shortens long titles for the extra: a 40-character name becomes its
                        // first 35 characters plus "..", 37 in total.
                        if (name.length() > 35) {
                            name = name.substring(0, 35) + "..";

                        }
                        Intent intent = new Intent(activity, PQ_TrimMusicActicity.class);
                        intent.putExtra("link_music", path);
                        intent.putExtra("name_music", name);
                        activity.startActivityForResult(intent, 0x10);
                    } else {
                        Toast.makeText(activity, "Music too short", Toast.LENGTH_LONG).show();
                    }
                }
                // This check runs after, not instead of, the first one, and it passes the name to
                // the trimmer untruncated.
                if (PQ_Util.checkExitFile(PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(position).songPath))) {
                    myViewHolder.icon_use2.setVisibility(View.GONE);
                    int duration = getDurationOrZero(PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(position).songPath));
                    if (duration >= 5000) {
                        stopMedia();
                        Intent intent = new Intent(activity, PQ_TrimMusicActicity.class);
                        intent.putExtra("link_music", PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(position).songPath));
                        intent.putExtra("name_music", listData.get(position).songName);
                        activity.startActivityForResult(intent, 0x10);
                    } else {
                        Toast.makeText(activity, "Music too short", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        // A row tap toggles the preview: tapping the row that is playing stops it, and tapping any
        // other row starts that row's audio from the first source that exists.
        myViewHolder.layoutRot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A visible icon_use2 means this row is the one currently playing, so this
                    // branch acts as the stop half of the toggle.
                    if (myViewHolder.icon_use2.getVisibility() == View.VISIBLE) {
                        // listUse2 and listLoad grow together in the holder constructor, so index
                        // i in both refers to the same holder, which is why one size bounds both
                        // loops.
                        for (int i = 0; i < listUse2.size(); i++) {
                            listUse2.get(i).setVisibility(View.GONE);
                        }
                        for (int i = 0; i < listUse2.size(); i++) {
                            listLoad.get(i).setVisibility(View.GONE);
                        }
                        stopMedia();

                    } else {
                        // Original path first: a song already stored at songPath plays straight
                        // from it, with no download.
                        if (PQ_Util.checkExitFile(listData.get(position).songPath)) {
                            for (int i = 0; i < listUse2.size(); i++) {
                                listUse2.get(i).setVisibility(View.GONE);
                            }
                            for (int i = 0; i < listUse2.size(); i++) {
                                listLoad.get(i).setVisibility(View.GONE);
                            }
                            // The spinner and playing icon are shown before prepare() so the row
                            // is marked as the active one even while it loads.
                            myViewHolder.loading.setVisibility(View.VISIBLE);
                            myViewHolder.icon_use2.setVisibility(View.VISIBLE);

                            // The earlier preview is released before the field is replaced, so
                            // only one MediaPlayer is held at a time.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();

                            try {
                                mediaPlayer.setDataSource(listData.get(position).songPath);
                                // prepare() is synchronous and blocks the UI thread until the file
                                // is ready. A bad path throws; the spinner hides and a toast shows.
                                mediaPlayer.prepare();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mediaPlayer.start();
                                        myViewHolder.loading.setVisibility(View.GONE);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                myViewHolder.loading.setVisibility(View.GONE);
                                Toast.makeText(activity, "Cannot play this file", Toast.LENGTH_SHORT).show();
                            }
                        } else if (PQ_Util.checkExitFile(PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(position).songPath))) {
                            final String path = PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(position).songPath);
                            for (int i = 0; i < listUse2.size(); i++) {
                                listUse2.get(i).setVisibility(View.GONE);
                            }
                            for (int i = 0; i < listUse2.size(); i++) {
                                listLoad.get(i).setVisibility(View.GONE);
                            }
                            myViewHolder.loading.setVisibility(View.VISIBLE);
                            myViewHolder.icon_use2.setVisibility(View.VISIBLE);
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(path);
                                mediaPlayer.prepare();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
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
                            // Third source: nothing local exists, so the file is downloaded with a
                            // cancelable horizontal progress dialog running from 0 to 100.
                            final ProgressDialog mProgressDialog = new ProgressDialog(activity);
                            mProgressDialog.setMessage("Downloading file. Please wait...");
                            mProgressDialog.setIndeterminate(false);
                            mProgressDialog.setMax(100);
                            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            mProgressDialog.setCancelable(true);
                            // The server URL is derived from songPath with spaces encoded as %20,
                            // and songPath itself is passed as the second argument alongside it.
                            final PQ_DownloadFileMusic downloadFile = new PQ_DownloadFileMusic(activity, mProgressDialog, PQ_AppUtil.getSEVER_DATA_MUSIC_ONLINE(listData.get(position).songPath).replace(" ", "%20"), listData.get(position).songPath
                            );
                            downloadFile.execute();
                            // Dismissing before the download finishes cancels it; otherwise the downloaded file is played
                            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    if (!downloadFile.isFinish()) {
                                        downloadFile.cancelDow();
                                        Toast.makeText(activity, "Download is canceled", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Re-checks the copy path after the download, so a
                                        // finished download that left no file there is ignored
                                        // without a message.
                                        if (PQ_Util.checkExitFile(PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(position).songPath))) {
                                            final String path = PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(position).songPath);
                                            for (int i = 0; i < listUse2.size(); i++) {
                                                listUse2.get(i).setVisibility(View.GONE);
                                            }
                                            for (int i = 0; i < listUse2.size(); i++) {
                                                listLoad.get(i).setVisibility(View.GONE);
                                            }
                                            myViewHolder.loading.setVisibility(View.VISIBLE);
                                            myViewHolder.icon_use2.setVisibility(View.VISIBLE);
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                            }
                                            mediaPlayer = null;
                                            mediaPlayer = new MediaPlayer();
                                            try {
                                                mediaPlayer.setDataSource(path);
                                                mediaPlayer.prepare();
                                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public void onPrepared(MediaPlayer mediaPlayer) {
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
                                }
                            });
                        }
                    }

                } catch (Exception e) {

                }
            }
        });

        new RequestOptions().fitCenter();
        // Null or empty names show a fixed fallback label; other names are cut to 35 characters
        // plus ".." as in the use handler.
        if (listData.get(position).songName != null && !listData.get(position).songName.equals("")) {
            String text = listData.get(position).songName;
            if (text.length() > 35) {
                text = text.substring(0, 35) + "..";
            }
            myViewHolder.name.setText(text + "");
        } else {
            myViewHolder.name.setText("#unny Video");
        }
        // A blank duration clears the text, so a reused holder does not keep what it showed
        // before.
        if (listData.get(position).songDuration != null && !listData.get(position).songDuration.equals("")) {
            myViewHolder.timeTextView.setText(listData.get(position).songDuration);

        } else {
            myViewHolder.timeTextView.setText("");
        }
        if (!(position < 0) || !(position > listData.size() - 1)) {
            // The old bitmap is cleared before Glide starts, so a recycled row does not show the
            // previous song's artwork while the new one loads.
            myViewHolder.image.setImageBitmap(null);

            // These options apply only to the downloaded-copy branch: a resource disk cache, high
            // priority, and no memory cache.
            RequestOptions options1 = new RequestOptions();
            options1.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            options1.priority(Priority.HIGH);
            options1.skipMemoryCache(true);
            // Artwork for songs at songPath gets the music logo both as placeholder and on error;
            // the copy-path branch sets only the error drawable.
            if (PQ_Util.checkExitFile(listData.get(position).songPath)) {
                Uri uri = getAudioAlbumImageContentUri(activity, listData.get(position).songPath);
                Glide.with(activity)
                        .load(uri)
                        .error(R.drawable.music_logo)
                        .placeholder(R.drawable.music_logo).into(myViewHolder.image);
            } else {
                Uri uri = getAudioAlbumImageContentUri(activity, PQ_AppUtil.get_Path_DATA_Music_ONline(listData.get(position).songPath));
                RequestBuilder<Drawable> gl = Glide.with(activity).load(uri)
                        .apply(options1).error(R.drawable.music_logo);
                gl.into(myViewHolder.image);
            }

        } else {
            Glide.with(activity).clear(myViewHolder.image);
        }
    }


    public Uri getAudioAlbumImageContentUri(Context context, String filePath) {
        try {
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID},
                    MediaStore.Audio.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            // Only the first matching row is used; when the path is not indexed, or the query
            // fails, the method returns null.
            if (cursor != null && cursor.moveToFirst()) {
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);
                // The cursor is closed on the success path and on the no-row path; an exception
                // from the query or column lookups falls through to the null return.
                cursor.close();
                return uri;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return null;

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so adding rows to it needs a notify call
        // from the caller before they appear.
        return listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the single row type, which onCreateViewHolder handles in its default branch.
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Inner class so each holder can use the adapter's activity and add its views to the adapter's
     * shared lists; the whole row hierarchy except the outer frame is built in code.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, size_download, count_down, count_love;
        public FrameLayout layoutRot;
        public FrameLayout layoutLogo;
        FrameLayout layoutCotain;
        SpinKitView loading;
        ImageView image, loveIcon, icon_use, icon_use2;
        TextView authorTextView, timeTextView;

        /**
         * Sizes come from the screen dimensions stored on PQ_ListMusicActivity, so they must be
         * set before the list is created; with a 1080 x 1920 screen a row is 1026 by 211 pixels.
         */
        public MyViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            layoutRot = itemView.findViewById(R.id.layout_item);
            // Registering the root here is what lets adapter-wide loops reach every row, even rows
            // that are not bound at the moment.
            listRoot.add(layoutRot);
            layoutRot.getLayoutParams().width = (int) (PQ_ListMusicActivity.witdhScreen * 0.95);
            layoutRot.getLayoutParams().height = (int) (PQ_ListMusicActivity.heightScreen * 0.11);
            // Inner container for the text and the playing icon, centred in the row at the same
            // 95% width, so their margins are measured from the row edge.
            layoutCotain = new FrameLayout(activity);
            FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams((int) (PQ_ListMusicActivity.witdhScreen * 0.95), ViewGroup.LayoutParams.MATCH_PARENT);
            param1.gravity = Gravity.CENTER;
            layoutCotain.setLayoutParams(param1);
            layoutRot.addView(layoutCotain);

            layoutRot.setBackgroundResource(R.drawable.bg_item_music);
            name = new TextView(activity);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.TOP | Gravity.LEFT;
            // The left margin of 11% of screen height clears the artwork box, which is 9% of the
            // height plus its small left margin.
            params1.leftMargin = (int) (PQ_ListMusicActivity.heightScreen * 0.11);
            params1.rightMargin = (int) (PQ_ListMusicActivity.heightScreen * 0.11);
            params1.topMargin = (int) (PQ_ListMusicActivity.heightScreen * 0.04);
            name.setLayoutParams(params1);
            name.setSingleLine(true);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.parseColor("#ffffff"));
            layoutCotain.addView(name);
            name.setText("Loading...");

            layoutLogo = new FrameLayout(activity);
            FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param2.leftMargin = (int) (PQ_ListMusicActivity.witdhScreen * 0.025);
            param2.gravity = Gravity.CENTER_VERTICAL;
            layoutLogo.setLayoutParams(param2);

            layoutRot.addView(layoutLogo);

            image = new ImageView(activity);
            // The artwork box is a square 9% of screen height per side, 172 px on a 1920 px tall
            // screen, before Help.setSize is applied.
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) (PQ_ListMusicActivity.heightScreen * 0.09f), (int) (PQ_ListMusicActivity.heightScreen * 0.09f));
            params2.gravity = Gravity.CENTER;
            image.setLayoutParams(params2);
            Help.setSize(image, 140, 141, true);

            layoutLogo.addView(image);

            // The spinner sits over the artwork in the same logo frame and starts hidden;
            // onBindViewHolder and the row tap control its visibility.
            loading = new SpinKitView(activity);
            FrameLayout.LayoutParams param22 = new FrameLayout.LayoutParams((int) (PQ_ListMusicActivity.witdhScreen * 0.09), (int) (PQ_ListMusicActivity.witdhScreen * 0.09));
            param22.gravity = Gravity.CENTER;
            loading.setIndeterminateDrawable(new DoubleBounce());
            loading.setLayoutParams(param22);

            layoutLogo.addView(loading);
            listLoad.add(loading);
            loading.setVisibility(View.GONE);

            icon_use = new ImageView(activity);
            icon_use2 = new ImageView(activity);
            // Both icons share one LayoutParams object, so a later change to params445 would move
            // the use button and the playing icon together.
            FrameLayout.LayoutParams params445 = new FrameLayout.LayoutParams((int) (PQ_ListMusicActivity.witdhScreen * 0.6), (int) (PQ_ListMusicActivity.witdhScreen * 0.5 / 5d));
            params445.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            // rightMargin is a fixed 100 pixels, not screen-scaled, leaving room for the arrow
            // image, which has a fixed 30-pixel margin.
            params445.rightMargin = 100;

            icon_use.setLayoutParams(params445);
            icon_use2.setLayoutParams(params445);
            icon_use.setImageResource(R.drawable.button_use);

            ImageView contine = new ImageView(activity);
            FrameLayout.LayoutParams pa555 = new FrameLayout.LayoutParams((int) (PQ_ListMusicActivity.witdhScreen * 0.6), (int) (PQ_ListMusicActivity.witdhScreen * 0.5 / 5d));
            pa555.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            pa555.rightMargin = 30;
            contine.setLayoutParams(pa555);
            contine.setImageResource(R.drawable.button_nextarrow);
            Help.setSize(icon_use, 125, 54, true);
            Help.setSize(contine, 22, 36, true);
            layoutRot.addView(icon_use);
            layoutRot.addView(contine);
            // The use button and arrow go on the outer row frame, but the playing icon goes inside
            // layoutCotain, so it stacks with the text views.
            layoutCotain.addView(icon_use2);

            // Starts hidden, matching the rule that only the playing row shows it, and is added to
            // listUse2 so other rows' taps can hide it again.
            icon_use2.setVisibility(View.GONE);
            listUse.add(icon_use);
            listUse2.add(icon_use2);

            timeTextView = new TextView(activity);
            FrameLayout.LayoutParams params4414 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params4414.gravity = Gravity.TOP | Gravity.LEFT;
            params4414.leftMargin = (int) (PQ_ListMusicActivity.heightScreen * 0.11);
            // Placed 6% of screen height from the top, below the name at 4%, so the title sits
            // above the duration line.
            params4414.topMargin = (int) (PQ_ListMusicActivity.heightScreen * 0.060);
            timeTextView.setLayoutParams(params4414);
            timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            timeTextView.setTextColor(Color.parseColor("#ffffff"));
            layoutCotain.addView(timeTextView);
            // The placeholder stays until the holder is first bound.
            timeTextView.setText("Loading...");

            // authorTextView is placed at 5.5% of screen height, but onBindViewHolder never sets
            // its text, so it shows nothing.
            authorTextView = new TextView(activity);
            FrameLayout.LayoutParams params44 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params44.gravity = Gravity.TOP | Gravity.LEFT;
            params44.leftMargin = (int) (PQ_ListMusicActivity.heightScreen * 0.11);
            params44.topMargin = (int) (PQ_ListMusicActivity.heightScreen * 0.055);
            authorTextView.setLayoutParams(params44);
            authorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            authorTextView.setTextColor(Color.parseColor("#ffffff"));
            layoutCotain.addView(authorTextView);

        }
    }
}
