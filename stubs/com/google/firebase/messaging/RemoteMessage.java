/*
 * Stand-in for Firebase Cloud Messaging, which can't be had here (not served as usable here).
 * The host delivers a push message as a MESSAGING_EVENT intent whose extras are the data payload;
 * topic subscriptions are remembered in this process and answered with a completed Task.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null) data.put(key, value.toString());
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
