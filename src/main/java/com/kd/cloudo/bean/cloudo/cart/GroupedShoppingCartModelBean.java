/*
 * Whole-cart response holding dispatch groups of buyable items, a separate list of unavailable
 * items, a minimum-subtotal warning, a notice text and a flag for hiding the checkout button. Each
 * DispatchModelBean in Dispatches carries its own items, so the full set of available items is
 * spread across the groups.
 */
package com.kd.cloudo.bean.cloudo.cart;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

/**
 * 购物车-商家
 */
public class GroupedShoppingCartModelBean {

    /**
     * MinOrderSubtotalWarning : string
     * Dispatches : [{}]
     * UnavailableItems : [{}]
     * HideCheckoutButton : true
     * CustomProperties : {}
     */

    private String MinOrderSubtotalWarning;
    private List<DispatchModelBean> Dispatches;
    /**
     * Unavailable items use the same item type as dispatch items but sit outside any dispatch.
     */
    private List<ShoppingCartItemModelBean> UnavailableItems;
    /**
     * Primitive boolean, so a missing key reads false.
     */
    private boolean HideCheckoutButton;
    private CustomPropertiesBean CustomProperties;
    /**
     * ShoppingCartNotice does not appear in the sample above, so its key is known only from the
     * field name.
     */
    private String ShoppingCartNotice;

    public String getShoppingCartNotice() {
        return ShoppingCartNotice;
    }

    public void setShoppingCartNotice(String shoppingCartNotice) {
        ShoppingCartNotice = shoppingCartNotice;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }

    public String getMinOrderSubtotalWarning() {
        return MinOrderSubtotalWarning;
    }

    public void setMinOrderSubtotalWarning(String minOrderSubtotalWarning) {
        MinOrderSubtotalWarning = minOrderSubtotalWarning;
    }

    public List<DispatchModelBean> getDispatches() {
        return Dispatches;
    }

    public void setDispatches(List<DispatchModelBean> dispatches) {
        Dispatches = dispatches;
    }

    public List<ShoppingCartItemModelBean> getUnavailableItems() {
        return UnavailableItems;
    }

    public void setUnavailableItems(List<ShoppingCartItemModelBean> unavailableItems) {
        UnavailableItems = unavailableItems;
    }

    public boolean isHideCheckoutButton() {
        return HideCheckoutButton;
    }

    public void setHideCheckoutButton(boolean hideCheckoutButton) {
        HideCheckoutButton = hideCheckoutButton;
    }
}
