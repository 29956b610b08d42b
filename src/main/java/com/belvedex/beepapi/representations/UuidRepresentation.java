package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * A beacon UUID that the app should range for.
 */
public class UuidRepresentation implements Serializable {

    private String _id;
    private String uuid;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
