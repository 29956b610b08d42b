package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * A device that uses the app without a guest account, saved so that it can still get pushes.
 */
public class UnregisteredGuest implements Serializable {

    private String appId;
    private String platformId;
    private String registrationId;
    private String device;

    public UnregisteredGuest(String appId, String platformId, String registrationId, String device) {
        this.appId = appId;
        this.platformId = platformId;
        this.registrationId = registrationId;
        this.device = device;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
