/*
 * Draws a timeline strip where each filter segment is a colored bar at x = time × width /
 * PQ_MANAGER_DATA.duration_video. setStartDraw begins a press and setProcessDraw follows playback.
 * setEndDraw on release appends a PQ_DataColor to the shared filter list, while onDraw paints the
 * growing bar during the press.
 */
package com.dorledor.glitchmagicvideomaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.dorledor.glitchmagicvideomaker.filter.PQ_FilterType;

public class PQ_CustomLayoutColor extends View {
    int width;
    int height;

    public PQ_CustomLayoutColor(Context context, int pWidth, int pHeight) {
        super(context);
        width = pWidth;
        height = pHeight;
    }

    boolean FLAG_PRESSING = false;
    int start;
    int end;
    int current_process;
    int currentColor = Color.RED;
    int indexColor = 0;
    PQ_FilterType currentFilter;
    int current_kind_filter;
    Paint paint = new Paint();

    public void setStartDraw(int time, PQ_FilterType pqFilterType, int kind, int color) {
        currentFilter = pqFilterType;
        start = time;
        FLAG_PRESSING = true;
        current_kind_filter = kind;
        currentColor = color;
        invalidate();
    }

    public void setEndDraw(int time) {

        end = time;
        FLAG_PRESSING = false;
        // A segment whose end is before its start is not recorded.
        if (start <= end)
            PQ_ClassStatic.getListDataFilter(false).add(new PQ_DataColor(start, end, currentColor, currentFilter, current_kind_filter));
        invalidate();
    }

    public void setProcessDraw(int time) {

        current_process = time;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("check", "" + FLAG_PRESSING);
        // Nothing is drawn until the duration is known, which also avoids dividing by zero below.
        if (PQ_MANAGER_DATA.duration_video == 0) return;
        for (int n = 0; n < PQ_ClassStatic.getListDataFilter(false).size(); n++) {
            // With width 1000 and duration 20000, a segment from 5000 to 8000 spans x 250 to 400.
            int startTmp = PQ_ClassStatic.getListDataFilter(false).get(n).time_start * width / PQ_MANAGER_DATA.duration_video;
            int endTmp = PQ_ClassStatic.getListDataFilter(false).get(n).time_end * width / PQ_MANAGER_DATA.duration_video;


            paint.setColor(PQ_ClassStatic.getListDataFilter(false).get(n).color);
            // 235 of 255, so bars are slightly see-through.
            paint.setAlpha(235);
            canvas.drawRect(startTmp, height, endTmp, 0, paint);
        }
        if (FLAG_PRESSING) {

            paint.setColor(currentColor);
            paint.setAlpha(235);
            int startTmp = start * width / PQ_MANAGER_DATA.duration_video;
            int endTmp = current_process * width / PQ_MANAGER_DATA.duration_video;
            Log.d("check", startTmp + "--" + endTmp);
            // When the current x falls behind the start x, the segment closes at the video's end,
            // joins the list setEndDraw uses, and FLAG_PRESSING is cleared.
            if (startTmp <= endTmp)
                canvas.drawRect(startTmp, height, endTmp, 0, paint);
            else {
                // playback wrapped around: close the segment at the end of the video
                end = PQ_MANAGER_DATA.duration_video;
                FLAG_PRESSING = false;
                if (start <= end) {
                    PQ_ClassStatic.getListDataFilter(false).add(new PQ_DataColor(start, end, currentColor, currentFilter, current_kind_filter));
                    // Requests another pass, which draws the new segment through the loop above.
                    invalidate();
                }
            }
        }
    }
}
