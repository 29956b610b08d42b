/*
 * Describes one content module of a place: identity, name, numeric module type, icon, image and
 * description, status, visit count, creation date and customizations. It also has one slot for
 * each kind of content: information, survey, gallery, video, audio, web, document, coupon, geo
 * report, map and punch card. Nothing in the class ties moduleType to these slots, so any number
 * of them may be set or null, and a reader has to choose the slot by its own logic. It is a plain
 * mutable holder, and HotelModuleRepresentationWithPlace extends it with the owning place.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.Date;

public class GenericHotelModuleRepresentation implements Serializable
{
    private String _id;
    private String name;
    /**
     * Numeric kind of module. No list of allowed values or check exists in this class, so any
     * Integer, including null, is accepted.
     */
    private Integer moduleType;
    private String icon;
    private String image;
    private String description;
    /**
     * The payload fields (info through georeport, then map and punchcard) are independent of each
     * other, and none of them is required.
     */
    private InformationModuleRepresentation info;
    private SurveyModuleRepresentation survey;
    private GalleryModuleRepresentation gallery;
    private VideoModuleRepresentation video;
    private AudioModuleRepresentation audio;
    private WebModuleRepresentation web;
    private DocumentModuleRepresentation document;
    private CouponModuleRepresentation coupon;
    private GeoReportModuleRepresentation georeport;
    /**
     * Boxed Boolean: a caller testing it directly as a condition needs it non-null, because
     * unboxing null throws.
     */
    private Boolean status;
    /**
     * Visit count as delivered; nothing in this class increments it.
     */
    private Integer visits;
    /**
     * Stored as a Date, while BeaconVisitRepresentation keeps its creation time as a string.
     */
    private Date created;
    private MapModuleRepresentation map;
    private ModuleCustomizations customizations;
    private PunchcardModuleRepresentation punchcard;


    public String get_id()
    {
        return _id;
    }

    public void set_id(String _id)
    {
        this._id = _id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Integer getModuleType()
    {
        return moduleType;
    }

    public void setModuleType(Integer moduleType)
    {
        this.moduleType = moduleType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public InformationModuleRepresentation getInfo() {
        return info;
    }

    public void setInfo(InformationModuleRepresentation info) {
        this.info = info;
    }

    public SurveyModuleRepresentation getSurvey() {
        return survey;
    }

    public void setSurvey(SurveyModuleRepresentation survey) {
        this.survey = survey;
    }

    public Boolean getStatus()
    {
        return status;
    }

    public void setStatus(Boolean status)
    {
        this.status = status;
    }

    public Integer getVisits()
    {
        return visits;
    }

    public void setVisits(Integer visits)
    {
        this.visits = visits;
    }

    public Date getCreated()
    {
        return created;
    }

    public void setCreated(Date created)
    {
        this.created = created;
    }

    public GalleryModuleRepresentation getGallery() {
        return gallery;
    }

    public void setGallery(GalleryModuleRepresentation gallery) {
        this.gallery = gallery;
    }

    public VideoModuleRepresentation getVideo() {
        return video;
    }

    public void setVideo(VideoModuleRepresentation video) {
        this.video = video;
    }

    public AudioModuleRepresentation getAudio() {
        return audio;
    }

    public void setAudio(AudioModuleRepresentation audio) {
        this.audio = audio;
    }

    public WebModuleRepresentation getWeb() {
        return web;
    }

    public void setWeb(WebModuleRepresentation web) {
        this.web = web;
    }

    public DocumentModuleRepresentation getDocument() {
        return document;
    }

    public void setDocument(DocumentModuleRepresentation document) {
        this.document = document;
    }

    public CouponModuleRepresentation getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponModuleRepresentation coupon) {
        this.coupon = coupon;
    }

    public GeoReportModuleRepresentation getGeoreport() {
        return georeport;
    }

    public void setGeoreport(GeoReportModuleRepresentation georeport) {
        this.georeport = georeport;
    }

    public MapModuleRepresentation getMap() {
        return map;
    }

    public void setMap(MapModuleRepresentation map) {
        this.map = map;
    }

    public ModuleCustomizations getCustomizations() {
        return customizations;
    }

    public void setCustomizations(ModuleCustomizations customizations) {
        this.customizations = customizations;
    }

    public PunchcardModuleRepresentation getPunchcard() {
        return punchcard;
    }

    public void setPunchcard(PunchcardModuleRepresentation punchcard) {
        this.punchcard = punchcard;
    }
}
