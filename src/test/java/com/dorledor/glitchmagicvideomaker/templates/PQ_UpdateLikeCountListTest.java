package com.dorledor.glitchmagicvideomaker.templates;

import static org.junit.Assert.assertEquals;

import com.dorledor.glitchmagicvideomaker.templates.adapter.PQ_InforBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import replacement.ReplacementServer;

/** A like sent for a template shows in its count when the template list is loaded again. */
@RunWith(RobolectricTestRunner.class)
public class PQ_UpdateLikeCountListTest {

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
    public void likeRaisesTheCountInTheNextList() {
        QETL_ListDesignSlideshowActivity screen = Robolectric.buildActivity(QETL_ListDesignSlideshowActivity.class).get();
        assertEquals("5", likesOf("neon", screen));

        new PQ_UpdateLikeCount("neon", 1).doInBackground();

        assertEquals("6", likesOf("neon", screen));
    }

    private static String likesOf(String link, QETL_ListDesignSlideshowActivity screen) {
        PQ_LoadInforFaceAni load = new PQ_LoadInforFaceAni(screen, new ArrayList<PQ_InforBorder>(), null, true);
        load.doInBackground();
        for (HashMap<String, String> row : load.adsList) {
            if (row.get(PQ_LoadInforFaceAni.TAG_LINK).equals(link)) {
                return row.get(PQ_LoadInforFaceAni.TAG_LIKE);
            }
        }
        return null;
    }
}
