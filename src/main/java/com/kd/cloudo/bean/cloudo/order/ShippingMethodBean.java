/*
 * Groups the shipping method choices with a list of warning strings and custom properties; each is
 * stored and returned by reference with no checks.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class ShippingMethodBean {
    private CustomPropertiesBean CustomProperties;
    private List<ShippingMethodsBean> ShippingMethods;
    /**
     * Warnings are plain strings; a null list and an empty list are kept distinct, and this class
     * converts neither.
     */
    private List<String> Warnings;

    public List<ShippingMethodsBean> getShippingMethods() {
        return ShippingMethods;
    }

    public void setShippingMethods(List<ShippingMethodsBean> shippingMethods) {
        ShippingMethods = shippingMethods;
    }

    public List<String> getWarnings() {
        return Warnings;
    }

    public void setWarnings(List<String> warnings) {
        Warnings = warnings;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }

}
