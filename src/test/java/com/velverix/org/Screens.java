package com.velverix.org;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.velverix.org.util.PermissionUtil;
import com.velverix.org.util.SharedPref;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the replacement server, a signed-in user, and running the main
 * looper (where Volley delivers its replies) until what a test waits for has happened.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the replacement server; the app's singletons start afresh, as in a new process. */
    public static ApiServer startServer() {
        reset(SharedPref.class, "mSharedPref");
        reset(PermissionUtil.class, "instance");
        // The file provider keeps the first test's storage folders.
        ((Map<?, ?>) field(FileProvider.class, "sCache")).clear();
        return ApiServer.start();
    }

    /** Saves a user of the server as signed in, as LoginActivity does after fblogin. */
    public static void signIn(Store.User user) {
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        pref.setUserIdInPref(user.id);
        pref.setFaceBookId(user.facebookId);
        pref.setUserFirstName(user.firstName);
        pref.wirteUserName(user.firstName + " " + user.lastName);
        pref.setUserMobileVerfy(user.mobVerify);
        pref.setApproval(user.approval);
        pref.setUserPrefarnceSet(user.preferencesSet);
        pref.setRefferId(user.promoCode);
        pref.setLoginState(true);
    }

    /** Runs the main looper, moving its clock on, until done holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen that the app started last, which must be of the given class, created and resumed. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The message of the alert dialog showing last, or null. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() || shadowOf(dialog).getMessage() == null
                ? null : shadowOf(dialog).getMessage().toString();
    }

    private static void reset(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
