/*
 * Holds one picture entry of a navigator block: display text, an image address, a catalog
 * reference and a link, plus custom properties. Every field is read through a getter, and only the
 * custom properties can be replaced afterwards, through their setter.
 */
package com.kd.cloudo.bean.cloudo.navigators;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class NavigatorBlockPicturesBean {

    private String Title;
    private String Description;
    private String ImageUrl;
    /**
     * Read together with CatalogId as a type-and-id pair; neither value is checked here.
     */
    private int CatalogTypeId;
    private int CatalogId;
    private String Link;
    private CustomPropertiesBean CustomProperties;

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getCatalogTypeId() {
        return CatalogTypeId;
    }

    public int getCatalogId() {
        return CatalogId;
    }

    public String getLink() {
        return Link;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }
}
