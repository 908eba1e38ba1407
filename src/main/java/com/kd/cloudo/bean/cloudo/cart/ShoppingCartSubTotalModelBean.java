/*
 * Carries a cart sub total as three values with plain accessors. The amounts are strings, the item
 * count is an int that defaults to 0, and nothing here ties the count to any list of items.
 */
package com.kd.cloudo.bean.cloudo.cart;

/**
 * Represents sub total
 */
public class ShoppingCartSubTotalModelBean {

    private int NumberOfItems;
    private String SubTotal;
    private String SubTotalDiscount;

    public int getNumberOfItems() {
        return NumberOfItems;
    }

    public void setNumberOfItems(int numberOfItems) {
        NumberOfItems = numberOfItems;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(String subTotal) {
        SubTotal = subTotal;
    }

    public String getSubTotalDiscount() {
        return SubTotalDiscount;
    }

    public void setSubTotalDiscount(String subTotalDiscount) {
        SubTotalDiscount = subTotalDiscount;
    }
}
