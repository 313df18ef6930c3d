/*
 * Stand-in for LIAuthError of the LinkedIn Mobile SDK (com.linkedin.platform.errors), which cannot
 * be had here. Why a sign-in failed.
 */
package com.linkedin.platform.errors;

public class LIAuthError {

    private final String mErrorCode;
    private final String mErrorMessage;

    public LIAuthError(String errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "{\"errorCode\":\"" + mErrorCode + "\",\"errorMessage\":\"" + mErrorMessage + "\"}";
    }
}
