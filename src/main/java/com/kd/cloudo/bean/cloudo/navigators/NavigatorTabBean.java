/*
 * Holds one navigator tab: a title, a gender type id, a display order and custom properties.
 */
package com.kd.cloudo.bean.cloudo.navigators;

import com.google.gson.annotations.SerializedName;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class NavigatorTabBean {


    /**
     * Title : Man
     * GenderTypeId : 1
     * DisplayOrder : 1
     * CustomProperties : {"CloudoAuthCode":""}
     */

    @SerializedName("Title")
    private String title;
    @SerializedName("GenderTypeId")
    private int genderTypeId;
    @SerializedName("DisplayOrder")
    private int displayOrder;
    @SerializedName("CustomProperties")
    private CustomPropertiesBean customProperties;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGenderTypeId() {
        return genderTypeId;
    }

    public void setGenderTypeId(int genderTypeId) {
        this.genderTypeId = genderTypeId;
    }

    /**
     * displayOrder is only stored; this class does not sort tabs by it.
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public CustomPropertiesBean getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        this.customProperties = customProperties;
    }
}
