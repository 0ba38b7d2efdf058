/*
 * Shows the provider's photo paths as square thumbnails and turns drag-and-drop moves into
 * provider moves. While a cell is dragged, RecyclerViewDragDropManager asks onCheckCanStartDrag,
 * onGetItemDraggableRange and onCheckCanDrop, then calls onMoveItem and the start and finish
 * hooks. The adapter keeps no list of its own: count, ids and bound paths all come from the
 * provider, whose order can be read back through getmProvider.
 */
package com.dorledor.glitchmagicvideomaker.slideshow.griddyamic;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/**
 * Square photo cells for the reorder grid. Wrapped by RecyclerViewDragDropManager, any cell can
 * be picked up (by long press, as the screen sets it up) and dropped anywhere; the drop moves the
 * item in the provider.
 */
public class DraggableGridExampleAdapter
        extends RecyclerView.Adapter<DraggableGridExampleAdapter.MyViewHolder>
        implements DraggableItemAdapter<DraggableGridExampleAdapter.MyViewHolder> {
    private final Context mContext;
    /**
     * Holds the order; every bind, count and id goes through it.
     */
    private final AbstractDataProvider mProvider;

    public static class MyViewHolder extends AbstractDraggableItemViewHolder {
        public ImageView mImageView;

        public MyViewHolder(FrameLayout container, ImageView imageView) {
            super(container);
            mImageView = imageView;
        }
    }

    public DraggableGridExampleAdapter(Context context, AbstractDataProvider dataProvider) {
        mContext = context;
        mProvider = dataProvider;
        // The drag-and-drop manager needs stable ids.
        setHasStableIds(true);
    }

    /**
     * Lets a caller read the order after drags.
     */
    public AbstractDataProvider getmProvider() {
        return mProvider;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item rather than the position, so it follows the item through
        // moves.
        return mProvider.getItem(position).getId();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A cell is as tall as the column is wide.
        FrameLayout container = new FrameLayout(parent.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 3 dp of padding around each cell: at density 2.75, 3 * 2.75 = 8.25 becomes 8 px.
        int pad = (int) (3 * parent.getResources().getDisplayMetrics().density);
        container.setPadding(pad, pad, pad, pad);
        ImageView imageView = new ImageView(parent.getContext());
        // Cropping fills the square, and the light gray shows until Glide delivers the image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.LTGRAY);
        container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new MyViewHolder(container, imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Glide loads from the path and cancels any earlier load into a recycled holder's view.
        Glide.with(mContext).load(mProvider.getItem(position).getText()).centerCrop().into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull MyViewHolder holder, int position, int x, int y) {
        // Any cell may start a drag from any touch point.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull MyViewHolder holder, int position) {
        // Null leaves the drag unrestricted across the whole list.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        mProvider.moveItem(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every cell at both ends of a drag, so thumbnails match the provider's order.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }
}
