package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Content of an audio module: the address of the audio to play.
 */
public class AudioModuleRepresentation implements Serializable {

    /**
     * Null until set; the class has only the implicit no-argument constructor.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
