/*
 * Read-only view of one discount: a name, a description, two info texts, a coupon code, numeric
 * type and catalog ids, and an availability window. Because the window bounds are kept as strings,
 * any date parsing or comparison happens wherever they are read.
 */
package com.kd.cloudo.bean.cloudo.user;

public class DiscountsBean {

    private String Name;
    private String Description;
    private String DiscountInfo;
    private String DiscountAdditionalInfo;
    private String CouponCode;
    private int DiscountTypeId;
    private int DiscountCatalogId;
    /**
     * Start and end of availability as raw text; this class neither parses them nor checks their
     * order.
     */
    private String AvailableFrom;
    private String AvailableTo;

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public String getDiscountInfo() {
        return DiscountInfo;
    }

    public String getDiscountAdditionalInfo() {
        return DiscountAdditionalInfo;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public int getDiscountTypeId() {
        return DiscountTypeId;
    }

    public int getDiscountCatalogId() {
        return DiscountCatalogId;
    }

    public String getAvailableFrom() {
        return AvailableFrom;
    }

    public String getAvailableTo() {
        return AvailableTo;
    }
}
