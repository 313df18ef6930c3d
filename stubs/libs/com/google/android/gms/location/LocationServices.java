/*
 * Stand-in for LocationServices of Google Play services location (com.google.android.gms.location),
 * which cannot be had here. The settings check answers from the device's own location providers:
 * SUCCESS when the GPS or the network provider is enabled, else RESOLUTION_REQUIRED. The answer is
 * read when it is delivered, on the main thread, after the callback is set.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class LocationServices {

    public static final Api API = new Api();

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client, LocationSettingsRequest locationSettingsRequest) {
            return new PendingResult<LocationSettingsResult>() {
                @Override
                public void setResultCallback(final ResultCallback<? super LocationSettingsResult> callback) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(new LocationSettingsResult(new Status(statusCode(client.getContext()))));
                        }
                    });
                }
            };
        }
    };

    private LocationServices() {
    }

    private static int statusCode(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            return LocationSettingsStatusCodes.SUCCESS;
        }
        return LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
    }
}
