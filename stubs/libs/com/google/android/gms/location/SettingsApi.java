/*
 * Stand-in for SettingsApi of Google Play services location (com.google.android.gms.location), which
 * cannot be had here. LocationServices.SettingsApi gives the working stand-in.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface SettingsApi {

    PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest locationSettingsRequest);
}
