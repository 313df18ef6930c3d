/*
 * Stand-in for LocationSettingsRequest of Google Play services location
 * (com.google.android.gms.location), which cannot be had here. The settings check answers from the
 * device's own location providers (see LocationServices), so the request keeps nothing it is given.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
