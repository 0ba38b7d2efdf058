package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** The template list loads from getvideostatusfortest.php, then each template's info text is fetched. */
@RunWith(RobolectricTestRunner.class)
public class PQNA_VideolistLoadTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0).useForThisJvm();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheTemplatesAndDownloadsTheirInfoFiles() throws Exception {
        PQNA_Videolist list = Robolectric.buildActivity(PQNA_Videolist.class).create().get();
        RecyclerView grid = list.findViewById(R.id.gridview);

        long end = System.currentTimeMillis() + 20000;
        while (PQNA_Startactivity.infors.size() < 2) {
            assertTrue("list not loaded", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(PQNA_Startactivity.infors.get(1).endsWith("/com.magic/infors/infor2.txt"));
        assertEquals(2, PQNA_ReadInfor.read_Number_photo(PQNA_Startactivity.infors.get(1)));
    }
}
