/*
 * Drives the description screen through Robolectric while a local ApiServer answers its requests
 * from a Store, so a test can change the seeded user before the screen loads and read that record
 * back after a save. setUp starts the server, seeds one user and signs in as that user, and
 * tearDown stops the server, so each test begins with a new store. The screen fills in its fields
 * only after the server replies, so every test first waits in waitLoaded until the name line has
 * text. The save helper then clicks the save row and reads whatever dialog message the click
 * raised.
 */
package com.velverix.org.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.LoginActivity;
import com.velverix.org.activity.MyDescriptionActivity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.activity.PenaltyCaseNovaActivity;
import com.velverix.org.util.SharedPref;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My description as the drawer opens it, against the replacement server: the saved values, the
 * authenticity meter's popup, the scores, editing and re-submitting for screening (which signs the
 * user out), and the screening gate and validations that keep the description from being sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDescriptionTest {
    /**
     * The server the app talks to in this test; its store holds the record that the assertions
     * read after a save.
     */
    private ApiServer server;
    /**
     * The seeded user: fields set here before a screen opens are what the server returns, and
     * fields read after a save show what the app sent.
     */
    private Store.User me;

    @Before
    public void setUp() {
        server = Screens.startServer();
        // Last name, hometown and likes are set below; the other shown values, such as height,
        // about me, institute and course, come from the store's record for this user.
        me = server.store().seedUser("fb-description", "Raj", "male", 26);
        me.lastName = "Kumar";
        me.hometown = "Pune";
        me.likes = "Music, Travel";
        Screens.signIn(me);
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so the next setUp starts a new one with its own store.
        server.stop();
    }

    @Test
    public void savedValues_meterPopup_scores_editAndResubmit_signsOut() {
        MyDescriptionActivity screen = openFromDrawer();
        // The name line joins first name, last name and age: "Raj" + "Kumar" + 26 gives "Raj Kumar
        // 26".
        assertEquals("Raj Kumar 26", text(screen, R.id.text_view_verify_mobile_user_name));
        // Height is shown as feet, the quote string, then inches, so the stored height reads as 5,
        // quote, 8.
        assertEquals("5" + screen.getString(R.string.quote) + "8", text(screen, R.id.text_view_verify_mobile_user_height));
        assertEquals("Pune", text(screen, R.id.text_view_verify_mobile_user_Location));
        assertEquals("Hi, I am Raj.", text(screen, R.id.edit_text_about_me));
        assertEquals("City Institute of Technology", text(screen, R.id.attext_my_institute));
        assertEquals("B.Tech Computer Science", text(screen, R.id.attext_my_course));
        assertEquals("0", text(screen, R.id.text_view_casanova));
        assertEquals("0", text(screen, R.id.text_view_penalty));
        // The likes "Music, Travel" are split at the comma into two tags; each tag is a ViewGroup
        // whose first child holds its text.
        ViewGroup likes = screen.findViewById(R.id.tag_group_likes);
        assertEquals("Music", ((TextView) ((ViewGroup) likes.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(2, likes.getChildCount());

        // The meter opens its popup once the profile strength has come; a tap before that does nothing.
        View meter = screen.findViewById(R.id.progress_bar_verfy_mobile);
        // The click is repeated inside the poll because a tap before the strength data arrives
        // opens nothing; the poll ends once the latest dialog contains the strength list.
        Screens.waitUntil(() -> {
            meter.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recycel_view_profile_stringth) != null;
        });
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(5, ((RecyclerView) popup.findViewById(R.id.recycel_view_profile_stringth)).getAdapter().getItemCount());

        screen.findViewById(R.id.casonava_fragment_ll).performClick();
        // getNextStartedActivity removes the intent it returns, so the intent read after the
        // penalty click belongs to that click.
        Intent casanova = shadowOf(screen).getNextStartedActivity();
        assertEquals(PenaltyCaseNovaActivity.class.getName(), casanova.getComponent().getClassName());
        // Both rows start the same activity and differ only in the open_fragment extra: "casenova"
        // for one and "penality" for the other.
        assertEquals("casenova", casanova.getStringExtra("open_fragment"));
        screen.findViewById(R.id.panality_fragment_ll).performClick();
        assertEquals("penality", shadowOf(screen).getNextStartedActivity().getStringExtra("open_fragment"));

        ((EditText) screen.findViewById(R.id.edit_text_about_me)).setText("I like long walks.");
        AutoCompleteTextView course = screen.findViewById(R.id.attext_my_course);
        course.setText("MBA");
        // Typing "MBA" filters the course suggestions down to one row; the item listener is then
        // called for row 0, so the screen records the id of that suggestion rather than the typed
        // text.
        Screens.waitUntil(() -> course.getAdapter().getCount() == 1);
        course.getOnItemClickListener().onItemClick(null, null, 0, 0);
        screen.findViewById(R.id.relative_layout_find_your_date).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to resubmit your profile for screening?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button sends the description, and the screen finishes only after the
        // server's reply has been handled, so the wait must come before the store is checked.
        Screens.waitUntil(screen::isFinishing);

        assertEquals("I like long walks.", me.aboutMe);
        assertEquals("5", me.courseId);
        // Re-submitting signs the user out: login opens with CLEAR_TASK, so back cannot return to
        // this screen, and the login flag is cleared.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(SharedPref.getInstance(screen).isLogin());
        assertEquals("Your profile has been saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void underScreening_saveShowsTheScreeningMessage() {
        // Approval "2" is set before the screen opens, so the save row shows the under-screening
        // dialog instead of the confirmation and sends nothing.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).setApproval("2");
        MyDescriptionActivity screen = loaded();
        screen.findViewById(R.id.relative_layout_find_your_date).performClick();
        assertEquals("Your profile is under screening,you will be able to use this option in 48 hours",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_view_under_screening_mesge)).getText().toString());
    }

    @Test
    public void emptyFields_refusedInOrder_thenTheServersRefusalShown() {
        // An empty height passes every check on the screen and is refused only by the server,
        // which the second screen below shows.
        me.height = "";
        MyDescriptionActivity screen = loaded();
        EditText about = screen.findViewById(R.id.edit_text_about_me);
        // A single space is refused like an empty field.
        about.setText(" ");
        // The checks run in a fixed order (about me, then course, then institute), and fixing one
        // field moves the refusal to the next.
        assertEquals("Please enter about me", save(screen));
        about.setText("Hello");
        ((EditText) screen.findViewById(R.id.attext_my_course)).setText("");
        assertEquals("Please enter Course", save(screen));
        ((EditText) screen.findViewById(R.id.attext_my_institute)).setText("");
        assertEquals("Please enter Institute", save(screen));

        // A new screen with all of its own fields filled gets past the local checks; after
        // confirming, the server's refusal of the empty height appears and the screen stays open.
        MyDescriptionActivity other = loaded();
        other.findViewById(R.id.relative_layout_find_your_date).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> "please select height".equals(Screens.dialogMessage()));
        assertFalse(other.isFinishing());
    }

    @Test
    public void descriptionNotLoaded_serverMessageShown_andSaveAsksForAllData() {
        // The id "999" is not in the store, so loading fails with "User not found".
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).setUserIdInPref("999");
        MyDescriptionActivity screen = Robolectric.buildActivity(MyDescriptionActivity.class).setup().get();
        Screens.waitUntil(() -> "User not found".equals(Screens.dialogMessage()));
        // With no description loaded, save refuses with a general message before any single field
        // is checked.
        assertEquals("please fill all data", save(screen));
    }

    @Test
    public void openedOffline_aPictureEditOnlineReloadsTheDescription() {
        // The network is reported as absent only while the screen is created, so the first load
        // does not happen; it is reported as present again before the photo edit.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        MyDescriptionActivity screen = Robolectric.buildActivity(MyDescriptionActivity.class).setup().get();
        shadowOf(network).setActiveNetworkInfo(online);
        screen.findViewById(R.id.image_view_edit_profile_my_prefrance).performClick();
        // Returning RESULT_OK for the photos screen's intent makes the description load;
        // waitLoaded passing is the proof of that load.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        waitLoaded(screen);
    }

    /** Opens My description from the drawer's first row, as a user does on the home screen. */
    static MyDescriptionActivity openFromDrawer() {
        // The drawer's first row opens the description screen.
        NewFragmentDrawer home = Robolectric.buildActivity(NewFragmentDrawer.class).setup().get();
        ExpandableListView menu = home.findViewById(R.id.list_slidermenu);
        menu.performItemClick(null, 0, 0);
        // Advances the main looper clock by 300 ms, so that any delayed work posted by the row
        // click runs before Screens.next takes the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MyDescriptionActivity screen = Screens.next(MyDescriptionActivity.class);
        waitLoaded(screen);
        return screen;
    }

    private static MyDescriptionActivity loaded() {
        MyDescriptionActivity screen = Robolectric.buildActivity(MyDescriptionActivity.class).setup().get();
        waitLoaded(screen);
        return screen;
    }

    static void waitLoaded(MyDescriptionActivity screen) {
        // A non-empty name line is taken as the sign that the description has arrived and been
        // shown.
        Screens.waitUntil(() -> text(screen, R.id.text_view_verify_mobile_user_name).length() > 0);
    }

    private static String save(MyDescriptionActivity screen) {
        // The message is read right after the click without waiting, so this helper only sees
        // refusals that the screen raises at once.
        screen.findViewById(R.id.relative_layout_find_your_date).performClick();
        return Screens.dialogMessage();
    }

    static String text(MyDescriptionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
