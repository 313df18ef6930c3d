/*
 * Stand-in for LISessionManager of the LinkedIn Mobile SDK (com.linkedin.platform), which cannot be
 * had here. init signs in the member named by the system property "linkedin.account" (the member's
 * fields as a JSON object with LinkedIn's names: id, firstName, lastName, emailAddress,
 * publicProfileUrl), or a fixed test member when it is unset, and reports onAuthSuccess on the main
 * thread; a property that is not a JSON object with an id gives onAuthError. No LinkedIn app is
 * started, so onActivityResult has nothing to finish.
 */
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import org.json.JSONException;
import org.json.JSONObject;

public class LISessionManager {

    public static final String ACCOUNT_PROPERTY = "linkedin.account";

    static final String DEFAULT_ACCOUNT = "{\"id\":\"tUvWxYz123\",\"firstName\":\"Test\",\"lastName\":\"User\","
            + "\"emailAddress\":\"test.user@example.com\","
            + "\"publicProfileUrl\":\"https://www.linkedin.com/in/test-user-123\"}";

    private static LISessionManager sInstance;

    private final LISession mSession = new LISession();

    private LISessionManager() {
    }

    public static synchronized LISessionManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LISessionManager();
        }
        return sInstance;
    }

    public void init(Activity activity, final Scope scope, final AuthListener callback, boolean showGoToAppStoreDialog) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject account;
                try {
                    String setting = System.getProperty(ACCOUNT_PROPERTY);
                    account = new JSONObject(setting == null || setting.trim().isEmpty() ? DEFAULT_ACCOUNT : setting);
                    account.getString("id");
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.onAuthError(new LIAuthError("INVALID_REQUEST", "Invalid " + ACCOUNT_PROPERTY + ": " + e.getMessage()));
                    }
                    return;
                }
                mSession.signIn(account, scope);
                if (callback != null) {
                    callback.onAuthSuccess();
                }
            }
        });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public LISession getSession() {
        return mSession;
    }
}
