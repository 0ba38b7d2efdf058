/*
 * Turns each received push message's data map into a custom notification. The title and message
 * fill both the collapsed and the expanded RemoteViews, and a tap opens WebActivity with the
 * message's link and type. On Android O and above the channel is created before each notify, and
 * the notification is dismissed when tapped.
 */
package com.dorledor.magicvideomaker.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.dorledor.magicvideomaker.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the push messages of the "Pq_Magic_Video_Editor" topic that the Start screen subscribes to, and
 * shows them with the custom notification layouts (notification_layout_two collapsed, notification_layout
 * expanded). A tap opens WebActivity with the message's "link" and "type" ("3" asks for the VPN first).
 */
public class PQNA_MessagingService extends FirebaseMessagingService {

    /**
     * The same string serves as both the channel id and the channel name shown in system settings.
     */
    private static final String CHANNEL_ID = "Pq_Magic_Video_Editor";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Only the data payload is read; a missing key gives null, which reaches the extras and
        // the text views as null.
        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("link", data.get("link"));
        intent.putExtra("type", data.get("type"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the current time as the request code gives each message its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's intent;
        // FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews small = new RemoteViews(getPackageName(), R.layout.notification_layout_two);
        RemoteViews big = new RemoteViews(getPackageName(), R.layout.notification_layout);
        // Both layouts must contain R.id.title and R.id.message views, because these calls target
        // both sets of views.
        for (RemoteViews views : new RemoteViews[]{small, big}) {
            views.setTextViewText(R.id.title, data.get("title"));
            views.setTextViewText(R.id.message, data.get("message"));
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves it in place apart from name
            // updates, so calling this on every message is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setCustomContentView(small)
                .setCustomBigContentView(big)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // A time-based id makes each message appear as its own notification instead of replacing
        // the previous one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
