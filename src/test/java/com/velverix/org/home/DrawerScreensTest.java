/*
 * Each test starts a stub API server, seeds one user and signs them in, then opens the home screen
 * and taps drawer rows by flat position to reach one screen. Before a screen loads, the test can
 * change the seeded user record or the saved preferences. Afterwards it reads the record's fields
 * (notify, feedback, contactMessages) to see what the app sent to the server. It also checks the
 * dialogs, toasts and started intents that Robolectric records.
 */
package com.velverix.org.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.AppSettingsActivity;
import com.velverix.org.activity.ContactwithUs;
import com.velverix.org.activity.FeedBackActivity;
import com.velverix.org.activity.InviteFriendsActivity;
import com.velverix.org.activity.LoginActivity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.activity.WePromisActivity;
import com.velverix.org.util.SharedPref;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's screens: app settings, invite friends, feedback, contact us, we promise and how to use. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * Started fresh in each setUp and stopped in tearDown, so no test sees another test's data.
     */
    private ApiServer server;
    /**
     * The seeded user record; tests set its fields before a screen loads and read them after an
     * action.
     */
    private Store.User me;

    @Before
    public void setUp() {
        server = Screens.startServer();
        me = server.store().seedUser("fb-drawer", "Raj", "male", 26);
        // Signing in before any screen opens lets Home.open start in the signed-in state.
        Screens.signIn(me);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appSettings_switchStartsFromTheSavedSetting_andAChangeIsSaved() {
        // The saved setting is changed in the server's record before the settings screen fetches
        // it, so the switch should start unchecked.
        me.notify = "0";
        Home.tapMenu(Home.open(), 6);
        AppSettingsActivity settings = Screens.next(AppSettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.recycler_view_app_settings);
        // The list fills from a server reply, so the test waits for its single row before reaching
        // into it.
        Screens.waitUntil(() -> list.getChildCount() == 1);
        SwitchCompat toggle = list.getChildAt(0).findViewById(R.id.toggel_button_notification_on_of);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        // The confirmation dialog shows once the change has been answered, so it is safe to read
        // me.notify after it.
        Screens.waitUntil(() -> "Notifications are turned on".equals(Screens.dialogMessage()));
        assertEquals("1", me.notify);
    }

    @Test
    public void inviteFriends_sharesTheInviteLink() {
        Home.tapMenu(Home.open(), 2);
        InviteFriendsActivity invite = Screens.next(InviteFriendsActivity.class);
        // The link ends with the seeded user's promo code; the same string must appear on screen
        // and in the share intent.
        String link = "https://play.google.com/store/apps/details?id=com.velverix.org&referrer=utm_source%3Dgoogle%26utm_medium%3Dcpc%26utm_campaign="
                + me.promoCode;
        assertEquals(link, ((TextView) invite.findViewById(R.id.text_view_invite_link)).getText().toString());
        invite.findViewById(R.id.button_invite).performClick();
        // Robolectric records the share intent instead of launching a chooser, and this call hands
        // it back.
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedback_emptyRefused_thenReachesTheServer() {
        Home.tapMenu(Home.open(), 7);
        FeedBackActivity feedback = Screens.next(FeedBackActivity.class);
        feedback.findViewById(R.id.button_send_feedback).performClick();
        // An empty message is stopped with a dialog before anything is sent.
        assertEquals("Please enter your feedback", Screens.dialogMessage());
        ((EditText) feedback.findViewById(R.id.edit_text_feedback)).setText("Lovely app");
        feedback.findViewById(R.id.button_send_feedback).performClick();
        Screens.waitUntil(feedback::isFinishing);
        // A one-element list shows the refused empty send never reached the server.
        assertEquals(Collections.singletonList("Lovely app"), me.feedback);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedback_underScreening_blockedWithTheScreeningMessage() {
        // With approval saved as "0" before home opens, the Feedback row shows the screening
        // dialog instead of its screen.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).setApproval("0");
        NewFragmentDrawer home = Home.open();
        Home.tapMenu(home, 7);
        assertEquals("Your profile is under screening,you will be able to use this option in 48 hours",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_view_under_screening_mesge)).getText().toString());
        // Null means the row started no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void contactUs_thirdNeedHelpEntry_emptyRefused_thenReachesTheServer() {
        NewFragmentDrawer home = Home.open();
        Home.tapMenu(home, 4);
        // Tapping 4 first expands that group, so its children take flat positions 5, 6 and 7, and
        // 7 now lands on its third entry rather than the Feedback row.
        Home.tapMenu(home, 7);
        ContactwithUs contact = Screens.next(ContactwithUs.class);
        contact.findViewById(R.id.button_send_contact).performClick();
        assertEquals("Please enter your message", Screens.dialogMessage());
        ((EditText) contact.findViewById(R.id.edit_text_contact)).setText("I can not see my dates");
        contact.findViewById(R.id.button_send_contact).performClick();
        Screens.waitUntil(contact::isFinishing);
        assertEquals(Collections.singletonList("I can not see my dates"), me.contactMessages);
    }

    @Test
    public void wePromise_andHowToUse_openFromTheDrawer() {
        NewFragmentDrawer home = Home.open();
        Home.tapMenu(home, 3);
        // getNextStartedActivity removes the intent it returns, so the next call sees only later
        // starts.
        assertEquals(WePromisActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Home.tapMenu(home, 4);
        // With group 4 expanded, position 6 is its second child.
        Home.tapMenu(home, 6);
        Intent tour = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals("0", tour.getStringExtra("in_login"));
    }
}
