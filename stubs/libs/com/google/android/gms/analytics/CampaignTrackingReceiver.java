/*
 * Stand-in for CampaignTrackingReceiver of Google Analytics (com.google.android.gms.analytics), whose
 * served version does not resolve. Analytics is not collected here, so the install referrer it is
 * handed is only logged.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("CampaignTrackingReceiver", "referrer: " + (intent != null ? intent.getStringExtra("referrer") : null));
    }
}
