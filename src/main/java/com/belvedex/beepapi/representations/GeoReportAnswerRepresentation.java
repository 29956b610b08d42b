/*
 * Bundles a guest's answer to one geo report field with the module, field, place id and map point
 * it refers to, as a serializable bean. One constructor leaves images null for answers without
 * photos; the other also takes the photo list. hotel is a plain id string, while guest, module,
 * field and location are nested objects.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

/**
 * A guest's answer to one geo report field, with where it was given. The answer list holds
 * untyped values.
 */
public class GeoReportAnswerRepresentation implements Serializable {

    /**
     * The element type is Object, so readers must check each value's runtime type before casting.
     * The list reference is stored and returned without copying, so later changes to the caller's
     * list show through getAnswer.
     */
    private List<Object> answer;
    /**
     * Stays null unless the seven-argument constructor or setImages supplies a list, so code that
     * reads images must handle null as well as an empty list.
     */
    private List<GeoReportImageRepresentation> images;
    private SimpleGuestRepresentation guest;
    private HotelModuleRepresentationWithPlace module;
    private GeoReportFieldRepresentation field;
    private String hotel;
    private HotelLocationRepresentation location;

    /**
     * Leaves images null.
     */
    public GeoReportAnswerRepresentation(List<Object> answer, SimpleGuestRepresentation guest, HotelModuleRepresentationWithPlace module, GeoReportFieldRepresentation field, String hotel, HotelLocationRepresentation location) {
        this.answer = answer;
        this.guest = guest;
        this.module = module;
        this.field = field;
        this.hotel = hotel;
        this.location = location;
    }

    /**
     * Same as the six-argument constructor except that it also sets images, which comes second in
     * the argument order.
     */
    public GeoReportAnswerRepresentation(List<Object> answer, List<GeoReportImageRepresentation> images, SimpleGuestRepresentation guest, HotelModuleRepresentationWithPlace module, GeoReportFieldRepresentation field, String hotel, HotelLocationRepresentation location) {
        this.answer = answer;
        this.images = images;
        this.guest = guest;
        this.module = module;
        this.field = field;
        this.hotel = hotel;
        this.location = location;
    }

    public List<Object> getAnswer() {
        return answer;
    }

    public void setAnswer(List<Object> answer) {
        this.answer = answer;
    }

    public List<GeoReportImageRepresentation> getImages() {
        return images;
    }

    public void setImages(List<GeoReportImageRepresentation> images) {
        this.images = images;
    }

    public SimpleGuestRepresentation getGuest() {
        return guest;
    }

    public void setGuest(SimpleGuestRepresentation guest) {
        this.guest = guest;
    }

    public HotelModuleRepresentationWithPlace getModule() {
        return module;
    }

    public void setModule(HotelModuleRepresentationWithPlace module) {
        this.module = module;
    }

    public GeoReportFieldRepresentation getField() {
        return field;
    }

    public void setField(GeoReportFieldRepresentation field) {
        this.field = field;
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public HotelLocationRepresentation getLocation() {
        return location;
    }

    public void setLocation(HotelLocationRepresentation location) {
        this.location = location;
    }
}
