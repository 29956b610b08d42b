package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * The short form of a guest sent inside answers: its id, name and email.
 */
public class SimpleGuestRepresentation implements Serializable {

    private String _id;
    private String name;
    private String email;

    /**
     * Copies the id, name and email of the given guest.
     */
    public SimpleGuestRepresentation(GuestRepresentation guest) {
        // A null guest throws NullPointerException here. Values are read once, so later changes to
        // the guest are not reflected.
        this._id = guest.get_id();
        this.name = guest.getName();
        this.email = guest.getEmail();
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
