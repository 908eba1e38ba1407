/*
 * One shipping cost line inside a dispatch, holding a shipping name, a cost and a comment, all
 * kept as strings, so any arithmetic on the cost needs parsing first.
 */
package com.kd.cloudo.bean.cloudo.cart;

/**
 * 购买 - 运费
 */
public class ShippingCostModelBean {
    /**
     * Shipping : string
     * Cost : string
     * Comment : string
     */

    private String Shipping;
    private String Cost;
    private String Comment;

    public String getShipping() {
        return Shipping;
    }

    public void setShipping(String Shipping) {
        this.Shipping = Shipping;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String Cost) {
        this.Cost = Cost;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }
}
