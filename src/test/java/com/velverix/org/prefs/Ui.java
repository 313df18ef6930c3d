package com.velverix.org.prefs;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velverix.org.R;
import com.velverix.org.Screens;
import com.velverix.org.activity.NewFragmentDrawer;
import com.velverix.org.app.AppController;
import com.velverix.org.util.SharedPref;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the tests of the preferences, authenticity, penalty and casanova screens share besides Screens. */
final class Ui {

    private Ui() {
    }

    /** Signs in a user id that the server does not know. */
    static void signInUnknownUser() {
        SharedPref.getInstance(AppController.getInstance()).setUserIdInPref("404");
    }

    /** Opens the home screen as a push message with this "pos" does. */
    static NewFragmentDrawer openHome(int pos) {
        Intent intent = new Intent(AppController.getInstance(), NewFragmentDrawer.class)
                .putExtra("pos", pos).putExtra("from_service", "from_service");
        return Robolectric.buildActivity(NewFragmentDrawer.class, intent).setup().get();
    }

    static Fragment fragment(NewFragmentDrawer home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for an alert with this message, then closes it. */
    static void awaitDialog(String message) {
        Screens.waitUntil(() -> message.equals(Screens.dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /** Waits for a screen's one-time tutorial overlay, which it shows once the server's reply is handled. */
    static void awaitOverlay() {
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.image_view_data) != null);
    }
}
