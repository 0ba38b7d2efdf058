/*
 * Draws a timeline strip in which each recorded finger-effect segment is a colored bar, placed by
 * scaling its start and end times to the view width over PQ_MANAGER_DATA.duration_video.
 * setStartDraw opens a segment and turns on pressing mode. While the segment is open, updateMove
 * collects timed touch points into listPos and setProcessDraw moves the right edge of the live
 * bar. setEndDraw closes the segment into a PQ_DataColorFinger, appends it to the list returned by
 * PQ_ClassStatic.getListDataFinger(false) and clears listPos. onDraw can also close an open
 * segment, at the video duration, when the playback position maps to the left of its start.
 */
package com.dorledor.glitchmagicvideomaker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class PQ_CustomLayoutColorFinger extends View {
	QETL_DesignVideoActivity context;

	boolean FLAG_PRESSING = false;
	int width;
	int start;
	int end;
	int height;

	int[] color = new int[] { Color.RED, Color.YELLOW, Color.GREEN,
			Color.DKGRAY, Color.CYAN };
	/**
	 * Index into color for the next segment. It is reset to 0 before each use once it passes the
	 * last entry, so after an increment it can hold color.length.
	 */
	int indexColor = 0;
	int current_process;

	public ArrayList<PQ_DataPosFinger> listPos = new ArrayList<PQ_DataPosFinger>();
	String current_name_magic;
	int numberSizePhoto = 0;
	int pos_x;
	int pos_y;
	int size_finger;

	Paint paint = new Paint();

	/**
	 * Points build up across calls until a segment closes, either in setEndDraw or in onDraw; the
	 * closing code copies them into the segment and then clears the list.
	 */
	public void updateMove(int time, int x, int y) {

		listPos.add(new PQ_DataPosFinger(time, new Point(x, y)));

	}

	public PQ_CustomLayoutColorFinger(QETL_DesignVideoActivity context,
			int width, int height) {
		super(context);
		this.context = context;
		this.width = width;
		this.height = height;

	}

	public void setStartDraw(int startTime, String current_name_magic,
			int numberSizePhoto, int pos_x, int pos_y, int size_finger) {

		this.numberSizePhoto = numberSizePhoto;
		this.current_name_magic = current_name_magic;
		start = startTime;
		FLAG_PRESSING = true;
		this.pos_x = pos_x;
		this.pos_y = pos_y;
		this.size_finger = size_finger;
		invalidate();
	}

	public void setEndDraw(int endTime) {
		end = endTime;
		FLAG_PRESSING = false;
		// A segment whose end time is before its start time is not stored.
		if (start <= end) {

			if (indexColor > color.length - 1) {
				indexColor = 0;
			}
			// color[indexColor++] saves the segment with the current color and only then advances
			// the index. This keeps the saved bar the same color as the live bar, which onDraw
			// paints with color[indexColor].
			PQ_DataColorFinger data = new PQ_DataColorFinger(start, end,
					color[indexColor++], current_name_magic, numberSizePhoto,
					pos_x, pos_y, size_finger);
			// addListPost copies the point references into the segment's own list, so the
			// listPos.clear() below does not empty the saved segment.
			data.addListPost(listPos);
			listpro(false).add(data);
			listPos.clear();

		}
		invalidate();
	}

	java.util.List<PQ_DataColorFinger> listpro(boolean flag) {
		return PQ_ClassStatic.getListDataFinger(flag);

	}

	public void setProcessDraw(int process) {
		this.current_process = process;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.d("check", "" + FLAG_PRESSING);
		// Skips all drawing while the duration is 0, which also avoids dividing by zero in the
		// time-to-pixel conversion.
		if (PQ_MANAGER_DATA.duration_video != 0) {

			for (int i = 0; i < listpro(false).size(); i++) {
				// Multiplies before dividing so integer division loses less. For example,
				// time_start 2500, width 1000 and duration 10000 give 2500*1000/10000 = 250 px.
				int start_x = listpro(false).get(i).time_start * width
						/ PQ_MANAGER_DATA.duration_video;
				int end_x = listpro(false).get(i).time_end * width
						/ PQ_MANAGER_DATA.duration_video;
				paint.setColor(listpro(false).get(i).color);

				// setColor also replaces the alpha, so the alpha must be set after it; 235 of 255
				// makes the bars slightly see-through.
				paint.setAlpha(235);

				canvas.drawRect(start_x, height, end_x, 0, paint);

			}

			if (FLAG_PRESSING) {
				if (indexColor > color.length - 1) {
					indexColor = 0;
				}
				paint.setColor(color[indexColor]);
				paint.setAlpha(235);

				// The live bar runs from the press start to the current playback position, so it
				// grows on each setProcessDraw.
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

						if (indexColor > color.length - 1) {
							indexColor = 0;
						}

						PQ_DataColorFinger data = new PQ_DataColorFinger(
								start, end, color[indexColor++],
								current_name_magic, numberSizePhoto, pos_x,
								pos_y, size_finger);
						data.addListPost(listPos);

						listpro(false).add(data);
						listPos.clear();

						// Redraws so the closed segment is painted from the shared list instead of
						// as the live bar.
						invalidate();
					}
				}

			}

		}
	}
}
