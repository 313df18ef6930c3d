/*
 * Stand-in for LoginResult of the Facebook Android SDK (com.facebook.login), which cannot be had here.
 * The app reads nothing from the result.
 */
package com.facebook.login;

public class LoginResult {
}
