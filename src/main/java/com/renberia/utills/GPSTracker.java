package com.renberia.utills;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Finds the device's location from the GPS and network providers: the last known fix at once,
 * then the first new fix the providers report.
 */
public class GPSTracker implements LocationListener {

    private static final String TAG = GPSTracker.class.getSimpleName();
    private final Context mContext;
    private final LocationManager locationManager;
    private boolean providerEnabled = false;
    private Location location;

    public GPSTracker(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                providerEnabled = true;
                try {
                    locationManager.requestLocationUpdates(provider, 0, 0, this);
                    if (location == null) {
                        location = locationManager.getLastKnownLocation(provider);
                    }
                } catch (SecurityException e) {
                    AppLog.e(TAG, "No location permission: " + e);
                }
            }
        }
    }

    /**
     * True when a provider is on and a fix was had.
     */
    public boolean canGetLocation() {
        return providerEnabled && location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    /**
     * Asks the user to turn location on; OK opens the location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("Location")
                .setMessage("Your location could not be found. Do you want to turn location on in the settings?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Keeps the first new fix and stops listening.
     */
    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        locationManager.removeUpdates(this);
    }

    // Before API 30 these three have no default body, so they must be here.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
