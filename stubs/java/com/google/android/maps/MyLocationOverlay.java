// Small stand-in for the Google Maps API v1 (com.google.android.maps) written for this app,
// with only the members the app calls.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the device's own position through the LocationManager and remembers the last fix.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {

    private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

    private final LocationManager locationManager;
    private final MapView mapView;
    private final List<Runnable> firstFixRunnables = new ArrayList<Runnable>();
    private GeoPoint myLocation;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.mapView = mapView;
    }

    /**
     * Registers for updates from the GPS and network providers that are enabled. Returns false
     * when neither is.
     */
    public synchronized boolean enableMyLocation() {
        boolean enabled = false;
        List<String> available = locationManager.getProviders(true);
        for (String provider : PROVIDERS) {
            if (available.contains(provider)) {
                locationManager.requestLocationUpdates(provider, 0, 0, this);
                enabled = true;
            }
        }
        return enabled;
    }

    public synchronized void disableMyLocation() {
        locationManager.removeUpdates(this);
    }

    public synchronized void onLocationChanged(Location location) {
        boolean firstFix = myLocation == null;
        myLocation = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
        if (firstFix) {
            List<Runnable> pending = new ArrayList<Runnable>(firstFixRunnables);
            firstFixRunnables.clear();
            for (Runnable runnable : pending) {
                runnable.run();
            }
        }
        // Nothing is drawn for the fix here; the real overlay draws a marker at it.
        mapView.postInvalidate();
    }

    /**
     * Runs the runnable at once and returns true when a fix exists; otherwise keeps it for the
     * first fix and returns false.
     */
    public synchronized boolean runOnFirstFix(Runnable runnable) {
        if (myLocation != null) {
            runnable.run();
            return true;
        }
        firstFixRunnables.add(runnable);
        return false;
    }

    public GeoPoint getMyLocation() {
        return myLocation;
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }
}
