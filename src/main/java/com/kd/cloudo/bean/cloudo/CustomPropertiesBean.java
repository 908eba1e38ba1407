/*
 * Extra properties attached to an item: text fields, a Favorite flag, and nested PriceComparison,
 * ProductRibbon and ProductTatoo objects. Favorite is the only field with a setter, so it can be
 * changed locally after loading while the rest stay as read.
 */
package com.kd.cloudo.bean.cloudo;

import com.kd.cloudo.bean.cloudo.customproperties.ProductRibbonBean;
import com.kd.cloudo.bean.cloudo.customproperties.ProductTatooBean;

public class CustomPropertiesBean {

    private String DiscountInfo;
    private String VendorInfo;
    private String Referrer;
    private String RequestId;
    private String TraceInfo;
    /**
     * ProductIds is held as one string, not as a list.
     */
    private String ProductIds;
    private boolean Favorite;
    private PriceComparisonBean PriceComparison;
    private ProductRibbonBean ProductRibbon;
    private ProductTatooBean ProductTatoo;

    public String getDiscountInfo() {
        return DiscountInfo;
    }

    public String getVendorInfo() {
        return VendorInfo;
    }

    public String getReferrer() {
        return Referrer;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getTraceInfo() {
        return TraceInfo;
    }

    public String getProductIds() {
        return ProductIds;
    }

    public boolean isFavorite() {
        return Favorite;
    }

    public void setFavorite(boolean Favorite) {
        this.Favorite = Favorite;
    }

    public PriceComparisonBean getPriceComparison() {
        return PriceComparison;
    }

    public ProductRibbonBean getProductRibbon() {
        return ProductRibbon;
    }

    public ProductTatooBean getProductTatoo() {
        return ProductTatoo;
    }
}
