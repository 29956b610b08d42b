/*
 * Serializable record of a push notification visit. The guest, push notification and hotel each
 * appear twice: once as a String field and once as a full object in the matching Info field. The
 * constructor takes all six of those but not _id or created, which stay null until their setters
 * run. It also fixes device to "android", which only setDevice can change. toString prints a short
 * two- to four-line summary built from the guest and hotel fields alone.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.Date;

public class PushNotificationVisitRepresentation implements Serializable {

    private String _id;
    private String guest;
    private GuestRepresentation guestInfo;
    private String pushNotification;
    private PushNotificationRepresentation pushNotificationInfo;
    private String hotel;
    private HotelRepresentation hotelInfo;
    private String device;
    private Date created;

    /**
     * Stores the string and object forms as given. Nothing checks that each pair refers to the
     * same entity, and any argument may be null.
     */
    public PushNotificationVisitRepresentation(String guest, GuestRepresentation guestInfo, String pushNotification,
                                               PushNotificationRepresentation pushNotificationInfo, String hotel, HotelRepresentation hotelInfo) {
        this.guest = guest;
        this.guestInfo = guestInfo;
        this.pushNotification = pushNotification;
        this.pushNotificationInfo = pushNotificationInfo;
        this.hotel = hotel;
        this.hotelInfo = hotelInfo;
        // Set here regardless of the arguments, so every instance built by this constructor starts
        // with this device value.
        this.device = "android";
    }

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

    public GuestRepresentation getGuestInfo() {
        return guestInfo;
    }

    public void setGuestInfo(GuestRepresentation guestInfo) {
        this.guestInfo = guestInfo;
    }

    public String getPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(String pushNotification) {
        this.pushNotification = pushNotification;
    }

    public PushNotificationRepresentation getPushNotificationInfo() {
        return pushNotificationInfo;
    }

    public void setPushNotificationInfo(PushNotificationRepresentation pushNotificationInfo) {
        this.pushNotificationInfo = pushNotificationInfo;
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public HotelRepresentation getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(HotelRepresentation hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // String concatenation turns a null guest into the text "null", so this line is always
        // printed.
        sb.append("guest: " + this.guest);
        // The guest name line appears only when guestInfo is present. For example, guest "g1",
        // hotel "h1" and no info objects give "guest: g1\nhotel: h1".
        if (this.guestInfo != null) {
            sb.append("\nguestInfo: " + this.guestInfo.getName());
        }
        // Push notification fields, device, _id and created never appear in the summary.
        sb.append("\nhotel: " + this.hotel);
        if (this.hotelInfo != null) {
            sb.append("\nhotelInfo: " + this.hotelInfo.getName());
        }
        return sb.toString();
    }


}
