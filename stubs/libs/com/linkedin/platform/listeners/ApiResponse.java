/*
 * Stand-in for ApiResponse of the LinkedIn Mobile SDK (com.linkedin.platform.listeners), which
 * cannot be had here. The answer of an API call.
 */
package com.linkedin.platform.listeners;

import org.json.JSONObject;

public class ApiResponse {

    private final int mStatusCode;
    private final JSONObject mData;

    public ApiResponse(int statusCode, JSONObject data) {
        mStatusCode = statusCode;
        mData = data;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public JSONObject getResponseDataAsJson() {
        return mData;
    }

    public String getResponseDataAsString() {
        return mData.toString();
    }
}
