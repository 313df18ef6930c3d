/*
 * Stand-in for ApiListener of the LinkedIn Mobile SDK (com.linkedin.platform.listeners), which
 * cannot be had here.
 */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

public interface ApiListener {

    void onApiSuccess(ApiResponse apiResponse);

    void onApiError(LIApiError error);
}
