/*
 * Drives the editor's timeline strips directly and checks the segments they leave in
 * PQ_ClassStatic's static lists. Each segment is opened with setStartDraw and closed by
 * setEndDraw, or for the finger strip by draw once playback has wrapped. Times are milliseconds
 * against the 10000 ms video set in setUp.
 */
package com.dorledor.glitchmagicvideomaker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the editor's timeline strips store segments by (times in ms, a 10 s video).
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_CustomLayoutColorTest {
    /**
     * A 500 x 20 draw target, the same size the strips are built with.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(500, 20, Bitmap.Config.ARGB_8888));

    @Before
    public void setUp() {
        // Runs before each test because the segment lists and undo history are static and outlive
        // any one strip; the size assertions count from what init leaves.
        PQ_ClassStatic.init();
        PQ_MANAGER_DATA.duration_video = 10000;
    }

    @Test
    public void aSegmentEndingBeforeItsStartIsDroppedAndUndoTakesTheNewest() {
        PQ_CustomLayoutColorMagic strip = new PQ_CustomLayoutColorMagic(RuntimeEnvironment.getApplication(), 500, 20);
        strip.setStartDraw(3000, "sparkle", "2", 2, Color.RED);
        // The end (2000) comes before the start (3000), so no segment is stored.
        strip.setEndDraw(2000);
        assertEquals(0, PQ_ClassStatic.listDataMagic.size());

        strip.setStartDraw(1000, "sparkle", "x", 2, Color.RED);
        // A zero-length segment (1000 to 1000) is kept, unlike the reversed one; its kind "x" is
        // expected to come out as kind_filter 0.
        strip.setEndDraw(1000);
        strip.setStartDraw(4000, "smoke", "2", 3, Color.GREEN);
        strip.setEndDraw(6000);
        assertEquals(2, PQ_ClassStatic.listDataMagic.size());
        assertEquals(0, PQ_ClassStatic.listDataMagic.get(0).kind_filter);

        // Undo removes the newest segment first, so smoke goes and sparkle stays at index 0. The
        // third call runs on an empty list and must leave it empty without throwing.
        PQ_ClassStatic.undoDataFilterMagic();
        assertEquals("sparkle", PQ_ClassStatic.listDataMagic.get(0).name_link);
        PQ_ClassStatic.undoDataFilterMagic();
        PQ_ClassStatic.undoDataFilterMagic();
        assertEquals(0, PQ_ClassStatic.listDataMagic.size());
    }

    @Test
    public void aPressHeldPastTheEndIsClosedAtTheVideoEndOnce() {
        QETL_DesignVideoActivity editor = Robolectric.buildActivity(QETL_DesignVideoActivity.class).get();
        PQ_CustomLayoutColorFinger strip = new PQ_CustomLayoutColorFinger(editor, 500, 20);
        strip.setStartDraw(8000, "star", 1, 100, 200, 50);
        strip.updateMove(8000, 100, 200);
        strip.updateMove(9000, 150, 250);
        // playback wrapped to the start while the finger was still down
        strip.setProcessDraw(1000);
        // The first draw closes the wrapped press at duration_video (10000) with its two moves and
        // clears the strip's own listPos, so the second draw adds nothing.
        strip.draw(canvas);
        strip.draw(canvas);

        assertEquals(1, PQ_ClassStatic.listDataFinger.size());
        PQ_DataColorFinger segment = PQ_ClassStatic.listDataFinger.get(0);
        assertEquals(8000, segment.time_start);
        assertEquals(10000, segment.time_end);
        assertEquals(2, segment.listPos.size());
        assertEquals(0, strip.listPos.size());
    }

    @Test
    public void fingerSegmentsCycleThroughFiveColors() {
        QETL_DesignVideoActivity editor = Robolectric.buildActivity(QETL_DesignVideoActivity.class).get();
        PQ_CustomLayoutColorFinger strip = new PQ_CustomLayoutColorFinger(editor, 500, 20);
        for (int n = 0; n < 6; n++) {
            // Six 500 ms segments start at 0, 1000 and so on up to 5000; the colours repeat every
            // five, so index 5 is red again.
            strip.setStartDraw(n * 1000, "star", 1, 10, 10, 50);
            strip.setEndDraw(n * 1000 + 500);
        }
        assertEquals(6, PQ_ClassStatic.listDataFinger.size());
        assertEquals(Color.RED, PQ_ClassStatic.listDataFinger.get(0).color);
        assertEquals(Color.CYAN, PQ_ClassStatic.listDataFinger.get(4).color);
        assertEquals(Color.RED, PQ_ClassStatic.listDataFinger.get(5).color);
    }
}
