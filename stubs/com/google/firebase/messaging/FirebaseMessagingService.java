// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging, which no
// registry here serves): a plain Service whose onMessageReceived is the hook a push message arrives at.
// Nothing delivers pushes here; a test or tool hands a message in by calling onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
