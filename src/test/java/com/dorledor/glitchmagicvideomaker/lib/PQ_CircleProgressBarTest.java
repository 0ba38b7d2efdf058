package com.dorledor.glitchmagicvideomaker.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The save screens' progress ring, set up as they do it: the arc is progress / max of a turn from the top, never past a full turn. */
@RunWith(RobolectricTestRunner.class)
public class PQ_CircleProgressBarTest {

    @Test
    public void arcFollowsProgressUpToAFullTurnAndLabelCarriesPrefixAndSuffix() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PQ_CircleProgressBar bar = new PQ_CircleProgressBar(activity);
        bar.setProgressColor(Color.parseColor("#0f80f5"));
        bar.setBackgroundColor(Color.parseColor("#afc9f5"));
        bar.setMaxValue(100);
        bar.setSuffix("%");
        bar.setStrokeWidth(7);
        bar.setBackgroundWidth(7);
        bar.setPrefix("");
        bar.layout(0, 0, 378, 378);

        bar.setText("45.6");
        bar.setProgress(45.6f);
        ShadowLegacyCanvas half = draw(bar);
        // Arc 0 is the background ring, arc 1 the progress.
        assertEquals(-90f, half.getDrawnArc(1).startAngle, 0f);
        assertEquals(164.16f, half.getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals("45.6%", half.getDrawnTextEvent(0).text);

        // PQNA_SaveActivityMediaEncoder passes the encoder's value on unclamped.
        bar.setProgress(104f);
        assertEquals(360f, draw(bar).getDrawnArc(1).sweepAngle, 0f);
    }

    private static ShadowLegacyCanvas draw(PQ_CircleProgressBar bar) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(378, 378, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        return Shadow.extract(canvas);
    }
}
