/*
 * A plain holder for the driver's name and phone number, filled by field name, so the snake-case
 * fields must keep their spelling; accessors only read and write.
 */
package com.belvedex.beeputil.uber.representations;

import java.io.Serializable;

/**
 * The driver of an accepted Uber ride.
 */
public class UberDriverRepresentation implements Serializable {

    private String name;
    private String phone_number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
