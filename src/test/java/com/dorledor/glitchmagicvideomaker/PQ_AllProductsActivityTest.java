/*
 * Checks the more-apps screen against a per-test server. With the default data, it waits for the
 * list adapter, expects two rows and expects a store page on click. With a data folder that holds
 * only the key store, it expects a Load Error toast. witdhScreen is set first, as the start screen
 * would set it.
 */
package com.dorledor.glitchmagicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorledor.magicvideomaker.PQNA_Startactivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import replacement.ReplacementServer;

/**
 * "More apps": the server's app list, without this app, each opening its store page.
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_AllProductsActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0).useForThisJvm();
        // Set by the start screen.
        PQNA_Startactivity.witdhScreen = 1080;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Clears the data folder the second test sets, so it does not reach later servers.
        System.clearProperty("replacement.data");
    }

    @Test
    public void listsTheOtherAppsAndOpensTheirStorePage() throws Exception {
        PQ_AllProductsActivity screen = Robolectric.buildActivity(PQ_AllProductsActivity.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 s, idling the main looper so the adapter set from the reply can land.
        while (screen.lv.getAdapter() == null) {
            assertTrue("no app list", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, screen.lv.getVisibility());
        // The server lists three apps; the third is this one.
        assertEquals(2, screen.lv.getAdapter().getCount());

        // Clicks the second row, position 1, whose app's store page is expected as an ACTION_VIEW
        // intent.
        screen.lv.performItemClick(null, 1, 1);

        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.collage", store.getDataString());
    }

    @Test
    public void aServerWithNoAppsToListSaysLoadError() throws Exception {
        server.stop();
        File data = tmp.newFolder();
        // Only the key store is copied, with no app list, so the server has nothing to list.
        Files.copy(new File("stubs/server-data/replacement.p12").toPath(), new File(data, "replacement.p12").toPath());
        System.setProperty("replacement.data", data.getPath());
        server = ReplacementServer.start(0).useForThisJvm();

        Robolectric.buildActivity(PQ_AllProductsActivity.class).setup();
        long end = System.currentTimeMillis() + 20000;
        // Waits for this toast text, not just any toast, for 20 s of real time at most.
        while (!"Load Error".equals(ShadowToast.getTextOfLatestToast())) {
            assertTrue("no Load Error", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
