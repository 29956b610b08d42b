package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * One marker of a map module: the module it opens and where it is.
 */
public class MapModuleItemRepresentation implements Serializable {

    private HotelModuleRepresentationWithPlace module;
    /**
     * location follows the [longitude, latitude] order of HotelLocationRepresentation. Both fields
     * start null, and no constructor sets them.
     */
    private HotelLocationRepresentation location;

    public HotelModuleRepresentationWithPlace getModule() {
        return module;
    }

    public void setModule(HotelModuleRepresentationWithPlace module) {
        this.module = module;
    }

    public HotelLocationRepresentation getLocation() {
        return location;
    }

    public void setLocation(HotelLocationRepresentation location) {
        this.location = location;
    }
}
