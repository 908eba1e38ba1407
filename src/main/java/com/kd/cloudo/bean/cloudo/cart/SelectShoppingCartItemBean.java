/*
 * Request entry that sets the quantity and selection of one cart item by ShoppingCartItemId, with
 * field names matching the sample keys.
 */
package com.kd.cloudo.bean.cloudo.cart;

public class SelectShoppingCartItemBean {

    /**
     * ShoppingCartItemId : 0
     * Quantity : 1
     * Selected : true
     */

    private int ShoppingCartItemId;
    /**
     * No range check is made, so any int, zero or negative included, is stored as given.
     */
    private int Quantity;
    private boolean Selected;

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public int getShoppingCartItemId() {
        return ShoppingCartItemId;
    }

    public void setShoppingCartItemId(int ShoppingCartItemId) {
        this.ShoppingCartItemId = ShoppingCartItemId;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean Selected) {
        this.Selected = Selected;
    }
}
