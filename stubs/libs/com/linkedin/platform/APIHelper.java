/*
 * Stand-in for APIHelper of the LinkedIn Mobile SDK (com.linkedin.platform), which cannot be had
 * here. It answers a GET of the signed-in member's profile (".../v1/people/~" with an optional
 * field selector such as ":(id,first-name,public-profile-url)") from the session's account, with
 * only the fields asked for (id, firstName and lastName when none are) that the account has;
 * emailAddress needs the r_emailaddress scope. The answer reaches the listener on the main thread.
 */
package com.linkedin.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.utils.Scope;

import org.json.JSONException;
import org.json.JSONObject;

public class APIHelper {

    private static APIHelper sInstance;

    private APIHelper() {
    }

    public static synchronized APIHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new APIHelper();
        }
        return sInstance;
    }

    public void getRequest(Context context, final String url, final ApiListener apiListener) {
        final LISession session = LISessionManager.getInstance(context).getSession();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!session.isValid()) {
                    apiListener.onApiError(new LIApiError(401, "The member is not signed in."));
                    return;
                }
                int people = url.indexOf("/people/~");
                if (people < 0) {
                    apiListener.onApiError(new LIApiError(404, "Unknown resource: " + url));
                    return;
                }
                String rest = url.substring(people + "/people/~".length());
                String selector = "id,first-name,last-name";
                if (rest.startsWith(":(") && rest.indexOf(')') > 0) {
                    selector = rest.substring(2, rest.indexOf(')'));
                }
                JSONObject account = session.getAccount();
                Scope scope = session.getScope();
                JSONObject answer = new JSONObject();
                try {
                    for (String field : selector.split(",")) {
                        String name = camelCase(field.trim());
                        if (name.equals("emailAddress") && (scope == null || !scope.contains(Scope.R_EMAILADDRESS))) {
                            continue;
                        }
                        if (account.has(name)) {
                            answer.put(name, account.get(name));
                        }
                    }
                } catch (JSONException e) {
                    apiListener.onApiError(new LIApiError(500, e.getMessage()));
                    return;
                }
                apiListener.onApiSuccess(new ApiResponse(answer));
            }
        });
    }

    /**
     * "public-profile-url" becomes "publicProfileUrl".
     */
    private static String camelCase(String field) {
        StringBuilder name = new StringBuilder();
        boolean upper = false;
        for (char c : field.toCharArray()) {
            if (c == '-') {
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }
}
