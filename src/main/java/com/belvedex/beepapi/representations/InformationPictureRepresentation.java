package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * A picture of a gallery: the image file name (under informationModules/) with its name and
 * description.
 */
public class InformationPictureRepresentation implements Serializable {

    /**
     * name and description are display text and may be null.
     */
    private String name;
    private String description;
    /**
     * Holds only the file name; the informationModules/ prefix is not part of the stored value.
     */
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
