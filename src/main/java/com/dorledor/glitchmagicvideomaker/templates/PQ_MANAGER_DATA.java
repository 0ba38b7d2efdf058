/*
 * Holds the state of the video being built as static fields shared across the app: key-frame
 * count, output size, duration, image count, effect name, media paths and chosen photos. init
 * resets the counts to 0 and the strings to empty, and clears the lists in place. LINK_VIDEO and
 * LINK_MUSIC stay null until init first runs.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PQ_MANAGER_DATA {	
	public static ArrayList<Object> arrayObject = new ArrayList<Object>();
	public static ArrayList<android.graphics.Bitmap> list_bitmap_photo_link = new ArrayList<Bitmap>();
	public static ArrayList<String> list_photo_link = new ArrayList<String>();
	public static int NUMBER_KEY_FRAME = 0;
	public static int video_size_X = 0;
	public static int video_size_Y = 0;
	public static int duration_video = 0;
	public static int number_image = 0;
	public static String name_effect = "";
	public static String LINK_VIDEO;
	public static String LINK_MUSIC;
	
	public static void init(){
		NUMBER_KEY_FRAME = 0;
		video_size_X = 0;
		video_size_Y = 0;
		duration_video = 0;
		number_image = 0;
		arrayObject.clear();
		list_bitmap_photo_link.clear();
		list_photo_link.clear();
		name_effect = "";
		LINK_VIDEO = "";
		LINK_MUSIC = "";
	}
}
