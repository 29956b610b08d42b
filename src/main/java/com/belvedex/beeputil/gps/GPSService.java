package com.belvedex.beeputil.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the device's last known location, so the home list can sort places by distance without
 * waiting for a new fix.
 */
public class GPSService {

    /**
     * On equal fix times the earlier provider in this list wins, since only a strictly newer fix
     * replaces the current one.
     */
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER
    };

    private final LocationManager locationManager;

    public GPSService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns the newest of the last known locations of the GPS, network and passive providers;
     * null when none is known or the location permission has not been granted.
     */
    public Location getLocation() {
        Location newest = null;
        try {
            for (String provider : PROVIDERS) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Picks by fix time, not accuracy. Example: a GPS fix 10 minutes old loses to a
                // network fix 1 minute old.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // Without the permission no provider may be read.
            return null;
        }
        return newest;
    }

    /** Latitude of the last known location, 0 when none is known. */
    public double getLatitude() {
        Location location = getLocation();
        // 0 is also a real coordinate, so this cannot tell "no fix" from one at the equator. Each
        // call reads the providers again, so latitude and longitude from separate calls may come
        // from different fixes.
        return location != null ? location.getLatitude() : 0;
    }

    /** Longitude of the last known location, 0 when none is known. */
    public double getLongitude() {
        Location location = getLocation();
        return location != null ? location.getLongitude() : 0;
    }
}
