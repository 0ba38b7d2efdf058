package com.dorledor.glitchmagicvideomaker.slideshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.magicvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Photo show, reorder step: a long press picks a photo up, the drop moves it, and Done hands the new order on. */
@RunWith(RobolectricTestRunner.class)
public class PQ_GridChangeActivityTest {

    @Test
    public void draggedPhotoKeepsItsNewPlaceForTheEncoder() {
        // Frames run only as the looper's clock moves: the drag manager re-posts its auto-scroll
        // every frame, which the unpaused Choreographer would run without end.
        ShadowChoreographer.setPaused(true);
        // Left by the gallery.
        PQ_AppConst.setDataImageInput(new ArrayList<>(Arrays.asList("/p/a.jpg", "/p/b.jpg", "/p/c.jpg", "/p/d.jpg")));
        PQ_GridChangeActivity activity = Robolectric.buildActivity(PQ_GridChangeActivity.class).setup().get();
        idle(100);
        RecyclerView grid = find(activity.getWindow().getDecorView());

        View first = grid.getLayoutManager().findViewByPosition(0);
        View third = grid.getLayoutManager().findViewByPosition(2);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        float toX = third.getLeft() + third.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(300);
        for (int i = 1; i <= 20; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + (toX - x) * i / 20f, y, 0));
            idle(20);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        // Done takes one tap per 2 s, counted from the clock's start.
        idle(2000);
        activity.findViewById(R.id.done).performClick();

        assertEquals(Arrays.asList("/p/b.jpg", "/p/c.jpg", "/p/a.jpg", "/p/d.jpg"), PQ_AppConst.dataLinkInputImage);
        assertEquals(PQ_EncodingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
