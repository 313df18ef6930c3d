/*
 * Stand-in for LIApiError of the LinkedIn Mobile SDK (com.linkedin.platform.errors), which cannot
 * be had here. Why an API call failed.
 */
package com.linkedin.platform.errors;

public class LIApiError extends Exception {

    private final int mHttpStatusCode;

    public LIApiError(int httpStatusCode, String message) {
        super(message);
        mHttpStatusCode = httpStatusCode;
    }

    @Override
    public String toString() {
        return "{\"status\":" + mHttpStatusCode + ",\"message\":\"" + getMessage() + "\"}";
    }
}
