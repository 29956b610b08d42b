/*
 * Serializable bean of punch card settings: promo and message texts, a stamp count, two stamp
 * image strings, a security code string, and nested time-elapsed and reward objects. There is no
 * declared constructor, so every field starts null, and callers that display these texts or unbox
 * totalStamps need to handle null. Each getter and setter only reads or writes its own field. The
 * accessors are not grouped in field order, so the completedMessage getter and setter are apart.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

public class PunchcardModuleRepresentation implements Serializable {

    private String promoText;
    /**
     * A boxed Integer, so it can be null and must be checked before unboxing into int.
     */
    private Integer totalStamps;
    /**
     * Both stamp images are stored as strings. This class does not load, check or resolve them.
     */
    private String imageStamp;
    private String emptyImageStamp;
    private String stampedMessage;
    private String redeemMessage;
    private String redeemedMessage;
    private String unredeemedMessage;
    private String helpMessage;
    private String completedMessage;
    private String securityCode;
	/**
	 * Nested objects are held by reference, so changes made through getTimeElapsed or getReward
	 * alter this bean's content.
	 */
	private PunchcardTimeElapsedRepresentation timeElapsed;
	private PunchcardRewardRepresentation reward;


    public String getPromoText() {
        return promoText;
    }

    public void setPromoText(String promoText) {
        this.promoText = promoText;
    }

    public Integer getTotalStamps() {
        return totalStamps;
    }

    public void setTotalStamps(Integer totalStamps) {
        this.totalStamps = totalStamps;
    }

    public String getImageStamp() {
        return imageStamp;
    }

    public void setImageStamp(String imageStamp) {
        this.imageStamp = imageStamp;
    }

    public String getEmptyImageStamp() {
        return emptyImageStamp;
    }

    public void setEmptyImageStamp(String emptyImageStamp) {
        this.emptyImageStamp = emptyImageStamp;
    }

    public String getStampedMessage() {
        return stampedMessage;
    }

    public void setStampedMessage(String stampedMessage) {
        this.stampedMessage = stampedMessage;
    }

    public String getHelpMessage() {
        return helpMessage;
    }

    public void setHelpMessage(String helpMessage) {
        this.helpMessage = helpMessage;
    }

    /**
     * Its setter is further down, after the unredeemed message accessors.
     */
    public String getCompletedMessage() {
        return completedMessage;
    }

    public String getRedeemMessage() {
        return redeemMessage;
    }

    public void setRedeemMessage(String redeemMessage) {
        this.redeemMessage = redeemMessage;
    }

    public String getRedeemedMessage() {
        return redeemedMessage;
    }

    public void setRedeemedMessage(String redeemedMessage) {
        this.redeemedMessage = redeemedMessage;
    }

    public String getUnredeemedMessage() {
        return unredeemedMessage;
    }

    public void setUnredeemedMessage(String unredeemedMessage) {
        this.unredeemedMessage = unredeemedMessage;
    }


    public void setCompletedMessage(String completedMessage) {
        this.completedMessage = completedMessage;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public PunchcardTimeElapsedRepresentation getTimeElapsed() {
        return timeElapsed;
    }

    public void setTimeElapsed(PunchcardTimeElapsedRepresentation timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

	/**
	 * Written on single lines, but they behave like the other accessors.
	 */
	public PunchcardRewardRepresentation getReward() {return reward;}
	public void setReward(PunchcardRewardRepresentation reward) {this.reward = reward;}

}
