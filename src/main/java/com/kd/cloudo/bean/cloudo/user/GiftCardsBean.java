/*
 * Describes one gift card entry: coupon code, store currency code, original and remaining amounts,
 * creation time, id and custom properties, all set and read through plain accessors.
 */
package com.kd.cloudo.bean.cloudo.user;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class GiftCardsBean {

    private String GiftCardCouponCode;
    private String PrimaryStoreCurrencyCode;
    /**
     * Both amounts are stored as text, not numbers, so comparing or summing them would require
     * parsing first.
     */
    private String AmountStr;
    private String RemainingAmountStr;
    /**
     * The creation time is also plain text and is not parsed here, so its format is whatever the
     * caller sets.
     */
    private String CreatedOn;
    /**
     * 0 until set, the same value a missing id would give.
     */
    private int Id;
    private CustomPropertiesBean CustomProperties;

    public String getGiftCardCouponCode() {
        return GiftCardCouponCode;
    }

    public void setGiftCardCouponCode(String GiftCardCouponCode) {
        this.GiftCardCouponCode = GiftCardCouponCode;
    }

    public String getPrimaryStoreCurrencyCode() {
        return PrimaryStoreCurrencyCode;
    }

    public void setPrimaryStoreCurrencyCode(String PrimaryStoreCurrencyCode) {
        this.PrimaryStoreCurrencyCode = PrimaryStoreCurrencyCode;
    }

    public String getAmountStr() {
        return AmountStr;
    }

    public void setAmountStr(String AmountStr) {
        this.AmountStr = AmountStr;
    }

    public String getRemainingAmountStr() {
        return RemainingAmountStr;
    }

    public void setRemainingAmountStr(String RemainingAmountStr) {
        this.RemainingAmountStr = RemainingAmountStr;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }
}
