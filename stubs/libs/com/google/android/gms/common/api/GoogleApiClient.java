/*
 * Stand-in for GoogleApiClient of Google Play services (com.google.android.gms.common.api), which
 * cannot be had here (the served client never connects without Play services on the device). It
 * keeps the context the stand-in APIs answer from; there is no service to connect to.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private final Context mContext;

    private GoogleApiClient(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public static final class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext);
        }
    }
}
