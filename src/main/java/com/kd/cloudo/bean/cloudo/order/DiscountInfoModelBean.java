/*
 * Describes one applied discount by id, name, optional coupon code, custom properties and a
 * display text, all as plain fields with getters and setters.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class DiscountInfoModelBean {
    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int Id; //int	yes	Discount ID
    private  String Name;//	string	yes	Discount name
    private String CouponCode;//	string	no	Coupon code
    private CustomPropertiesBean CustomProperties;//	Dictionary
    /**
     * Starts as an empty string rather than null, but setDiscountInfo stores whatever it gets,
     * null included.
     */
    private String DiscountInfo="";


    public String getDiscountInfo() {
        return DiscountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        DiscountInfo = discountInfo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
