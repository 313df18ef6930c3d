/*
 * Stand-in for ResultCallback of Google Play services (com.google.android.gms.common.api), which
 * cannot be had here.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
