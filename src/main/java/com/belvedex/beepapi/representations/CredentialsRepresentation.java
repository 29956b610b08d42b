/*
 * Builds the sign-in request body in one constructor call taking email, password, registrationId
 * and language in that order. No no-argument constructor exists, so every instance starts from
 * those four arguments. Values are stored as given, without checks, so a null registration id or
 * language stays null.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Body of a guest sign-in: the credentials plus the push registration id and the language of
 * the device.
 */
public class CredentialsRepresentation implements Serializable {

    private String email;
    private String password;
    private String registrationId;
    private String language;

    /**
     * All four parameters are strings, so swapping email and password still compiles but fills the
     * wrong fields.
     */
    public CredentialsRepresentation(String email, String password, String registrationId, String language) {
        this.email = email;
        this.password = password;
        this.registrationId = registrationId;
        this.language = language;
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

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
