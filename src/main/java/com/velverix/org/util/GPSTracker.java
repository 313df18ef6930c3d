/*
 * Reads one position when the object is built and keeps it; the three getters only read that
 * stored Location and call the device for nothing more.
 */
package com.velverix.org.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Takes the device's last known position when it is made: GPS first, then the network provider.
 * Without a fix canGetLocation() is false and both coordinates stay 0.0.
 */
public class GPSTracker {
    /**
     * Stays null when neither provider qualified or when getLastKnownLocation had no cached fix,
     * so every getter tests it instead of throwing.
     */
    private Location location;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // The GPS provider is asked only under the fine permission; coarse permission alone skips
        // straight to the network provider.
        if (fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // Reached with a null location either because GPS was skipped or because GPS had no cached
        // fix; here either permission is enough.
        if (location == null && (fine || coarse) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }
}
