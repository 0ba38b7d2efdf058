/*
 * Holds one filter timeline segment: start and end time, bar color, the PQ_FilterType to apply and
 * a kind code.
 */
package com.dorledor.glitchmagicvideomaker;

import com.dorledor.glitchmagicvideomaker.filter.PQ_FilterType;

public class PQ_DataColor {
	/**
	 * The kind constants 0 to 2 label kind_filter values, but the constructor stores any int
	 * without checking it.
	 */
	public static final int FILER_EFFECT_KIND = 0;
	public static final int FILER_ANIMATION_FULL_KIND = 1;
	public static final int FILER_ANIMATION_POSITION_KIND= 2;
	public PQ_DataColor(int time_start, int time_end, int color,
			PQ_FilterType filter,int kind_filter) {
		this.time_start = time_start;
		this.time_end = time_end;
		this.color = color;
		this.filter = filter;
		
		this.kind_filter = kind_filter;
	}

	public int time_start;
	public int time_end;
	public int color;
	
	public int kind_filter;
	public PQ_FilterType filter;

}
