package com.velverix.org.login;

import android.Manifest;
import android.support.v4.view.ViewPager;

import com.facebook.login.LoginManager;
import com.velverix.org.R;
import com.velverix.org.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of this area share: the sign-in screen and its Facebook button. */
final class Tour {

    private Tour() {
    }

    /** Opens the sign-in screen as the launcher does for a user who is not signed in. */
    static LoginActivity openLogin() {
        // As in a new process, no earlier screen's sign-in callback is waiting.
        LoginManager.getInstance().registerCallback(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Swipes to the last welcome page and taps the Facebook button there. */
    static void signInWithFacebook(LoginActivity login) {
        ((ViewPager) login.findViewById(R.id.image_pager)).setCurrentItem(5);
        login.findViewById(R.id.fbButton).performClick();
    }
}
