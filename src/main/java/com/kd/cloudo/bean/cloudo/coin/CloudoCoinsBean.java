/*
 * Wraps a list of CloudoCoinsModelBean entries together with a CustomPropertiesBean, using plain
 * accessors and no logic.
 */
package com.kd.cloudo.bean.cloudo.coin;

import com.google.gson.annotations.SerializedName;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

/**
 * Represents Cloudo Coin
 */
public class CloudoCoinsBean {

    /**
     * The annotation maps the JSON key CustomProperties onto this lower-case field when Gson reads
     * or writes it; the list below relies on its own field name instead.
     */
    @SerializedName("CustomProperties")
    private CustomPropertiesBean customProperties;
    private List<CloudoCoinsModelBean> CloudoCoins;

    public CustomPropertiesBean getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        this.customProperties = customProperties;
    }

    public List<CloudoCoinsModelBean> getCloudoCoins() {
        return CloudoCoins;
    }

    public void setCloudoCoins(List<CloudoCoinsModelBean> cloudoCoins) {
        CloudoCoins = cloudoCoins;
    }

}
