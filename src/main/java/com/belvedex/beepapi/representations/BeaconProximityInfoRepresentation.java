/*
 * Carries one beacon's ranging measurement as a serializable bean whose seven values are all
 * strings, so numeric readings such as signal strength or distance must be turned into text by the
 * caller before construction. The only constructor takes every field, so the class has no
 * no-argument constructor. After construction, each field can still be replaced through its
 * setter.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * What a ranging callback measured for one beacon: its identifiers and signal values, all as
 * strings, sent inside a beacon visit.
 */
public class BeaconProximityInfoRepresentation implements Serializable {

    /**
     * Each identifier is stored exactly as passed, with no parsing or checks, so a null or empty
     * uuid, major or minor is kept as it is.
     */
    private String uuid;
    private String major;
    private String minor;
    /**
     * txPower, distance and rssi hold numbers as text, so they must be parsed before they are
     * compared or sorted; a plain string comparison puts "10" before "9".
     */
    private String txPower;
    private String distance;
    private String rssi;
    private String created;

    /**
     * created is the measuring time; the ranging listener leaves it null.
     */
    public BeaconProximityInfoRepresentation(String uuid, String major, String minor, String txPower, String distance, String rssi, String created) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.distance = distance;
        this.rssi = rssi;
        this.created = created;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getTxPower() {
        return txPower;
    }

    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
