package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * An option of a multiple-choice geo report field. display 0 shows the option text,
 * other values show its image with imageText.
 */
public class GeoReportFieldOptionRepresentation implements Serializable {

    /**
     * Boxed, so a null display is not 0. Unboxing it to compare with 0 throws
     * NullPointerException.
     */
    private Integer display;
    private String option;
    private String imageText;
    /**
     * image is a string, not image data. imageText and image apply when display is not 0.
     */
    private String image;

    public Integer getDisplay() {
        return display;
    }

    public void setDisplay(Integer display) {
        this.display = display;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getImageText() {
        return imageText;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
