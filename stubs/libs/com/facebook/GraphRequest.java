/*
 * Stand-in for GraphRequest of the Facebook Android SDK (com.facebook), which cannot be had here.
 * It answers the /me request from the account the access token signed in: only the fields asked for
 * (parameter "fields"; id and name when none are asked for) that the account has, and email,
 * birthday and likes only when the matching permission was granted. The answer reaches the callback
 * on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final Map<String, String> FIELD_PERMISSIONS = new HashMap<>();

    static {
        FIELD_PERMISSIONS.put("email", "email");
        FIELD_PERMISSIONS.put("birthday", "user_birthday");
        FIELD_PERMISSIONS.put("likes", "user_likes");
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    /**
     * Builds the answer at once on the calling thread and only posts the callback, whereas the SDK
     * runs the request on a background task.
     */
    public void executeAsync() {
        final GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse execute() {
        if (mAccessToken == null) {
            return new GraphResponse(null, "An active access token must be used to query information about the current user.");
        }
        JSONObject account = mAccessToken.getAccount();
        String fields = mParameters.getString("fields");
        JSONObject answer = new JSONObject();
        try {
            // Modifiers and nested selections such as picture.type(large) or likes{name} are cut
            // to the top-level name, so the whole stored value is returned, whereas the Graph API
            // applies them.
            for (String field : fieldNames(fields == null ? "id,name" : fields)) {
                String permission = FIELD_PERMISSIONS.get(field);
                if (permission != null && !mAccessToken.hasPermission(permission)) {
                    continue;
                }
                if (account.has(field)) {
                    answer.put(field, account.get(field));
                } else if (field.equals("name") && account.has("first_name")) {
                    answer.put("name", (account.optString("first_name") + " " + account.optString("last_name")).trim());
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(answer, null);
    }

    /**
     * The top-level names of a fields list such as "id,picture.type(large),likes{name}".
     */
    private static List<String> fieldNames(String fields) {
        List<String> names = new ArrayList<>();
        int depth = 0;
        StringBuilder current = new StringBuilder();
        for (char c : (fields + ",").toCharArray()) {
            if (c == '(' || c == '{') {
                depth++;
            } else if (c == ')' || c == '}') {
                depth--;
            } else if (c == ',' && depth == 0) {
                String name = current.toString().trim();
                int cut = name.length();
                for (char stop : new char[]{'.', '(', '{'}) {
                    int at = name.indexOf(stop);
                    if (at >= 0) {
                        cut = Math.min(cut, at);
                    }
                }
                name = name.substring(0, cut).trim();
                if (!name.isEmpty()) {
                    names.add(name);
                }
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        return names;
    }
}
