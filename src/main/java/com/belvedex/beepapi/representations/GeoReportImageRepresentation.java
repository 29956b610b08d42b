package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * A photo answer of a geo report field, sent as a multipart file part: name is the
 * part name (the question or field id), fileName and mimeType describe the file.
 */
public class GeoReportImageRepresentation implements Serializable {

    /**
     * The byte array is kept by reference, not copied. Changes to it after construction alter what
     * gets sent.
     */
    private byte[] image;
    private String name;
    private String fileName;
    private String mimeType;

    /**
     * No argument is checked, so a null image or mimeType reaches whoever builds the part.
     */
    public GeoReportImageRepresentation(byte[] image, String name, String fileName, String mimeType) {
        this.image = image;
        this.name = name;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
