/*
 * Checks that the splash's config fetch, served by the server started for each test, fills the
 * static ids and the bdcPref preferences. splashSavedPubId builds the splash and waits for the
 * expected pubid. The second test swaps in its own config before doing so.
 */
package com.dorledor.MeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import replacement.ReplacementServer;

/** The splash fetches its remote config (https, through the replacement) and takes the ids from the reply. */
@RunWith(RobolectricTestRunner.class)
public class PQ_SplashActivityOnlineIdsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0).useForThisJvm();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Clears any data folder a test set, so the next test's server starts on the default data.
        System.clearProperty("replacement.data");
    }

    /** getOnlineIds parses on OkHttp's thread and commits the prefs last. */
    private static SharedPreferences splashSavedPubId(String pubId) throws Exception {
        PQ_SplashActivity splash = Robolectric.buildActivity(PQ_SplashActivity.class).create().get();
        SharedPreferences prefs = splash.getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        long end = System.currentTimeMillis() + 20000;
        // Waits for this exact pubid, not just any value, so a reply built from other data cannot
        // end the wait; the wait lasts 20 s of real time at most.
        while (!pubId.equals(prefs.getString("pubid", null))) {
            assertTrue("no config reply", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return prefs;
    }

    @Test
    public void configReplySetsTheIdsAndSavesThem() throws Exception {
        SharedPreferences prefs = splashSavedPubId("pub-0000000000000000");

        // With the default data, the reply gives appOpenTime 3, this button colour and isShowPopup
        // "1".
        assertEquals(3, PQ_SplashActivity.appOpenTime);
        assertEquals("#FF5722", PQ_SplashActivity.nativeBtnColor);
        assertEquals("1", prefs.getString("isShowPopup", null));
    }

    @Test
    public void aValueThatIsNotANumberSkipsOnlyItsEntry() throws Exception {
        server.stop();
        File data = tmp.newFolder();
        // The server needs its .p12 key store for https, so the key store is copied into the new
        // folder beside the single config file.
        Files.copy(new File("stubs/server-data/replacement.p12").toPath(), new File(data, "replacement.p12").toPath());
        File config = new File(data, "files/config.example/com.dorledor.magicvideomaker_v10_0.txt");
        config.getParentFile().mkdirs();
        // Entries end with # and split key from value on $. ads_CountGap gets the non-number soon,
        // yet the later isShowPopup and pubid entries must still be saved.
        Files.write(config.toPath(), "ads_CountGap$soon#isShowPopup$0#pubid$pub-1111111111111111#".getBytes(StandardCharsets.UTF_8));
        System.setProperty("replacement.data", data.getPath());
        server = ReplacementServer.start(0).useForThisJvm();

        SharedPreferences prefs = splashSavedPubId("pub-1111111111111111");

        assertEquals("0", prefs.getString("isShowPopup", null));
    }
}
