/*
 * Stand-in for FacebookException of the Facebook Android SDK (com.facebook), which cannot be had here.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
