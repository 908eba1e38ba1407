package com.kd.cloudo.bean.cloudo.product;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

/**
 * The type Product price bean.
 */
public class ProductPriceBean {

    /**
     * HidePrices is only stored. getPrice and the other price getters return their values whatever
     * this flag says, so callers must check it before showing a price.
     */
    private boolean HidePrices;
    private String OldPrice;
    /**
     * Price, OldPrice, PriceValue and PriceWithDiscount are all text, and nothing here keeps them
     * consistent with each other. Comparing them, for example to show a discount, needs parsing
     * first. A null or non-numeric value is not rejected.
     */
    private String Price;
    private String PriceValue;
    /**
     * Free text. Nothing checks it against Price or against any list of currencies.
     */
    private String CurrencyCode;
    private String PriceWithDiscount;
    /**
     * These flags and the pre-order fields also exist on AddToCartBean as separate copies.
     * Changing one bean does not change the other.
     */
    private boolean DisableBuyButton;
    private boolean DisableWishlistButton;
    private boolean AvailableForPreOrder;
    /**
     * Plain text, neither parsed nor checked here.
     */
    private String PreOrderAvailabilityStartDateTime;
    private CustomPropertiesBean CustomProperties;

    /**
     * Gets price with discount.
     *
     * @return the price with discount
     */
    public String getPriceWithDiscount() {
        return PriceWithDiscount;
    }

    /**
     * Sets price with discount.
     *
     * @param priceWithDiscount the price with discount
     */
    public void setPriceWithDiscount(String priceWithDiscount) {
        PriceWithDiscount = priceWithDiscount;
    }

    /**
     * Gets currency code.
     *
     * @return the currency code
     */
    public String getCurrencyCode() {
        return CurrencyCode;
    }

    /**
     * Sets currency code.
     *
     * @param currencyCode the currency code
     */
    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    /**
     * Is hide prices boolean.
     *
     * @return the boolean
     */
    public boolean isHidePrices() {
        return HidePrices;
    }

    /**
     * Sets hide prices.
     *
     * @param hidePrices the hide prices
     */
    public void setHidePrices(boolean hidePrices) {
        HidePrices = hidePrices;
    }

    /**
     * Gets old price.
     *
     * @return the old price
     */
    public String getOldPrice() {
        return OldPrice;
    }

    /**
     * Sets old price.
     *
     * @param OldPrice the old price
     */
    public void setOldPrice(String OldPrice) {
        this.OldPrice = OldPrice;
    }

    /**
     * Gets price.
     *
     * @return the price
     */
    public String getPrice() {
        return Price;
    }

    /**
     * Sets price.
     *
     * @param Price the price
     */
    public void setPrice(String Price) {
        this.Price = Price;
    }

    /**
     * Gets price value.
     *
     * @return the price value
     */
    public String getPriceValue() {
        return PriceValue;
    }

    /**
     * Sets price value.
     *
     * @param PriceValue the price value
     */
    public void setPriceValue(String PriceValue) {
        this.PriceValue = PriceValue;
    }

    /**
     * Is disable buy button boolean.
     *
     * @return the boolean
     */
    public boolean isDisableBuyButton() {
        return DisableBuyButton;
    }

    /**
     * Sets disable buy button.
     *
     * @param DisableBuyButton the disable buy button
     */
    public void setDisableBuyButton(boolean DisableBuyButton) {
        this.DisableBuyButton = DisableBuyButton;
    }

    /**
     * Is disable wishlist button boolean.
     *
     * @return the boolean
     */
    public boolean isDisableWishlistButton() {
        return DisableWishlistButton;
    }

    /**
     * Sets disable wishlist button.
     *
     * @param DisableWishlistButton the disable wishlist button
     */
    public void setDisableWishlistButton(boolean DisableWishlistButton) {
        this.DisableWishlistButton = DisableWishlistButton;
    }

    /**
     * Is available for pre order boolean.
     *
     * @return the boolean
     */
    public boolean isAvailableForPreOrder() {
        return AvailableForPreOrder;
    }

    /**
     * Sets available for pre order.
     *
     * @param AvailableForPreOrder the available for pre order
     */
    public void setAvailableForPreOrder(boolean AvailableForPreOrder) {
        this.AvailableForPreOrder = AvailableForPreOrder;
    }

    /**
     * Gets pre order availability start date time.
     *
     * @return the pre order availability start date time
     */
    public String getPreOrderAvailabilityStartDateTime() {
        return PreOrderAvailabilityStartDateTime;
    }

    /**
     * Sets pre order availability start date time.
     *
     * @param PreOrderAvailabilityStartDateTime the pre order availability start date time
     */
    public void setPreOrderAvailabilityStartDateTime(String PreOrderAvailabilityStartDateTime) {
        this.PreOrderAvailabilityStartDateTime = PreOrderAvailabilityStartDateTime;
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
