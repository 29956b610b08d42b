/*
 * Records one guest's visit to a module of a place, pairing each of the guest, module and hotel
 * ids with its embedded record, and storing the device. The constructor sets every field except
 * created, which stays null until setCreated is called. The ids and embedded records are not
 * checked against each other.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.Date;

public class HotelModuleVisitRepresentation implements Serializable
{
    private String guest;
    private GuestRepresentation guestInfo;
    private String module;
    private HotelModuleRepresentationWithPlace moduleInfo;
    private String hotel;
    private HotelRepresentation hotelInfo;
    private String device;
    /**
     * The only field the constructor does not take; it is a Date here, while
     * BeaconVisitRepresentation stores its creation time as a string.
     */
    private Date created;


    /**
     * Unlike in BeaconVisitRepresentation, device comes from the caller rather than being fixed.
     * Any argument may be null.
     */
    public HotelModuleVisitRepresentation(String guest, GuestRepresentation guestInfo, String module, HotelModuleRepresentationWithPlace moduleInfo, String hotel, HotelRepresentation hotelInfo, String device) {
        this.guest = guest;
        this.guestInfo = guestInfo;
        this.module = module;
        this.moduleInfo = moduleInfo;
        this.hotel = hotel;
        this.hotelInfo = hotelInfo;
        this.device = device;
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

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public HotelModuleRepresentationWithPlace getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(HotelModuleRepresentationWithPlace moduleInfo) {
        this.moduleInfo = moduleInfo;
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

    public Date getCreated()
    {
        return created;
    }

    public void setCreated(Date created)
    {
        this.created = created;
    }
}
