/*
 * Holds one magic-filter timeline segment: start and end time, bar color, linked name, a numeric
 * filter kind and a size, all set in the constructor.
 */
package com.dorledor.glitchmagicvideomaker;

public class PQ_DataColorMagic {
	public static final int FILER_EFFECT_KIND = 0;
	public static final int FILER_ANIMATION_FULL_KIND = 1;
	public static final int FILER_ANIMATION_POSITION_KIND= 2;
	public PQ_DataColorMagic(int time_start, int time_end, int color,
			String name_link,int kind_filter,int size) {
		this.time_start = time_start;
		this.time_end = time_end;
		this.color = color;
		this.name_link = name_link;
		
		this.kind_filter = kind_filter;
		this.size=size;
	
	}

	public int time_start;
	public int time_end;
	public int color;
	public String name_link;
	public int size;
	public int kind_filter;
	

}
