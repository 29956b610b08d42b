/*
 * Serializable bean describing a completed punch card entry: the module it belongs to, the place
 * as a plain string, reward title and message texts, a redeemed flag, a reward module and a
 * creation date. There is no declared constructor, so all fields start null and are set through
 * the setters.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.Date;

public class PunchcardGuestsCompletedRepresentation implements Serializable {

    private String _id;
    /**
     * Uses the WithPlainPlace module type, while moduleReward below uses the WithPlace type. The
     * two types differ, so the fields cannot be assigned to each other.
     */
    private HotelModuleRepresentationWithPlainPlace module;
    /**
     * Here the place is a String, whereas the participants bean holds a full HotelRepresentation
     * for its place.
     */
    private String place;
    private String titleReward;
    private String messageReward;
    /**
     * Being a Boolean, this can be null as well as true or false, so check it before unboxing.
     */
    private Boolean redeemed;
    private HotelModuleRepresentationWithPlace moduleReward;
    private Date created;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HotelModuleRepresentationWithPlainPlace getModule() {
        return module;
    }

    public void setModule(HotelModuleRepresentationWithPlainPlace module) {
        this.module = module;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getTitleReward() {
        return titleReward;
    }

    public void setTitleReward(String titleReward) {
        this.titleReward = titleReward;
    }

    public String getMessageReward() {
        return messageReward;
    }

    public void setMessageReward(String messageReward) {
        this.messageReward = messageReward;
    }

    public Boolean getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(Boolean redeemed) {
        this.redeemed = redeemed;
    }

    public HotelModuleRepresentationWithPlace getModuleReward() {
        return moduleReward;
    }

    public void setModuleReward(HotelModuleRepresentationWithPlace moduleReward) {
        this.moduleReward = moduleReward;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }


}
