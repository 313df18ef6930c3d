/*
 * Each test seeds and signs in a user, opens the home screen, and selects tabs. After each
 * selection it runs the main looper for a second so delayed work finishes. The shown fragment is
 * found by its tag in the fragment manager. Back presses undo the tab visits in reverse order, and
 * an empty history brings up a confirmation instead of closing. The drawer tab opens the side
 * drawer; settle steps its slide by hand.
 */
package com.velverix.org.home;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's five tabs, the tab history that back walks, and the drawer tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.signIn(server.store().seedUser("fb-home", "Raj", "male", 26));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsOpenTheirScreens_backWalksTheHistory_thenAsksBeforeLeaving() {
        NewFragmentDrawer home = Home.open();
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Before any tab is chosen, the ask-out screen is already shown.
        assertNotNull(fragment(home, "ask_out_fragment"));
        select(tabs, 1);
        assertNotNull(fragment(home, "prefrance_fragment"));
        select(tabs, 3);
        assertNotNull(fragment(home, "date_fragment"));
        // Tab 2 shows its options at once; a reply that comes later may show a dialog over them.
        tabs.getTabAt(2).select();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_view_casanova).performClick();
        // Runs the work posted by the click, so the fragment is added before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment(home, "casenova_fragment"));

        // Tabs were visited 0, 1, 3, 2, so back walks 3, 1, 0.
        int[] expected = {3, 1, 0};
        for (int tab : expected) {
            home.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, tabs.getSelectedTabPosition());
        }
        // With the history used up, back asks for confirmation, and the activity stays open.
        home.onBackPressed();
        assertEquals("Are you sure?", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertFalse(home.isFinishing());
    }

    @Test
    public void drawerTab_opensTheDrawer_andReselectedWhileOpen_closesIt() {
        NewFragmentDrawer home = Home.open();
        TabLayout tabs = home.findViewById(R.id.tabs);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Tab 3 is chosen first so the test can check that closing the drawer returns to it.
        select(tabs, 3);
        select(tabs, 4);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Selecting the drawer tab while the drawer is open closes it and restores the previous
        // tab.
        select(tabs, 4);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    private static void select(TabLayout tabs, int position) {
        tabs.getTabAt(position).select();
        // One second lets delayed work posted by the selection run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the frames of the drawer's slide, which the device draws and Robolectric does not. */
    private static void settle(DrawerLayout drawer) {
        // 30 frames of 20 ms give the slide 600 ms to finish.
        for (int frame = 0; frame < 30; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static Object fragment(NewFragmentDrawer home, String tag) {
        // Null when the fragment for that tag has not been added.
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
