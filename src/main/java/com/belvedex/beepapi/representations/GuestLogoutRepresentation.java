/*
 * Holds the four values of a sign-out request (token, email, registrationId and appId), all set
 * together by the single constructor. With no no-argument constructor, every instance starts from
 * those arguments.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Body of a guest sign-out: the session to close and the device to forget.
 */
public class GuestLogoutRepresentation implements Serializable {

    private String token;
    private String email;
    private String registrationId;
    private String appId;

    /**
     * All four parameters are strings, so passing them in the wrong order compiles but stores each
     * value in the wrong field.
     */
    public GuestLogoutRepresentation(String token, String email, String registrationId, String appId) {
        this.token = token;
        this.email = email;
        this.registrationId = registrationId;
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
