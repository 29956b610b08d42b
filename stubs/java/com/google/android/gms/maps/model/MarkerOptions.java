// Stand-in for Google Play services maps (com.google.android.gms.maps.model): what a marker is
// made from.
package com.google.android.gms.maps.model;

/**
 * Position and icon of a marker to add.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
