/*
 * Stand-in for FirebaseInstanceId (com.google.firebase.iid), which cannot be had here. It keeps this
 * device's registration token: made once, the same on every call (deliver it to the app by starting
 * its FirebaseInstanceIdService with the action FirebaseInstanceIdService.ACTION_TOKEN_REFRESH).
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId sInstance;

    private String mToken;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public synchronized String getToken() {
        if (mToken == null) {
            mToken = "fcm-" + UUID.randomUUID().toString().replace("-", "");
        }
        return mToken;
    }
}
