package com.dorledor.MeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** The splash fetches its remote config (https, through the replacement) and takes the ids from the reply. */
@RunWith(RobolectricTestRunner.class)
public class PQ_SplashActivityOnlineIdsTest {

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
    public void configReplySetsTheIdsAndSavesThem() throws Exception {
        PQ_SplashActivity splash = Robolectric.buildActivity(PQ_SplashActivity.class).create().get();
        SharedPreferences prefs = splash.getSharedPreferences("bdcPref", Context.MODE_PRIVATE);

        // getOnlineIds parses on OkHttp's thread and commits the prefs last
        long end = System.currentTimeMillis() + 20000;
        while (!"pub-0000000000000000".equals(prefs.getString("pubid", null))) {
            assertTrue("no config reply", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }

        assertEquals(3, PQ_SplashActivity.appOpenTime);
        assertEquals("#FF5722", PQ_SplashActivity.nativeBtnColor);
        assertEquals("1", prefs.getString("isShowPopup", null));
    }
}
