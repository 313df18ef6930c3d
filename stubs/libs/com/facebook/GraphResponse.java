/*
 * Stand-in for GraphResponse of the Facebook Android SDK (com.facebook), which cannot be had here.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject mJsonObject;
    private final String mError;

    GraphResponse(JSONObject jsonObject, String error) {
        mJsonObject = jsonObject;
        mError = error;
    }

    /**
     * The answer's fields, or null when the request failed.
     */
    public JSONObject getJSONObject() {
        return mJsonObject;
    }

    @Override
    public String toString() {
        return "{Response: responseCode: " + (mError == null ? 200 : 400)
                + ", graphObject: " + mJsonObject + ", error: " + mError + "}";
    }
}
