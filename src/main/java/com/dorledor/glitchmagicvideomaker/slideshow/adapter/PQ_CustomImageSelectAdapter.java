/*
 * Binds a list of Image entries to a photo grid whose cells show each image's path loaded by
 * Glide, with a placeholder and a centre crop. getView inflates a cell once and keeps its views in
 * a ViewHolder set as the view's tag. Every bind, fresh or recycled, reloads the image and resets
 * the square frame's size and margins, so reused cells pick up the current layout.
 */
package com.dorledor.glitchmagicvideomaker.slideshow.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorledor.glitchmagicvideomaker.slideshow.model.Image;
import com.dorledor.magicvideomaker.R;

import java.util.ArrayList;

public class PQ_CustomImageSelectAdapter extends BaseAdapter {
    Context context;
    ArrayList<Image> images;
    protected LayoutInflater layoutInflater;

    private static class ViewHolder {
        RelativeLayout rFrambg;
        public FrameLayout layoutItem;
        public ImageView imageView;

        private ViewHolder() {
        }
    }

    public PQ_CustomImageSelectAdapter(Context context, ArrayList<Image> images) {
        this.images = images;
        // The inflater is built once here and reused for every new cell.
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public Image getItem(int i) {
        return this.images.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public int getCount() {
        return this.images.size();
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            try {
                convertView = this.layoutInflater.inflate(R.layout.item_gallery_grid, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image_view_image_select);
                holder.rFrambg = (RelativeLayout) convertView.findViewById(R.id.rFrambg);
                holder.layoutItem = (FrameLayout) convertView.findViewById(R.id.layoutItem);
                convertView.setTag(holder);
            } catch (Exception e) {
            }
        } else {
            // A recycled cell reuses the holder that was set as its tag when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Options are rebuilt on each bind: disk caching of both source and transformed images,
        // the memory cache kept, no crossfade, and the placeholder shown while loading.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.priority(Priority.HIGH);
        options.dontAnimate();
        options.skipMemoryCache(false);
        options.placeholder(R.drawable.draggridimg_bg);
        options.centerCrop();

        Glide.with(this.context).load(this.images.get(i).path).apply(options).into(holder.imageView);
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The cell side is (screen width − 30 dp) / 3, e.g. (1080 − 90) / 3 = 330 px
        // at density 3. It uses system metrics, not the context's.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ((((float) displayMetrics.widthPixels) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, displayMetrics)) / 3.0f), (int) ((((float) displayMetrics.widthPixels) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, displayMetrics)) / 3.0f));
        // The margins are raw pixels rather than dp, so the visible gap shrinks on denser screens.
        layoutParams.rightMargin = 35;
        layoutParams.bottomMargin = 50;
        holder.rFrambg.setLayoutParams(layoutParams);
        return convertView;
    }

    /**
     * Drops the list and context; later getCount or getView calls would dereference null, so call
     * this only once the grid no longer uses the adapter.
     */
    public void releaseResources() {
        this.images = null;
        this.context = null;
    }
}
