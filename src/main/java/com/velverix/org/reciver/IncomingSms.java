/*
 * Watches incoming SMS data for a message whose sender address ends in GOJIVE, takes the first six
 * characters of its body as a one-time code and rebroadcasts that code within the app. Each PDU in
 * the intent is decoded and checked on its own. A matching PDU starts a background thread whose
 * only job is to post a message to a Handler created on the receiver's thread, and that Handler
 * sends the broadcast. An error for one PDU is caught inside the loop, so later PDUs are still
 * checked; a missing PDU array ends the call silently.
 */
package com.velverix.org.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

import com.velverix.org.util.AppUtil;

public class IncomingSms extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        AppUtil.showLogMessage("e", "bundle", String.valueOf(bundle));
        if (bundle != null) {
            try {

                Object[] pdusObj = (Object[]) bundle.get("pdus");
                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String phoneNumber = currentMessage.getDisplayOriginatingAddress();
                    String senderNum = phoneNumber;
                    String message = currentMessage.getDisplayMessageBody();
                    try {
                        // Compares the last six characters of the sender, so "AD-GOJIVE" matches.
                        // A sender shorter than six characters throws, and the inner catch skips
                        // that PDU.
                        if (senderNum.substring(senderNum.length()-6).equals("GOJIVE")) {
                            AppUtil.showLogMessage("e", "message length", "" + message.length());
                            // A body of "482913 is your code" yields "482913"; a body shorter than
                            // six characters throws, and nothing is sent for that PDU.
                            final String otp = message.substring(0, 6);
                            Thread background = new Thread(new Runnable() {
                                private final Handler handler = new Handler(new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        Intent intent = new Intent();
                                        intent.putExtra("otp",msg.getData().getString("otp"));
                                        // Receivers must register this exact action, including the
                                        // leading space.
                                        intent.setAction(" com.gojive.in.activity.RESPONSE");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setPackage(context.getPackageName());
                                        context.sendBroadcast(intent);
                                        return false;
                                    }
                                });

                                @Override
                                public void run() {
                                    threadMessage(otp);
                                }

                                private void threadMessage(String otp) {
                                    Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("otp", otp);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                }
                            });
                            background.start();
                        }
                    }catch (Exception e){

                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
