/*
 * Holds the settings of an action tied to a beacon distance: a title and message, whether to show
 * a dialog, a status flag, an optional module to open, and how often it may repeat. The repeat
 * rate is kept both as a single Long and as a quantity plus a type string. It is a plain mutable
 * holder with getters and setters and no checks, so every field may be null.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

public class BeaconDistanceActionRepresentation implements Serializable
{
    /**
     * Kept alongside regularityQuantity and regularityType; nothing here derives one from the
     * others, so each must be set on its own.
     */
    private Long regularity;
    private String title;
    private String message;
    private Boolean showDialog;
    private Boolean status;
    private HotelModuleRepresentationWithPlace moduleToOpen;
    private Integer regularityQuantity;
    private String regularityType;

    public Integer getRegularityQuantity() {
        return regularityQuantity;
    }

    public void setRegularityQuantity(Integer regularityQuantity) {
        this.regularityQuantity = regularityQuantity;
    }

    public String getRegularityType() {
        return regularityType;
    }

    public void setRegularityType(String regularityType) {
        this.regularityType = regularityType;
    }

    public Long getRegularity() {
        return regularity;
    }

    public void setRegularity(Long regularity) {
        this.regularity = regularity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getShowDialog() {
        return showDialog;
    }

    public void setShowDialog(Boolean showDialog) {
        this.showDialog = showDialog;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public HotelModuleRepresentationWithPlace getModuleToOpen() {
        return moduleToOpen;
    }

    public void setModuleToOpen(HotelModuleRepresentationWithPlace moduleToOpen) {
        this.moduleToOpen = moduleToOpen;
    }
}
