/*
 * Tests that an install referrer broadcast, whose campaign parameter holds a friend's promo code,
 * is picked up on the login screen and sent with the Facebook sign-in, so the server links the new
 * user to the friend. The broadcast must arrive before sign-in; the toast showing the code marks
 * that it has been read.
 */
package com.velverix.org.login;

import android.content.Intent;
import android.provider.Settings;

import com.velverix.org.Screens;
import com.velverix.org.activity.LoginActivity;
import com.velverix.org.util.SharedPref;
import com.velverix.stub.server.ApiServer;
import com.velverix.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The referral code of an install referrer reaches the server with the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @Test
    public void installReferrerCodeIsSentWithTheSignInAndTheServerKeepsWhoReferredWhom() {
        Store.User friend = server.store().seedUser("fb-friend", "Meera", "female", 24);
        // A fixed device id, which the end of the test expects as the stored push token id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        LoginActivity login = Tour.openLogin();
        // The referrer string carries the friend's code as utm_campaign among other parameters;
        // only that value must be taken.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=google&utm_medium=cpc&utm_campaign=" + friend.promoCode + "&anid=admob"));
        Screens.waitUntil(() -> friend.promoCode.equals(ShadowToast.getTextOfLatestToast()));

        Tour.signInWithFacebook(login);
        Screens.waitUntil(login::isFinishing);
        Store.User user = server.store().userByFacebookId("100000000000001");
        // The server records the friend as the referrer of the newly created user.
        assertEquals(friend.id, user.referredBy);
        // His own invite link carries his own code.
        assertEquals(user.promoCode, SharedPref.getInstance(login).getRefferId());
        // The push token keeps its own place beside it.
        assertEquals("device-7", SharedPref.getInstance(login).getGcmID());
    }
}
