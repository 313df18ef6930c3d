/*
 * Tests push handling: deliver starts MyFirebaseMessagingService with a messaging event that
 * carries a title, a text and a tag. The test then reads the notification the service posts and
 * the intent a tap on it would open. clearAll runs before each delivery, so exactly one
 * notification is checked at a time. The token test runs MyFirebaseInstanceIDService and waits for
 * the server to store the token on the signed-in user.
 */
package com.velverix.org.login;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.velverix.org.Screens;
import com.velverix.org.activity.InviteFriendsActivity;
import com.velverix.org.activity.MyDescriptionActivity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.activity.SplashActivity;
import com.velverix.org.fcm.MyFirebaseInstanceIDService;
import com.velverix.org.fcm.MyFirebaseMessagingService;
import com.velverix.org.util.SharedPref;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as the Firebase stand-in delivers them, and the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ApiServer server;
    /**
     * The system notification service, read through its Robolectric shadow.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() {
        server = Screens.startServer();
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachTagOpensItsScreenWithItsTab_andLogoutSignsTheUserOut() throws Exception {
        Screens.signIn(server.store().seedUser("fb-out", "Dev", "male", 29));
        // A current Facebook token is set, so the Logout tag can be seen clearing it.
        AccessToken.setCurrentAccessToken(new AccessToken("t", new JSONObject(), Collections.<String>emptySet()));
        // Each row holds a tag, the screen a tap opens and the expected "pos" tab, where -1 means
        // no "pos" extra, since -1 is the default given to getIntExtra. Logout is last, so every
        // tag before it is handled while the user is signed in.
        Object[][] tags = {
                {"Matches", NewFragmentDrawer.class, -1}, {"Activation", NewFragmentDrawer.class, -1},
                {"dates", NewFragmentDrawer.class, 3}, {"Auth", NewFragmentDrawer.class, 5},
                {"Voice", MyDescriptionActivity.class, -1}, {"Preference", NewFragmentDrawer.class, 1},
                {"Invite", InviteFriendsActivity.class, -1}, {"Panelty", NewFragmentDrawer.class, 6},
                {"DateTrack", NewFragmentDrawer.class, 3}, {"DTPCheck", NewFragmentDrawer.class, 1},
                {"UserDates", NewFragmentDrawer.class, 3}, {"DatesCancelled", NewFragmentDrawer.class, 3},
                {"Tracking", NewFragmentDrawer.class, 3}, {"Logout", SplashActivity.class, -1}};
        for (Object[] tag : tags) {
            clearAll();
            deliver((String) tag[0], "Message " + tag[0]);
            List<Notification> shown = shadowOf(notifications).getAllNotifications();
            // Each tag posts exactly one notification.
            assertEquals(tag[0].toString(), 1, shown.size());
            Intent target = target(shown.get(0));
            assertEquals(tag[0].toString(), ((Class<?>) tag[1]).getName(), target.getComponent().getClassName());
            assertEquals(tag[0].toString(), tag[2], target.getIntExtra("pos", -1));
            // Every target carries the from_service marker.
            assertEquals("from_service", target.getStringExtra("from_service"));
        }
        // Logout resets the sign-in: not logged in, user id "000" and no Facebook token.
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(pref.isLogin());
        assertEquals("000", pref.getUserId());
        assertNull(AccessToken.getCurrentAccessToken());
        // Two notifications shown together keep their own tabs (unless they drew one id and one replaced the other).
        do {
            clearAll();
            deliver("dates", "A date");
            deliver("Auth", "Verified");
        } while (shadowOf(notifications).getAllNotifications().size() < 2);
        int tabs = 0;
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            tabs += target(n).getIntExtra("pos", -1);
        }
        // dates opens tab 3 and Auth opens tab 5, so the sum is 8 only if each notification kept
        // its own intent.
        assertEquals(3 + 5, tabs);
    }

    @Test
    public void newTokenIsSentForTheSignedInUser() {
        Store.User user = server.store().seedUser("fb-token", "Kiran", "male", 25);
        Screens.signIn(user);
        refreshToken();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token reaches the server as the user's fcmId; the request is asynchronous, hence the
        // wait.
        Screens.waitUntil(() -> token.equals(user.fcmId));
    }

    private static void deliver(String tag, String text) {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("title", "Dating").putExtra("text", text).putExtra("tag", tag);
        // Runs onCreate and onStartCommand directly; callers read the notifications right after,
        // so the notification is posted within this call.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static void refreshToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
    }

    /** Clears every notification shown and drops its pending intent, as a tap on a one-shot one does. */
    private void clearAll() {
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            n.contentIntent.cancel();
        }
        notifications.cancelAll();
    }

    /** The screen that a tap on the notification opens. */
    private static Intent target(Notification n) {
        // A pending intent over several activities saves them all; the last one is on top of the
        // stack the tap starts.
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }
}
