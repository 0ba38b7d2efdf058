/*
 * Reads settings from plain-text template info files, where each line holds a key followed by
 * space-separated values, such as "size_video 720x1280". It also stores per-key like flags in
 * shared preferences. Each reader loads the whole file, takes the first line that contains the key
 * anywhere as a substring, and splits that line on single spaces. When the key is absent or
 * reading or parsing throws, the string readers return null and the int readers return 0. The
 * ratio and image-size readers build on read_SizeVideo, read_SizeVideoX and read_SizeVideoY.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;

public class PQ_ReadInfor {
	
	/**
	 * Returns the width from a "size_image_N WxH" line, falling back to the video width when no
	 * such line exists or it cannot be parsed. Matching is by substring, so for index 1 a
	 * "size_image_10" line placed earlier in the file would be taken.
	 */
	public static int readRatioImageX(int index,String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("size_image_"+ index)) {
					String[] tmp = lines[i].split(" ");
					return Integer.parseInt(tmp[1].split("x")[0]);
				}	
			}
			return read_SizeVideoX(path);
		} catch (Exception e) {
			return read_SizeVideoX(path);
		}
	}
	
	/**
	 * True when any line contains "static_image"; a read failure gives false.
	 */
	public static boolean is_have_static_image(String path){
		try {			
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (String line : lines) {
				if(line.contains("static_image")){
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Same lookup as readRatioImageX, but takes the height after the x, with the video height as
	 * the fallback.
	 */
	public static int readRatioImageY(int index,String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("size_image_"+ index)) {
					String[] tmp = lines[i].split(" ");
					return Integer.parseInt(tmp[1].split("x")[1]);
				}	
			}
			return read_SizeVideoY(path);
		} catch (Exception e) {
			return read_SizeVideoY(path);
		}
	}

	/**
	 * Takes a folder and reads its infor.txt; "size_video 720x1280" gives 720 / 1280 = 0.5625. A
	 * missing key makes read_SizeVideo return null, so the split throws and 0 is returned. A
	 * height of 0 gives Infinity or NaN instead, because float division does not throw.
	 */
	public static float readRatio(String path){
		String folder = path +"/infor.txt";
		PQ_Util.readFileText(folder);
		try {
			String str_ratio = read_SizeVideo(folder);
		    float Ratio = 0.0f;
			String[] split_str = str_ratio.split("x");
			float ratio_x = Float.parseFloat(split_str[0]);
			float ratio_y = Float.parseFloat(split_str[1]);
			Ratio = ratio_x / ratio_y;
		    return Ratio;
		} catch (Exception e) {
			return 0.0f;
		}
	    
	}
	/**
	 * Same as readRatio, except that path already names the info file itself.
	 */
	public static float readRatioNoChild(String path){
		PQ_Util.readFileText(path);
		try {
			String str_ratio = read_SizeVideo(path);
		    float Ratio = 0.0f;
		    
			String[] split_str = str_ratio.split("x");
			float ratio_x = Float.parseFloat(split_str[0]);
			float ratio_y = Float.parseFloat(split_str[1]);
			Ratio = ratio_x / ratio_y;
		    
		    return Ratio;
		} catch (Exception e) {
			return 0.0f;
		}
	    
	}
	/**
	 * Stores the value under the given key in the private "MyPref" file; commit writes it
	 * synchronously before returning.
	 */
	public static void write_Data_Like(Context context, String key, boolean value)
	{
		SharedPreferences setting = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	/**
	 * Returns false for a key that was never written.
	 */
	public static boolean read_Data_Like(Context context, String key)
	{
		SharedPreferences setting = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		boolean result = setting.getBoolean(key, false);
		editor.commit();
		return result;
	}
	public static String read_Rotate_SUB(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("rotate_sub")) {
					String[] tmp = lines[i].split(" ");
					return tmp[1];
				}	
			}
		} catch (Exception e) {
			
		}
		return null;
	}

	/**
	 * Reads the first value after "pos_sub"; read_Pos_Y_SUB reads the second value from the same
	 * line, so "pos_sub 40 120" gives 40 and 120.
	 */
	public static String read_Pos_X_SUB(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("pos_sub")) {
					String[] tmp = lines[i].split(" ");
					return tmp[1];
				}	
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	/**
	 * Returns 0 when the key is missing or its value is not an integer.
	 */
	public static int read_number_images(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("number_image")) {
					String[] tmp = lines[i].split(" ");
					return Integer.parseInt(tmp[1]);
				}	
			}
		} catch (Exception e) {
			
		}
		return 0;
	}
	public static int read_number_key_frame(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("number_key_frame")) {
					String[] tmp = lines[i].split(" ");
					return Integer.parseInt(tmp[1]);
				}	
			}
		} catch (Exception e) {
			
		}
		return 0;
	}
	public static String read_Pos_Y_SUB(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("pos_sub")) {
					String[] tmp = lines[i].split(" ");
					return tmp[2];
				}	
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	public static String read_Size_SUB(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("size_sub")) {
					String[] tmp = lines[i].split(" ");
					return tmp[1];
				}	
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	public static String read_SizeThumnail(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("size_thumb")) {
					String[] tmp = lines[i].split(" ");
					return tmp[1];
				}	
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	/**
	 * A missing key, a read failure or a non-integer value gives 0.
	 */
	public static int read_Duration(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("dur_video")) {
					String[] tmp = lines[i].split(" ");
					return Integer.parseInt((tmp[1]));
				}	
			}
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}

	/**
	 * Returns the raw "WxH" token, which readRatio and readRatioNoChild split themselves.
	 */
	public static String read_SizeVideo(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("size_video")) {
					String[] tmp = lines[i].split(" ");
					return tmp[1];
				}	
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * Parses the part before the x, e.g. 720 from "720x1280"; read_SizeVideoY takes the part after
	 * it.
	 */
	public static int read_SizeVideoX(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("size_video")) {
					String[] tmp = lines[i].split(" ");
					return Integer.parseInt(tmp[1].split("x")[0]); 
				}	
			}
		} catch (Exception e) {
			
		}
		return 0;
	}
	public static int read_SizeVideoY(String path){
		try {
			String data = PQ_Util.readFileText(path);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("size_video")) {
					String[] tmp = lines[i].split(" ");
					return Integer.parseInt(tmp[1].split("x")[1]); 
				}	
			}
		} catch (Exception e) {
			
		}
		return 0;
	}
	
	/**
	 * Returns the token after "frame_video" without parsing it.
	 */
	public static String read_FrameVideo(String path){
		String folder = path ;				
		
		try {
			String data = PQ_Util.readFileText(folder);
			String[] lines = data.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].contains("frame_video")) {
					String[] tmp = lines[i].split(" ");
					return tmp[1];
				}	
			}
		} catch (Exception e) {
			
		}
		return null;
	}
}
