/*
 * Runs PQ_MAGIC_LatestDataManager against a ReplacementServer started for each test and stopped
 * after it. The credential arrives later: the test registers an update callback, calls getData,
 * then runs the main looper in 20 ms steps until the callback fires or 20 s pass, and checks the
 * stored password. getSplashData is checked with no wait, so the selected splash URL and the
 * profile file in the parent folder must both exist when it returns.
 */
package com.evsanix.pqmagiclib.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import replacement.ReplacementServer;

/** The VPN credential comes from Firestore's "credential" collection, then a splash profile is fetched. */
@RunWith(RobolectricTestRunner.class)
public class PQ_MAGIC_LatestDataManagerCredentialTest {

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
    public void credentialThenSplashProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda set a flag that the loop below can read.
        final boolean[] updated = {false};
        PQ_MAGIC_LatestDataManager.setOnCredentialDataUpdate(() -> updated[0] = true);

        PQ_MAGIC_LatestDataManager.getData(context, false);
        long end = System.currentTimeMillis() + 20000;
        while (!updated[0]) {
            assertTrue("no credential", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("vpnpass", PQ_MAGIC_LatestDataManager.getPASSWORD());

        PQ_MAGIC_LatestDataManager.getSplashData(context);

        assertEquals("http://api.server.example/vpn/splash/de-1.ovpn", PQ_MAGIC_LatestDataManager.getSelectedSplash());
        assertTrue(new File(PQ_MAGIC_Utils.getParentFolder(context), "de-1.ovpn").isFile());
    }
}
