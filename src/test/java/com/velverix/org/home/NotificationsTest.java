/*
 * setUp seeds two users and signs in the first. It books a date between them two days ahead, then
 * cancels it as the second user through Home.post, playing that user's app. Together with the
 * welcome notification, the signed-in user then has two: an unread cancellation that can be
 * deleted and a pinned welcome. The tests check the unread count on the drawer row and in a
 * snackbar, the list, the detail screen marking an item read, swipe-to-delete with undo, and a
 * swipe while offline. swipe drives the list with raw touch events, and badge reads the count from
 * a freshly built drawer row.
 */
package com.velverix.org.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.activity.NotificationActivity;
import com.velverix.org.activity.NotificationDetailActivity;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notifications: the unread count on the drawer's row and in the snackbar, the list with pinned and
 * deletable rows, the detail (which marks one read), and swipe-to-delete with undo.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private ApiServer server;
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        me = server.store().seedUser("fb-notify", "Raj", "male", 26);
        // The second user only acts through raw server requests and never opens a screen.
        Store.User priya = server.store().seedUser("fb-priya", "Priya", "female", 24);
        Screens.signIn(me);
        // Besides the pinned welcome, Priya cancelling their date gives me a deletable notification.
        String when = LocalDateTime.now().plusDays(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The date must exist in the store before the cancel request can name it by id; it uses
        // the first of my locations.
        Store.DateRow date = server.store().addDate(me.id, priya.id, when, me.locIds.get(0));
        // The body reads {"userId":"<Priya's id>","dateId":"<date id>"}; the reply is not needed.
        Home.post(server.url(), "canceldate", "{\"userId\":\"" + priya.id + "\",\"dateId\":\"" + date.id + "\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unreadCount_onTheDrawerRow_andInTheSnackbar_whoseViewOpensTheList() {
        NewFragmentDrawer home = Home.open();
        // Two unread: the welcome and the cancellation. The count comes from a server reply, so
        // the test waits for it.
        Screens.waitUntil(() -> "2".equals(badge(home)));
        // Tapping the ask-out tab again asks for the count again, now with the screen laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(0).select();
        View content = home.findViewById(android.R.id.content);
        // The snackbar appears only after the second count request is answered.
        Screens.waitUntil(() -> content.findViewById(R.id.snackbar_text) != null);
        assertEquals("You have 2 Notification", ((TextView) content.findViewById(R.id.snackbar_text)).getText().toString());
        content.findViewById(R.id.snackbar_action).performClick();
        Screens.next(NotificationActivity.class);
    }

    @Test
    public void list_tapOpensTheDetailAndMarksItRead_swipeDeletesWithUndo_pinnedStays() {
        NotificationActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view_notification);
        View cancelled = rows.getChildAt(0);
        View welcome = rows.getChildAt(1);
        // An invisible pin marks a deletable row; the welcome's visible pin marks it as fixed.
        assertEquals(View.INVISIBLE, cancelled.findViewById(R.id.imageView_pin).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.imageView_pin).getVisibility());
        assertEquals("Date cancelled", ((TextView) cancelled.findViewById(R.id.textview_notifaction_text)).getText().toString());

        cancelled.performClick();
        NotificationDetailActivity detail = Screens.next(NotificationDetailActivity.class);
        // The store keeps the welcome at index 0 and the cancellation at 1, the opposite of their
        // order on screen.
        assertEquals(me.notifications.get(1).message, ((TextView) detail.findViewById(R.id.text_view_notification_message)).getText().toString());
        // Opening the detail marks the item read on the server, so a new home screen counts only
        // one unread.
        Screens.waitUntil(() -> me.notifications.get(1).read);
        NewFragmentDrawer home = Home.open();
        Screens.waitUntil(() -> "1".equals(badge(home)));

        // Swiping the pinned welcome removes nothing.
        swipe(rows, welcome);
        assertEquals(2, rows.getAdapter().getItemCount());
        swipe(rows, cancelled);
        assertEquals(1, rows.getAdapter().getItemCount());
        View content = list.findViewById(android.R.id.content);
        assertEquals("Notification Deleted", ((TextView) content.findViewById(R.id.snackbar_text)).getText().toString());
        content.findViewById(R.id.snackbar_action).performClick();
        // Undo within the wait puts the row back, and the store still holds both items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, me.notifications.size());

        // Without undo, the store loses the item only after the 4-second wait, and a toast
        // confirms it.
        swipe(rows, rows.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.waitUntil(() -> "Notification deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, me.notifications.size());
        assertEquals("Welcome", me.notifications.get(0).heading);
    }

    @Test
    public void swipedOffline_noInternetDialog_andNothingDeleted() {
        NotificationActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view_notification);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        swipe(rows, rows.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Please check your internet connection or try again later", Screens.dialogMessage());
        // The row leaves the list, but both items stay in the store.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(2, me.notifications.size());
    }

    private static NotificationActivity openList() {
        Home.tapMenu(Home.open(), 1);
        NotificationActivity list = Screens.next(NotificationActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view_notification);
        // The rows come from a server reply, so the test waits for both before any assertion.
        Screens.waitUntil(() -> rows.getChildCount() == 2);
        assertFalse(list.findViewById(R.id.text_view_no_notification).isShown());
        return list;
    }

    /** The count on the drawer's Notification row, or null while it is hidden. */
    private static String badge(NewFragmentDrawer home) {
        ExpandableListView menu = home.findViewById(R.id.list_slidermenu);
        // Group 1 is the Notification row; building it with no recycled view gives one that shows
        // the adapter's current count.
        TextView count = menu.getExpandableListAdapter().getGroupView(1, false, null, menu).findViewById(R.id.text_notification_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }

    /** A finger dragged across the row, left to right. */
    private static void swipe(RecyclerView rows, View row) {
        long start = SystemClock.uptimeMillis();
        // Midway down the row, in the list's own coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move adds a tenth of the width, 10 ms apart; with a width of 480 the finger
            // goes from x 10 through 58, 106 and so on to 490.
            rows.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, 10 + i * rows.getWidth() / 10f, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, rows.getWidth(), y, 0));
        // Gives the swipe animation a second to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
