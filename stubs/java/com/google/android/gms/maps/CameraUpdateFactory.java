// Stand-in for Google Play services maps (com.google.android.gms.maps): makes camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes the camera moves the app asks for.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    /**
     * Centres on the bounds, keeping the zoom (the stand-in draws no tiles to fit).
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // padding is ignored here; the real update fits the bounds inside the padding.
        return new CameraUpdate(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2), Float.NaN);
    }
}
