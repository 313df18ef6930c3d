/*
 * Receives a referral broadcast, takes the utm_campaign value out of its referrer extra and
 * rebroadcasts it inside the app, then hands the same intent to Google Analytics'
 * CampaignTrackingReceiver. handleIntent parses the string on the caller's thread and starts a
 * background thread that only posts a message. A Handler built on the caller's thread turns that
 * message into the outgoing broadcast. Any parse failure is swallowed inside handleIntent, so the
 * analytics receiver still gets the intent when no code is broadcast.
 */
package com.velverix.org.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velverix.org.util.AppUtil;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

/**
 * Custom referral tracking receiver for Google Analytics.
 */
public class CustomReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        handleIntent(context, intent);
        AppUtil.showLogMessage("d","YES","IT WORKS!!");
        new CampaignTrackingReceiver().onReceive(context, intent);

    }
    public void handleIntent(final Context context, final Intent intent) {
        if (intent != null) {
            try {
                String referrer = intent.getStringExtra("referrer");
                // Keeps "utm_campaign=" and its value, up to the next parameter.
                // "a=1&utm_campaign=X1&b=2" gives "utm_campaign=X1", and later "X1". With no key,
                // indexOf gives -1 and substring throws. A null referrer also throws. Both end in
                // the catch and nothing is broadcast.
                int startPos = referrer.indexOf("utm_campaign=");
                int endPos = referrer.indexOf("&", startPos);
                final String code = referrer.substring(startPos, endPos == -1 ? referrer.length() : endPos);
                AppUtil.showLogMessage("e","Refral",referrer);
                AppUtil.showLogMessage("d","YES","IT WORKS!!");
                Thread background = new Thread(new Runnable() {
                    // The Handler is created when this Runnable is constructed inside
                    // handleIntent, so it binds to that thread's Looper, and handleMessage runs
                    // there rather than on the background thread.
                    private final Handler handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            Intent intent = new Intent();
                            intent.putExtra("code",msg.getData().getString("code"));
                            AppUtil.showLogMessage("e","code in thread",msg.getData().getString("code"));
                            // A listener must register this action character for character,
                            // including the leading space; setPackage below limits delivery to
                            // this app.
                            intent.setAction(" com.gojive.in.in.activity.REFFRAL_RESPONSE");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                            return false;
                        }
                    });

                    @Override
                    public void run() {
                        // Removes the key left in code, so "utm_campaign=X1" goes out as "X1" in
                        // the extra named code.
                        threadMessage(code.replace("utm_campaign=",""));
                    }

                    private void threadMessage(String code) {
                        Message msg = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("code", code);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                });
                background.start();

            }catch (Exception e){

            }
        }
    }
}
