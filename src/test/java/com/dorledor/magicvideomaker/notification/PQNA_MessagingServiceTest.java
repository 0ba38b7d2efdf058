/*
 * Covers the path from a push message to a page. A RemoteMessage built from a data Bundle goes to
 * PQNA_MessagingService; the posted notification's content intent is read back and must target
 * WebActivity. That activity, started from the same intent, must load the link once the main
 * looper has run 4 seconds ahead. The other two tests open WebActivity directly through openPage:
 * a back press before the wait leaves it finishing with nothing loaded, and a page-finished
 * callback after the wait must not finish it.
 */
package com.dorledor.magicvideomaker.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A push message becomes a notification whose tap opens WebActivity on the message's link, after a
 * 3 s ad wait that back cuts short.
 */
@RunWith(RobolectricTestRunner.class)
public class PQNA_MessagingServiceTest {

    @Test
    public void aPushMessageOpensWebActivityOnItsLink() {
        Bundle data = new Bundle();
        data.putString("title", "New effects");
        data.putString("message", "Try them now");
        // Robolectric's shadow WebView records the URL it is asked to load without fetching it, so
        // the tests only compare getLastLoadedUrl.
        data.putString("link", "http://127.0.0.1:1/news.html");
        data.putString("type", "1");
        Robolectric.buildService(PQNA_MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), tap.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, tap).setup().get();
        // idleFor moves the paused looper's clock 4 s ahead, past the 3 s wait, and runs the
        // delayed tasks without any real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("http://127.0.0.1:1/news.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    private static WebActivity openPage() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("link", "http://127.0.0.1:1/news.html").putExtra("type", "1");
        return Robolectric.buildActivity(WebActivity.class, tap).setup().get();
    }

    @Test
    public void backBeforeTheWaitEndsClosesThePageUnloaded() {
        WebActivity page = openPage();
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(page.isFinishing());
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aPageThatEndsBeforeAnyOfItsResourcesLoads() {
        WebActivity page = openPage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Calls the registered client's onPageFinished by hand, as a WebView would when its page
        // ends.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, "http://127.0.0.1:1/news.html");

        assertFalse(page.isFinishing());
    }
}
