/*
 * Drives the app's start-up in Robolectric. runFromLauncher starts the launcher activity and then
 * calls tick repeatedly until the wanted class is on screen. Each tick advances the main looper,
 * runs any started services, accepts the VPN dialog and consent, and follows each activity that
 * was started. The screens list records every activity started, in order, so tests can check which
 * steps ran. Each test gets its own ReplacementServer from setUp, stopped in tearDown, and the
 * later tests click through the Start screen's buttons and its back press.
 */
package com.dorledor.MeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.dorledor.magicvideomaker.PQNA_HomeActivity;
import com.dorledor.magicvideomaker.PQNA_PrivacyPolicy;
import com.dorledor.magicvideomaker.PQNA_Startactivity;
import com.dorledor.magicvideomaker.R;
import com.evsanix.pqmagiclib.PQActivities.PQ_MAGIC_InsiderSplash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

/**
 * Starts the app as Android does, from the manifest's launcher, against the replacement server, and lets the
 * start-up flow run: the splash, the VPN step when the country matches, then the Start screen. This is also the
 * README's start command: it prints the screen reached and saves a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private ReplacementServer server;
    /** The activities the flow has started, in order. */
    private final List<String> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0).useForThisJvm();
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped after every test, so no test sees another test's server.
        server.stop();
    }

    @Test
    public void launcherReachesTheStartScreen() throws Exception {
        Activity reached = runFromLauncher(PQNA_Startactivity.class);

        File picture = new File(System.getProperty("user.dir"), "target/start-screen.png");
        savePicture(reached, picture);
        System.out.println("Reached screen: " + reached.getClass().getName() + " (through " + screens + "); picture: " + picture);
        // The first recorded screen is the splash from the launcher intent, whatever screen the
        // run ends on.
        assertEquals(PQ_SplashActivity.class.getName(), screens.get(0));
        assertTrue(picture.length() > 0);
    }

    @Test
    public void aMatchingCountryRunsTheVpnScreenFirstAndStillReachesTheStartScreen() throws Exception {
        // The sample config's countryList is "zz".
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // With this SIM country the flow takes the VPN step, so the second recorded screen must be
        // the VPN splash and the "hasMatch" flag must be stored.
        shadowOf(telephony).setSimCountryIso("zz");

        runFromLauncher(PQNA_Startactivity.class);

        assertEquals(PQ_MAGIC_InsiderSplash.class.getName(), screens.get(1));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("bdcPref", 0).getBoolean("hasMatch", false));
    }

    @Test
    public void backOnTheStartScreenOpensTheExitScreen() throws Exception {
        Activity start = runFromLauncher(PQNA_Startactivity.class);

        // A back press on the Start screen must start the exit screen, and a click on its imgExit
        // must then finish that screen.
        start.onBackPressed();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(PQ_ExitActivity.class.getName(), next.getComponent().getClassName());
        Activity exit = Robolectric.buildActivity(PQ_ExitActivity.class, next).setup().get();
        exit.findViewById(R.id.imgExit).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void theStartScreenButtonsLeadToHomeMyCreationsAndThePrivacyPolicy() throws Exception {
        Activity start = runFromLauncher(PQNA_Startactivity.class);
        // The user grants the permissions the Start screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Drains the intents already started during start-up, so each check below reads only the
        // activity its own click started.
        while (shadowOf(start).getNextStartedActivity() != null) {
        }

        assertEquals(PQNA_HomeActivity.class.getName(), nextScreenAfterClicking(start, R.id.btnstart));
        assertEquals(PQ_MyCreationActivity.class.getName(), nextScreenAfterClicking(start, R.id.btncreation));
        assertEquals(PQNA_PrivacyPolicy.class.getName(), nextScreenAfterClicking(start, R.id.pp));
    }

    private static String nextScreenAfterClicking(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Five seconds of looper time let delayed posts run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // null means the click started no activity within that time.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Plays the part of Android: starts each activity and service the flow asks for, until target is on screen. */
    private Activity runFromLauncher(Class<? extends Activity> target) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, the same one the home screen
        // uses.
        Activity current = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // A 60-second wall-clock limit; the assertion names the activity the flow stalled on.
        long end = System.currentTimeMillis() + 60000;
        while (!target.isInstance(current)) {
            assertTrue("stuck on " + current.getClass().getName(), System.currentTimeMillis() < end);
            current = tick(current);
        }
        return current;
    }

    /** Lets time pass on screen a; returns the screen it started, or a after a screen it started for a result has returned. */
    private Activity tick(Activity a) throws Exception {
        // The short real sleep gives work on other threads real time to finish before the looper
        // is idled.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        runStartedServices();
        clickProtectNowIfAsked();
        // Only one started activity is handled per tick; any later ones wait for the next tick.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        if (next == null) {
            return a;
        }
        // A plain startActivity records a negative request code, so the flow moves on to the new
        // screen.
        if (next.requestCode < 0) {
            return start(next.intent);
        }
        if (next.intent.getComponent() == null) {
            // The system's VPN consent screen: the user allows it, and the VPN is prepared from then on.
            ShadowVpnService.setPrepareResult(null);
            shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, null);
            return a;
        }
        // A screen started for a result is ticked in place until it finishes, without following
        // the screens it starts itself. Its result code and intent are then delivered back to a,
        // which stays the current screen.
        Activity child = start(next.intent);
        long end = System.currentTimeMillis() + 60000;
        while (!child.isFinishing()) {
            assertTrue("stuck on " + child.getClass().getName(), System.currentTimeMillis() < end);
            tick(child);
        }
        shadowOf(a).receiveResult(next.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return a;
    }

    private Activity start(Intent intent) throws Exception {
        // Only explicit intents reach here; the class name is both recorded in screens and loaded
        // by reflection to build the activity.
        String name = intent.getComponent().getClassName();
        screens.add(name);
        // setup() drives create, start, postCreate, resume and visible, so the activity is on
        // screen as it would be on a device.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private void runStartedServices() throws Exception {
        Intent intent;
        // Each started service is created and given one start command, with no flags and start id
        // 1, as the system would do.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** The VPN screen's "Protect your privacy" dialog: the user accepts. */
    private static void clickProtectNowIfAsked() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is clicked, and a dialog without protect_now is left
        // alone.
        if (dialog != null && dialog.isShowing()) {
            View protect = dialog.findViewById(com.evsanix.pqmagiclib.R.id.protect_now);
            if (protect != null) protect.performClick();
        }
    }

    private static void savePicture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/ on the first run; the quality value 100 is ignored for PNG, which
        // is lossless.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
