/*
 * Holds one favorite as five id strings: its own _id plus the guest, module, place and brand ids.
 * Because these are plain ids, the related objects must be looked up separately. Each field starts
 * null.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * A favorite entry with guest, module and place as id strings (the unpopulated form of
 * ModuleFavoritesFilledRepresentation).
 */
public class ModuleFavoritesRepresentation implements Serializable {

    private String _id;
    private String guest;
    private String module;
    private String place;
    /**
     * Like the other ids, brand is stored unchecked, so an empty or null string is kept as it is.
     */
    private String brand;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
