/*
 * Carries the content of an information module as a serializable bean with three settable fields,
 * all of which start null.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

/**
 * Content of an information module. informationType is a HotelModuleInformationType code: rich
 * text shows richText, gallery shows pictures.
 */
public class InformationModuleRepresentation implements Serializable {

    /**
     * This code is boxed and is null when absent, so unboxing it for a switch throws
     * NullPointerException.
     */
    private Integer informationType;
    private String richText;
    /**
     * The gallery list is stored and returned by reference and starts null rather than empty.
     */
    private List<InformationPictureRepresentation> pictures;

    public Integer getInformationType() {
        return informationType;
    }

    public void setInformationType(Integer informationType) {
        this.informationType = informationType;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public List<InformationPictureRepresentation> getPictures() {
        return pictures;
    }

    public void setPictures(List<InformationPictureRepresentation> pictures) {
        this.pictures = pictures;
    }
}
