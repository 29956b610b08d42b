/*
 * Holds the content of a coupon module: type, promotional text, cash and card discounts,
 * conditions and image. It also holds the expiry settings, which are an expiration date, a
 * no-expiration flag, a message, and flags for showing the remaining time and a clock. All members
 * are plain accessors except hasExpired, which combines the no-expiration flag with the date,
 * checked against the current clock.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.Date;

public class CouponModuleRepresentation implements Serializable
{
    private Integer couponType;
    private String promoText;
    private Float cashDiscount;
    private Float cardDiscount;
    private Date expirationDate;
    private Boolean noExpiration;
    private String expirationMessage;
    private Boolean showTimeToExpire;
    private Boolean showClock;
    private String conditions;
    private String couponImage;


    public Integer getCouponType()
    {
        return couponType;
    }

    public void setCouponType(Integer couponType)
    {
        this.couponType = couponType;
    }

    public String getPromoText()
    {
        return promoText;
    }

    public void setPromoText(String promoText)
    {
        this.promoText = promoText;
    }

    public Float getCashDiscount()
    {
        return cashDiscount;
    }

    public void setCashDiscount(Float cashDiscount)
    {
        this.cashDiscount = cashDiscount;
    }

    public Float getCardDiscount()
    {
        return cardDiscount;
    }

    public void setCardDiscount(Float cardDiscount)
    {
        this.cardDiscount = cardDiscount;
    }

    public Date getExpirationDate()
    {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    public String getExpirationMessage() {
        return expirationMessage;
    }

    public void setExpirationMessage(String expirationMessage) {
        this.expirationMessage = expirationMessage;
    }

    public Boolean getNoExpiration()
    {
        return noExpiration;
    }

    public void setNoExpiration(Boolean noExpiration)
    {
        this.noExpiration = noExpiration;
    }

    public Boolean getShowTimeToExpire()
    {
        return showTimeToExpire;
    }

    public void setShowTimeToExpire(Boolean showTimeToExpire)
    {
        this.showTimeToExpire = showTimeToExpire;
    }

    public Boolean getShowClock()
    {
        return showClock;
    }

    public void setShowClock(Boolean showClock)
    {
        this.showClock = showClock;
    }

    public String getConditions()
    {
        return conditions;
    }

    public void setConditions(String conditions)
    {
        this.conditions = conditions;
    }

    /**
     * Returns false whenever noExpiration is true, without looking at the date. Otherwise it
     * returns true once expirationDate lies strictly before the moment of the call, so the answer
     * for the same object can change over time. noExpiration must be non-null because it is
     * unboxed, and expirationDate must be set when noExpiration is false.
     */
    public boolean hasExpired() {
        return (getNoExpiration() ? false : getExpirationDate().before(new Date()));
    }

    public String getCouponImage() {
        return couponImage;
    }

    public void setCouponImage(String couponImage) {
        this.couponImage = couponImage;
    }
}
