/*
 * Turns incoming cloud messages into tapped-to-open notifications. For a data payload, it reads
 * text, tag and title, and matches the tag case-insensitively against a fixed list. Each match
 * picks a target screen, sometimes with a "pos" extra, and posts one notification through
 * sendNotification. A tag outside the list posts nothing. Two tags also act at once on receipt:
 * DateTrack starts the location service, and Logout clears the session before notifying. A
 * notification payload is only logged.
 */
package com.velverix.org.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.facebook.login.LoginManager;
import com.velverix.org.R;
import com.velverix.org.activity.InviteFriendsActivity;
import com.velverix.org.activity.MyDescriptionActivity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.activity.SplashActivity;
import com.velverix.org.service.SendLocationService;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.SharedPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only data payloads drive notifications; a message without data goes straight to the
        // notification log below.
        if (remoteMessage.getData().size() > 0) {
            AppUtil.showLogMessage("e", TAG, "Message data payload: " + remoteMessage.getData());
            String message = remoteMessage.getData().get("text");
            String tag = remoteMessage.getData().get("tag");
            String title = remoteMessage.getData().get("title");
            // Matching ignores case, so "DATES" and "dates" both land here.
            if (tag.equalsIgnoreCase("dates")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                // pos 3 is also used by the DateTrack, UserDates, DatesCancelled and Tracking
                // tags, so all of them open the drawer with the same value.
                intent.putExtra("pos", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("Auth")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                intent.putExtra("pos", 5);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("Voice")) {
                // Voice and Invite open their own screens and carry no "pos" extra.
                Intent intent = new Intent(getApplicationContext(), MyDescriptionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("Preference")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                // Preference and DTPCheck both pass pos 1.
                intent.putExtra("pos", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("Invite")) {
                Intent intent = new Intent(getApplicationContext(), InviteFriendsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("Panelty")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                // Panelty is matched with that exact spelling, ignoring case.
                intent.putExtra("pos", 6);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("DateTrack")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                // The location service starts as soon as the message arrives, whether or not the
                // user ever taps the notification.
                startService(new Intent(getApplicationContext(), SendLocationService.class));
                intent.putExtra("pos", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("DTPCheck")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                intent.putExtra("pos", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("Matches")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                // Matches and Activation open the drawer without a "pos" extra.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("UserDates")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                intent.putExtra("pos", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("DatesCancelled")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                intent.putExtra("pos", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("Activation")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("Tracking")) {
                Intent intent = new Intent(getApplicationContext(), NewFragmentDrawer.class);
                intent.putExtra("pos", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            } else if (tag.equalsIgnoreCase("Logout")) {
                // The session is cleared at receipt time, not on tap, and the notification then
                // opens the splash screen.
                clearDelPref();
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendNotification(message, title, intent);
            }
        }


        // A notification payload is only logged here and posts nothing from this method.
        if (remoteMessage.getNotification() != null) {
            AppUtil.showLogMessage("e", TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void clearDelPref() {
        AppUtil.showLogMessage("e", "service", "logout");
        // Signs out of Facebook first, then wipes every stored preference through clearPreference.
        LoginManager.getInstance().logOut();
        SharedPref.getInstance(MyFirebaseMessagingService.this).clearPreference();
    }
    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String messageBody, String title, Intent intent) {
        // The id is drawn from 0 to 99, so two notifications that draw the same id replace each
        // other in the shade.
        int notifyID = new Random().nextInt(100);
        // Every target intent gets this extra, whichever tag chose it.
        intent.putExtra("from_service", "from_service");
        // The target opens with its declared parent stack behind it. The notification id is the
        // request code, so each notification keeps its own extras; FLAG_ONE_SHOT fires it once.
        PendingIntent resultPendingIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(notifyID, PendingIntent.FLAG_ONE_SHOT);
        // Each notification uses the device's default notification sound.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The launcher icon is decoded from resources on every call and used as the large icon.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        // BigTextStyle shows the whole message when the notification is expanded. Auto-cancel
        // removes it once tapped, and the count is fixed at 1.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setNumber(1)
                .setSound(defaultSoundUri)
                .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The same random id is used to post the notification and as the request code of the
        // PendingIntent.
        notificationManager.notify(notifyID /* ID of notification */, notificationBuilder.build());
    }
}
