/*
 * Holds, in static fields, the state of one video-building session that the rest of the app
 * shares: frame and image counts, video size and duration, effect name, media paths and the chosen
 * photos. init() returns these to empty defaults before a new session.
 */
package com.dorledor.glitchmagicvideomaker;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PQ_MANAGER_DATA {
    public static ArrayList<Object> arrayObject = new ArrayList<>();
    public static int NUMBER_KEY_FRAME;
    public static int video_size_X;
    public static int video_size_Y;
    public static int video_size_X_DEVICE;
    public static int video_size_Y_DEVICE;
    public static String name_effect = "";
    public static int duration_video;
    public static int number_image;
    public static String LINK_VIDEO;
    public static String LINK_MUSIC;
    public static ArrayList<Bitmap> list_bitmap_photo_link = new ArrayList<>();
    public static ArrayList<String> list_photo_link = new ArrayList<>();
    /**
     * init() does not reset video_size_X_DEVICE or video_size_Y_DEVICE. It sets the two links to
     * "" rather than null.
     */
    public static void init(){
        NUMBER_KEY_FRAME = 0;
        video_size_X = 0;
        video_size_Y = 0;
        duration_video = 0;
        number_image = 0;
        arrayObject.clear();
        list_bitmap_photo_link.clear();
        list_photo_link.clear();
        name_effect="";
        LINK_VIDEO = "";
        LINK_MUSIC = "";
    }
}
