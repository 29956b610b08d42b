/*
 * Serializable pair of a boxed status flag and an image string, fixed in the constructor and only
 * read back; status may be null.
 */
package com.belvedex.beeputil.belvedex.hotelModule.util;

import java.io.Serializable;

public class BelveDexStamp implements Serializable {
    private Boolean status;
    private String image;

    public BelveDexStamp(Boolean status, String image) {
        this.status = status;
        this.image = image;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }
}
