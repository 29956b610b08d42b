/*
 * Wraps a coordinate array where index 0 is longitude and index 1 is latitude, so reading it as
 * [lat, lng] swaps the point. The array is stored and returned without copying.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * A point on the map as [longitude, latitude].
 */
public class HotelLocationRepresentation implements Serializable {

    private Double[] coordinates;

    public HotelLocationRepresentation(Double[] coordinates) {
        this.coordinates = coordinates;
    }

    public Double[] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Double[] coordinates) {
        this.coordinates = coordinates;
    }
}
