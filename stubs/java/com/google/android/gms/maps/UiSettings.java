// Stand-in for Google Play services maps (com.google.android.gms.maps): the map's UI switches.
package com.google.android.gms.maps;

/**
 * Keeps the map's UI switches; the stand-in map draws no controls.
 */
public final class UiSettings {

    /**
     * These start false, while the real map has all of them enabled by default.
     */
    boolean myLocationButton;
    boolean mapToolbar;
    boolean scrollGestures;
    boolean tiltGestures;
    boolean zoomControls;
    boolean zoomGestures;
    boolean rotateGestures;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
