/*
 * Pairs a list of CustomerRelationsModelBean entries with a CustomPropertiesBean using plain
 * accessors. Both start null, and the list getter returns the stored instance rather than a copy.
 */
package com.kd.cloudo.bean.cloudo.coin;

import com.google.gson.annotations.SerializedName;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

/**
 * Represents Customer Relations
 */
public class CustomerRelationsBean {

    /**
     * Gson reads the JSON key CustomProperties into this field through the annotation, since the
     * field name itself starts lower-case.
     */
    @SerializedName("CustomProperties")
    private CustomPropertiesBean customProperties;

    private List<CustomerRelationsModelBean> CustomerRelations;

    public List<CustomerRelationsModelBean> getCustomerRelations() {
        return CustomerRelations;
    }

    public void setCustomerRelations(List<CustomerRelationsModelBean> customerRelations) {
        CustomerRelations = customerRelations;
    }

    public CustomPropertiesBean getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        this.customProperties = customProperties;
    }
}
