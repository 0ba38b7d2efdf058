/*
 * Runs PQNA_Videolist against a ReplacementServer that is started on a free port with
 * useForThisJvm before each test and stopped after it. The first test waits for the adapter and
 * for the second info file, then checks both templates' fields. It then lays out the grid so view
 * holders exist, taps the second item, and expects the preview activity with that item's video URL
 * and the PQNA_Utils selection statics set. The second test sets the http proxy port to 1 and
 * expects the same two-item list.
 */
package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import replacement.ReplacementServer;

/**
 * Magic video, step 1: the template list comes from the server (getvideostatusfortest.php), the
 * theme info files are fetched beside it, and a tap opens the template's preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PQNA_VideolistTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0).useForThisJvm();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void listShowsTheServersTemplatesAndATapOpensThePreview() throws Exception {
        final PQNA_Videolist list = Robolectric.buildActivity(PQNA_Videolist.class).setup().get();
        final File infor2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.magic/infors/infor2.txt");
        // The info files are written while they download: wait until the second one is complete.
        Wait.until("templates and infos loaded", () -> list.gridview.getAdapter() != null
                && PQNA_ReadInfor.read_Number_clip(infor2.getPath()) == 1);

        assertEquals(2, list.gridview.getAdapter().getItemCount());
        assertEquals("http://media-host.example/Videos/Pq_Magical_Video_Maker/Video/magic1.mp4", list.selectedItems.get(0).filename);
        assertEquals("2", list.selectedItems.get(1).number);

        // RecyclerView creates no view holders until it has been measured and laid out; without
        // these two calls findViewHolderForAdapterPosition(1) returns null.
        list.gridview.measure(1080, 1920);
        list.gridview.layout(0, 0, 1080, 1920);
        list.gridview.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainLay).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PQNA_PreviewGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://media-host.example/Videos/Pq_Magical_Video_Maker/Video/magic2.mp4", next.getStringExtra("pathn"));
        // Tapping adapter position 1 leaves videoposition at 2, the same as that item's number
        // field checked above.
        assertEquals(2, PQNA_Utils.videoposition);
        assertTrue(PQNA_Utils.video_pathurl.endsWith("magic2.mp4"));
    }

    @Test
    public void theListIsAskedForOverHttpsSoThePasswordIsNotSentInClear() throws Exception {
        // Plain http goes nowhere: only the https proxy answers.
        System.setProperty("http.proxyPort", "1");
        final PQNA_Videolist list = Robolectric.buildActivity(PQNA_Videolist.class).setup().get();
        // The wait ends when the loading image goes away, not when an adapter appears, so a
        // missing list is reported by the assertNotNull message below.
        Wait.until("the list request ended", () -> list.imgLoading.getVisibility() == View.GONE);

        assertNotNull("no list", list.gridview.getAdapter());
        assertEquals(2, list.gridview.getAdapter().getItemCount());
    }
}
