/*
 * Checks which first screen the splash opens under the country rules, against the server that
 * setUp starts. vpnScreenFor lets one full start-up finish and clears the screens it opened. It
 * then overwrites the static rule fields, calls next() again and returns the class of the screen
 * that next() starts. Each test calls it for several countries, each time with a new splash but
 * the same JVM statics.
 */
package com.dorledor.MeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evsanix.pqmagiclib.PQActivities.PQ_MAGIC_InsiderSplash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import replacement.ReplacementServer;

/** The remote config's country rules decide whether the VPN screen runs before the rest of the start-up. */
@RunWith(RobolectricTestRunner.class)
public class PQ_SplashActivityCountryRulesTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, stopped in tearDown, so no test talks to another test's server.
        server = ReplacementServer.start(0).useForThisJvm();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Runs next() with the given rules for a user in country; returns the first screen it starts, or null. */
    private static String vpnScreenFor(String country, String countryList, String reversed, String force) throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The splash reads the user's country from the SIM, so the shadow's ISO code becomes the
        // country under test.
        shadowOf(telephony).setSimCountryIso(country);
        // The splash runs its own start-up with the sample config first; then the rules below are set and next() runs again.
        PQ_SplashActivity splash = Robolectric.buildActivity(PQ_SplashActivity.class).create().get();
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s of real time for the first config reply to save a pubid, and fails with
        // "no config reply" past the deadline.
        while (splash.getSharedPreferences("bdcPref", 0).getString("pubid", null) == null) {
            assertTrue("no config reply", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Each call removes one started screen, so the empty loop drains every screen the first
        // start-up opened. Without it, getNextStartedActivity below would return one of those
        // instead of what next() starts.
        while (shadowOf(splash).getNextStartedActivityForResult() != null) {
        }
        PQ_SplashActivity.countryList = countryList;
        PQ_SplashActivity.iscountryListRevers = reversed;
        PQ_SplashActivity.I_flg = force;
        // Static fields outlive a run within one JVM, so hasMatch is put back to false before
        // next() runs again.
        PQ_SplashActivity.hasMatch = false;

        splash.next();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf(splash).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void aListedCountryGetsTheVpnScreenAndAnotherDoesNot() throws Exception {
        assertEquals(PQ_MAGIC_InsiderSplash.class.getName(), vpnScreenFor("in", "us,in", "0", "0"));
        assertNotEquals(PQ_MAGIC_InsiderSplash.class.getName(), vpnScreenFor("fr", "us,in", "0", "0"));
    }

    @Test
    public void aReversedListGivesTheVpnScreenToTheCountriesNotListed() throws Exception {
        assertEquals(PQ_MAGIC_InsiderSplash.class.getName(), vpnScreenFor("fr", "us,in", "1", "0"));
        assertNotEquals(PQ_MAGIC_InsiderSplash.class.getName(), vpnScreenFor("in", "us,in", "1", "0"));
    }

    @Test
    public void theForceFlagGivesEveryoneTheVpnScreen() throws Exception {
        assertEquals(PQ_MAGIC_InsiderSplash.class.getName(), vpnScreenFor("fr", "us,in", "0", "1"));
    }
}
