/*
 * Groups a place's appearance and access settings: a background image, a display type, whether
 * category names are shown, a security record and a header style. All five are nullable boxed or
 * object fields with plain accessors and no defaults, so readers must handle each one being
 * absent.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

public class HotelCustomizations implements Serializable {
    private String backgroundImage;
    private Integer displayType;
    /**
     * Boxed Boolean, so null is distinct from false, and unboxing null throws.
     */
    private Boolean showCategoriesName;
    private PlaceSecurityRepresentation security;
    private PlaceHeaderStyleRepresentation headerStyle;

    public Integer getDisplayType() {
        return displayType;
    }

    public void setDisplayType(Integer displayType) {
        this.displayType = displayType;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public Boolean getShowCategoriesName() {
        return showCategoriesName;
    }

    public void setShowCategoriesName(Boolean showCategoriesName) {
        this.showCategoriesName = showCategoriesName;
    }

    public PlaceSecurityRepresentation getSecurity() {
        return security;
    }

    public void setSecurity(PlaceSecurityRepresentation security) {
        this.security = security;
    }

    public PlaceHeaderStyleRepresentation getHeaderStyle() {
        return headerStyle;
    }

    public void setHeaderStyle(PlaceHeaderStyleRepresentation headerStyle) {
        this.headerStyle = headerStyle;
    }
}
