/*
 * Holds a list of time entries that can be read or replaced whole; the list stays null until
 * setTimes is called.
 */
package com.belvedex.beeputil.uber.representations;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class UberTimeEstimatesRepresentation implements Serializable {

    private List<UberTimeRepresentation> times;

    public List<UberTimeRepresentation> getTimes() {
        return times;
    }

    public void setTimes(List<UberTimeRepresentation> times) {
        this.times = times;
    }
}
