package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * The least time between two stamps of a punchcard: a quantity of a time unit (type).
 */
public class PunchcardTimeElapsedRepresentation implements Serializable {

    private Integer quantity;
    /**
     * type is a free string. Nothing here limits it to known units or limits quantity to positive
     * values.
     */
    private String type;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
