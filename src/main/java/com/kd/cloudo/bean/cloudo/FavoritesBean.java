/*
 * One favorited product, pairing a ProductId with a PictureUrl. Both fields have getters and
 * setters, so instances can be built locally.
 */
package com.kd.cloudo.bean.cloudo;

public class FavoritesBean {

    private int ProductId;
    private String PictureUrl;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String PictureUrl) {
        this.PictureUrl = PictureUrl;
    }
}
