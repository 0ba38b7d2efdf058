/*
 * Binds a list of Album entries to grid cells, each showing the album's name in a custom font and
 * its cover loaded by Glide. getView inflates a cell once, keeps its views in a ViewHolder set as
 * the view's tag, and sizes the name's margin and the cell frame from sizeItem and the display
 * metrics. Recycled cells skip that setup and only get a new image size, text and cover.
 * setLayoutParams can change sizeItem, and the new value applies to cells bound after the change.
 */
package com.dorledor.glitchmagicvideomaker.slideshow.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorledor.glitchmagicvideomaker.slideshow.model.Album;
import com.dorledor.magicvideomaker.R;

import java.util.ArrayList;

public class PQ_CustomAlbumSelectAdapter extends BaseAdapter {
    protected ArrayList<Album> arrayList;
    private LayoutInflater layoutInflater;
    /**
     * Base size in pixels: the cover side is 78% of it, and the name starts 40 px past it.
     */
    int sizeItem;
    Context context;

    private static class ViewHolder {
        public ImageView imageView;
        public FrameLayout flrowmain;
        public TextView textView;

        private ViewHolder() {
        }
    }

    /**
     * The third argument becomes sizeItem; the inflater is created on first use in getView.
     */
    public PQ_CustomAlbumSelectAdapter(Context context, ArrayList<Album> arrayList, int i) {
        this.sizeItem = i;
        this.arrayList = arrayList;
        this.context = context;
    }

    public int getCount() {
        return this.arrayList.size();
    }

    public Album getItem(int i) {
        return this.arrayList.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        FrameLayout.LayoutParams p;
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            try {
                layoutInflater = LayoutInflater.from(this.context);

                convertView = layoutInflater.inflate(R.layout.qetl_grid_view_item_album_select, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image_view_album_image);
                holder.textView = (TextView) convertView.findViewById(R.id.text_view_album_name);
                holder.flrowmain = (FrameLayout) convertView.findViewById(R.id.flbg);
                convertView.setTag(holder);
                // The name fills the frame, vertically centred, and starts after the cover; with
                // sizeItem 200 the left margin is 240 px.
                p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                p.gravity = Gravity.CENTER_VERTICAL;
                p.leftMargin = sizeItem + 40;
                holder.textView.setLayoutParams(p);
                Typeface font = ResourcesCompat.getFont(this.context, R.font.chillit_font);
                holder.textView.setTypeface(font);
                // Integer division makes this true only for screen widths of 1080 or 1081 px,
                // where the frame gets a fixed 230 px height.
                if (this.context.getResources().getDisplayMetrics().widthPixels * 1063 / 1080 == 1063) {

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 1063 / 1080, 230);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.flrowmain.setLayoutParams(layoutParams);
                } else if (this.context.getResources().getDisplayMetrics().heightPixels > 1280) {
                    // Screens taller than 1280 px scale 230 from a 1920 base after removing 60 px,
                    // e.g. (1920 − 60) × 230 / 1920 = 222 px; a width of 1080 gives 1063 px.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 1063 / 1080, (this.context.getResources().getDisplayMetrics().heightPixels - 60) * 230 / 1920);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.flrowmain.setLayoutParams(layoutParams);
                } else {
                    // Smaller screens scale without the 60 px offset: a 720 × 1280 screen gives a
                    // frame of 708 × 153 px.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 1063 / 1080, context.getResources().getDisplayMetrics().heightPixels * 230 / 1920);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.flrowmain.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs on every bind, including recycled cells, so a changed sizeItem takes effect; a
        // sizeItem of 200 gives a 156 px square.
        holder.imageView.getLayoutParams().width = (int) (((double) this.sizeItem) * 0.78d);
        holder.imageView.getLayoutParams().height = (int) (((double) this.sizeItem) * 0.78d);
        // When i is past the list, the cell keeps its previous text and cover.
        if (i < this.arrayList.size() ) {
            holder.textView.setText(this.arrayList.get(i).name);
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options.centerCrop();
            Glide.with(this.context).load(this.arrayList.get(i).cover).apply(options).into(holder.imageView);
        }
        return convertView;
    }

    public void setLayoutParams(int size) {
        this.sizeItem = size;
    }

    /**
     * Drops the list and context; getCount and getView dereference both, so call this only once
     * the adapter is no longer in use.
     */
    public void releaseResources() {
        this.arrayList = null;
        this.context = null;
    }
}
