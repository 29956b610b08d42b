package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Answer of sign-up and sign-in: the guest and the token of the new session.
 */
public class GuestLoginRepresentation implements Serializable {

    private GuestRepresentation guest;
    /**
     * Both fields start null, and no constructor sets them.
     */
    private String token;

    public GuestRepresentation getGuest() {
        return guest;
    }

    public void setGuest(GuestRepresentation guest) {
        this.guest = guest;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
