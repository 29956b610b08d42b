package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Content of a web module: the page to open.
 */
public class WebModuleRepresentation implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
