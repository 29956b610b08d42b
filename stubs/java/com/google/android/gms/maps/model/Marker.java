// Stand-in for Google Play services maps (com.google.android.gms.maps.model): a marker on a map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker of a stand-in map; its info window is the one the map has open. Compared by
 * identity, so it serves as a map key.
 */
public final class Marker {

    private final GoogleMap map;
    private final LatLng position;

    public Marker(GoogleMap map, LatLng position) {
        this.map = map;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        map.setInfoWindowMarker(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.setInfoWindowMarker(null);
        }
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }
}
