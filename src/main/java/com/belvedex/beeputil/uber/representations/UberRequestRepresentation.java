/*
 * A ride request body whose snake-case field names become the JSON keys when serialized, so
 * renaming one changes what is sent; the accessors only read and write the fields.
 */
package com.belvedex.beeputil.uber.representations;

import java.io.Serializable;

/**
 * Body of an Uber ride request: the product and the start and end points.
 */
public class UberRequestRepresentation implements Serializable {

    private String product_id;
    /**
     * Boxed Doubles: a point left unset stays null, and Gson by default leaves null fields out of
     * the JSON instead of sending 0.
     */
    private Double start_latitude;
    private Double start_longitude;
    private Double end_latitude;
    private Double end_longitude;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public Double getStart_latitude() {
        return start_latitude;
    }

    public void setStart_latitude(Double start_latitude) {
        this.start_latitude = start_latitude;
    }

    public Double getStart_longitude() {
        return start_longitude;
    }

    public void setStart_longitude(Double start_longitude) {
        this.start_longitude = start_longitude;
    }

    public Double getEnd_latitude() {
        return end_latitude;
    }

    public void setEnd_latitude(Double end_latitude) {
        this.end_latitude = end_latitude;
    }

    public Double getEnd_longitude() {
        return end_longitude;
    }

    public void setEnd_longitude(Double end_longitude) {
        this.end_longitude = end_longitude;
    }
}
