/*
 * Robolectric tests that run the app's start and its Facebook sign-in through real screens against
 * a local server. Each test starts the server in setUp, drives the screens with the Tour helpers
 * or by building SplashActivity, and checks the result in three places: the screen that was
 * reached, SharedPref, and the server's Store. The main looper's clock is advanced by hand
 * wherever the splash has to hand over to the next screen. tearDown stops the server and clears
 * the account property that one test sets.
 */
package com.velverix.org.login;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.login.LoginManager;
import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.LoginActivity;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.activity.SplashActivity;
import com.velverix.org.util.SharedPref;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the Facebook sign-in, as a user runs them against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ApiServer server;

    @Before
    public void setUp() {
        // Each test gets its own server, and its Store is where users are seeded and where results
        // are checked afterwards.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        // System properties belong to the whole JVM, so the account override set by the refused
        // sign-in test has to be removed here or it would reach later tests.
        System.clearProperty(LoginManager.ACCOUNT_PROPERTY);
        server.stop();
    }

    @Test
    public void launcherOpensTheWelcomeTourWithTheFacebookButtonOnItsLastPage() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash only hands over after time passes; advancing the paused main looper by two
        // seconds runs what it posted with a delay, so Screens.next can find the started
        // LoginActivity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = Screens.next(LoginActivity.class);

        ViewPager pager = login.findViewById(R.id.image_pager);
        // Six pages means indices 0 to 5, so page 5 is the last one and the button is still hidden
        // before it.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.fbButton).getVisibility());
        pager.setCurrentItem(5);
        assertEquals(View.VISIBLE, login.findViewById(R.id.fbButton).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.text_view_dec_login).getVisibility());
    }

    @Test
    public void returningUserWhoFinishedEveryStepGoesHomeAndTheLauncherTakesHimThereAgain() {
        // No account property is set here, so the default sign-in is used, and the checks below
        // expect it to resolve to this seeded user's id.
        Store.User user = server.store().seedUser("100000000000001", "Test", "male", 30);
        LoginActivity login = Tour.openLogin();
        Tour.signInWithFacebook(login);
        // The login screen finishes only after the sign-in succeeds, so waiting for that comes
        // before looking for the home screen.
        Screens.waitUntil(login::isFinishing);
        Screens.next(NewFragmentDrawer.class);
        SharedPref pref = SharedPref.getInstance(login);
        assertEquals(user.id, pref.getUserId());
        // The stored name is "Test User" rather than the seeded "Test", so it does not come
        // straight from seedUser's name argument.
        assertEquals("Test User", pref.getUserName());
        assertTrue(pref.isLogin());

        // With isLogin now true, a fresh launch must skip the login screen and go straight to
        // home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.next(NewFragmentDrawer.class);
    }

    @Test
    public void refusedSignInShowsTheServerMessageAndKeepsTheUserSignedOut() {
        // An account whose id is empty; the test expects the server to refuse it and its message
        // to be shown.
        System.setProperty(LoginManager.ACCOUNT_PROPERTY, "{\"id\":\"\",\"first_name\":\"No\",\"email\":\"no@mail.example\"}");
        LoginActivity login = Tour.openLogin();
        Tour.signInWithFacebook(login);
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Facebook sign-in failed, please try again", shadowOf(dialog).getMessage().toString());
        assertFalse(login.isFinishing());
        assertFalse(SharedPref.getInstance(login).isLogin());
    }

    @Test
    public void withoutNetworkTheSignInAsksForAConnection() {
        LoginActivity login = Tour.openLogin();
        // A null active network makes the screen's connectivity check see no connection.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Tour.signInWithFacebook(login);
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The extra second lets any delayed request run, so the null lookup proves that the
        // default account never reached the Store.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(server.store().userByFacebookId("100000000000001"));
    }
}
