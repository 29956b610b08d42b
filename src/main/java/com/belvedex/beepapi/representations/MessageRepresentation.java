/*
 * Describes one push message in a guest's list as a serializable bean: its text, read state,
 * source push id and the module it may open. All fields start null.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * A push message as listed for a guest. pushNotification is the id of the push it came from;
 * created is an ISO instant string.
 */
public class MessageRepresentation implements Serializable {

    private String _id;
    private String title;
    private String message;
    /**
     * created is kept as text, so sorting it as a string matches time order only when every value
     * uses the same ISO format and zone.
     */
    private String created;
    /**
     * This flag is boxed, so null means the read state was absent, which is neither true nor
     * false, and unboxing it throws NullPointerException.
     */
    private Boolean unread;
    private HotelModuleRepresentationWithPlace moduleToOpen;
    private String pushNotification;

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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public Boolean getUnread() {
        return unread;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

    public HotelModuleRepresentationWithPlace getModuleToOpen() {
        return moduleToOpen;
    }

    public void setModuleToOpen(HotelModuleRepresentationWithPlace moduleToOpen) {
        this.moduleToOpen = moduleToOpen;
    }

    public String getPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(String pushNotification) {
        this.pushNotification = pushNotification;
    }
}
