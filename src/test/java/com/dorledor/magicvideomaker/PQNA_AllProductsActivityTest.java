/*
 * Starts the "more apps" screen against a local ReplacementServer, waits until its list has an
 * adapter, then builds the first row and checks that it holds a picture followed by a text equal
 * to the first entry's "name" in PQNA_LoadInforAds.adsList. setUp starts the server, sets the
 * static screen width and clears the ad list; tearDown stops the server.
 */
package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorledor.magicvideomaker.classthread.PQNA_LoadInforAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** "More apps" of the face themes: each of the server's other apps shows as a picture with its name. */
@RunWith(RobolectricTestRunner.class)
public class PQNA_AllProductsActivityTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; the returned instance is kept so tearDown can
        // stop it.
        server = ReplacementServer.start(0).useForThisJvm();
        // Set by the theme list on the way here.
        PQNA_ListDesignFaceActivity.witdhScreen = 1080;
        // Static fields outlive a test, so clearing the list here means the entry read in the last
        // assertion comes from this screen's own load.
        PQNA_LoadInforAds.adsList = null;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void eachAppShowsItsPictureAndName() throws Exception {
        PQNA_AllProductsActivity screen = Robolectric.buildActivity(PQNA_AllProductsActivity.class).setup().get();
        // The list fills off the main thread, so the test polls until the adapter is set before
        // counting rows.
        Wait.until("no app list", () -> screen.lv.getAdapter() != null);
        assertTrue(screen.lv.getAdapter().getCount() > 0);

        View row = screen.lv.getAdapter().getView(0, null, screen.lv);
        FrameLayout item = row.findViewById(R.id.layout_item);

        assertEquals(2, item.getChildCount());
        assertTrue(item.getChildAt(0) instanceof ImageView);
        assertEquals(PQNA_LoadInforAds.adsList.get(0).get("name"), ((TextView) item.getChildAt(1)).getText().toString());
    }
}
