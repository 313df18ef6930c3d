/*
 * Stand-in for Result of Google Play services (com.google.android.gms.common.api), which cannot be
 * had here.
 */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
