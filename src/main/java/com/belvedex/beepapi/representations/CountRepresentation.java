package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Answer of the count endpoints. total is boxed and stays null when the key is absent.
 */
public class CountRepresentation implements Serializable {

    private Integer total;

    /**
     * Unboxing a null total into int throws NullPointerException, so check it first.
     */
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
