/*
 * Stand-in for RemoteMessage (com.google.firebase.messaging), which cannot be had here. A message as
 * delivered: a Bundle whose String entries are the data payload, except "from" (the sender),
 * "message_type", "collapse_key" and keys starting with "google." or "gcm."; a notification payload
 * travels as "gcm.notification.body" (and "gcm.notification.title").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = new Bundle(bundle);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mBundle.keySet()) {
            Object value = mBundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.equals("message_type")
                    && !key.equals("collapse_key") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    public Notification getNotification() {
        if (mBundle.containsKey("gcm.notification.body") || mBundle.containsKey("gcm.notification.title")) {
            return new Notification(mBundle.getString("gcm.notification.body"));
        }
        return null;
    }

    public static class Notification {

        private final String mBody;

        private Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
