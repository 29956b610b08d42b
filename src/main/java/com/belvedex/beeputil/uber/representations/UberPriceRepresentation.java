/*
 * Holds one price estimate entry, matched to its keys by the snake-case field names; the accessors
 * only read and write the fields.
 */
package com.belvedex.beeputil.uber.representations;

import java.io.Serializable;

/**
 * One price estimate of an Uber product; estimate is display text.
 */
public class UberPriceRepresentation implements Serializable {

    /**
     * Names the product this estimate belongs to; the same key appears in UberTimeRepresentation
     * and UberRequestRepresentation.
     */
    private String product_id;
    private String display_name;
    private String estimate;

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

    public String getEstimate() {
        return estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }
}
