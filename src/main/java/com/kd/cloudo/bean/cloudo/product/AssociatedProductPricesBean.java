/*
 * Read-only price data for an associated product: the current and old price, kept as strings
 * rather than numbers, plus custom properties.
 */
package com.kd.cloudo.bean.cloudo.product;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class AssociatedProductPricesBean {

    private String Price;
    private String OldPrice;
    private CustomPropertiesBean CustomProperties;

    public String getPrice() {
        return Price;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }
}
