/*
 * Holds a finished finger-effect segment: its time range, bar color, linked name, photo size
 * count, anchor x and y, finger size, and the timed touch points recorded during the press.
 */
package com.dorledor.glitchmagicvideomaker;

import java.util.ArrayList;

public class PQ_DataColorFinger {
	public static final int FILER_EFFECT_KIND = 0;
	public static final int FILER_ANIMATION_FULL_KIND = 1;
	public static final int FILER_ANIMATION_POSITION_KIND = 2;

	public PQ_DataColorFinger(int time_start, int time_end, int color,
			String name_link, int numberSizePhoto, int x, int y, int size) {
		this.time_start = time_start;
		this.time_end = time_end;
		this.color = color;
		this.name_link = name_link;

		this.numberSizePhoto = numberSizePhoto;
		this.x = x;
		this.y = y;
		this.size_finger = size;

	}

	/**
	 * Appends to the points already stored rather than replacing them, so calling it twice stores
	 * the points twice. The list itself is not kept, so the caller may clear it afterwards.
	 */
	public void addListPost(ArrayList<PQ_DataPosFinger> list) {
		listPos.addAll(list);
	}

	/**
	 * Starts empty for every instance and is filled only through addListPost.
	 */
	public ArrayList<PQ_DataPosFinger> listPos = new ArrayList<PQ_DataPosFinger>();
	public int size_finger;
	public int x;
	public int y;
	public int time_start;
	public int time_end;
	public int color;
	public int numberSizePhoto;
	public String name_link;

}
