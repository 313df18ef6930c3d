/*
 * Stand-in for AdRequest of Google Mobile Ads (com.google.android.gms.ads), which cannot be had here.
 * No ad is fetched (see MobileAds), so the request keeps nothing it is given.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
