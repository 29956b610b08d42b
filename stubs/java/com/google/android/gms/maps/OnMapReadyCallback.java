// Stand-in for Google Play services maps (com.google.android.gms.maps): map-ready callback.
package com.google.android.gms.maps;

/**
 * Gets the map once its fragment has a view.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
