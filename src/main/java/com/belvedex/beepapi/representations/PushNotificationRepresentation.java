package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * A push notification: its text, the place it belongs to and the module it may open.
 */
public class PushNotificationRepresentation implements Serializable {

    private String _id;
    private String title;
    private String message;
    /**
     * hotel is a nested place object, unlike the plain id strings used in other representations.
     */
    private HotelRepresentation hotel;
    private HotelModuleRepresentationWithPlace moduleToOpen;

    /**
     * Builds a reference to a known push and its place; the rest stays null.
     */
    public PushNotificationRepresentation(String _id, HotelRepresentation hotel) {
        // Neither argument is checked. This is the only constructor, so every instance starts from
        // an id and a place.
        this._id = _id;
        this.hotel = hotel;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public HotelRepresentation getHotel() {
        return hotel;
    }

    public void setHotel(HotelRepresentation hotel) {
        this.hotel = hotel;
    }

    public HotelModuleRepresentationWithPlace getModuleToOpen() {
        return moduleToOpen;
    }

    public void setModuleToOpen(HotelModuleRepresentationWithPlace moduleToOpen) {
        this.moduleToOpen = moduleToOpen;
    }
}
