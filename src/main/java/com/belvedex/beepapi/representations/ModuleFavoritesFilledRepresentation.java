/*
 * Serializable bean that ties a guest to a module and a place, each held as a full nested object
 * along with a brand string and a creation date. There is no declared constructor, so every field
 * starts null and is filled only through the setters. The getters return the stored references
 * unchanged, so edits to a returned object show through this bean.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.Date;

public class ModuleFavoritesFilledRepresentation implements Serializable {

    private String _id;
    private GuestRepresentation guest;
    /**
     * The module and place fields are separate references, and nothing here checks that they refer
     * to the same place.
     */
    private HotelModuleRepresentationWithPlace module;
    private HotelRepresentation place;
    private String brand;
    /**
     * Nothing in this class sets the date, so it stays null until setCreated is called.
     */
    private Date created;


    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public GuestRepresentation getGuest() {
        return guest;
    }

    public void setGuest(GuestRepresentation guest) {
        this.guest = guest;
    }

    public HotelModuleRepresentationWithPlace getModule() {
        return module;
    }

    public void setModule(HotelModuleRepresentationWithPlace module) {
        this.module = module;
    }

    public HotelRepresentation getPlace() {
        return place;
    }

    public void setPlace(HotelRepresentation place) {
        this.place = place;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

}
