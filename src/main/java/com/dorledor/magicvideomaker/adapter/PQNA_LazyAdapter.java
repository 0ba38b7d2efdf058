/*
 * Adapter that supplies one item view per entry in the links array, each with an image loaded by
 * Glide from that link and a black label from the matching names entry. Sizes come from the static
 * screen width in PQNA_ListDesignFaceActivity, so that value must be set before any view is built.
 * Both views are created in code and added to a FrameLayout inside the inflated item layout.
 */
package com.dorledor.magicvideomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorledor.magicvideomaker.PQNA_ListDesignFaceActivity;
import com.dorledor.magicvideomaker.R;

public class PQNA_LazyAdapter extends BaseAdapter {

    private Context activity;

    private LayoutInflater inflater=null;
    private String[] link;

    private String[] name;
    int sizex;
    int sizey;

    /**
     * The arrays are stored as given, and the inflater is looked up once from the context for use
     * in every getView call.
     */
    public PQNA_LazyAdapter(Context context, String[] links, String[] names, int x, int y) {
        activity = context;
        link = links;
        sizex = x;
        sizey = y;

        name = names;
        inflater = (LayoutInflater)activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The count is taken from the links alone, so the names array must be at least as long or
     * getView fails with an index error.
     */
    public int getCount() {
        return link.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every call inflates a new item view and builds a new image and label for the given position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.pqna_item_frame1, null);

        // Example: with a screen width of 1080, this gives 540 * 0.9 = 486; the image is then 388
        // px square (388.8 truncated) with a 43 px top margin.
        final int imageSize = (int) ((double) (PQNA_ListDesignFaceActivity.witdhScreen / 2) * 0.9);

        final ImageView imageView = new ImageView(activity);
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                (int) ((double) imageSize * 0.8), (int) ((double) imageSize * 0.8));
        layoutParams.topMargin = (int) ((double) imageSize * 0.09);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;


        imageView.setLayoutParams(layoutParams);

        // Glide loads asynchronously; both callbacks return false, so Glide still sets the
        // drawable or handles the failure itself.
        Glide.with(activity).load(link[position]).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                android.widget.FrameLayout.LayoutParams  layoutParams = new android.widget.FrameLayout.LayoutParams(
                        (int) ((double) imageSize * 0.8), (int) ((double) imageSize * 0.8));
                layoutParams.topMargin = (int) ((double) imageSize * 0.09);
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;


                imageView.setLayoutParams(layoutParams);

                return false;
            }
        }).into(imageView);

        TextView textId = new TextView(activity);

        textId.setText(name[position]);
        textId.setTextColor(Color.BLACK);
        FrameLayout.LayoutParams lpt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpt.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        textId.setGravity(Gravity.CENTER);
        // At 0.9 of the item size (437 for 486), the label starts just below the image, which ends
        // at 43 + 388 = 431.
        lpt.topMargin = (int) ((double) imageSize * 0.9);
        textId.setLayoutParams(lpt);

        // The inflated layout must contain a FrameLayout with this id; the label is added after
        // the image, so it draws on top where they overlap.
        FrameLayout layoutItem = (FrameLayout) vi.findViewById(R.id.layout_item);
        layoutItem.addView(imageView);
        layoutItem.addView(textId);

        return vi;
    }
}
