/*
 * Holds the make, model and plate of the ride's vehicle, filled through field names that must keep
 * the spelling of their keys; the accessors only read and write the fields.
 */
package com.belvedex.beeputil.uber.representations;

import java.io.Serializable;

/**
 * The vehicle of an accepted Uber ride.
 */
public class UberVehicleRepresentation implements Serializable {

    private String make;
    private String model;
    private String license_plate;

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(String license_plate) {
        this.license_plate = license_plate;
    }
}
