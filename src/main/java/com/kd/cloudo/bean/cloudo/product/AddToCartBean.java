package com.kd.cloudo.bean.cloudo.product;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

/**
 * The type Add to cart bean.
 */
public class AddToCartBean {

    /**
     * The buy, wishlist and pre-order fields also exist on ProductPriceBean as separate copies.
     * Setting a value on one bean does not change the other.
     */
    private boolean DisableBuyButton;
    private boolean DisableWishlistButton;
    private boolean AvailableForPreOrder;
    /**
     * Held as text and null until set. Nothing here parses it or checks its format.
     */
    private String PreOrderAvailabilityStartDateTime;
    /**
     * Null until set, so callers must check it before reading nested properties.
     */
    private CustomPropertiesBean CustomProperties;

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
