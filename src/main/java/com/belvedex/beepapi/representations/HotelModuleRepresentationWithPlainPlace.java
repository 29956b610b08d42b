package com.belvedex.beepapi.representations;

/**
 * A module whose place comes as a plain id string rather than a nested object.
 */
public class HotelModuleRepresentationWithPlainPlace extends GenericHotelModuleRepresentation {

    /**
     * Holds only the id, so no place details are available from this form.
     */
    private String hotel;

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }
}
