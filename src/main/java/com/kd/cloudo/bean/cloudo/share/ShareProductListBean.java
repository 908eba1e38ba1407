/*
 * Describes a shared product list: cover picture, title, product count, promotion picture, QR code
 * text and id. Each field is bound to its JSON key through @SerializedName, so renaming a Java
 * field does not change the key it reads.
 */
package com.kd.cloudo.bean.cloudo.share;

import com.google.gson.annotations.SerializedName;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

/**
 * 公共分享商品列表
 */

public class ShareProductListBean {

    @SerializedName("PictureUrl")
    private String pictureUrl;
    @SerializedName("Title")
    private String title;
    /**
     * The count is held as a String, so a caller that needs a number must parse it and handle a
     * null or non-numeric value; Gson's string handling also accepts a JSON number here and keeps
     * its text.
     */
    @SerializedName("ProductCount")
    private String productCount;
    @SerializedName("PromotionPictureUrl")
    private String promotionPictureUrl;
    /**
     * As in the product share bean, the field starts with a lowercase q while the accessors use
     * QRCode; the annotation fixes the key.
     */
    @SerializedName("QRCode")
    private String qRCode;
    @SerializedName("Id")
    private int id;
    @SerializedName("CustomProperties")
    private CustomPropertiesBean customProperties;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getPromotionPictureUrl() {
        return promotionPictureUrl;
    }

    public void setPromotionPictureUrl(String promotionPictureUrl) {
        this.promotionPictureUrl = promotionPictureUrl;
    }

    public String getQRCode() {
        return qRCode;
    }

    public void setQRCode(String qRCode) {
        this.qRCode = qRCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CustomPropertiesBean getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        this.customProperties = customProperties;
    }
}
