/*
 * Stand-in for Status of Google Play services (com.google.android.gms.common.api), which cannot be
 * had here. No settings dialog exists here, so a resolution starts nothing; the user turns a
 * location provider on in the device's own settings.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public final class Status {

    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
