/*
 * Stand-in for PendingResult of Google Play services (com.google.android.gms.common.api), which
 * cannot be had here. The result reaches the callback on the main thread.
 */
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
