/*
 * Checks PQ_CustomRangeSeekBar's minimum gap on a bar measured and laid out at 1000x100 px.
 * Dragging the start thumb to the far end must stop it two thumb widths before the end thumb. The
 * listener keeps the last onSeek value for each thumb index in seen, where -1 means that thumb
 * never reported. thumb holds the thumb width in pixels.
 */
package com.dorledor.glitchmagicvideomaker.trimVideo.customVideoViews;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trim range bar's own rule (the trim screen's use of it is in PQ_TrimActivityTest): thumbs never come closer than two thumb widths. */
@RunWith(RobolectricTestRunner.class)
public class PQ_CustomRangeSeekBarTest {
    private PQ_CustomRangeSeekBar bar;
    private final float[] seen = new float[]{-1f, -1f};
    private float thumb;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        bar = new PQ_CustomRangeSeekBar(activity);
        parent.addView(bar);
        bar.addOnRangeSeekBarListener(new PQ_OnRangeSeekBarChangeListener() {
            public void onCreate(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value) {
            }

            public void onSeek(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value) {
                seen[index] = value;
            }

            public void onSeekStart(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value) {
            }

            public void onSeekStop(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value) {
            }
        });
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        // 12 dp scaled by density and truncated to whole pixels, which is 12 at density 1.
        thumb = (int) (12 * activity.getResources().getDisplayMetrics().density);
    }

    private void drag(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one start time, so the bar handles them as a single gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void startThumbStopsTwoThumbWidthsBeforeTheEndThumb() {
        // Starting half a thumb in puts the touch on the start thumb, and 990 is past where it may
        // go.
        drag(thumb / 2, 990);

        // Values are percent of the 1000 px bar, that is px/10. The end thumb is at 100, so the
        // start stops at 100 - 2*thumb/10; with a 12 px thumb that is 97.6.
        assertEquals(100f - 2 * thumb / 10f, seen[0], 0.001f);
        // The end thumb never moved, so it never reported.
        assertEquals(-1f, seen[1], 0f);
    }
}
