/*
 * Serializable bean for one guest's progress on a punch card: the guest, the module, the place, a
 * stamp count and the last stamp date. The constructor fills everything except _id, which stays
 * null until set_id is called.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.Date;

public class PunchcardGuestsParticipantsRepresentation implements Serializable {

    private String _id;
    private GuestRepresentation guest;
    private HotelModuleRepresentationWithPlace module;
    private HotelRepresentation place;
    /**
     * A boxed Integer, so it can be null. Unboxing a null count into int throws
     * NullPointerException, and comparing two counts needs equals rather than ==.
     */
    private Integer totalStamps;
    private Date lastStampDate;

    /**
     * Stores each argument as given, with no null checks or copies.
     */
    public PunchcardGuestsParticipantsRepresentation(GuestRepresentation guest,
                                                     HotelModuleRepresentationWithPlace module, HotelRepresentation place, Integer totalStamps,
                                                     Date lastStampDate) {
        super();
        this.guest = guest;
        this.module = module;
        this.place = place;
        this.totalStamps = totalStamps;
		this.lastStampDate = lastStampDate;
    }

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

    public Integer getTotalStamps() {
        return totalStamps;
    }

    public void setTotalStamps(Integer totalStamps) {
        this.totalStamps = totalStamps;
    }

	/**
	 * Written on one line, but it only returns the stored reference, like the other getters.
	 */
	public Date getLastStampDate() {return lastStampDate;}
    public void setLastStampDate(Date lastStampDate) {
		this.lastStampDate = lastStampDate;
	}

}
