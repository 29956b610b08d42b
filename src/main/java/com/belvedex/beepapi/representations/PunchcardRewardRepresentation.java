/*
 * Serializable bean of a punch card reward: a module of the WithPlainPlace type plus a title and a
 * message string. There is no declared constructor, so all three fields are null until set.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

public class PunchcardRewardRepresentation implements Serializable {

    /**
     * This has the same type as the module field in PunchcardGuestsCompletedRepresentation, not
     * the WithPlace type used for moduleReward there.
     */
    private HotelModuleRepresentationWithPlainPlace hotelModule;
    private String titleReward;
    private String messageReward;

    public HotelModuleRepresentationWithPlainPlace getHotelModule() {
        return hotelModule;
    }

    public void setHotelModule(HotelModuleRepresentationWithPlainPlace hotelModule) {
        this.hotelModule = hotelModule;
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

}
