package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * A beacon as the API describes it; only its name is shown by the app.
 */
public class BeaconRepresentation implements Serializable {

    /**
     * Both fields start null, and nothing here requires _id or name to be set.
     */
    private String _id;
    private String name;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
