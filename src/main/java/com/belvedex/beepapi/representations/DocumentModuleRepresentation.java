package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Content of a document module: the address of the document to show.
 */
public class DocumentModuleRepresentation implements Serializable {

    /**
     * Null until set; only the implicit no-argument constructor exists.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
