package com.dorledor.glitchmagicvideomaker.slideshow.model;

/**
 * One MediaStore image of an album and whether the user has selected it.
 */
public class Image {
    public long id;
    public String path;
    public boolean isSelected;

    public Image(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.path = path;
        this.isSelected = isSelected;
    }
}
