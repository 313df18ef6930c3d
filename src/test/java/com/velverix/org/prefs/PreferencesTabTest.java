/*
 * Robolectric tests of the preferences tab on the home screen ("pos" 1): loading saved values,
 * editing and saving, validation, the day picker, the voice note and offline use. setUp seeds and
 * signs in a user whose Store record the tests change before opening and read after saving.
 * openTab fills the tab field and waits for the data the helpers depend on, and pickPlace works
 * around the suggestion list being filtered at once. Saving is triggered by "find your date", and
 * its outcome is checked through Ui.awaitDialog messages and the user's store fields.
 */
package com.velverix.org.prefs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.app.AppController;
import com.velverix.org.service.AudioDownLoadService;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;

import io.apptik.widget.MultiSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The preferences tab (tab 1 of the home screen, "pos" 1) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTabTest {
    private ApiServer server;
    private Store.User user;
    private View tab;

    @Before
    public void setUp() {
        server = Screens.startServer();
        user = server.store().seedUser("fb-asha", "Asha", "female", 25);
        Screens.signIn(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openTab() {
        NewFragmentDrawer home = Ui.openHome(1);
        tab = Ui.fragment(home, "prefrance_fragment").getView();
        // Waits both for the name line and for the place suggestions adapter, because tests read
        // the first and type into the field that needs the second.
        Screens.waitUntil(() -> text(R.id.text_view_verify_mobile_user_name).length() > 0
                && ((AutoCompleteTextView) tab.findViewById(R.id.auto_complete_text_view_description_actvity_preferd_loc)).getAdapter() != null);
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private CheckBox box(int id) {
        return (CheckBox) tab.findViewById(id);
    }

    private void findYourDate() {
        tab.findViewById(R.id.relative_layout_find_your_date).performClick();
    }

    /**
     * Types into the meeting place field and taps its one suggestion. Robolectric filters at once,
     * so the screen's own clearing of the field brings the full list back before it reads the
     * tapped row (on a device that happens later); the row is given as its place in the full list.
     */
    private void pickPlace(String typed) {
        AutoCompleteTextView field = (AutoCompleteTextView) tab.findViewById(R.id.auto_complete_text_view_description_actvity_preferd_loc);
        field.setText(typed);
        // Exactly one suggestion must match, so the item taken next is not ambiguous.
        assertEquals(1, field.getAdapter().getCount());
        Object suggestion = field.getAdapter().getItem(0);
        // Clearing brings the full list back, and the loop finds the suggestion's index in it; if
        // the item is missing, the loop runs past the end and the adapter throws.
        field.setText("");
        int row = 0;
        while (!field.getAdapter().getItem(row).equals(suggestion)) {
            row++;
        }
        // The typed text is restored before the listener runs; the listener gets null views and
        // the full-list index, e.g. row 4 if the match is fifth in the full list.
        field.setText(typed);
        field.getOnItemClickListener().onItemClick(null, null, row, 0);
    }

    @Test
    public void tabShowsTheSavedPreferencesAndSavesEdits() {
        openTab();
        // Name and age are joined as "name ,age".
        assertEquals("Asha ,25", text(R.id.text_view_verify_mobile_user_name));
        assertTrue(text(R.id.text_view_verify_mobile_user_height).startsWith("5'8"));
        assertTrue(box(R.id.checkbox_my_prefrance_male).isChecked());
        assertFalse(box(R.id.checkbox_my_prefrance_female).isChecked());
        assertTrue(box(R.id.checkbox_my_prefrance_love).isChecked());
        assertEquals("18", text(R.id.minValue6));
        // The top of the age range shows as "60+", while the stored age saved later is "60".
        assertEquals("60+", text(R.id.maxValue6));
        assertFalse(tab.findViewById(R.id.auto_complete_text_view_description_actvity_preferd_loc).isEnabled());

        // The auth meter opens the profile strength popup (five items) once the strength has come;
        // a tap before that does nothing.
        View meter = tab.findViewById(R.id.progress_bar_verfy_mobile);
        Screens.waitUntil(() -> {
            // Each retry taps the meter again, because taps are ignored until the strength has
            // arrived.
            meter.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recycel_view_profile_stringth) != null;
        });
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView items = (RecyclerView) popup.findViewById(R.id.recycel_view_profile_stringth);
        assertEquals(5, items.getAdapter().getItemCount());
        popup.dismiss();

        box(R.id.checkbox_my_prefrance_female).setChecked(true);
        box(R.id.checkbox_my_prefrance_one_time_exp).setChecked(true);
        ((MultiSlider) tab.findViewById(R.id.range_slider6)).getThumb(0).setValue(21);
        // The third place goes and Lakeside takes its slot.
        LinearLayout thirdTag = (LinearLayout) ((ViewGroup) tab.findViewById(R.id.tag_group_Loc_pref)).getChildAt(2);
        // Child 1 of the third tag is the control that removes it, freeing a slot for the picked
        // place.
        thirdTag.getChildAt(1).performClick();
        pickPlace("Lakes");
        findYourDate();
        Ui.awaitDialog("Your preferences have been saved");

        assertEquals("Male,Female", user.lookingFor);
        assertEquals("Friends", user.lookingPartnerFor);
        assertEquals("21", user.fromAge);
        assertEquals("60", user.toAge);
        // After removing the third place and adding the picked one, the saved ids are 1, 2 and 5.
        assertEquals(Arrays.asList("1", "2", "5"), user.locIds);
    }

    @Test
    public void dayPickerSavesTheWeekAndUnlocksFindYourDate() {
        // With no free times, the first save fails with the date and time message.
        user.freeTimes.clear();
        openTab();
        findYourDate();
        Ui.awaitDialog("Please select at least one date and time");

        tab.findViewById(R.id.button_my_pref_save_date_and_time).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.linear_layout_select_time_date) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        LinearLayout days = (LinearLayout) picker.findViewById(R.id.linear_layout_select_time_date);
        // Seven rows, and row i stands for today plus i days, as the check on row 2 below
        // confirms.
        assertEquals(7, days.getChildCount());
        // Saving with no day ticked shows the same message as the find your date check.
        picker.findViewById(R.id.textView_save).performClick();
        Ui.awaitDialog("Please select at least one date and time");

        ((CheckBox) days.getChildAt(2).findViewById(R.id.check_box_date)).setChecked(true);
        ((MultiSlider) days.getChildAt(2).findViewById(R.id.ranged_seek_bar_time)).getThumb(0).setValue(11);
        picker.findViewById(R.id.textView_save).performClick();
        Screens.waitUntil(() -> !picker.isShowing());
        assertEquals("Your free time has been saved", ShadowToast.getTextOfLatestToast());
        // Free times are keyed by date, so row 2 is stored under today plus two days, with its
        // start at 11.
        Store.Slot saved = user.freeTimes.get(LocalDate.now().plusDays(2));
        assertTrue(saved.selected);
        assertEquals(11, saved.from);

        findYourDate();
        Ui.awaitDialog("Your preferences have been saved");
    }

    @Test
    public void savedPartnerTypeShowsWithoutGenders() {
        user.lookingFor = "";
        openTab();
        assertTrue(box(R.id.checkbox_my_prefrance_love).isChecked());
    }

    @Test
    public void findYourDateShowsEachValidationMessageInTurn() {
        // Clearing all three fields makes each validation fire in the order the test checks them.
        user.lookingFor = "";
        user.lookingPartnerFor = "";
        user.locIds.clear();
        openTab();

        findYourDate();
        Ui.awaitDialog("Please Select your interest");
        box(R.id.checkbox_my_prefrance_male).setChecked(true);
        findYourDate();
        Ui.awaitDialog("Please Select your Looking partner For");
        box(R.id.checkbox_my_prefrance_love).setChecked(true);
        findYourDate();
        Ui.awaitDialog("Please Select your Meeting Place");
        // One place alone fails the two-place rule; picking the same place again gives the
        // duplicate message, and because nothing passes, locIds stays empty.
        pickPlace("Lakes");
        findYourDate();
        Ui.awaitDialog("You have to Select At least 2 Locations ");
        pickPlace("Lakes");
        findYourDate();
        Ui.awaitDialog("Please Check Your Location ,You have Select Same Location Twice");
        assertTrue(user.locIds.isEmpty());
    }

    @Test
    public void voiceNoteIsDownloadedAndPlayedBack() throws Exception {
        // Arbitrary bytes, compared byte for byte with the played file.
        byte[] voice = "ID3 ten seconds of voice".getBytes(StandardCharsets.UTF_8);
        saveDescriptionWithVoice(voice);
        openTab();

        Intent download = shadowOf(AppController.getInstance()).getNextStartedService();
        assertEquals(AudioDownLoadService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run started services, so the download the tab requested is run here
        // by hand.
        Robolectric.buildIntentService(AudioDownLoadService.class, download).create().handleIntent();
        View voiceIcon = tab.findViewById(R.id.image_view_audio_my_prefrance);
        // The voice icon gets its click listener only once the download has finished.
        Screens.waitUntil(voiceIcon::hasOnClickListeners);
        assertEquals(View.GONE, tab.findViewById(R.id.progressbar_audio).getVisibility());

        voiceIcon.performClick();
        Intent chooser = shadowOf(AppController.getInstance()).getNextStartedActivity();
        // Playback goes through a chooser, so the audio intent itself is its EXTRA_INTENT.
        Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", play.getType());
        assertArrayEquals(voice, Files.readAllBytes(new File(play.getData().getPath()).toPath()));
    }

    @Test
    public void offlineTabShowsTheNoConnectionDialog() {
        // The network is removed before the tab opens, so the no connection dialog appears while
        // the tab loads.
        shadowOf((ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Ui.openHome(1);
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** The voice note as the profile screen saves it (description with "voice"). */
    private void saveDescriptionWithVoice(byte[] voice) throws Exception {
        // The other fields are copied from the stored user so the description keeps its values,
        // with the voice added as Base64.
        String body = "{\"id\":\"" + user.id + "\",\"height\":\"" + user.height + "\",\"user_about_me\":\"" + user.aboutMe
                + "\",\"institute\":\"" + user.instituteId + "\",\"course\":\"" + user.courseId
                + "\",\"voice\":\"" + Base64.getEncoder().encodeToString(voice) + "\"}";
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/index.php/description").openConnection();
        // setDoOutput makes HttpURLConnection send the body as a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        // The server must have stored a voice file, which the tab then downloads.
        assertFalse(user.voiceFile.isEmpty());
    }
}
