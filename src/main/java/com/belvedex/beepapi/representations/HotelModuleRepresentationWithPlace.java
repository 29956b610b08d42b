/*
 * Adds the owning place record to a generic module, so that a module held by itself, such as a
 * beacon action's module to open, carries its place.
 */
package com.belvedex.beepapi.representations;

public class HotelModuleRepresentationWithPlace extends GenericHotelModuleRepresentation {
    private HotelRepresentation hotel;

    public HotelRepresentation getHotel() {
        return hotel;
    }

    public void setHotel(HotelRepresentation hotel) {
        this.hotel = hotel;
    }
}
