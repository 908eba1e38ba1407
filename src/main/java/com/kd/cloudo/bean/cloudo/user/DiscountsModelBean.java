/*
 * Wraps a list of discount entries with a custom-properties object; both fields are null until
 * their setters run, so callers check them before use.
 */
package com.kd.cloudo.bean.cloudo.user;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class DiscountsModelBean {

    private CustomPropertiesBean CustomProperties;
    /**
     * The getter returns this stored list itself, not a copy.
     */
    private List<DiscountsBean> Discounts;

    public List<DiscountsBean> getDiscounts() {
        return Discounts;
    }

    public void setDiscounts(List<DiscountsBean> discounts) {
        Discounts = discounts;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
