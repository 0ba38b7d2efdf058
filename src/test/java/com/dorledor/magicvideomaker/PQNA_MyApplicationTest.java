package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dorledor.MeUtils.PQ_SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application's app-open ad: the splash waits on showAdIfAvailable, and coming back to the
 * foreground (ON_START of the process, through the generated lifecycle adapter) tries an ad unless
 * a screen's own ad is up.
 */
@RunWith(RobolectricTestRunner.class)
public class PQNA_MyApplicationTest {
    PQNA_MyApplication app;
    Activity screen;

    @Before
    public void setUp() {
        app = (PQNA_MyApplication) RuntimeEnvironment.getApplication();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        app.appOpenAdManager.isFaildLoadingAd = false;
    }

    @After
    public void tearDown() {
        PQ_SplashActivity.appopen = "11";
        PQNA_MyApplication.needToShow = false;
    }

    /** The process goes to the background and comes back. */
    private void backToForeground() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        if (process.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Test
    public void showAdIfAvailableCompletesWhenTheAdIsNotFilled() {
        PQ_SplashActivity.appopen = "app-open-unit";
        app.appOpenAdManager.loadAd(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.appOpenAdManager.isFaildLoadingAd());
        assertFalse(app.appOpenAdManager.isAdAvailable());

        final boolean[] completed = {false};
        app.showAdIfAvailable(screen, new PQNA_MyApplication.OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
                completed[0] = true;
            }
        });

        assertTrue(completed[0]);
    }

    @Test
    public void comingToTheForegroundTriesAnAppOpenAd() {
        backToForeground();

        // The unit is off ("11"), so the attempt fails at once.
        assertTrue(app.appOpenAdManager.isFaildLoadingAd());
    }

    @Test
    public void noAppOpenAdWhileAScreensAdIsUp() {
        PQNA_MyApplication.needToShow = true;

        backToForeground();

        assertFalse(app.appOpenAdManager.isFaildLoadingAd());
    }
}
