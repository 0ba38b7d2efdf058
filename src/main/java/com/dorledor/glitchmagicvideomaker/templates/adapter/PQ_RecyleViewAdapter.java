/*
 * Shows a grid of slideshow templates, one RecyclerView row per PQ_InforBorder entry, with a
 * separate view type for entries whose source_link is "ad" or "color". MyViewHolder builds each
 * card in code when it is created, sizing every view from
 * QETL_ListDesignSlideshowActivity.witdhScreen, and keeps references to the views that
 * onBindViewHolder later fills. Binding writes the name and the like and view counts, sets the
 * heart icon from the flag PQ_ReadInfor stores for each source_link, and starts a Glide bitmap
 * load. That load's listener resizes the card to the thumbnail's aspect ratio on the UI thread.
 * Tapping the card passes the position to the activity, while tapping the heart toggles the stored
 * flag, adjusts the in-memory count, calls PQ_UpdateLikeCount and rebinds the row.
 */
package com.dorledor.glitchmagicvideomaker.templates.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.templates.PQ_ReadInfor;
import com.dorledor.glitchmagicvideomaker.templates.PQ_UpdateLikeCount;
import com.dorledor.glitchmagicvideomaker.templates.QETL_ListDesignSlideshowActivity;
import com.dorledor.magicvideomaker.R;

import java.util.List;
import java.util.Random;

public class PQ_RecyleViewAdapter extends RecyclerView.Adapter<PQ_RecyleViewAdapter.MyViewHolder> {
    /**
     * View type codes returned by getItemViewType and passed through onCreateViewHolder into the
     * MyViewHolder constructor, which builds a different card for each: 0 is the default template
     * card, 1 is chosen for source_link "ad" and 2 for "color".
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int COLOR = 2;
    /**
     * Placeholder background colors for the square behind the thumbnail; each holder picks an
     * index with nextInt(6), so shrinking this array below six entries makes that lookup throw.
     */
    String[] color = {"#ffa500", "#019dd8", "#00ffff", "#ffaacc", "#ffaacc", "#fff2df"};
    /**
     * The caller's list is kept by reference, so changes made elsewhere appear once the adapter is
     * notified; the like toggle also writes updated counts back into it.
     */
    public List<PQ_InforBorder> listData ;
    public QETL_ListDesignSlideshowActivity activity;
    public PQ_RecyleViewAdapter(QETL_ListDesignSlideshowActivity activity, List<PQ_InforBorder> data){
        this.listData = data;
        this.activity = activity;

    }

    @NonNull
    @Override
    public PQ_RecyleViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder starts from the qetl_item_frame1 layout, which must contain a FrameLayout
        // with id layout_item; the rest of the card is added in code according to viewType.
        return new PQ_RecyleViewAdapter.MyViewHolder(this,(LayoutInflater.from(parent.getContext()).inflate(R.layout.qetl_item_frame1, parent, false)),viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull PQ_RecyleViewAdapter.MyViewHolder myViewHolder, final int position) {

        // Ad and color holders never get a thumbnail ImageView, and ad holders also lack the name,
        // counter and heart views, so this early return keeps the code below from touching null
        // fields. Color cards therefore keep the "Loading..." text set at creation. source_link
        // must be non-null or equals throws here.
        if(listData.get(position).source_link.equals("color") || listData.get(position).source_link.equals("ad")){return;}
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index passed is the position captured when this row was last bound.
                activity.onClickItem(position);
            }
        });
        RequestOptions requestOptions = new RequestOptions().fitCenter();
        if(listData.get(position).source_link.equals("theme46")){
            Log.d("xxx","");
        }
        // Names over 15 characters are cut to their first 15 plus "..", so "Happy Birthday Party"
        // becomes "#Happy Birthday .."; a null or empty name shows "#Funny Video".
        if(listData.get(position).name != null && !listData.get(position).name.equals("")){
            String s = listData.get(position).name;
            if(s.length() > 15){
                s = s.substring(0,15)+"..";
            }
            myViewHolder.name.setText("#"+s);
        }
        else {
            myViewHolder.name.setText("#Funny Video");
        }


        // like must be null, empty or a decimal integer string, since parseInt throws on anything
        // else and nothing here catches it. Above 1000 the count is shown in thousands from its
        // float text: 1500 gives "1.5k Like", and 12345 gives "12.345k Like" because that
        // six-character string is not cut. A count of exactly 1000 stays "1000 Like".
        if(listData.get(position).like != null && !listData.get(position).like.equals("")){
            int count = Integer.parseInt(listData.get(position).like);
            if(count > 1000){
                String s = count/1000f+"";
                if(s.length() > 6){
                    s = s.substring(0,5);
                }
                myViewHolder.count_love.setText(s+"k Like");
            }
            else {
                myViewHolder.count_love.setText(count+" Like");
            }
        }
        else {
            myViewHolder.count_love.setText("0 Like");
        }
        // download follows the same parse rule with a shorter cut: 12345 becomes "12.345", which
        // is longer than five characters, so it is trimmed to "12.3k View". Counts of 1000 or less
        // are shown with 500 added, so 0 reads "500 View". When download is null or empty, the
        // text view is left as it was.
        if(listData.get(position).download != null && !listData.get(position).download.equals("")){
            int count = Integer.parseInt(listData.get(position).download );
            if(count > 1000){
                String s = count/1000f+"";
                if(s.length() > 5){
                    s = s.substring(0,4);
                }
                myViewHolder.count_down.setText(s+"k View");
            }
            else {
                myViewHolder.count_down.setText((count+500)+" View");
            }
        }
        if(listData.get(position).size != null && !listData.get(position).size.equals("")){
            String s = listData.get(position).size;

        }

        Log.d("xxx", PQ_AppUtil.getURL_SEVER_ICON_LIB_THEME_ANIMATION(listData.get(position).source_link,listData.get(position).icon_link));

        // The heart icon follows the flag PQ_ReadInfor keeps for this source_link, not the like
        // count.
        if(!PQ_ReadInfor.read_Data_Like(activity,listData.get(position).source_link)){
            Glide.with(activity)
                    .load(Uri.parse("file:///android_asset/menu_new/love.png"))
                    .into(myViewHolder.loveIcon);
        }
        else {
            Glide.with(activity)
                    .load(Uri.parse("file:///android_asset/menu_new/love_press.png"))
                    .into(myViewHolder.loveIcon);
        }



        // setOnClickListener replaces the listener from any earlier bind, so a recycled heart acts
        // on the position and item of the latest bind.
        myViewHolder.loveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read again at tap time, so the toggle direction depends on the
                // stored state, not on the icon drawn at bind.
                if(!PQ_ReadInfor.read_Data_Like(activity,listData.get(position).source_link)){
                    try {
                        PQ_InforBorder infor = listData.get(position);
                        // A null or empty like counts as 0, so the first like on such an item
                        // yields "1". Any parse failure is swallowed, and the icon swap, stored
                        // flag and PQ_UpdateLikeCount call below still run.
                        int count = (infor.like == null || infor.like.equals("")) ? 0 : Integer.parseInt(infor.like); count++;
                        infor.like = count+"";listData.set(position,infor);
                    }
                    catch (Exception e){}
                    Glide.with(activity)
                            .load(Uri.parse("file:///android_asset/menu_new/love_press.png"))
                            .into(myViewHolder.loveIcon);
                    // The flag is stored here, so the next tap, which reads it, takes the other
                    // branch.
                    PQ_ReadInfor.write_Data_Like(activity,listData.get(position).source_link, true);
                    new PQ_UpdateLikeCount(listData.get(position).source_link, 1).execute();
                    // Rebinding the row redraws the count text from the updated infor.like and
                    // also clears and restarts its thumbnail load.
                    notifyItemChanged(position);
                }
                else {
                    try {
                        PQ_InforBorder infor = listData.get(position);
                        // The count never goes below 0. A null like makes parseInt throw, which is
                        // caught, so the count stays null and the row shows "0 Like" after
                        // rebinding.
                        int count = Integer.parseInt(infor.like); count--;if(count < 0){count = 0;}
                        infor.like = count+"";listData.set(position,infor);
                    }
                    catch (Exception e){}
                    Glide.with(activity)
                            .load(Uri.parse("file:///android_asset/menu_new/love.png"))
                            .into(myViewHolder.loveIcon);
                    PQ_ReadInfor.write_Data_Like(activity,listData.get(position).source_link,false);
                    // Sends a delta of -1 for this source_link, mirroring the +1 sent when liking.
                    new PQ_UpdateLikeCount(listData.get(position).source_link, -1).execute();
                    notifyItemChanged(position);
                }
            }
        });


        if (position <0  && position > listData.size() - 1) {
            Glide.with(activity).clear(myViewHolder.image);
        } else {


            // Clearing the holder's previous FutureTarget cancels a load started for whatever item
            // this recycled holder showed before, and thumbUrl is then switched to the new URL.
            Glide.with(activity).clear(myViewHolder.thumbTarget);
            myViewHolder.thumbUrl = PQ_AppUtil.getURL_SEVER_ICON_LIB_THEME_ANIMATION(listData.get(position).source_link,listData.get(position).icon_link);
            // Until the bitmap arrives the image is blank and the colored bg square shows;
            // onResourceReady hides bg again.
            myViewHolder.image.setImageBitmap(null);
            myViewHolder.bg.setVisibility(View.VISIBLE);
            // asBitmap().submit() loads into a FutureTarget that is not attached to any view, so
            // the listener has to place the bitmap itself. Its callback may run off the main
            // thread, which is why each branch posts its view work with runOnUiThread.
            myViewHolder.thumbTarget = Glide.with(activity)
                    .asBitmap()
                    .load(PQ_AppUtil.getURL_SEVER_ICON_LIB_THEME_ANIMATION(listData.get(position).source_link,listData.get(position).icon_link)
                    )
                    .apply(new RequestOptions())

                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                           // Returning false keeps Glide's default failure handling; the image
                           // stays empty and bg stays visible.
                           return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            int w = resource.getWidth() ;
                            int h = resource.getHeight() ;
                            // rot is height over width, so values of 1 or more mean square or
                            // portrait. The float cast keeps it fractional: a 720×1280 bitmap
                            // gives about 1.78 rather than 1.
                            float rot = ( (float) h/w);
                            // Portrait thumbnails are centered, landscape ones are pinned to the top
                            if(rot >= 1) {
                                activity.runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // By the time this runs, a recycled holder may have
                                                // been rebound to another URL. Comparing the
                                                // request's model with thumbUrl drops results for
                                                // the old item, so a stale thumbnail is not shown.
                                                if(!model.equals(myViewHolder.thumbUrl)){return;}
                                                myViewHolder.bg.setVisibility(View.INVISIBLE);
                                                // With witdhScreen 1080 and a 2:3 thumbnail (rot
                                                // 1.5), the row becomes 540 wide and 928 tall (810
                                                // plus 118.8, truncated), the card 486 by 847 and
                                                // the image 486 by 729. The 0.11 share added to each
                                                // height is the same one used for the bottom strip.
                                                myViewHolder.layoutRot.getLayoutParams().width = QETL_ListDesignSlideshowActivity.witdhScreen / 2;
                                                myViewHolder.layoutRot.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.witdhScreen / 2 * rot + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11);
                                                myViewHolder.cardView.getLayoutParams().width = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45);
                                                myViewHolder.cardView.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45 * rot + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11);

                                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                                        (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45),
                                                        (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45 * rot + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11)
                                                );
                                                params.gravity = Gravity.CENTER;
                                                // layoutCotain gets fresh LayoutParams here rather
                                                // than edited ones, which replaces its gravity as
                                                // well as its size.
                                                myViewHolder.layoutCotain.setLayoutParams(params);
                                                myViewHolder.image.getLayoutParams().width = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45);
                                                myViewHolder.image.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45 * rot);

                                                myViewHolder.image.setImageBitmap(resource);

                                            }
                                        }
                                );
                            }
                            else {
                                activity.runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                if(!model.equals(myViewHolder.thumbUrl)){return;}
                                                myViewHolder.bg.setVisibility(View.INVISIBLE);
                                                // Same sizing as the portrait branch: for a 16:9
                                                // thumbnail (rot 0.5625) at width 1080, the image
                                                // becomes 486 by 273 and the row 540 by 422 (303.75
                                                // plus 118.8, truncated).
                                                myViewHolder.layoutRot.getLayoutParams().width = QETL_ListDesignSlideshowActivity.witdhScreen / 2;
                                                myViewHolder.layoutRot.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.witdhScreen / 2 * rot + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11);
                                                myViewHolder.cardView.getLayoutParams().width = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45);
                                                myViewHolder.cardView.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45 * rot + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11);

                                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                                        (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45),
                                                        (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45 * rot + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11)
                                                );
                                                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                                                myViewHolder.layoutCotain.setLayoutParams(params);
                                                myViewHolder.image.getLayoutParams().width = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45);
                                                myViewHolder.image.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45 * rot);

                                                myViewHolder.image.setImageBitmap(resource);

                                            }
                                        }
                                );
                            }

                            // Returning false also lets Glide complete the FutureTarget normally;
                            // the view update has already been posted above.
                            return false;
                        }
                    })
                    .submit();
        }
    }

    @Override
    public int getItemCount() {
        // Ad and color entries are counted too, since each is a row of its own.
        return listData.size();
    }

    /**
     * Builds the card's view tree in code. Which fields end up set depends on viewType: ad holders
     * get only layoutRot and cardView, color holders get every view except image, and default
     * holders get all of them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout layoutRot;
        FrameLayout layoutCotain;
       ImageView bg;
        CardView cardView;
        ImageView loveIcon;
        TextView count_love;
        TextView count_down;
        TextView size_download;

        TextView name;
        ImageView image;
        /**
         * thumbTarget holds the running thumbnail request so the next bind can clear it; thumbUrl
         * is the URL of the latest bind and is checked in onResourceReady to drop late results.
         */
        FutureTarget<Bitmap> thumbTarget;
        String thumbUrl;
        final PQ_RecyleViewAdapter adapter;
        public MyViewHolder(PQ_RecyleViewAdapter adapter, View itemView,int viewType) {
            super(itemView);
            this.adapter = adapter;
            layoutRot = (FrameLayout) itemView.findViewById(R.id.layout_item);
            // The CardView is created here rather than inflated and fills layoutRot with 5-pixel
            // margins. Its corner radius is 2% of screen width, which is 21 px when witdhScreen is
            // 1080.
            cardView = new CardView(adapter.activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            params.setMargins(5, 5, 5, 5);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            cardView.setLayoutParams(params);
            layoutRot.addView(cardView);
            cardView.setRadius((int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.02));
            cardView.setElevation(10);
            // Ad cards take half the screen width for the row and 45% for the card, with heights
            // left to wrap their content.
            if(viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
                layoutRot.getLayoutParams().width = QETL_ListDesignSlideshowActivity.witdhScreen / 2;
                layoutRot.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                cardView.getLayoutParams().width = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45);
                cardView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
           else if(viewType == COLOR) {
                // Any exception while building is swallowed, leaving the holder with whichever
                // fields were assigned before it.
                try{
                    layoutRot.getLayoutParams().width = QETL_ListDesignSlideshowActivity.witdhScreen / 2;
                    layoutRot.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.witdhScreen / 2 + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11);
                    cardView.getLayoutParams().width = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45);
                    cardView.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45 + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11);
                    cardView.removeAllViews();
                    layoutCotain = new FrameLayout(adapter.activity);

                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                            (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45),
                            (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45 + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11)
                    );
                    params2.gravity = Gravity.CENTER;
                    layoutCotain.setLayoutParams(params2);
                    cardView.addView(layoutCotain);

                    // The color is drawn once per holder, so a recycled holder keeps the same
                    // color across items.
                    int random = new Random().nextInt(6);

                    bg = new ImageView(adapter.activity);
                    FrameLayout.LayoutParams params31 = new FrameLayout.LayoutParams(
                            (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45),
                            (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45)
                    );
                    params31.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
                    bg.setBackgroundColor(Color.parseColor(adapter.color[random]));
                    bg.setLayoutParams(params31);
                    layoutCotain.addView(bg);

                    // The strip from PQ_Util holds the name label; its 0.11 size matches the share
                    // added to the card's height above.
                    FrameLayout bottom = PQ_Util.createLayerBottom(adapter.activity,0,0,(int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.45),(int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.11));
                    cardView.addView(bottom);


                    name = new TextView(adapter.activity);
                    FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params3.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
                    params3.leftMargin = (int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.05);
                    name.setLayoutParams(params3);
                    name.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    name.setTypeface(name.getTypeface(), Typeface.BOLD);
                    name.setTextColor(Color.parseColor("#8d8d8d"));
                    bottom.addView(name);
                    name.setText("Loading...");


                    // In this branch the counter layer is added to the card, so the heart and
                    // count views created below are visible.
                    FrameLayout bg_count = PQ_Util.createLayerBottom(adapter.activity,0,0,QETL_ListDesignSlideshowActivity.witdhScreen,(int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.3));
                    cardView.addView(bg_count);
                    FrameLayout count_love_Layout = PQ_Util.createLayerLeftBottom(adapter.activity,0,0,QETL_ListDesignSlideshowActivity.witdhScreen/3,(int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.15));
                    bg_count.addView(count_love_Layout);
                    FrameLayout count_down_Layout = PQ_Util.createLayerLeftBottom(adapter.activity,QETL_ListDesignSlideshowActivity.witdhScreen/3,0,QETL_ListDesignSlideshowActivity.witdhScreen/3,(int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.15));
                    bg_count.addView(count_down_Layout);
                    FrameLayout size_download_Layout = PQ_Util.createLayerRightBottom(
                            adapter.activity,
                            0,0,
                            QETL_ListDesignSlideshowActivity.witdhScreen / 3,
                            (int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.15));
                    bg_count.addView(size_download_Layout);


                    FrameLayout icon_Layout = PQ_Util.createLayerLeftTop(
                            adapter.activity,
                            0,0,
                            QETL_ListDesignSlideshowActivity.witdhScreen / 3,
                            (int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.15));
                    bg_count.addView(icon_Layout);

                    FrameLayout version_Layout = PQ_Util.createLayerTopRIGHT(
                            adapter.activity,
                            0,0,
                            QETL_ListDesignSlideshowActivity.witdhScreen / 3,
                            (int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.15));
                    bg_count.addView(version_Layout);
                    count_love = new TextView(adapter.activity);
                    FrameLayout.LayoutParams params32 = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params32.gravity = Gravity.CENTER;
                    count_love.setLayoutParams(params32);
                    count_love.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    count_love_Layout.addView(count_love);

                    count_down = new TextView(adapter.activity);
                    FrameLayout.LayoutParams params33 = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params33.gravity = Gravity.CENTER;
                    count_down.setLayoutParams(params33);
                    count_down.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    count_down_Layout.addView(count_down);

                    size_download = new TextView(adapter.activity);
                    FrameLayout.LayoutParams params36 = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params36.gravity = Gravity.CENTER;
                    size_download.setLayoutParams(params36);
                    size_download.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    size_download_Layout.addView(size_download);



                    loveIcon = new ImageView(adapter.activity);
                    FrameLayout.LayoutParams params37 = new FrameLayout.LayoutParams(
                            (int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.08), (int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.08)
                    );
                    params37.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
                    loveIcon.setLayoutParams(params37);
                    icon_Layout.addView(loveIcon);



                    // Width is 0.24 of screen width and height is 0.26 × 90 / 295 of it; at 1080
                    // that comes to 259 by 85 pixels after truncation.
                    ImageView iconVersion = new ImageView(adapter.activity);
                    FrameLayout.LayoutParams params50 = new FrameLayout.LayoutParams(
                            (int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.24), ((int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.26*90/295))
                    );
                    params50.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
                    iconVersion.setLayoutParams(params50);
                    version_Layout.addView(iconVersion);
                    Glide
                            .with(adapter.activity)
                            .load(Uri.parse("file:///android_asset/menu_new/icon_appy_video.png"))
                            .into(iconVersion);
                }
                catch (Exception e){}

            }
            else {
                        // Before any bitmap arrives, the default card is a square plus the strip:
                        // at width 1080 the row is 540 by 658 and the card 486 by 604.
                        // onResourceReady later replaces these with sizes derived from the
                        // thumbnail's ratio.
                        layoutRot.getLayoutParams().width = QETL_ListDesignSlideshowActivity.witdhScreen / 2;
                        layoutRot.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.witdhScreen / 2 + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11);

                        cardView.getLayoutParams().width = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45);
                        cardView.getLayoutParams().height = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45 + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11);


                        layoutCotain = new FrameLayout(adapter.activity);

                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                                (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45),
                                (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45 + QETL_ListDesignSlideshowActivity.witdhScreen * 0.11)
                        );
                        params2.gravity = Gravity.CENTER;
                        layoutCotain.setLayoutParams(params2);
                        cardView.addView(layoutCotain);

                        int random = new Random().nextInt(6);

                        bg = new ImageView(adapter.activity);
                        FrameLayout.LayoutParams params31 = new FrameLayout.LayoutParams(
                                (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45),
                                (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45)
                        );
                        params31.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        bg.setBackgroundColor(Color.parseColor(adapter.color[random]));
                        bg.setLayoutParams(params31);
                        layoutCotain.addView(bg);

                        FrameLayout bottom = PQ_Util.createLayerBottom(adapter.activity, 0, 0, (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.45), (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.11));
                        cardView.addView(bottom);


                        name = new TextView(adapter.activity);
                        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                        params3.leftMargin = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.02);
                        name.setLayoutParams(params3);
                        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        name.setTypeface(name.getTypeface(), Typeface.BOLD);
                        name.setTextColor(Color.parseColor("#8d8d8d"));
                        bottom.addView(name);

                        // This counter layer is built but never attached to the card
                        FrameLayout bg_count = PQ_Util.createLayerBottom(adapter.activity, 0, 0, QETL_ListDesignSlideshowActivity.witdhScreen, (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.3));
                        FrameLayout count_love_Layout = PQ_Util.createLayerLeftBottom(adapter.activity, 0, 0, QETL_ListDesignSlideshowActivity.witdhScreen / 3, (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.15));
                        bg_count.addView(count_love_Layout);
                        FrameLayout count_down_Layout = PQ_Util.createLayerLeftBottom(adapter.activity, QETL_ListDesignSlideshowActivity.witdhScreen / 3, 0, QETL_ListDesignSlideshowActivity.witdhScreen / 3, (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.15));
                        bg_count.addView(count_down_Layout);
                        FrameLayout size_download_Layout = PQ_Util.createLayerRightBottom(
                                adapter.activity,
                                0, 0,
                                QETL_ListDesignSlideshowActivity.witdhScreen / 3,
                                (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.15));
                        bg_count.addView(size_download_Layout);


                        FrameLayout icon_Layout = PQ_Util.createLayerLeftTop(
                                adapter.activity,
                                0, 0,
                                QETL_ListDesignSlideshowActivity.witdhScreen / 3,
                                (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.15));
                        bg_count.addView(icon_Layout);

                        FrameLayout version_Layout = PQ_Util.createLayerTopRIGHT(
                                adapter.activity,
                                0, 0,
                                QETL_ListDesignSlideshowActivity.witdhScreen / 3,
                                (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.15));
                        bg_count.addView(version_Layout);
                        count_love = new TextView(adapter.activity);
                        FrameLayout.LayoutParams params32 = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params32.gravity = Gravity.CENTER;
                        count_love.setLayoutParams(params32);
                        count_love.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        count_love_Layout.addView(count_love);

                        count_down = new TextView(adapter.activity);
                        FrameLayout.LayoutParams params33 = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params33.gravity = Gravity.CENTER;
                        count_down.setLayoutParams(params33);
                        count_down.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        count_down_Layout.addView(count_down);

                        size_download = new TextView(adapter.activity);
                        FrameLayout.LayoutParams params36 = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params36.gravity = Gravity.CENTER;
                        size_download.setLayoutParams(params36);
                        size_download.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        size_download_Layout.addView(size_download);


                        // In default cards the heart sits in the visible bottom strip, right of
                        // the name, at 6% of screen width (64 px at 1080). This is the loveIcon
                        // that the click handler in onBindViewHolder toggles.
                        loveIcon = new ImageView(adapter.activity);
                        FrameLayout.LayoutParams params37 = new FrameLayout.LayoutParams(
                                (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.06), (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.06)
                        );


                        params37.rightMargin = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.02);
                        params37.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        loveIcon.setLayoutParams(params37);
                        bottom.addView(loveIcon);


                        ImageView iconVersion = new ImageView(adapter.activity);
                        FrameLayout.LayoutParams params50 = new FrameLayout.LayoutParams(
                                (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.24), ((int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.26 * 90 / 295))
                        );
                        params50.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        iconVersion.setLayoutParams(params50);
                        version_Layout.addView(iconVersion);
                        Glide
                                .with(adapter.activity)
                                .load(Uri.parse("file:///android_asset/menu_new/icon_appy_video.png"))
                                .into(iconVersion);


                        // image starts as a square the full screen width; onResourceReady narrows
                        // it to 45% of the width and sets its height from the ratio. It is added
                        // after bg, so it draws over the placeholder square.
                        image = new ImageView(adapter.activity);
                        FrameLayout.LayoutParams params3333 = new FrameLayout.LayoutParams(
                                QETL_ListDesignSlideshowActivity.witdhScreen,
                                QETL_ListDesignSlideshowActivity.witdhScreen
                        );
                        params3333.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        image.setLayoutParams(params3333);
                        layoutCotain.addView(image);
            }

        }
    }

    /**
     * Only the exact strings "ad" and "color" select the special types. A null source_link makes
     * equals throw here as well as in onBindViewHolder, so every entry needs one.
     */
    @Override
    public int getItemViewType(int position) {
        PQ_InforBorder item = listData.get(position);
        if(listData.get(position).source_link.equals("ad")){
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        else if(listData.get(position).source_link.equals("color")){
            return COLOR;
        }
        return MENU_ITEM_VIEW_TYPE;
    }
}
