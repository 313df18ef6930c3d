/*
 * setUp seeds the signed-in user and asha with one upcoming date two days ahead at 19:00 at place
 * "1", and marks every dates overlay as seen. Each test opens the home drawer on the dates tab
 * through the pos extra, taps an upcoming date and builds the detail activity from the intent the
 * tab started for a result. To act as the partner, some tests save asha's id as the signed-in user
 * and switch back afterwards. Waits run the main looper until server replies land, and results the
 * detail returns are handed to home with receiveResult.
 */
package com.velverix.org.dates;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.DateDetailActivity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.fcm.MyFirebaseMessagingService;
import com.velverix.org.service.SendLocationService;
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

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dates tab, a date's detail, tracking the partner and cancelling, as a user runs them from
 * the home screen against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class DatesTest {
    /**
     * Date times are written in this form and read back the same way from the detail intent's date
     * extra.
     */
    private static final DateTimeFormatter AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Place "1" of the server's locations.json, whose cafe is "101". */
    private static final double CAFE_LAT = 28.6315, CAFE_LNG = 77.2167;
    private ApiServer server;
    private Store store;
    private Store.User me, asha;
    /**
     * The date made in setUp; tests set its cancelledBy directly to act for the partner on the
     * server side.
     */
    private Store.DateRow date;
    private SharedPref pref;

    @Before
    public void setUp() {
        server = Screens.startServer();
        store = server.store();
        me = store.seedUser("fb-me", "Raj", "male", 26);
        asha = store.seedUser("fb-asha", "Asha", "female", 24);
        asha.lastName = "Rao";
        // Hour, minute and second are fixed, so the detail's meeting time reads "19:00" whatever
        // the current day is.
        date = store.addDate(me.id, asha.id, LocalDateTime.now().plusDays(2).withHour(19).withMinute(0).withSecond(0).format(AT), "1");
        Screens.signIn(me);
        pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        // Dates status "0" and all five overlay states are set before any home screen is built.
        pref.setDatesStatus("0");
        pref.setDatesAdapterOverlayState(true);
        pref.setDatesAdapterSmallOverlayState(true);
        pref.setSecrateCodeOverlayState(true);
        pref.setTrackYourDateOverlayState(true);
        pref.setCancelDateOverlayState(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void datesTab_listsUpcomingAndPastDates_tapOpensTheDetail_andReloadsOnReturn() {
        Store.User bina = store.seedUser("fb-bina", "Bina", "female", 25);
        bina.lastName = "Das";
        Store.User cara = store.seedUser("fb-cara", "Cara", "female", 27);
        // Cancelled by bina, so her row should name her as the one who cancelled.
        store.addDate(me.id, bina.id, LocalDateTime.now().plusDays(3).format(AT), "2").cancelledBy = bina.id;
        Store.DateRow past = store.addDate(me.id, cara.id, LocalDateTime.now().minusDays(2).format(AT), "3");
        Store.Rating rating = new Store.Rating();
        rating.rating = 4;
        rating.feedback = "Fun evening";
        rating.reasonId = "1";
        // cara's rating of the past date should appear in the history row: 4 stars, the feedback,
        // and reason "1" shown as its text.
        past.ratings.put(cara.id, rating);
        NewFragmentDrawer home = openDatesTab();
        ListView upcoming = (ListView) datesView(home).findViewById(R.id.list_view_dates);
        RecyclerView history = (RecyclerView) datesView(home).findViewById(R.id.recycler_view_old_dates);
        // Two upcoming rows, setUp's date and bina's cancelled one; the past date goes to the
        // history list.
        Screens.waitUntil(() -> upcoming.getAdapter().getCount() == 2);

        // Row 1 holds bina's date, three days ahead, after asha's two-day one; the adapter builds
        // the row without a recycled view.
        View cancelled = upcoming.getAdapter().getView(1, null, upcoming);
        assertEquals("Bina Das,25", text(cancelled, R.id.text_view_date_age));
        assertEquals("Bina cancelled this date", text(cancelled, R.id.textView_cancel_date));
        assertEquals(1, history.getAdapter().getItemCount());
        // The RecyclerView has no size in the test, so it is measured and laid out by hand at
        // 480x800 to create its first child.
        history.measure(0, 0);
        history.layout(0, 0, 480, 800);
        View old = history.getChildAt(0);
        assertEquals("4.0", text(old, R.id.text_view_dates_star));
        assertEquals("Fun evening", text(old, R.id.text_view_feedback));
        assertEquals("Great conversation", text(old, R.id.text_view_reason));

        // These extras are what the detail reads; this date is not cancelled, so cancel_date is
        // "0".
        Intent detail = tapUpcoming(home, 0);
        assertEquals(DateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(date.id, detail.getStringExtra("date_id"));
        assertEquals(asha.id, detail.getStringExtra("user_id"));
        assertEquals("101", detail.getStringExtra("cafe_id"));
        assertEquals("0", detail.getStringExtra("cancel_date"));
        assertEquals(date.time.format(AT), detail.getStringExtra("date"));

        // A date added while the detail is open appears only after home gets the detail's result
        // and reloads, so the count goes from 2 to 3.
        store.addDate(me.id, cara.id, LocalDateTime.now().plusDays(5).format(AT), "3");
        shadowOf(home).receiveResult(detail, Activity.RESULT_OK, new Intent());
        Screens.waitUntil(() -> upcoming.getAdapter().getCount() == 3);
    }

    @Test
    public void dateDetail_showsTheDate_secretCodeVenueStrengthAndSupportCall() {
        DateDetailActivity detail = openDetail(openDatesTab());
        // The name fills in only after the detail's reply arrives, so it is awaited before the
        // other fields are read.
        Screens.waitUntil(() -> "Asha Rao,24".equals(text(detail.getWindow().getDecorView(), R.id.text_view_verify_mobile_user_name)));
        View screen = detail.getWindow().getDecorView();
        assertEquals("5'8", text(screen, R.id.text_view_deates_detail_user_height));
        assertEquals("Square Corner Cafe", text(screen, R.id.text_view_dates_venue));
        // The meeting time shows the 19:00 fixed in setUp.
        assertEquals("19:00", text(screen, R.id.text_view_dates_detain_meeting_time));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.text_view_track_your_date).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.text_view_cancel_your_date).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.text_view_mutual_Intrest).getVisibility());

        detail.findViewById(R.id.text_view_dates_detail_secret_code).performClick();
        // Tapping the secret code shows this user's own code from the store in a dialog.
        assertEquals(date.secretCodes.get(me.id), latestMessage());

        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        // A maps activity with a geo view filter is registered so that the venue tap has an app to
        // resolve to.
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(maps, geo);
        detail.findViewById(R.id.text_view_dates_venue).performClick();
        // The geo URI starts with the cafe coordinates of place "1".
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith("geo:" + CAFE_LAT + "," + CAFE_LNG));

        // The meter opens its popup once the partner's profile strength has come; a tap before that does nothing.
        View meter = detail.findViewById(R.id.progress_bar_verfy_mobile);
        // Clicking inside the condition retries the tap on each pass until the strength data has
        // arrived.
        Screens.waitUntil(() -> {
            meter.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recycel_view_profile_stringth) != null;
        });

        detail.findViewById(R.id.text_view_call_customer_care).performClick();
        assertTrue(shadowOf(detail).getLastRequestedPermission().requestedPermissions.length > 0);
        // The first tap without the permission only requests it; a denial handed back with request
        // code 2 leads to the toast.
        detail.onRequestPermissionsResult(2, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Phone call permissions has NOT been granted"));
        // With both phone permissions granted, the same tap starts an ACTION_CALL to the support
        // number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        detail.findViewById(R.id.text_view_call_customer_care).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+911800000000", call.getDataString());
    }

    @Test
    public void trackYourDate_thePartnersPushSendsHerPosition_andTheFramesShowHowNearSheIs() {
        DateDetailActivity detail = openDetail(openDatesTab());
        // The venue text filling in shows the detail's data has loaded before tracking is tried.
        Screens.waitUntil(() -> !"".equals(text(detail.getWindow().getDecorView(), R.id.text_view_dates_venue)));
        detail.findViewById(R.id.text_view_track_your_date).performClick();
        // Before asha has sent a position, tracking answers with a dialog saying so.
        Screens.waitUntil(() -> "Asha has not shared the location yet".equals(latestMessage()));

        // From here to the switch back, the test acts as asha: her id is saved as the signed-in
        // user so the app sends her position.
        pref.setUserIdInPref(asha.id);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location there = new Location(LocationManager.GPS_PROVIDER);
        // 0.001 degrees of latitude is about 111 metres north of the cafe.
        there.setLatitude(CAFE_LAT + 0.001);
        there.setLongitude(CAFE_LNG);
        there.setTime(System.currentTimeMillis());
        // The shadow location manager then reports this fix as the GPS provider's last known
        // location.
        shadowOf((LocationManager) detail.getSystemService(LocationManager.class)).simulateLocation(there);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class);
        push.putExtra("tag", "DateTrack");
        push.putExtra("title", "Track");
        push.putExtra("text", "Raj is tracking you");
        // The DateTrack push is expected to start SendLocationService, which the test then runs by
        // hand; 0 is the flags and 1 the start id.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SendLocationService.class.getName(), send.getComponent().getClassName());
        Robolectric.buildService(SendLocationService.class, send).create().startCommand(0, 1);
        // asha's stored latitude turning non-null shows her position reached the server.
        Screens.waitUntil(() -> asha.lat != null);
        pref.setUserIdInPref(me.id);

        detail.findViewById(R.id.text_view_track_your_date).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imageView_frame) != null);
        Dialog track = ShadowDialog.getLatestDialog();
        // From about 111 metres away the dialog says asha has reached the cafe and shows a
        // four-frame animation.
        assertEquals("Asha has reached Square Corner Cafe", ((TextView) track.findViewById(R.id.textView_location)).getText().toString());
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) track.findViewById(R.id.imageView_frame)).getBackground();
        assertEquals(4, frames.getNumberOfFrames());

        // With the server stopped the track request fails, and the loading dialog must still
        // close.
        server.stop();
        detail.findViewById(R.id.text_view_track_your_date).performClick();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        Screens.waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void cancelDate_afterConfirmation_closesTheDetail_andBothUsersSeeItCancelled() {
        NewFragmentDrawer home = openDatesTab();
        DateDetailActivity detail = openDetail(home);
        Screens.waitUntil(() -> !"".equals(text(detail.getWindow().getDecorView(), R.id.text_view_dates_venue)));
        detail.findViewById(R.id.text_view_cancel_your_date).performClick();
        // The confirm dialog's yes button sends the cancel request.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        Screens.waitUntil(detail::isFinishing);
        assertEquals("Your date has been cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The store records the signed-in user as the one who cancelled.
        assertEquals(me.id, date.cancelledBy);

        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        // Home gets the detail's result by hand, reloads its list and should show the date as
        // cancelled by this user.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        ListView mine = (ListView) datesView(home).findViewById(R.id.list_view_dates);
        Screens.waitUntil(() -> "You cancelled this date".equals(text(mine.getAdapter().getView(0, null, mine), R.id.textView_cancel_date)));
        // The partner's view: with asha's id saved, a new home on the dates tab lists the same
        // date, cancelled by the first user.
        pref.setUserIdInPref(asha.id);
        ListView hers = (ListView) datesView(openDatesTab()).findViewById(R.id.list_view_dates);
        Screens.waitUntil(() -> hers.getAdapter().getCount() == 1
                && "Raj cancelled this date".equals(text(hers.getAdapter().getView(0, null, hers), R.id.textView_cancel_date)));
    }

    @Test
    public void cancelDate_refusedByTheServer_showsWhyAndKeepsTheButtons() {
        DateDetailActivity detail = openDetail(openDatesTab());
        Screens.waitUntil(() -> !"".equals(text(detail.getWindow().getDecorView(), R.id.text_view_dates_venue)));
        // The store marks the date cancelled by asha without the screen knowing, so the server
        // refuses this cancel.
        date.cancelledBy = asha.id;
        detail.findViewById(R.id.text_view_cancel_your_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        Screens.waitUntil(() -> "This date is already cancelled".equals(latestMessage()));
        // After the refusal the detail stays open and keeps its cancel button.
        assertFalse(detail.isFinishing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.text_view_cancel_your_date).getVisibility());
    }

    private NewFragmentDrawer openDatesTab() {
        // The pos extra of 3 opens the drawer on the dates tab, whose fragment datesView finds by
        // tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFragmentDrawer.class).putExtra("pos", 3);
        NewFragmentDrawer home = Robolectric.buildActivity(NewFragmentDrawer.class, intent).setup().get();
        idle();
        return home;
    }

    private static View datesView(NewFragmentDrawer home) {
        return home.getSupportFragmentManager().findFragmentByTag("date_fragment").getView();
    }

    /** Taps an upcoming date and returns the intent the tab started for its detail. */
    private static Intent tapUpcoming(NewFragmentDrawer home, int position) {
        ListView upcoming = (ListView) datesView(home).findViewById(R.id.list_view_dates);
        Screens.waitUntil(() -> upcoming.getAdapter().getCount() > position);
        // The click uses a row view built by the adapter at that position; peek leaves the started
        // intent queued for tests that later hand back a result.
        upcoming.performItemClick(upcoming.getAdapter().getView(position, null, upcoming), position, position);
        return shadowOf(home).peekNextStartedActivityForResult().intent;
    }

    private static DateDetailActivity openDetail(NewFragmentDrawer home) {
        return Robolectric.buildActivity(DateDetailActivity.class, tapUpcoming(home, 0)).setup().get();
    }

    /**
     * Idles first so a message dialog posted by the last tap is showing before it is read.
     */
    private static String latestMessage() {
        idle();
        return Screens.dialogMessage();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Half a second of looper time runs posted work; waits on server replies use Screens.waitUntil
     * instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
