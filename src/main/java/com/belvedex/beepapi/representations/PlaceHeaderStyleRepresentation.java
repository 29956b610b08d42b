/*
 * Serializable bean of three header display settings: an Integer percentage and two Boolean show
 * flags. All three are boxed types with no defaults, so each is null until set. A caller that
 * unboxes one into int or boolean must check for null first, or the unboxing throws
 * NullPointerException.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

public class PlaceHeaderStyleRepresentation implements Serializable {

    private Integer mainImagePercentage;
    private Boolean showPlaceName;
    private Boolean showPlaceLogo;

    public Integer getMainImagePercentage() {
        return mainImagePercentage;
    }

    public void setMainImagePercentage(Integer mainImagePercentage) {
        this.mainImagePercentage = mainImagePercentage;
    }

    public Boolean getShowPlaceName() {
        return showPlaceName;
    }

    public void setShowPlaceName(Boolean showPlaceName) {
        this.showPlaceName = showPlaceName;
    }

    public Boolean getShowPlaceLogo() {
        return showPlaceLogo;
    }

    public void setShowPlaceLogo(Boolean showPlaceLogo) {
        this.showPlaceLogo = showPlaceLogo;
    }
}
