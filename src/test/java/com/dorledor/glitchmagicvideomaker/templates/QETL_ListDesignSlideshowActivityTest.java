/*
 * Tests the online template list against the local server, and holds the helpers the other
 * template tests import. idleUntil polls a condition while running the main looper. find and
 * findText search a view tree depth first. templatesShown, itemOf and rowOf read the list's
 * adapter data and rows. openList builds the activity and waits for two templates, the state every
 * test here starts from. The tests then check the ordering, the like count both locally and
 * through PQ_ReadInfor, and the extras a tap puts on the preview intent.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.templates.adapter.PQ_InforBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.ReplacementServer;

/**
 * The online template list (QETL_ListDesignSlideshowActivity) against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class QETL_ListDesignSlideshowActivityTest {

    /**
     * A fresh server on a free port for each test, stopped in tearDown.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0).useForThisJvm();
        PQ_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/magic_video_editor_new";
        // Granted so the list's storage check passes before it copies the bundled samples.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Polls for up to 20 s, failing with the given name after that. Each pass idles the main
     * looper so posted callbacks run, then sleeps 20 ms so background threads can progress. A
     * final idle runs whatever the completed work posted.
     */
    static void idleUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> templatesShown(QETL_ListDesignSlideshowActivity list) {
        List<String> links = new ArrayList<>();
        for (PQ_InforBorder item : list.dataAdapter) {
            // Entries whose source_link is "ad" or "color" are skipped, so only template links are
            // counted and ordered.
            if (!item.source_link.equals("ad") && !item.source_link.equals("color")) {
                links.add(item.source_link);
            }
        }
        return links;
    }

    static QETL_ListDesignSlideshowActivity openList() throws Exception {
        final QETL_ListDesignSlideshowActivity list = Robolectric.buildActivity(QETL_ListDesignSlideshowActivity.class).setup().get();
        // Ready once exactly two template links are in the adapter.
        idleUntil("the templates", () -> templatesShown(list).size() == 2);
        return list;
    }

    static PQ_InforBorder itemOf(QETL_ListDesignSlideshowActivity list, String link) {
        for (PQ_InforBorder item : list.dataAdapter) {
            if (item.source_link.equals(link)) {
                return item;
            }
        }
        // Returns null when no entry has that link; callers dereference the result directly.
        return null;
    }

    /** The row view of a template in the grid, scrolled into view as a user would. */
    static View rowOf(QETL_ListDesignSlideshowActivity list, String link) {
        for (int position = 0; position < list.dataAdapter.size(); position++) {
            if (list.dataAdapter.get(position).source_link.equals(link)) {
                // Scrolling and then idling makes the RecyclerView bind the row, so its view
                // holder is non-null.
                list.recyclerView.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
                return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        // Returns null when the link is not in the adapter.
        return null;
    }

    /** The first view of the given class (with a click listener when clickable is set), depth first. */
    static <T extends View> T find(View root, Class<T> type, boolean clickable) {
        // When clickable is set, a view only matches if it has a click listener; a non-matching
        // group is still searched into.
        if (type.isInstance(root) && (!clickable || root.hasOnClickListeners())) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView findText(View root, String startsWith, String endsWith) {
        if (root instanceof TextView) {
            String text = ((TextView) root).getText().toString();
            // A TextView ends its branch: it either matches both ends or yields null. An empty
            // prefix or suffix matches any text.
            return text.startsWith(startsWith) && text.endsWith(endsWith) ? (TextView) root : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), startsWith, endsWith);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheServersTemplatesNewestFirstAndCopiesTheSamples() throws Exception {
        QETL_ListDesignSlideshowActivity list = openList();

        // The list starts in load mode 1; the Trending tab switches it to 2.
        assertEquals(1, PQ_AppConst.KIND_LOAD);
        List<String> shown = templatesShown(list);
        // Newest first puts retro ahead of neon.
        assertEquals("retro", shown.get(0));
        assertEquals("neon", shown.get(1));
        View neon = rowOf(list, "neon");
        // The row shows the name with "#" in front.
        assertNotNull(findText(neon, "#Neon", ""));
        // First run: the bundled samples are copied out of the assets.
        idleUntil("the sample copy", () -> new File(PQ_AppUtil.getPath_source_video_ex()).exists()
                && new File(PQ_AppUtil.getPath_source_image_ex() + "/d1.jpg").exists());
    }

    @Test
    public void aLikeChangesTheCountHereAndOnTheServer() throws Exception {
        QETL_ListDesignSlideshowActivity list = openList();
        View neon = rowOf(list, "neon");
        // The first clickable ImageView in the row is the heart.
        find(neon, ImageView.class, true).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu rows show only the heart; the count is kept in the row's data.
        assertEquals("6", itemOf(list, "neon").like);
        // The like is also recorded for neon through PQ_ReadInfor.
        assertTrue(PQ_ReadInfor.read_Data_Like(list, "neon"));

        // "Trending" loads the list again from the server, most liked first: retro (9), neon (6).
        ((View) findText(list.cardTitle, "Trending", "").getParent()).performClick();
        // Tapping Trending sets mode 2 synchronously; the reload finishes later.
        assertEquals(2, PQ_AppConst.KIND_LOAD);
        idleUntil("the trending list", () -> templatesShown(list).size() == 2);
        assertEquals("[retro, neon]", templatesShown(list).toString());
        // After reloading from the server, neon still shows 6, so the like reached the server.
        assertEquals("6", itemOf(list, "neon").like);
    }

    @Test
    public void tappingATemplateOpensItsPreviewWithItsData() throws Exception {
        QETL_ListDesignSlideshowActivity list = openList();
        View neon = rowOf(list, "neon");
        // The row's CardView carries the tap that opens the preview.
        find(neon, CardView.class, true).performClick();

        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(PQ_PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("neon", preview.getStringExtra("source_link"));
        assertEquals("icon.png", preview.getStringExtra("icon_link"));
        assertEquals("Neon", preview.getStringExtra("name"));
        // No like was given in this test, so the server's 5 is passed on.
        assertEquals("5", preview.getStringExtra("like"));
        assertEquals("12", preview.getStringExtra("download"));
        assertEquals("sound.aac", preview.getStringExtra("music"));
    }
}
