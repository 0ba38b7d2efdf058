/*
 * Feeds a RecyclerView from a list of PQNA_InforBorder entries, building each row's views in code
 * and loading its picture from source_link with Glide. getItemViewType sorts each entry into one
 * of three kinds by its source_link text. The kind reaches the holder constructor through
 * onCreateViewHolder, and the constructor builds a different view tree for each kind.
 * onBindViewHolder works only on ordinary entries: it sends clicks back to the owning activity and
 * starts a bitmap load whose result resizes the row to the picture's aspect ratio. All sizes come
 * from the static PQNA_MyVideoActivity2.width, so that value must be set before rows are created
 * or bound.
 */
package com.dorledor.magicvideomaker.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorledor.magicvideomaker.PQNA_AppUtil;
import com.dorledor.magicvideomaker.PQNA_MyVideoActivity2;
import com.dorledor.magicvideomaker.R;
import com.dorledor.magicvideomaker.classlib.PQNA_InforBorder;
import com.dorledor.magicvideomaker.classlib.PQNA_Util;

import java.util.List;
import java.util.Random;

public class PQNA_RecyleViewAdapter2 extends RecyclerView.Adapter<PQNA_RecyleViewAdapter2.MyViewHolder> {
    /**
     * Every bind and getItemCount read this list directly, so adapter positions index straight
     * into it.
     */
    private List<PQNA_InforBorder> listData;
    /**
     * Serves as the Context for views built in code, as the Glide scope, as the runner for
     * runOnUiThread and as the receiver of row clicks.
     */
    public PQNA_MyVideoActivity2 activity;
    /**
     * Background colours for "color" rows. The constructor picks an index with nextInt(6), so the
     * array must hold at least six entries. Because "#ffaacc" appears twice, that shade comes up
     * two times in six.
     */
    String[] color={"#ffa500","#019dd8","#00ffff","#ffaacc","#ffaacc","#fff2df"};
    public PQNA_RecyleViewAdapter2(PQNA_MyVideoActivity2 categoryFrameActivity, List<PQNA_InforBorder> listData) {
        this.listData = listData;
        this.activity = categoryFrameActivity;
    }
    /**
     * View-type codes returned by getItemViewType and checked in the MyViewHolder constructor; the
     * values only need to be distinct.
     */
    private static final int COLOR = 2;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The int RecyclerView passes here is the view type from getItemViewType, despite its
        // name. It is forwarded so the holder constructor can build the matching tree.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pqna_item_frame1, parent, false);
          return new MyViewHolder(this,view,position);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        // "color" and "ad" holders have no image view, and their look is fixed at construction, so
        // there is nothing to bind. Returning here also keeps the code below from touching their
        // null image field.
        if(listData.get(position).source_link.equals("color")|| listData.get(position).source_link.equals("ad"))
        {
            return;
        }
        // The listener captures the position at bind time and is replaced on each bind of an
        // ordinary row.
        myViewHolder.layoutRot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                activity.onClickItem(position);
            }
        });
        RequestOptions requestOptions = new RequestOptions().fitCenter();

        // Writes the icon URL built from the two links to the debug log under tag xxx; the load
        // below uses source_link, not this value.
        Log.d("xxx", PQNA_AppUtil.getURL_SEVER_ICON_LIB_THEME_ANIMATION(listData.get(position).source_link,
                listData.get(position).icon_link));
        int view_w = PQNA_MyVideoActivity2.width/2;
        int view_h = PQNA_MyVideoActivity2.width/2;
        if(position < 0 || position > listData.size()-1)
        {
            Glide.with(activity).clear(myViewHolder.image);
        }else {
            RequestOptions requestOptions6 = new RequestOptions();
            // Corner radius is 2% of the screen width, e.g. 21 px when width is 1080.
            requestOptions6.transform(new RoundedCorners((int) (PQNA_MyVideoActivity2.width * 0.02)));

            // A fresh identity object for each bind. The callbacks below compare it with
            // bindToken, so once the holder is recycled and rebound, a late result from the
            // earlier load is dropped instead of painting another entry's picture.
            final Object token = new Object();
            myViewHolder.bindToken = token;
            // Clears the old picture at once, so a recycled row shows no stale image while the new
            // one loads.
            myViewHolder.image.setImageDrawable(null);
            // Cancels this holder's previous load before the new one starts.
            Glide.with(activity).clear(myViewHolder.pending);
            // submit() runs the load off the main thread and returns a FutureTarget, kept in
            // pending so the next bind can clear it. The listener is the only path by which the
            // result reaches the views.
            myViewHolder.pending = Glide.with(activity).asBitmap()
                    .load(listData.get(position).source_link)
                    .apply(requestOptions6)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide carry out its normal failure handling;
                            // the row keeps its cleared image and visible bg.
                            return false;
                        }

                        /*** Đọc xong ảnh*/
                        @Override
                        public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Height over width; e.g. a 720x1280 bitmap gives about 1.78.
                            float ratio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                            if (ratio >= 1.0f) {
                                // Views may only be changed on the main thread, and the listener
                                // of a submitted load may run off it, hence the post.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stale result: the holder was rebound after this load
                                        // started.
                                        if (myViewHolder.bindToken != token) return;
                                        myViewHolder.bg.setVisibility(View.INVISIBLE);
                                        // Row width is 96% of the screen and its height follows
                                        // the picture's ratio; with width 1080 and ratio 1.78 this
                                        // gives 1036 x 1843.
                                        myViewHolder.layoutRot.getLayoutParams().width = (int) (PQNA_MyVideoActivity2.width * 0.96);
                                        myViewHolder.layoutRot.getLayoutParams().height = (int) (PQNA_MyVideoActivity2.width * 0.96 * ratio);

                                        // The container takes the same size as the row and is
                                        // centred in it.
                                        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (PQNA_MyVideoActivity2.width * 0.96), (int) (PQNA_MyVideoActivity2.width * 0.96 * ratio));
                                        frameLayoutParams.gravity = Gravity.CENTER;
                                        myViewHolder.layoutCotain.setLayoutParams(frameLayoutParams);
                                        // The image is 93% of the screen wide, leaving a small
                                        // margin inside the container: 1004 x 1785 in the same
                                        // example.
                                        FrameLayout.LayoutParams frameLayoutParams2 = new FrameLayout.LayoutParams((int) (PQNA_MyVideoActivity2.width * 0.93), (int) (PQNA_MyVideoActivity2.width * 0.93 * ratio));
                                        frameLayoutParams2.gravity = Gravity.CENTER;
                                        myViewHolder.image.setLayoutParams(frameLayoutParams2);
                                        myViewHolder.image.setImageBitmap(bitmap);


                                    }
                                });
                            } else {
                                // Same sizes as the tall case; only the point at which bg is
                                // hidden differs, so size changes need to be made in both
                                // branches.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (myViewHolder.bindToken != token) return;
                                        myViewHolder.layoutRot.getLayoutParams().width = (int) (PQNA_MyVideoActivity2.width * 0.96);
                                        myViewHolder.layoutRot.getLayoutParams().height = (int) (PQNA_MyVideoActivity2.width * 0.96 * ratio);
                                        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (PQNA_MyVideoActivity2.width * 0.96), (int) (PQNA_MyVideoActivity2.width * 0.96 * ratio));
                                        frameLayoutParams.gravity = Gravity.CENTER;
                                        myViewHolder.layoutCotain.setLayoutParams(frameLayoutParams);
                                        FrameLayout.LayoutParams frameLayoutParams2 = new FrameLayout.LayoutParams((int) (PQNA_MyVideoActivity2.width * 0.93), (int) (PQNA_MyVideoActivity2.width * 0.93 * ratio));
                                        frameLayoutParams2.gravity = Gravity.CENTER;
                                        myViewHolder.image.setLayoutParams(frameLayoutParams2);
                                        myViewHolder.bg.setVisibility(View.INVISIBLE);
                                        myViewHolder.image.setImageBitmap(bitmap);
                                    }
                                });

                            }

                            // False lets Glide also complete the FutureTarget with the bitmap.
                            return false;
                        }
                    }).submit();
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including "ad" and "color" rows.
        return listData.size();
    }
    @Override
    public int getItemViewType(int position) {
        PQNA_InforBorder aTicket = listData.get(position);
        // source_link must be non-null, since equals is called on it. An exact match of "ad" or
        // "color" picks a special type; any other text makes an ordinary row.
        if(listData.get(position).source_link.equals("ad")){
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }else if(listData.get(position).source_link.equals("color")){
            return COLOR;
        }
        else {
            return MENU_ITEM_VIEW_TYPE;
        }
    }
    /**
     * Builds its whole view tree in the constructor from the view type; RecyclerView reuses a
     * holder only for the same type, so the tree always fits.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final PQNA_RecyleViewAdapter2 adapter;

        public FrameLayout layoutRot;
        /**
         * Created for colour and ordinary holders only.
         */
        FrameLayout layoutCotain;
        /**
         * Set only for ordinary holders; null for "ad" and "color" ones.
         */
        ImageView image;
        /**
         * Square placeholder behind the picture, hidden once a bitmap arrives.
         */
        ImageView bg;
        /**
         * Glide future of the latest load, cleared before each new bind.
         */
        FutureTarget<Bitmap> pending;
        /**
         * Identity of the latest bind, compared by reference in the load callbacks.
         */
        Object bindToken;
        public MyViewHolder(PQNA_RecyleViewAdapter2 adapter,View itemView,int viewType) {
            super(itemView);
            this.adapter = adapter;
            layoutRot = itemView.findViewById(R.id.layout_item);
            try {
                if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
                    // Ad holders keep only the emptied root; no other field is set.
                    layoutRot.removeAllViews();

                    return;
                } else if (viewType == COLOR) {
                    // Drops the inflated children, so that only the views built below remain.
                    layoutRot.removeAllViews();
                    layoutRot.setBackgroundColor(Color.WHITE);
                    layoutRot.getLayoutParams().width = PQNA_MyVideoActivity2.width;

                    // Colour rows are 1.45 widths tall, slightly taller than the 1.40 of ordinary
                    // rows; with width 1080 that is 1566 px.
                    layoutRot.getLayoutParams().height = (int) (PQNA_MyVideoActivity2.width * 1.45);
                    layoutCotain = new FrameLayout(adapter.activity);
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(PQNA_MyVideoActivity2.width, (int) (PQNA_MyVideoActivity2.width * 1.40));
                    frameLayoutParams.gravity = Gravity.CENTER;
                    layoutCotain.setLayoutParams(frameLayoutParams);
                    layoutRot.addView(layoutCotain);
                    // Index 0 to 5, chosen once per holder, so a recycled colour holder keeps its
                    // colour for whatever entry it shows.
                    int pos = new Random().nextInt(6);
                    bg = new ImageView(adapter.activity);
                    FrameLayout.LayoutParams frameLayoutParams2 = new FrameLayout.LayoutParams(PQNA_MyVideoActivity2.width, PQNA_MyVideoActivity2.width);
                    // The top margin equals the top layer's height, so the square sits just below
                    // that layer.
                    frameLayoutParams2.topMargin = (int) (PQNA_MyVideoActivity2.width * 0.15);
                    frameLayoutParams2.gravity = Gravity.TOP | Gravity.CENTER;
                    bg.setBackgroundColor(Color.parseColor(adapter.color[pos]));
                    bg.setLayoutParams(frameLayoutParams2);
                    layoutCotain.addView(bg);
                    // 0.15*600/600 is just 0.15: 162 px tall for width 1080.
                    FrameLayout layoutTop = PQNA_Util.createLayerTop(adapter.activity, 0,
                            0,
                            PQNA_MyVideoActivity2.width, (int) (PQNA_MyVideoActivity2.width * 0.15*600/600));
                    layoutRot.addView(layoutTop);
                    layoutTop.addView(PQNA_Util.createLayerLeftBottom(adapter.activity, 0,
                            0,
                            (int) (PQNA_MyVideoActivity2.width * 0.15), (int) (PQNA_MyVideoActivity2.width * 0.15)));
                    // The bottom band is 0.30 widths tall, twice the top band. Each piece added to
                    // it is a third of the width wide and 0.15 widths tall, e.g. 360 x 162.
                    FrameLayout layoutBottom = PQNA_Util.createLayerBottom(adapter.activity, 0,
                            0,
                            PQNA_MyVideoActivity2.width, (int) (PQNA_MyVideoActivity2.width * 0.30));
                    layoutRot.addView(layoutBottom);
                    layoutBottom.addView(PQNA_Util.createLayerLeftBottom(adapter.activity, 0,
                            0,
                            PQNA_MyVideoActivity2.width / 3, (int) (PQNA_MyVideoActivity2.width * 0.15)));
                    // Only this piece is offset, by one third of the width; the others start at x
                    // 0.
                    layoutBottom.addView(PQNA_Util.createLayerLeftBottom(adapter.activity, PQNA_MyVideoActivity2.width / 3,
                            0,
                            PQNA_MyVideoActivity2.width / 3, (int) (PQNA_MyVideoActivity2.width * 0.15)));
                    layoutBottom.addView(PQNA_Util.createLayerRightBottom(adapter.activity, 0,
                            0,

                            PQNA_MyVideoActivity2.width / 3, (int) (PQNA_MyVideoActivity2.width * 0.15)));
                    layoutBottom.addView(PQNA_Util.createLayerLeftTop(adapter.activity, 0,
                            0,

                            PQNA_MyVideoActivity2.width / 3, (int) (PQNA_MyVideoActivity2.width * 0.15)));
                    layoutBottom.addView(PQNA_Util.createLayerTopRIGHT(adapter.activity, 0,
                            0,

                            PQNA_MyVideoActivity2.width / 3, (int) (PQNA_MyVideoActivity2.width * 0.15)));
                    return;
                }
            }
            catch (Exception e)
            {
                // A failure while building a special holder leaves it partly built, and the
                // ordinary layout below is not run for it.
                return;
            }
                // Ordinary rows start at width x 1.40 width, e.g. 1080 x 1512, until a loaded
                // bitmap resizes them in onBindViewHolder. Unlike the special types, the inflated
                // children are kept here.
                layoutRot.getLayoutParams().width = PQNA_MyVideoActivity2.width;

                layoutRot.getLayoutParams().height = (int) (PQNA_MyVideoActivity2.width * 1.40);
                layoutCotain = new FrameLayout(adapter.activity);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(PQNA_MyVideoActivity2.width, (int) (PQNA_MyVideoActivity2.width * 1.40));
                frameLayoutParams.gravity = Gravity.CENTER;
                layoutCotain.setLayoutParams(frameLayoutParams);
                layoutRot.addView(layoutCotain);


                // Same square as in colour rows, but no colour is set on it.
                bg = new ImageView(adapter.activity);
                FrameLayout.LayoutParams frameLayoutParams2 = new FrameLayout.LayoutParams(PQNA_MyVideoActivity2.width, PQNA_MyVideoActivity2.width);
                frameLayoutParams2.topMargin = (int) (PQNA_MyVideoActivity2.width * 0.15);
                frameLayoutParams2.gravity = Gravity.TOP | Gravity.CENTER;
                bg.setLayoutParams(frameLayoutParams2);
                layoutCotain.addView(bg);

                FrameLayout layoutTop = PQNA_Util.createLayerTop(adapter.activity, 0,
                        0,
                        PQNA_MyVideoActivity2.width, (int) (PQNA_MyVideoActivity2.width * 0.15*600/600));
                layoutRot.addView(layoutTop);
                FrameLayout layoutBottom = PQNA_Util.createLayerBottom(adapter.activity, 0,
                        0,
                        PQNA_MyVideoActivity2.width, (int) (PQNA_MyVideoActivity2.width * 0.30));
                layoutRot.addView(layoutBottom);

                layoutBottom.addView(PQNA_Util.createLayerLeftBottom(adapter.activity, 0,
                        0,
                        PQNA_MyVideoActivity2.width / 3, (int) (PQNA_MyVideoActivity2.width * 0.15)));
                layoutBottom.addView(PQNA_Util.createLayerLeftBottom(adapter.activity, PQNA_MyVideoActivity2.width / 3,
                        0,
                        PQNA_MyVideoActivity2.width / 3, (int) (PQNA_MyVideoActivity2.width * 0.15)));
                layoutBottom.addView(PQNA_Util.createLayerRightBottom(adapter.activity, 0,
                        0,

                        PQNA_MyVideoActivity2.width / 3, (int) (PQNA_MyVideoActivity2.width * 0.15)));
                layoutBottom.addView(PQNA_Util.createLayerLeftTop(adapter.activity, 0,
                        0,

                        PQNA_MyVideoActivity2.width / 3, (int) (PQNA_MyVideoActivity2.width * 0.15)));
                layoutBottom.addView(PQNA_Util.createLayerTopRIGHT(adapter.activity, 0,
                        0,

                        PQNA_MyVideoActivity2.width / 3, (int) (PQNA_MyVideoActivity2.width * 0.15)));
                // Placed like bg, with the same size and top margin, and added after it so it
                // draws on top; the bind later resizes it to the picture.
                image = new ImageView(adapter.activity);
                FrameLayout.LayoutParams frameLayoutParams3 = new FrameLayout.LayoutParams(PQNA_MyVideoActivity2.width, PQNA_MyVideoActivity2.width);
                frameLayoutParams3.topMargin = (int) (PQNA_MyVideoActivity2.width * 0.15);
                frameLayoutParams3.gravity = Gravity.TOP | Gravity.CENTER;
                image.setLayoutParams(frameLayoutParams3);
                layoutCotain.addView(image);

                // Play icon, a square one tenth of the width, added last so it draws over the
                // picture at the container's centre.
                ImageView playbt = new ImageView(adapter.activity);
                FrameLayout.LayoutParams frameLayoutParams4 = new FrameLayout.LayoutParams((int) (PQNA_MyVideoActivity2.width * .1), (int) (PQNA_MyVideoActivity2.width * .1));
                frameLayoutParams4.gravity = Gravity.CENTER;
                playbt.setBackgroundResource(R.drawable.play);
                playbt.setLayoutParams(frameLayoutParams4);
                layoutCotain.addView(playbt);


        }
    }
}
