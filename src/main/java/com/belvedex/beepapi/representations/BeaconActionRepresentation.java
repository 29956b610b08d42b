package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * The action that a beacon visit asks the app to run: a title and a message.
 */
public class BeaconActionRepresentation implements Serializable {

    /**
     * Both fields start null and are filled only through the setters below.
     */
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
