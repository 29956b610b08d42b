/*
 * Holds a place's email and website as strings with no format checks; both start null and change
 * only through their setters.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Contact data of a place besides its phone.
 */
public class HotelContactRepresentation implements Serializable {

    private String email;
    private String website;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
