/*
 * Shows a list of PQNA_InforBorder entries in a RecyclerView as cards whose sizes all come from
 * the static screen width PQNA_ListDesignFaceActivity.witdhScreen. getItemViewType maps each
 * entry's source_link to a view type. onCreateViewHolder passes that type to MyViewHolder, whose
 * constructor builds the card's view tree in code. onBindViewHolder then fills only regular cards
 * with name, like, view and size text, a heart toggle and a preview bitmap loaded through Glide.
 * When the bitmap arrives, the card is resized on the UI thread from the bitmap's aspect ratio,
 * and a per-bind token kept in the holder drops results that arrive after the holder was rebound.
 */
package com.dorledor.magicvideomaker.adapter;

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
import com.dorledor.magicvideomaker.PQNA_ListDesignFaceActivity;
import com.dorledor.magicvideomaker.PQNA_ReadInfor;
import com.dorledor.magicvideomaker.PQNA_UpdateLikeCount;
import com.dorledor.magicvideomaker.R;
import com.dorledor.magicvideomaker.classlib.PQNA_InforBorder;
import com.dorledor.magicvideomaker.classlib.PQNA_Util;

import java.util.List;
import java.util.Random;

public class PQNA_RecyleViewAdapter extends RecyclerView.Adapter<PQNA_RecyleViewAdapter.MyViewHolder> {
    /**
     * View-type codes; only UNIFIED_NATIVE_AD_VIEW_TYPE is referenced. getItemViewType and the
     * holder constructor compare against the literals 0, 1 and 2 directly, so changing a value
     * here alone does not change which branch runs.
     */
    private static final int COLOR = 2;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    /**
     * Background colors for color placeholder cards. The constructor picks one with
     * Random.nextInt(6), which yields indices 0 to 5, so the array must keep at least six entries.
     */
    String[] color = {"#ffa500", "#019dd8", "#00ffff", "#ffaacc", "#ffaacc", "#fff2df"};
    /**
     * Serves as the Context for every created view and Glide request, and receives item clicks
     * through onClickItem.
     */
    public PQNA_ListDesignFaceActivity activity;
    /**
     * Held by reference, not copied. Its indexes are the adapter positions, and each entry's
     * source_link selects the view type.
     */
    public List<PQNA_InforBorder> listData;

    /**
     * Holds the views of one card, and which fields are filled depends on the view type given to
     * the constructor. Ad cards set only layoutRot, color cards set everything except image, and
     * regular cards set all fields. pending and bindToken are written only by onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final PQNA_RecyleViewAdapter adapter;
        public FrameLayout layoutRot;
        ImageView bg;
        FrameLayout layoutCotain;
        ImageView image;
        TextView name;
        TextView count_love;
        TextView count_down;
        TextView size_download;
        ImageView loveIcon;
        /**
         * The Glide bitmap request last submitted for this holder; it is cleared before the next
         * request is stored so the older load is canceled.
         */
        FutureTarget<Bitmap> pending;
        /**
         * Identity token of the latest bind. Load callbacks compare their own captured token
         * against it with != to detect that the holder was rebound in the meantime.
         */
        Object bindToken;

        /**
         * Rebuilds the card in code under the inflated R.id.layout_item frame, branching on view
         * type i. Every size is a fraction of witdhScreen, so that static field must be set before
         * the first holder is created.
         */
        public MyViewHolder(PQNA_RecyleViewAdapter outer, View view, int i) {
            super(view);
            adapter = outer;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.layout_item);
            layoutRot = frameLayout;
            // Ad type: the frame is emptied and the holder keeps only layoutRot; an exception from
            // removeAllViews is swallowed.
            if (i == 1) {
                // ad item: empty container
                try {
                    frameLayout.removeAllViews();
                } catch (Exception e) {
                    // ignored
                }
            } else if (i == 2) {
                // color item: random colored placeholder card
                try {
                    // Color type: the inflated children are removed and the card is rebuilt. The
                    // root is 1.45 times the width tall and the inner container 1.4 times, which
                    // is 1450 and 1400 pixels at a width of 1000.
                    frameLayout.removeAllViews();
                    layoutRot.setBackgroundColor(Color.WHITE);
                    layoutRot.getLayoutParams().width = PQNA_ListDesignFaceActivity.witdhScreen;
                    layoutRot.getLayoutParams().height = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 1.45d);
                    layoutCotain = new FrameLayout(outer.activity);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PQNA_ListDesignFaceActivity.witdhScreen, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 1.4d));
                    layoutParams.gravity = Gravity.CENTER;
                    layoutCotain.setLayoutParams(layoutParams);
                    layoutRot.addView(layoutCotain);
                    // The color index is drawn once per holder, so a recycled holder keeps the
                    // same color for whatever position it shows next.
                    int nextInt = new Random().nextInt(6);
                    ImageView imageView = new ImageView(outer.activity);
                    bg = imageView;
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(PQNA_ListDesignFaceActivity.witdhScreen, PQNA_ListDesignFaceActivity.witdhScreen);
                    layoutParams2.topMargin = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d);
                    // The square background sits 15% of the width
                    // below the top, under the title bar.
                    layoutParams2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    imageView.setBackgroundColor(Color.parseColor(outer.color[nextInt]));
                    bg.setLayoutParams(layoutParams2);
                    layoutCotain.addView(bg);
                    // Multiplying by 600 here and dividing by 600 in the next call leaves the top
                    // bar 0.15 of the width tall, 150 pixels at a width of 1000. This equals the
                    // background's top margin, so the square starts directly below the bar.
                    double topScaled = (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d) * 600.0d;
                    FrameLayout createLayerTop = PQNA_Util.createLayerTop(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen, (int) (topScaled / 600.0d));
                    layoutRot.addView(createLayerTop);
                    createLayerTop.addView(PQNA_Util.createLayerLeftBottom(outer.activity, 0, 0, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d), (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d)));
                    TextView textView = new TextView(outer.activity);
                    name = textView;
                    FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The left margin is 5% of the width.
                    layoutParams3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    layoutParams3.leftMargin = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.05d);
                    name.setLayoutParams(layoutParams3);
                    name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    textView = name;
                    textView.setTypeface(name.getTypeface(), Typeface.BOLD);
                    name.setTextColor(Color.parseColor("#282828"));
                    createLayerTop.addView(name);
                    // Color cards are skipped by onBindViewHolder, so this text stays for the
                    // holder's lifetime.
                    name.setText("Internet loading...");
                    // The bottom layer is 0.3 of the width tall and receives five sub-layers, each
                    // built with a third of the width and 0.15 of the width. The first three hold
                    // the like, view and size texts, the fourth holds the heart and the fifth
                    // holds the app icon.
                    FrameLayout createLayerBottom = PQNA_Util.createLayerBottom(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.3d));
                    layoutRot.addView(createLayerBottom);
                    FrameLayout createLayerLeftBottom = PQNA_Util.createLayerLeftBottom(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen / 3, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d));
                    createLayerBottom.addView(createLayerLeftBottom);
                    // Same call as the layer above, except that witdhScreen / 3 is passed as the
                    // second argument instead of 0.
                    FrameLayout createLayerLeftBottom2 = PQNA_Util.createLayerLeftBottom(outer.activity, PQNA_ListDesignFaceActivity.witdhScreen / 3, 0, PQNA_ListDesignFaceActivity.witdhScreen / 3, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d));
                    createLayerBottom.addView(createLayerLeftBottom2);
                    FrameLayout createLayerRightBottom = PQNA_Util.createLayerRightBottom(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen / 3, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d));
                    createLayerBottom.addView(createLayerRightBottom);
                    FrameLayout createLayerLeftTop = PQNA_Util.createLayerLeftTop(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen / 3, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d));
                    createLayerBottom.addView(createLayerLeftTop);
                    FrameLayout createLayerTopRIGHT = PQNA_Util.createLayerTopRIGHT(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen / 3, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d));
                    createLayerBottom.addView(createLayerTopRIGHT);
                    count_love = new TextView(outer.activity);
                    FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams4.gravity = Gravity.CENTER;
                    count_love.setLayoutParams(layoutParams4);
                    count_love.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    createLayerLeftBottom.addView(count_love);
                    count_down = new TextView(outer.activity);
                    FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams5.gravity = Gravity.CENTER;
                    count_down.setLayoutParams(layoutParams5);
                    count_down.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    createLayerLeftBottom2.addView(count_down);
                    size_download = new TextView(outer.activity);
                    FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams6.gravity = Gravity.CENTER;
                    size_download.setLayoutParams(layoutParams6);
                    size_download.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    createLayerRightBottom.addView(size_download);
                    loveIcon = new ImageView(outer.activity);
                    FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams((int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.08d), (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.08d));
                    // The heart icon is a square of 8% of the width.
                    layoutParams7.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    loveIcon.setLayoutParams(layoutParams7);
                    createLayerLeftTop.addView(loveIcon);
                    ImageView imageView3 = new ImageView(outer.activity);
                    // The app icon is 0.24 of the width wide and 0.26 of the width times 90/295
                    // tall; at a width of 1000 that truncates to 240 by 79 pixels.
                    FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams((int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.24d), (int) ((((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.26d) * 90.0d / 295.0d));
                    layoutParams8.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    imageView3.setLayoutParams(layoutParams8);
                    createLayerTopRIGHT.addView(imageView3);
                    // Glide.with(activity) ties this asset load to the activity's lifecycle.
                    Glide.with(outer.activity).load(Uri.parse("file:///android_asset/menu_new/icon_appy_video.png")).into(imageView3);
                } catch (Exception e2) {
                    // ignored
                }
            } else {
                // Unlike the other branches this one has no try, so a failure here propagates out
                // of onCreateViewHolder.
                frameLayout.setBackgroundColor(Color.WHITE);
                // Regular type: the inflated children are kept, and the root is sized to the width
                // by 1.4 times the width. onBindViewHolder later resizes the root again from the
                // preview's aspect ratio.
                layoutRot.getLayoutParams().width = PQNA_ListDesignFaceActivity.witdhScreen;
                layoutRot.getLayoutParams().height = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 1.4d);
                layoutCotain = new FrameLayout(outer.activity);
                FrameLayout.LayoutParams layoutParams9 = new FrameLayout.LayoutParams(PQNA_ListDesignFaceActivity.witdhScreen, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 1.4d));
                layoutParams9.gravity = Gravity.CENTER;
                layoutCotain.setLayoutParams(layoutParams9);
                layoutRot.addView(layoutCotain);
                ImageView imageView4 = new ImageView(outer.activity);
                bg = imageView4;
                FrameLayout.LayoutParams layoutParams10 = new FrameLayout.LayoutParams(PQNA_ListDesignFaceActivity.witdhScreen, PQNA_ListDesignFaceActivity.witdhScreen);
                // The square background sits below the 0.15-width top bar as in the color branch,
                // but gets no color here.
                layoutParams10.topMargin = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d);
                layoutParams10.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                imageView4.setLayoutParams(layoutParams10);
                layoutCotain.addView(bg);
                double topScaled2 = (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d) * 600.0d;
                FrameLayout createLayerTop2 = PQNA_Util.createLayerTop(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen, (int) (topScaled2 / 600.0d));
                layoutRot.addView(createLayerTop2);
                TextView textView5 = new TextView(outer.activity);
                name = textView5;
                FrameLayout.LayoutParams layoutParams11 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams11.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                layoutParams11.leftMargin = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.05d);
                name.setLayoutParams(layoutParams11);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                textView5 = name;
                textView5.setTypeface(name.getTypeface(), Typeface.BOLD);
                name.setTextColor(Color.parseColor("#282828"));
                createLayerTop2.addView(name);
                FrameLayout createLayerBottom2 = PQNA_Util.createLayerBottom(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.3d));
                layoutRot.addView(createLayerBottom2);
                FrameLayout createLayerLeftBottom3 = PQNA_Util.createLayerLeftBottom(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen / 3, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d));
                createLayerBottom2.addView(createLayerLeftBottom3);
                FrameLayout createLayerLeftBottom4 = PQNA_Util.createLayerLeftBottom(outer.activity, PQNA_ListDesignFaceActivity.witdhScreen / 3, 0, PQNA_ListDesignFaceActivity.witdhScreen / 3, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d));
                createLayerBottom2.addView(createLayerLeftBottom4);
                FrameLayout createLayerRightBottom2 = PQNA_Util.createLayerRightBottom(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen / 3, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d));
                createLayerBottom2.addView(createLayerRightBottom2);
                FrameLayout createLayerLeftTop2 = PQNA_Util.createLayerLeftTop(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen / 3, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d));
                createLayerBottom2.addView(createLayerLeftTop2);
                FrameLayout createLayerTopRIGHT2 = PQNA_Util.createLayerTopRIGHT(outer.activity, 0, 0, PQNA_ListDesignFaceActivity.witdhScreen / 3, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d));
                createLayerBottom2.addView(createLayerTopRIGHT2);
                count_love = new TextView(outer.activity);
                FrameLayout.LayoutParams layoutParams12 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams12.gravity = Gravity.CENTER;
                count_love.setLayoutParams(layoutParams12);
                count_love.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                createLayerLeftBottom3.addView(count_love);
                count_down = new TextView(outer.activity);
                FrameLayout.LayoutParams layoutParams13 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams13.gravity = Gravity.CENTER;
                count_down.setLayoutParams(layoutParams13);
                count_down.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                createLayerLeftBottom4.addView(count_down);
                size_download = new TextView(outer.activity);
                FrameLayout.LayoutParams layoutParams14 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams14.gravity = Gravity.CENTER;
                size_download.setLayoutParams(layoutParams14);
                size_download.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                createLayerRightBottom2.addView(size_download);
                loveIcon = new ImageView(outer.activity);
                FrameLayout.LayoutParams layoutParams15 = new FrameLayout.LayoutParams((int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.08d), (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.08d));
                layoutParams15.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                loveIcon.setLayoutParams(layoutParams15);
                createLayerLeftTop2.addView(loveIcon);
                ImageView imageView6 = new ImageView(outer.activity);
                FrameLayout.LayoutParams layoutParams16 = new FrameLayout.LayoutParams((int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.24d), (int) ((((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.26d) * 90.0d / 295.0d));
                layoutParams16.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                imageView6.setLayoutParams(layoutParams16);
                createLayerTopRIGHT2.addView(imageView6);
                Glide.with(outer.activity).load(Uri.parse("file:///android_asset/menu_new/icon_appy_video.png")).into(imageView6);
                // Only regular cards create the preview ImageView. It has the same square size and
                // top offset as bg and is added after it, so FrameLayout draws it on top.
                image = new ImageView(outer.activity);
                FrameLayout.LayoutParams layoutParams17 = new FrameLayout.LayoutParams(PQNA_ListDesignFaceActivity.witdhScreen, PQNA_ListDesignFaceActivity.witdhScreen);
                layoutParams17.topMargin = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.15d);
                layoutParams17.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                image.setLayoutParams(layoutParams17);
                layoutCotain.addView(image);
            }
        }
    }

    /**
     * Keeps references to both arguments, so later changes to the list are seen by getItemCount
     * and by binding.
     */
    public PQNA_RecyleViewAdapter(PQNA_ListDesignFaceActivity activity, List<PQNA_InforBorder> listData) {
        this.listData = listData;
        this.activity = activity;
    }

    /**
     * Inflates R.layout.pqna_item_frame1 without attaching it to the parent, then the holder
     * constructor reshapes it for view type i.
     */
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pqna_item_frame1, viewGroup, false), i);
    }

    /**
     * Fills the card at position i. Ad and color entries are skipped entirely because their
     * holders lack the preview image this method writes to, and the ad holder also lacks the text
     * views and heart.
     */
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        if (!listData.get(i).source_link.equals("color") && !listData.get(i).source_link.equals("ad")) {

            // The listener captures the position i given at bind time and passes it to
            // activity.onClickItem.
            myViewHolder.layoutRot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    activity.onClickItem(i);
                }
            });
            new RequestOptions().fitCenter();
            if (listData.get(i).source_link.equals("theme46")) {
                Log.d("xxx", "");
            }
            // A null or empty name falls back to a fixed tag; otherwise a leading '#' is added, so
            // the name Cat shows as #Cat.
            if (listData.get(i).name == null || listData.get(i).name.equals("")) {
                myViewHolder.name.setText("#Funny Video");
            } else {
                myViewHolder.name.setText("#" + listData.get(i).name);
            }
            if (listData.get(i).like == null || listData.get(i).like.equals("")) {
                myViewHolder.count_love.setText("0 Like");
            } else {
                // Integer.parseInt throws NumberFormatException on non-numeric text, and nothing
                // in this method catches it.
                int parseInt = Integer.parseInt(listData.get(i).like);
                // Counts above 1000 are shown in thousands from the float quotient's text, cut to
                // five characters when longer than six. 1500 gives 1.5k Like and 12345 gives
                // 12.345k Like; 123456 gives 123.456, which is cut to 123.4k Like. Exactly 1000
                // shows 1000 Like.
                if (parseInt > 1000) {
                    String str = "" + (((float) parseInt) / 1000.0f);
                    if (str.length() > 6) {
                        str = str.substring(0, 5);
                    }
                    myViewHolder.count_love.setText(str + "k Like");
                } else {
                    myViewHolder.count_love.setText(parseInt + " Like");
                }
            }
            if (listData.get(i).download == null || listData.get(i).download.equals("")) {
                myViewHolder.count_down.setText("1k View");
            } else {
                int parseInt2 = Integer.parseInt(listData.get(i).download);
                // Uses the same thousands format with tighter limits, cutting to four characters
                // when the text is longer than five, so 12345 gives 12.345 and then 12.3k View.
                // Counts up to 1000 show the count plus 500, so 800 shows 1300 View.
                if (parseInt2 > 1000) {
                    String str2 = "" + (((float) parseInt2) / 1000.0f);
                    if (str2.length() > 5) {
                        str2 = str2.substring(0, 4);
                    }
                    myViewHolder.count_down.setText(str2 + "k View");
                } else {
                    myViewHolder.count_down.setText((parseInt2 + 500) + " View");
                }
            }
            // The size text is shown as stored, with 20MB when the value is null or empty.
            if (listData.get(i).size == null || listData.get(i).size.equals("")) {
                myViewHolder.size_download.setText("20MB");
            } else {
                myViewHolder.size_download.setText(listData.get(i).size);
            }
            Log.d("xxx", PQNA_AppUtil.getURL_SEVER_ICON_LIB_THEME_ANIMATION(listData.get(i).source_link, listData.get(i).icon_link));
            // The heart image reflects the like flag stored per source_link through
            // PQNA_ReadInfor, read again on every bind.
            if (!PQNA_ReadInfor.read_Data_Like(activity, listData.get(i).source_link)) {
                Glide.with(activity).load(Uri.parse("file:///android_asset/menu_new/love.png")).into(myViewHolder.loveIcon);
            } else {
                Glide.with(activity).load(Uri.parse("file:///android_asset/menu_new/love_press.png")).into(myViewHolder.loveIcon);
            }
            // Each click re-reads the stored flag, switches the heart image and writes the
            // opposite flag. It then starts PQNA_UpdateLikeCount for this source_link with +1 when
            // liking or -1 when unliking.
            myViewHolder.loveIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!PQNA_ReadInfor.read_Data_Like(PQNA_RecyleViewAdapter.this.activity, PQNA_RecyleViewAdapter.this.listData.get(i).source_link)) {
                        Glide.with(PQNA_RecyleViewAdapter.this.activity).load(Uri.parse("file:///android_asset/menu_new/love_press.png")).into(myViewHolder.loveIcon);
                        PQNA_ReadInfor.write_Data_Like(PQNA_RecyleViewAdapter.this.activity, PQNA_RecyleViewAdapter.this.listData.get(i).source_link, true);
                        new PQNA_UpdateLikeCount(PQNA_RecyleViewAdapter.this.listData.get(i).source_link, 1).execute(new String[0]);
                        return;
                    }
                    Glide.with(PQNA_RecyleViewAdapter.this.activity).load(Uri.parse("file:///android_asset/menu_new/love.png")).into(myViewHolder.loveIcon);
                    PQNA_ReadInfor.write_Data_Like(PQNA_RecyleViewAdapter.this.activity, PQNA_RecyleViewAdapter.this.listData.get(i).source_link, false);
                    new PQNA_UpdateLikeCount(PQNA_RecyleViewAdapter.this.listData.get(i).source_link, -1).execute(new String[0]);
                }
            });
            if (i < 0 && i > listData.size() - 1) {
                Glide.with(activity).clear(myViewHolder.image);
                return;
            }
            // A fresh token per bind is captured by the callbacks below, which touch the views
            // only if the holder still carries it. This keeps a result for an earlier position off
            // a recycled card.
            final Object token = new Object();
            myViewHolder.bindToken = token;
            RequestOptions requestOptions = new RequestOptions();
            // The corner radius is 2% of the width, 20 pixels at a width of 1000.
            requestOptions.transform(new RoundedCorners((int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.02d)));
            // Clears the previous preview so a recycled card shows no old image while the new one
            // loads.
            myViewHolder.image.setImageDrawable(null);
            // Cancels this holder's previous bitmap request, if any, before the new one is stored
            // in pending.
            Glide.with(activity).clear(myViewHolder.pending);
            // submit() loads into a FutureTarget rather than into the view, so the bitmap reaches
            // the screen only through this listener, which sets it on image.
            myViewHolder.pending = Glide.with(activity).asBitmap().load(PQNA_AppUtil.getURL_SEVER_ICON_LIB_THEME_ANIMATION(listData.get(i).source_link, listData.get(i).icon_link)).apply(requestOptions).listener(new RequestListener<Bitmap>() {
                public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                    // The aspect ratio, height / width.
                    float ratio = ((float) bitmap.getHeight()) / ((float) bitmap.getWidth());
                    // Both branches give a card height of the width times (ratio + 0.4), because
                    // (ratio - 1) + 1.4 equals 1.4 - (1 - ratio). At a width of 1000, ratio 1.5
                    // gives 1900 and ratio 0.5 gives 900. Only this branch also paints bg white.
                    if (ratio >= 1.0f) {
                        // The view changes are posted with runOnUiThread, since Android views may
                        // only be changed on the main thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (myViewHolder.bindToken != token) {
                                    return;
                                }
                                // Nothing resets this color, so a holder that later binds a wider
                                // image keeps the white background.
                                myViewHolder.bg.setBackgroundColor(Color.WHITE);
                                myViewHolder.layoutRot.getLayoutParams().width = PQNA_ListDesignFaceActivity.witdhScreen;
                                myViewHolder.layoutRot.getLayoutParams().height = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * (((double) (ratio - 1.0f)) + 1.4d));
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PQNA_ListDesignFaceActivity.witdhScreen, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * (((double) (ratio - 1.0f)) + 1.4d)));
                                layoutParams.gravity = Gravity.CENTER;
                                myViewHolder.layoutCotain.setLayoutParams(layoutParams);
                                // The preview is 90% of the width wide with its height from the
                                // ratio, 900 by 1350 pixels for ratio 1.5 at a width of 1000.
                                myViewHolder.image.getLayoutParams().width = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.9d);
                                myViewHolder.image.getLayoutParams().height = (int) ((((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.9d) * ((double) ratio));
                                myViewHolder.image.setImageBitmap(bitmap);
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (myViewHolder.bindToken != token) {
                                    return;
                                }
                                myViewHolder.layoutRot.getLayoutParams().width = PQNA_ListDesignFaceActivity.witdhScreen;
                                myViewHolder.layoutRot.getLayoutParams().height = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * (1.4d - (((double) (1.0f - ratio)) + 0.0d)));
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PQNA_ListDesignFaceActivity.witdhScreen, (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * (1.4d - (((double) (1.0f - ratio)) + 0.0d))));
                                layoutParams.gravity = Gravity.CENTER;
                                myViewHolder.layoutCotain.setLayoutParams(layoutParams);
                                myViewHolder.image.getLayoutParams().width = (int) (((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.9d);
                                // For ratio 0.5 at a width of 1000, this gives a 900 by 450
                                // preview inside a 900-pixel card.
                                myViewHolder.image.getLayoutParams().height = (int) ((((double) PQNA_ListDesignFaceActivity.witdhScreen) * 0.9d) * ((double) ratio));
                                myViewHolder.image.setImageBitmap(bitmap);
                            }
                        });
                    }
                    // Returning false lets Glide also deliver the bitmap to the FutureTarget after
                    // this listener runs.
                    return false;
                }

                // A failed load changes nothing, so the card keeps the size set at creation or by
                // an earlier bind, with an empty image.
                public boolean onLoadFailed(GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
                    return false;
                }
            }).submit();
        }
    }

    /**
     * Counts every entry, ad and color placeholders included.
     */
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Maps source_link to a view type: ad gives 1, color gives 2 and anything else gives 0.
     * MyViewHolder's constructor branches on these same numbers.
     */
    public int getItemViewType(int i) {
        listData.get(i);
        if (listData.get(i).source_link.equals("ad")) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return listData.get(i).source_link.equals("color") ? 2 : 0;
    }
}
