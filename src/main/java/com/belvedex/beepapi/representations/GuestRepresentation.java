/*
 * Describes a guest account as a serializable bean: display name, first and last names, email,
 * password, Facebook id, picture and the list of registered devices. The constructor fills every
 * field except _id, which only set_id writes. The same class carries the guest from the sign-in
 * answer and the one built for sign-up, so any field may be null depending on where the instance
 * came from.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

/**
 * A guest (an app user). The password is only sent on sign-up; _id is set by the server.
 */
public class GuestRepresentation implements Serializable {

    private String _id;
    private String name;
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private String facebookId;
    private String picture;
    /**
     * The device list is stored and returned by reference without copying, so adding a device
     * through getDevices changes this guest's list; the list may also be null.
     */
    private List<GuestDeviceRepresentation> devices;

    /**
     * Leaves _id null; the server assigns it.
     */
    public GuestRepresentation(String name, String firstName, String lastName, String email, String password, String facebookId, String picture, List<GuestDeviceRepresentation> devices) {
        // Seven of the eight parameters are strings in a fixed order (name, firstName, lastName,
        // email, password, facebookId, picture), so mixing up their positions compiles silently.
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
        this.facebookId = facebookId;
        this.picture = picture;
        this.devices = devices;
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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<GuestDeviceRepresentation> getDevices() {
        return devices;
    }

    public void setDevices(List<GuestDeviceRepresentation> devices) {
        this.devices = devices;
    }
}
