// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, not served here):
// a push message's data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(@NonNull Bundle bundle) {
        for (String key : bundle.keySet()) {
            data.put(key, bundle.getString(key));
        }
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }
}
