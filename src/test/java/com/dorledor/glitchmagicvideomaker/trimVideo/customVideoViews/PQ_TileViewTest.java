package com.dorledor.glitchmagicvideomaker.trimVideo.customVideoViews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The trim screen's frame strip: as many square tiles as fit across, taken at even steps through the video. */
@RunWith(RobolectricTestRunner.class)
public class PQ_TileViewTest {

    @Test
    public void stripShowsFramesAtEvenStepsAcrossTheWidth() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri video = Uri.parse("/sdcard/DCIM/clip.mp4");
        DataSource source = DataSource.toDataSource(activity.getApplicationContext(), video);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "9000");
        // Only the frames at 0, 3 and 6 s exist: a 250 px strip of 100 px tiles needs 3, one per 3 s.
        for (long s = 0; s < 9; s += 3) {
            ShadowMediaMetadataRetriever.addFrame(source, s * 1000000L, Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
        }
        PQ_TileView tileView = new PQ_TileView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(tileView, new FrameLayout.LayoutParams(250, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        tileView.setVideo(video);
        String drawn = "";
        // The frames are taken on a worker thread and handed over through the main looper.
        for (int i = 0; i < 250 && count(drawn, "taken from") < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Canvas canvas = new Canvas(Bitmap.createBitmap(250, 100, Bitmap.Config.ARGB_8888));
            tileView.draw(canvas);
            drawn = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription();
        }
        assertEquals(3, count(drawn, "taken from"));
        // Each frame's centre square, scaled to a tile, side by side.
        for (int x = 0; x <= 200; x += 100) {
            assertEquals(1, count(drawn, "with width 90 and height 90 scaled to 100 x 100 with filter true at (" + x + ",0) with height=100 and width=100"));
        }
    }

    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
