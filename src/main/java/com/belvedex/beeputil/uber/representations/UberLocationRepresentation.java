/*
 * A plain holder for the vehicle's coordinates, filled by field name; the boxed Double fields stay
 * null when the JSON omits them, rather than reading as 0.
 */
package com.belvedex.beeputil.uber.representations;

import java.io.Serializable;

/**
 * Where the vehicle of an Uber ride is.
 */
public class UberLocationRepresentation implements Serializable {

    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
