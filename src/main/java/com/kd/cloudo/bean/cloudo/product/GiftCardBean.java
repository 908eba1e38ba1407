package com.kd.cloudo.bean.cloudo.product;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

/**
 * The type Gift card bean.
 */
public class GiftCardBean {

    /**
     * Two accessor pairs share this one field: isGiftCard/setGiftCard and
     * isIsGiftCard/setIsGiftCard. Either pair sees changes made through the other.
     */
    private boolean IsGiftCard;
    private String Name;
    private String CouponCode;
    /**
     * Amount and Remaining are text, not numbers. Comparing them or subtracting one from the other
     * needs parsing by the caller.
     */
    private String Amount;
    private String Remaining;
    /**
     * Stays 0 when never set.
     */
    private int GiftCardType;
    private CustomPropertiesBean CustomProperties;

    /**
     * Is gift card boolean.
     *
     * @return the boolean
     */
    public boolean isGiftCard() {
        return IsGiftCard;
    }

    /**
     * Sets gift card.
     *
     * @param giftCard the gift card
     */
    public void setGiftCard(boolean giftCard) {
        IsGiftCard = giftCard;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return Name;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        Name = name;
    }

    /**
     * Gets coupon code.
     *
     * @return the coupon code
     */
    public String getCouponCode() {
        return CouponCode;
    }

    /**
     * Sets coupon code.
     *
     * @param couponCode the coupon code
     */
    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    /**
     * Gets amount.
     *
     * @return the amount
     */
    public String getAmount() {
        return Amount;
    }

    /**
     * Sets amount.
     *
     * @param amount the amount
     */
    public void setAmount(String amount) {
        Amount = amount;
    }

    /**
     * Gets remaining.
     *
     * @return the remaining
     */
    public String getRemaining() {
        return Remaining;
    }

    /**
     * Sets remaining.
     *
     * @param remaining the remaining
     */
    public void setRemaining(String remaining) {
        Remaining = remaining;
    }

    /**
     * Is is gift card boolean.
     *
     * @return the boolean
     */
    public boolean isIsGiftCard() {
        // Always returns the same value as isGiftCard(), since both read IsGiftCard.
        return IsGiftCard;
    }

    /**
     * Sets is gift card.
     *
     * @param IsGiftCard the is gift card
     */
    public void setIsGiftCard(boolean IsGiftCard) {
        this.IsGiftCard = IsGiftCard;
    }

    /**
     * Gets gift card type.
     *
     * @return the gift card type
     */
    public int getGiftCardType() {
        return GiftCardType;
    }

    /**
     * Sets gift card type.
     *
     * @param GiftCardType the gift card type
     */
    public void setGiftCardType(int GiftCardType) {
        this.GiftCardType = GiftCardType;
    }

    /**
     * Gets custom properties.
     *
     * @return the custom properties
     */
    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    /**
     * Sets custom properties.
     *
     * @param CustomProperties the custom properties
     */
    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }
}
