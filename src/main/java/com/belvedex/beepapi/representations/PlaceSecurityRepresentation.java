package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Access rule of a place: when requireCode is true the guest must enter code to see it.
 */
public class PlaceSecurityRepresentation implements Serializable {

    /**
     * Boxed, so null is not true. Code that tests it must handle null before unboxing.
     */
    private Boolean requireCode;
    private String code;

    public Boolean getRequireCode() {
        return requireCode;
    }

    public void setRequireCode(Boolean requireCode) {
        this.requireCode = requireCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
