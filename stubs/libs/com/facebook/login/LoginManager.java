/*
 * Stand-in for LoginManager of the Facebook Android SDK (com.facebook.login), which cannot be had
 * here. Signing in grants the asked read permissions to the account named by the system property
 * "facebook.account" (the account's fields as a JSON object: id, first_name, last_name, gender,
 * email, birthday "MM/dd/yyyy", likes {data:[{name,id}]}), or to a fixed test account when it is
 * unset. The result goes, on the main thread, to the callback last registered here: onSuccess once
 * the new access token is current, or onError when the property is not a JSON object with an id.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    public static final String ACCOUNT_PROPERTY = "facebook.account";

    static final String DEFAULT_ACCOUNT = "{\"id\":\"100000000000001\",\"first_name\":\"Test\",\"last_name\":\"User\","
            + "\"gender\":\"male\",\"email\":\"test.user@example.com\",\"birthday\":\"05/14/1995\","
            + "\"likes\":{\"data\":[{\"name\":\"Music\",\"id\":\"200000000000001\"},"
            + "{\"name\":\"Travel\",\"id\":\"200000000000002\"}]}}";

    private static LoginManager sInstance;

    private FacebookCallback<LoginResult> mCallback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
        final FacebookCallback<LoginResult> callback = mCallback;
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
                        callback.onError(new FacebookException("Invalid " + ACCOUNT_PROPERTY + ": " + e.getMessage()));
                    }
                    return;
                }
                AccessToken token = new AccessToken("stub-" + UUID.randomUUID(), account, permissions);
                AccessToken.setCurrentAccessToken(token);
                if (callback != null) {
                    callback.onSuccess(new LoginResult());
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
