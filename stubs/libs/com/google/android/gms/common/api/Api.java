/*
 * Stand-in for Api of Google Play services (com.google.android.gms.common.api), which cannot be had
 * here. An API a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
}
