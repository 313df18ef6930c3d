/*
 * Walks the preferences screen from sign-in through the choices that must all be made before find
 * your date is accepted, while a local ApiServer stores the user. setUp blanks every preference
 * field of the stored user, so the screen starts empty. The helpers choose meeting places through
 * the autocomplete's item listener, open the weekly free-time dialog and reach its day rows, and
 * press find your date to read the refusal it shows. Saved values are checked twice: in the
 * store's user record, and on a second screen loaded from the server.
 */
package com.velverix.org.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.LoginActivity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.activity.PrefrencesActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import io.apptik.widget.MultiSlider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Onboarding preferences as sign-in opens them for an approved user with none saved, against the
 * replacement server: genders, age range up to 60+, partner type, meeting places, the week's free
 * time with "replicate next week", then "find your date"; the saved preferences reload; and the
 * checks that keep them from being sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private ApiServer server;
    private Store.User me;

    @Before
    public void setUp() {
        server = Screens.startServer();
        me = server.store().seedUser("100000000000001", "Test", "male", 30);
        // "0" marks the preferences as unset; after find your date the first test expects "1".
        me.preferencesSet = "0";
        me.lookingFor = "";
        me.lookingPartnerFor = "";
        me.fromAge = "";
        me.toAge = "";
        me.locIds.clear();
        me.freeTimes.clear();
        me.replicateNextWeek = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void preferencesChosen_freeTimeSaved_findYourDateOpensHome_andTheyReload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.fbButton).performClick();
        // Login starts the next screen only after the server replies, so the wait polls the
        // application for a started activity.
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PrefrencesActivity screen = Screens.next(PrefrencesActivity.class);
        waitLoaded(screen);

        // The tutorial: select date and time, then location, then find your date.
        Dialog tutorial = ShadowDialog.getLatestDialog();
        ImageView tip = tutorial.findViewById(R.id.image_view_data);
        assertTrue(shows(tip, R.drawable.overlay_selectdatetime_6));
        tip.performClick();
        assertTrue(shows(tip, R.drawable.overlay_selectlocation_7));
        tip.performClick();
        assertTrue(shows(tip, R.drawable.overlay_finddate_8));
        tip.performClick();
        assertTrue(!tutorial.isShowing());

        // The top of the age range is labelled "60+", not "60".
        assertEquals("60+", text(screen, R.id.maxValue6));
        click(screen, R.id.checkbox_my_prefrance_male, R.id.checkbox_my_prefrance_female, R.id.checkbox_my_prefrance_day_out);
        ((MultiSlider) screen.findViewById(R.id.range_slider6)).getThumb(0).setValue(21);
        assertEquals("21", text(screen, R.id.minValue6));
        pickPlace(screen, "Mar", "Market Square");
        pickPlace(screen, "Old", "Old Town");

        Dialog week = openWeek(screen);
        // Row 0 is today, which is why the saved slot is looked up under LocalDate.now().
        ViewGroup today = row(week, 0);
        today.findViewById(R.id.check_box_date).performClick();
        MultiSlider hours = today.findViewById(R.id.ranged_seek_bar_time);
        // Thumbs set to 10 and 20 give a slot from 10 to 20, as the store's record shows below.
        hours.getThumb(0).setValue(10);
        hours.getThumb(1).setValue(20);
        week.findViewById(R.id.check_riplicated_date_for_next_week).performClick();
        week.findViewById(R.id.textView_save).performClick();
        Screens.waitUntil(() -> "Your free time has been saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!week.isShowing());

        // With every choice made, find your date saves the preferences and opens the home screen.
        screen.findViewById(R.id.relative_layout_find_your_date).performClick();
        Screens.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewFragmentDrawer.class.getName(), home.getComponent().getClassName());
        assertEquals("1", me.preferencesSet);
        assertEquals("Male,Female", me.lookingFor);
        assertEquals("Day Out", me.lookingPartnerFor);
        assertEquals("21", me.fromAge);
        // The two picked places are stored as the ids "1" and "3" from the server's place list.
        assertEquals(Arrays.asList("1", "3"), me.locIds);
        Store.Slot slot = me.freeTimes.get(LocalDate.now());
        assertEquals(10, slot.from);
        assertEquals(20, slot.to);
        assertTrue(me.replicateNextWeek);
        // Unlike a re-submitted description, saving preferences keeps the user signed in.
        assertTrue(SharedPref.getInstance(screen).isLogin());

        // Reloaded: the same choices, the top age still "60+".
        PrefrencesActivity again = Robolectric.buildActivity(PrefrencesActivity.class).setup().get();
        waitLoaded(again);
        assertEquals("60+", text(again, R.id.maxValue6));
        // The stored top age comes back as a thumb value of 60 and is still labelled "60+".
        assertEquals(60, ((MultiSlider) again.findViewById(R.id.range_slider6)).getThumb(1).getValue());
        assertEquals("21", text(again, R.id.minValue6));
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_my_prefrance_male)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_my_prefrance_female)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_my_prefrance_day_out)).isChecked());
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.tag_group_Loc)).getChildCount());
    }

    @Test
    public void eachMissingChoice_refusedInOrder_andARefusedFreeTimeKeepsItUnsaved() {
        // This test signs in directly and opens the screen, skipping the login screen.
        Screens.signIn(me);
        PrefrencesActivity screen = Robolectric.buildActivity(PrefrencesActivity.class).setup().get();
        waitLoaded(screen);
        // The refusals follow a fixed order: interest, date and time, meeting place, at least two
        // places, duplicate places, then partner type.
        assertEquals("Please Select your interest", findYourDate(screen));
        click(screen, R.id.checkbox_my_prefrance_female);
        assertEquals("Please select at least one date and time", findYourDate(screen));

        Dialog week = openWeek(screen);
        // Saving the week with no day checked is refused at once, before any request is sent.
        week.findViewById(R.id.textView_save).performClick();
        assertEquals("Please select at least one date and time", Screens.dialogMessage());
        ViewGroup today = row(week, 0);
        today.findViewById(R.id.check_box_date).performClick();
        ((MultiSlider) today.findViewById(R.id.ranged_seek_bar_time)).getThumb(1).setValue(9);
        week.findViewById(R.id.textView_save).performClick();
        Screens.waitUntil(() -> "Select valid Time Range".equals(Screens.dialogMessage()));
        assertEquals("Please select at least one date and time", findYourDate(screen));
        // The week dialog is opened again, and checking row 1 with its default hours saves a free
        // time.
        week = openWeek(screen);
        row(week, 1).findViewById(R.id.check_box_date).performClick();
        week.findViewById(R.id.textView_save).performClick();
        Screens.waitUntil(() -> "Your free time has been saved".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Please Select your Meeting Place", findYourDate(screen));
        pickPlace(screen, "Lake", "Lakeside");
        assertEquals("You have to Select At least 2 Locations ", findYourDate(screen));
        // Picking the same place twice adds a second tag for it, which find your date refuses as a
        // duplicate.
        pickPlace(screen, "Lake", "Lakeside");
        assertEquals("Please Check Your Location ,You have Select Same Location Twice", findYourDate(screen));
        ViewGroup tags = screen.findViewById(R.id.tag_group_Loc);
        ((ViewGroup) tags.getChildAt(1)).getChildAt(1).performClick();
        pickPlace(screen, "Hill", "Hill View");
        assertEquals("Please Select your Looking partner For", findYourDate(screen));
        // No refusal sends anything, so the stored genders stay empty.
        assertEquals("", me.lookingFor);
    }

    private static void waitLoaded(PrefrencesActivity screen) {
        // The screen counts as loaded when the name shows and the place suggestions have an
        // adapter, since picking a place needs that list.
        Screens.waitUntil(() -> text(screen, R.id.text_view_verify_mobile_user_name).length() > 0
                && ((AutoCompleteTextView) screen.findViewById(R.id.auto_complete_text_view_prefrance_actvity_preferd_loc)).getAdapter() != null);
    }

    /**
     * Types the start of a place and picks it from the suggestions. The screen clears the input
     * before it reads the picked row; on a device the list refilters later, but Robolectric's
     * filter runs at once, so the row is read from the whole list: the place's row there is picked.
     */
    private static void pickPlace(PrefrencesActivity screen, String typed, String place) {
        AutoCompleteTextView input = screen.findViewById(R.id.auto_complete_text_view_prefrance_actvity_preferd_loc);
        input.setText(typed);
        // Checks that the typed start filters the list down to the wanted place first.
        assertEquals(place, input.getAdapter().getItem(0));
        input.setText("");
        int row = 0;
        while (!place.equals(input.getAdapter().getItem(row))) {
            row++;
        }
        // Calls the listener with the row found in the whole list; the null views are not read by
        // the screen.
        input.getOnItemClickListener().onItemClick(null, null, row, row);
    }

    private static Dialog openWeek(PrefrencesActivity screen) {
        // The previous dialog is kept so that the wait ends only on a new one, not on the tutorial
        // or on an earlier week dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.button_my_pref_save_date_and_time).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.linear_layout_select_time_date) != null);
        Dialog week = ShadowDialog.getLatestDialog();
        // The week dialog always has seven day rows.
        assertEquals(7, ((LinearLayout) week.findViewById(R.id.linear_layout_select_time_date)).getChildCount());
        return week;
    }

    private static ViewGroup row(Dialog week, int index) {
        return (ViewGroup) ((LinearLayout) week.findViewById(R.id.linear_layout_select_time_date)).getChildAt(index);
    }

    private static String findYourDate(PrefrencesActivity screen) {
        screen.findViewById(R.id.button_submit_my_prefrance_find_your_date).performClick();
        // The message is read at once, so this helper sees only refusals that the screen shows
        // immediately on the click.
        return Screens.dialogMessage();
    }

    private static void click(PrefrencesActivity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
    }

    private static boolean shows(ImageView view, int drawable) {
        Drawable shown = view.getDrawable();
        // Matching constant states shows that the view holds that exact drawable resource; no
        // drawable gives false.
        return shown != null && shown.getConstantState() == ContextCompat.getDrawable(view.getContext(), drawable).getConstantState();
    }

    private static String text(PrefrencesActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
