/*
 * Stand-in for LocationRequest of Google Play services location (com.google.android.gms.location),
 * which cannot be had here. The settings check answers from the device's own location providers
 * (see LocationServices), so the request keeps nothing it is given.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
