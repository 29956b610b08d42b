package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * A device of a guest: its push registration id and the platform it runs on.
 */
public class GuestDeviceRepresentation implements Serializable {

    private String registrationId;
    /**
     * platformId is a free string; no set of values is enforced here.
     */
    private String platformId;

    /**
     * Both values are stored unchecked. This is the only constructor.
     */
    public GuestDeviceRepresentation(String registrationId, String platformId) {
        this.registrationId = registrationId;
        this.platformId = platformId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
