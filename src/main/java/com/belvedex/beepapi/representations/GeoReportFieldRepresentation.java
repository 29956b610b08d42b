/*
 * Describes one geo report field as a serializable bean: its label, details, type code, required
 * flag and choice options. It has only the default constructor, so every value is filled in
 * through the setters.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

/**
 * One field of a geo report. fieldType is a GeoreportFieldType code; the options are used by the
 * multiple-choice types.
 */
public class GeoReportFieldRepresentation implements Serializable {

    private String _id;
    private String field;
    private String details;
    /**
     * Starts null, so callers must check for null before iterating.
     */
    private List<GeoReportFieldOptionRepresentation> fieldOptions;
    /**
     * fieldType and isRequired are boxed, so an absent value reads as null, and unboxing it into
     * int or boolean throws NullPointerException.
     */
    private Integer fieldType;
    private Boolean isRequired;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public List<GeoReportFieldOptionRepresentation> getFieldOptions() {
        return fieldOptions;
    }

    public void setFieldOptions(List<GeoReportFieldOptionRepresentation> fieldOptions) {
        this.fieldOptions = fieldOptions;
    }

    public Integer getFieldType() {
        return fieldType;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }
}
