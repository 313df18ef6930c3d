/*
 * Stand-in for FirebaseInstanceIdService (com.google.firebase.iid), which the served Firebase no
 * longer has. Started with the action ACTION_TOKEN_REFRESH (or none), it calls onTokenRefresh on the
 * thread that started it, and stops.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && (intent.getAction() == null || ACTION_TOKEN_REFRESH.equals(intent.getAction()))) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
