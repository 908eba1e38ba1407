/*
 * One product picture, with a full-size address, a thumbnail address, custom properties and an
 * optional local image resource id that can be set later.
 */
package com.kd.cloudo.bean.cloudo.product;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class PictureModelBean {

    private String ImageUrl;
    private String ThumbImageUrl;
    private CustomPropertiesBean CustomProperties;
    /**
     * Starts at -1 to mark that no resource has been set yet; setImgRes replaces it.
     */
    private int imgRes = -1;

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getThumbImageUrl() {
        return ThumbImageUrl;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
