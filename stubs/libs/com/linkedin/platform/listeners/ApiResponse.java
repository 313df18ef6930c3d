/*
 * Stand-in for ApiResponse of the LinkedIn Mobile SDK (com.linkedin.platform.listeners), which
 * cannot be had here. The answer of an API call.
 */
package com.linkedin.platform.listeners;

import org.json.JSONObject;

public class ApiResponse {

    private final JSONObject mData;

    public ApiResponse(JSONObject data) {
        mData = data;
    }

    public JSONObject getResponseDataAsJson() {
        return mData;
    }
}
