package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Display settings of a category. Each color array holds four strings, [red, green, blue,
 * alpha 0..1]; a missing array makes the category use its place's colors.
 */
public class CategoryCustomizations implements Serializable {

    /**
     * Entries are strings, not numbers, so the code that reads the array parses the four parts.
     */
    private String[] backgroundColor;
    private String[] textColor;
    private String backgroundImage;
    /**
     * Boxed, so null means unset and differs from false. Unboxing it without a check throws
     * NullPointerException.
     */
    private Boolean showModulesName;

    public String[] getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String[] backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String[] getTextColor() {
        return textColor;
    }

    public void setTextColor(String[] textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public Boolean getShowModulesName() {
        return showModulesName;
    }

    public void setShowModulesName(Boolean showModulesName) {
        this.showModulesName = showModulesName;
    }
}
