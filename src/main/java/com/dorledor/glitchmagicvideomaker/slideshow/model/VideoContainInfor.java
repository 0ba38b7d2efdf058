/*
 * Holds the paths of the current, original and effect-free video and of the music, plus a music
 * length; reset clears every field back to null or zero.
 */
package com.dorledor.glitchmagicvideomaker.slideshow.model;

/**
 * Define infor Video
 */
public class VideoContainInfor {
    public String linkCurrentVideo;
    public String linkOgrinal;
    public String linkVideoNoEffect;
    public String linkMusic;
    public long longMusic = 0;

    public void reset() {
        this.linkOgrinal = null;
        this.linkCurrentVideo = null;
        this.linkVideoNoEffect = null;
        this.linkMusic = null;
        this.longMusic = 0;
    }
}
