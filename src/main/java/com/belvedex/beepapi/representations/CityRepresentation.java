/*
 * Holds a city's name as a serializable bean; the name starts null until it is set.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * The city of a place.
 */
public class CityRepresentation implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
