/*
 * Drives the profile-completion screen against a stub server that setUp starts and tearDown stops
 * around each test, with a seeded user signed in. Each test opens the screen through open(), which
 * waits for the profile request to fill the name label, then fills fields through the pickHeight,
 * pick and submit helpers. Assertions read the server's side from the Store.User object that
 * seedUser returned, because the server writes its updates into that same object. They read the
 * screen's side from toasts, dialogs and the next started activity.
 */
package com.velverix.org.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.activity.PrefrencesActivity;
import com.velverix.org.activity.UserProfileActivity;
import com.velverix.org.util.Remember;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile completion: institutes, courses and the saved profile load, the user picks height,
 * institute and course, writes about himself, may record a voice note and submits; approval "1"
 * opens the preferences, otherwise the screening dialog leads home. Each empty field is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCompletionTest {
    private ApiServer server;
    /**
     * The seeded user's record in the server's store; tests set fields on it to shape what the
     * screen loads, and read fields back to see what a save wrote.
     */
    private Store.User me;

    @Before
    public void setUp() {
        server = Screens.startServer();
        me = server.store().seedUser("fb-profile", "Raj", "male", 26);
        me.lastName = "Kumar";
        // Stores this user's sign-in, so the screen's profile request is for his id;
        // unknownUser_theServersMessageShown swaps the id to get the server's refusal instead.
        Screens.signIn(me);
        // Two photos pass the photo check on submit; with 1 the screen refuses, as
        // eachEmptyField_refusedWithItsMessage_inOrder shows.
        Remember.putInt("IMAGE_COUNT", 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newProfile_withVoiceNote_isSaved_andOpensThePreferences() throws Exception {
        // Starts from a record with every required field blank and approval "0"; after this save
        // the server holds approval "1", and the preferences screen opens.
        blankProfile();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the microphone tap, so the tap does not end in the permission denial that
        // refusedMicrophoneOrAClipThatWontPlay_leaveBeginUsable feeds in.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        UserProfileActivity screen = open();
        // The label joins first name, last name and age: "Raj", "Kumar" and 26 give "Raj Kumar
        // 26".
        assertEquals("Raj Kumar 26", text(screen, R.id.text_view_verify_mobile_user_name));
        // The spinner label carries a trailing space; it reaches the server and the next screen as
        // "5#F#7#in", as the asserts below show.
        pickHeight(screen, "5'7 ");
        ((EditText) screen.findViewById(R.id.edit_text_about_me)).setText("I like long walks.");
        // Each prefix must match exactly one name in the stub store; the names chosen here are
        // stored as institute id "2" and course id "5".
        pick(screen, R.id.attext_my_institute, "River");
        pick(screen, R.id.attext_my_course, "MBA");
        ((CheckBox) screen.findViewById(R.id.check_box_terms_and_condition)).setChecked(true);

        screen.findViewById(R.id.image_view_microphone).performClick();
        assertFalse(screen.findViewById(R.id.button_submit_begining_your_journey).isEnabled());
        // The path the screen records to, read from its private field, so the test can put a known
        // clip there in place of the recorder's output.
        String file = ReflectionHelpers.getField(screen, "fileName");
        byte[] clip = new byte[4096];
        // A fixed byte pattern (0, 7, 14, ... wrapping at 256), so the served file can be compared
        // byte for byte.
        for (int i = 0; i < clip.length; i++) {
            clip[i] = (byte) (i * 7);
        }
        Files.write(new File(file).toPath(), clip);
        // Gives the shadow media player a duration of 10000 ms for this file, so its playback can
        // run to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Advances the main looper by the ten seconds set above; the wait that follows polls until
        // Begin is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Screens.waitUntil(() -> screen.findViewById(R.id.button_submit_begining_your_journey).isEnabled());

        screen.findViewById(R.id.button_submit_begining_your_journey).performClick();
        // The save runs against the server asynchronously, so the test polls for the started
        // activity before reading it.
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PrefrencesActivity.class.getName(), next.getComponent().getClassName());
        // The preferences screen receives the height in the same encoded form the server stores.
        assertEquals("5#F#7#in", next.getStringExtra("height"));
        assertEquals("Your profile has been saved", ShadowToast.getTextOfLatestToast());
        assertEquals("5#F#7#in", me.height);
        assertEquals("I like long walks.", me.aboutMe);
        assertEquals("2", me.instituteId);
        assertEquals("5", me.courseId);
        assertEquals("1", me.approval);
        // The voice note is uploaded unchanged: the server serves back exactly the bytes written
        // above, under the name it stored in me.voiceFile.
        try (InputStream served = new URL(server.url() + "/userVoice/" + me.voiceFile).openStream()) {
            assertArrayEquals(clip, served.readAllBytes());
        }
    }

    @Test
    public void savedProfileLoads_serverHasOnePhoto_screeningDialogLeadsHome() {
        // Empties the third photo slot on the server record; IMAGE_COUNT stays 2 from setUp, and
        // the save below still goes through.
        me.photos[2] = null;
        UserProfileActivity screen = open();
        // These values come from the seeded record, so open() has already filled the fields from
        // the server; only the height is picked before submitting.
        assertEquals("Hi, I am Raj.", text(screen, R.id.edit_text_about_me));
        assertEquals("City Institute of Technology", text(screen, R.id.attext_my_institute));
        assertEquals("B.Tech Computer Science", text(screen, R.id.attext_my_course));
        pickHeight(screen, "5'8 ");
        ((CheckBox) screen.findViewById(R.id.check_box_terms_and_condition)).setChecked(true);
        screen.findViewById(R.id.button_submit_begining_your_journey).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_view_under_screening_mesge) != null);
        assertEquals("Your profile is under screening, you will be able to see matches in 48 hours.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_view_under_screening_mesge)).getText().toString());
        // The server leaves approval at "0" here, and with "0" the screen shows the screening
        // dialog rather than opening the preferences.
        assertEquals("0", me.approval);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_okay).performClick();
        // Tapping okay must start the home drawer and finish this screen.
        Screens.next(NewFragmentDrawer.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachEmptyField_refusedWithItsMessage_inOrder() {
        blankProfile();
        // One recorded photo fails the first check. The count is raised to 2 only after the screen
        // is open, and the next submit passes it, so the count is read at each submit.
        Remember.putInt("IMAGE_COUNT", 1);
        UserProfileActivity screen = open();
        // The photo message comes as a toast, so it is read from ShadowToast and not from the
        // helper's return value.
        submit(screen);
        assertEquals("You need to upload atleast 2 photos", ShadowToast.getTextOfLatestToast());
        Remember.putInt("IMAGE_COUNT", 2);
        // Each later message appears only once the field before it is filled, so the checks run in
        // the order height, about me, institute, course, terms.
        assertEquals("please select height", submit(screen));
        pickHeight(screen, "6'0 ");
        assertEquals("Please enter about me", submit(screen));
        ((EditText) screen.findViewById(R.id.edit_text_about_me)).setText("Hello");
        assertEquals("Please Select Institute", submit(screen));
        pick(screen, R.id.attext_my_institute, "Lake");
        assertEquals("Please Select Course", submit(screen));
        pick(screen, R.id.attext_my_course, "LLB");
        assertEquals("Please Check terms and conditions", submit(screen));
        // No refused submit reached the server's save: the height is still the blank that
        // blankProfile set.
        assertEquals("", me.height);
    }

    @Test
    public void refusedMicrophoneOrAClipThatWontPlay_leaveBeginUsable() {
        UserProfileActivity screen = open();
        screen.findViewById(R.id.image_view_microphone).performClick();
        // Feeds a denial of both storage permissions straight into the screen's permission
        // callback; after it Begin must still be usable.
        screen.onRequestPermissionsResult(6, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.findViewById(R.id.button_submit_begining_your_journey).isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.image_view_microphone).performClick();
        String file = ReflectionHelpers.getField(screen, "fileName");
        // Makes the shadow media player throw for this file, so playing the clip fails; after ten
        // seconds Begin must be enabled and the stop icon disabled.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file), new IOException("unreadable clip"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(screen.findViewById(R.id.button_submit_begining_your_journey).isEnabled());
        assertFalse(screen.findViewById(R.id.image_view_stop).isEnabled());
    }

    @Test
    public void openedOffline_aPictureEditOnlineReloadsTheProfile() {
        // Kept so the same connection can be restored once the screen has opened without one.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Built directly rather than through open(), because no profile can load while offline.
        UserProfileActivity screen = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        shadowOf(network).setActiveNetworkInfo(online);
        // The edit-picture tap starts an activity for result; returning RESULT_OK with the
        // connection back must load the profile that fills the name.
        screen.findViewById(R.id.image_view_edit_profile).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Screens.waitUntil(() -> text(screen, R.id.text_view_verify_mobile_user_name).startsWith("Raj"));
    }

    @Test
    public void unknownUser_theServersMessageShown() {
        // An id the stub store does not hold; the screen must show the server's own message.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).setUserIdInPref("999");
        Robolectric.buildActivity(UserProfileActivity.class).setup();
        Screens.waitUntil(() -> "User not found".equals(Screens.dialogMessage()));
    }

    /**
     * Blanks the fields the screen requires and sets approval to "0", so the record looks like a
     * profile that was never completed.
     */
    private void blankProfile() {
        me.height = "";
        me.aboutMe = "";
        me.instituteId = "";
        me.courseId = "";
        me.approval = "0";
    }

    /** Opens the screen as sign-in does and waits until the saved profile is shown. */
    private static UserProfileActivity open() {
        UserProfileActivity screen = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        Screens.waitUntil(() -> text(screen, R.id.text_view_verify_mobile_user_name).startsWith("Raj"));
        return screen;
    }

    /**
     * Selects the entry whose label equals height exactly, trailing space included; with no match
     * the selection is left as it was.
     */
    private static void pickHeight(UserProfileActivity screen, String height) {
        Spinner spinner = screen.findViewById(R.id.spinner_my_height);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (height.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
            }
        }
        // Runs the main looper, so the spinner's queued selection callback reaches the screen
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the start of a name and taps the one suggestion. */
    private static void pick(UserProfileActivity screen, int id, String typed) {
        AutoCompleteTextView field = screen.findViewById(id);
        field.setText(typed);
        // Polls until filtering leaves exactly one suggestion; a prefix that matches several names
        // or none never satisfies it.
        Screens.waitUntil(() -> field.getAdapter().getCount() == 1);
        // Calls the item listener directly with position 0 and no views, so no dropdown popup
        // needs to be shown or clicked.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /** Taps "Begin your journey" and returns the message it shows, if any. */
    private static String submit(UserProfileActivity screen) {
        screen.findViewById(R.id.button_submit_begining_your_journey).performClick();
        // The text comes from Screens.dialogMessage(); a message shown only as a toast is read
        // separately, as with the photo check.
        return Screens.dialogMessage();
    }

    private static String text(UserProfileActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
