/*
 * Pairs a touch point with the time at which it was recorded.
 */
package com.dorledor.glitchmagicvideomaker;

import android.graphics.Point;

public class PQ_DataPosFinger {
	public PQ_DataPosFinger(int time, Point pos) {
		this.time = time;
		this.point = pos;
	}

	public Point point;
	public int time;

}
