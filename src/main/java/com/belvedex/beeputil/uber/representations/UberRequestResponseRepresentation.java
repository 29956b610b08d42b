/*
 * Holds one ride request's state: its id, its status string, nested vehicle, driver and location
 * objects, an eta and a surge multiplier. Each field is reached only through its getter and
 * setter. Any field that is never set stays null.
 */
package com.belvedex.beeputil.uber.representations;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UberRequestResponseRepresentation implements Serializable {

    /**
     * Gson with default settings matches JSON keys to field names as written, so request_id and
     * surge_multiplier keep their underscores for keys spelled the same way.
     */
    private String request_id;
    /**
     * The status is the key that the UberConstants helpers switch on. It must be non-null before
     * it reaches them, because a switch on a null String throws NullPointerException.
     */
    private String status;
    private UberVehicleRepresentation vehicle;
    private UberDriverRepresentation driver;
    private UberLocationRepresentation location;
    /**
     * eta and surge_multiplier are boxed types, so a missing value stays null rather than becoming
     * 0.
     */
    private Integer eta;
    private Float surge_multiplier;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UberVehicleRepresentation getVehicle() {
        return vehicle;
    }

    public void setVehicle(UberVehicleRepresentation vehicle) {
        this.vehicle = vehicle;
    }

    public UberDriverRepresentation getDriver() {
        return driver;
    }

    public void setDriver(UberDriverRepresentation driver) {
        this.driver = driver;
    }

    public UberLocationRepresentation getLocation() {
        return location;
    }

    public void setLocation(UberLocationRepresentation location) {
        this.location = location;
    }

    public Integer getEta() {
        return eta;
    }

    public void setEta(Integer eta) {
        this.eta = eta;
    }

    public Float getSurge_multiplier() {
        return surge_multiplier;
    }

    public void setSurge_multiplier(Float surge_multiplier) {
        this.surge_multiplier = surge_multiplier;
    }
}
