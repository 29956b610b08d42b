/*
 * Holds one pickup time estimate, filled through its snake-case field names; the accessors only
 * read and write the fields.
 */
package com.belvedex.beeputil.uber.representations;

import java.io.Serializable;

/**
 * One pickup time estimate of an Uber product, in seconds.
 */
public class UberTimeRepresentation implements Serializable {

    private String product_id;
    private String display_name;
    /**
     * Whole seconds as an Integer, e.g. 180 means three minutes; null when the key is absent.
     */
    private Integer estimate;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public Integer getEstimate() {
        return estimate;
    }

    public void setEstimate(Integer estimate) {
        this.estimate = estimate;
    }
}
