/*
 * Draws a timeline strip of colored bars for magic-filter segments, each bar spanning its start
 * and end time scaled to the view width over PQ_MANAGER_DATA.duration_video. setStartDraw records
 * the filter name, kind, size and caller-chosen color and starts pressing mode. setProcessDraw
 * then stretches the live bar, and setEndDraw stores a PQ_DataColorMagic in the list from
 * PQ_ClassStatic.getListDataFilterMagic(false). onDraw closes an open segment at the video
 * duration when the playback position maps to the left of its start.
 */
package com.dorledor.glitchmagicvideomaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class PQ_CustomLayoutColorMagic extends View {

	boolean FLAG_PRESSING = false;
	int width;
	int start;
	int end;
	int height;

	/**
	 * The bar color comes from the caller on each setStartDraw, with no cycling as in the finger
	 * view.
	 */
	int currentColor = Color.RED;
	int current_process;
	String current_name_magic;
	int current_kind_filter;
	int current_size = 0;

	Paint paint = new Paint();

	public PQ_CustomLayoutColorMagic(Context context, int width, int height) {
		super(context);

		this.width = width;
		this.height = height;

	}

	public void setStartDraw(int startTime, String current_name_magic,
			String kind_filter, int size, int colorID) {
		// If kind_filter is not a valid integer, including when it is null, the exception is
		// swallowed and the kind stays 0.
		int kind = 0;
		try {
			kind = Integer.parseInt(kind_filter);
		} catch (Exception e) {
		}

		current_size = size;
		this.current_name_magic = current_name_magic;
		current_kind_filter = kind;
		start = startTime;
		FLAG_PRESSING = true;
		currentColor = colorID;
		invalidate();
	}

	public void setEndDraw(int endTime) {
		end = endTime;
		FLAG_PRESSING = false;
		// An end time before the start time is dropped without storing a segment.
		if (start <= end) {

			listpro(false).add(
					new PQ_DataColorMagic(start, end, currentColor,
							current_name_magic, current_kind_filter,
							current_size));

		}
		invalidate();
	}

	java.util.List<PQ_DataColorMagic> listpro(boolean flag) {
		return PQ_ClassStatic.getListDataFilterMagic(flag);

	}

	public void setProcessDraw(int process) {
		this.current_process = process;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.d("check", "" + FLAG_PRESSING);
		if (PQ_MANAGER_DATA.duration_video != 0) {

			// The x positions are truncated integers. For example, time_end 7000 with width 800
			// and duration 9000 gives 5600000/9000 = 622 px.
			for (int i = 0; i < listpro(false).size(); i++) {
				int start_x = listpro(false).get(i).time_start * width
						/ PQ_MANAGER_DATA.duration_video;
				int end_x = listpro(false).get(i).time_end * width
						/ PQ_MANAGER_DATA.duration_video;
				paint.setColor(listpro(false).get(i).color);

				// Alpha is set after setColor, which resets it, giving 235 of 255 for every bar.
				paint.setAlpha(235);

				canvas.drawRect(start_x, height, end_x, 0, paint);

			}

			if (FLAG_PRESSING) {

				paint.setColor(currentColor);
				paint.setAlpha(235);

				// The live bar's left edge is fixed at the press start, and its right edge follows
				// current_process.
				int start_x = start * width / PQ_MANAGER_DATA.duration_video;
				int end_x = current_process * width
						/ PQ_MANAGER_DATA.duration_video;
				Log.d("check", start_x + "--" + end_x);
				if (start_x <= end_x)
					canvas.drawRect(start_x, height, end_x, 0, paint);
				else {

					// playback went past the end while pressing: close the segment at the video end
					end = PQ_MANAGER_DATA.duration_video;
					FLAG_PRESSING = false;
					if (start <= end) {

						listpro(false).add(
								new PQ_DataColorMagic(start, end, currentColor,
										current_name_magic,
										current_kind_filter, current_size));

						// Redraws so the new segment appears from the stored list instead of as
						// the live bar.
						invalidate();
					}
				}

			}

		}
	}
}
