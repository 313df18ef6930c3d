/*
 * Stand-in for Api of Google Play services (com.google.android.gms.common.api), which cannot be had
 * here. Names an API a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
