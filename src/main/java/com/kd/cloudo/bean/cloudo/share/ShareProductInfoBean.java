/*
 * Describes one product for a share view: picture, maker and product names, price, old price and
 * discount labels, size text, a QR code string and an id. Gson's @SerializedName ties each field
 * to a JSON key, so a Java field can be renamed freely, but the key must match what is received.
 */
package com.kd.cloudo.bean.cloudo.share;

import com.google.gson.annotations.SerializedName;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

/**
 * 公共分享商品信息
 */

public class ShareProductInfoBean {

    /**
     * The key in each annotation must match exactly, including case; a key that does not match
     * leaves the field at null or 0 and raises no error.
     */
    @SerializedName("PictureUrl")
    private String pictureUrl;
    @SerializedName("ManufacturerName")
    private String manufacturerName;
    @SerializedName("ProductName")
    private String productName;
    /**
     * The discount, price and old price labels are kept as ready-made text, so no number parsing
     * or currency math happens in this class.
     */
    @SerializedName("DiscountTag")
    private String discountTag;
    @SerializedName("PriceTag")
    private String priceTag;
    @SerializedName("OldPriceTag")
    private String oldPriceTag;
    @SerializedName("SizeTitle")
    private String sizeTitle;
    @SerializedName("AvailableSizes")
    private String availableSizes;
    /**
     * The field starts with a lowercase q while the accessors are getQRCode and setQRCode; the
     * annotation, not the field name, decides the JSON key.
     */
    @SerializedName("QRCode")
    private String qRCode;
    /**
     * Remains 0 if the key is absent, which cannot be told apart from a real id of 0.
     */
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

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getOldPriceTag() {
        return oldPriceTag;
    }

    public void setOldPriceTag(String oldPriceTag) {
        this.oldPriceTag = oldPriceTag;
    }

    public String getSizeTitle() {
        return sizeTitle;
    }

    public void setSizeTitle(String sizeTitle) {
        this.sizeTitle = sizeTitle;
    }

    public String getAvailableSizes() {
        return availableSizes;
    }

    public void setAvailableSizes(String availableSizes) {
        this.availableSizes = availableSizes;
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
