/*
 * Stand-in for AuthListener of the LinkedIn Mobile SDK (com.linkedin.platform.listeners), which
 * cannot be had here.
 */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIAuthError;

public interface AuthListener {

    void onAuthSuccess();

    void onAuthError(LIAuthError error);
}
