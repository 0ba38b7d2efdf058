package com.dorledor.glitchmagicvideomaker.slideshow.griddyamic;

/**
 * The ordered items of the reorder grid.
 */
public abstract class AbstractDataProvider {

    public static abstract class Data {
        /** Stable for the item's life, whatever its position. */
        public abstract long getId();

        /** The item's photo path. */
        public abstract String getText();
    }

    public abstract int getCount();

    public abstract Data getItem(int index);

    /** Takes the item out at fromPosition and puts it back in at toPosition. */
    public abstract void moveItem(int fromPosition, int toPosition);
}
