/*
 * Stand-in for FirebaseMessagingService (com.google.firebase.messaging), which cannot be had here.
 * Started with the action ACTION_MESSAGING_EVENT (or none), it turns the intent's extras into a
 * RemoteMessage (each String extra a data entry, see RemoteMessage), calls onMessageReceived on the
 * thread that started it, and stops.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && (intent.getAction() == null || ACTION_MESSAGING_EVENT.equals(intent.getAction()))) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
