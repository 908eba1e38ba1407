/*
 * Picks a shipping address for an order, holding both a new address object and the id of a saved
 * one, with field names matching the JSON keys.
 */
package com.kd.cloudo.bean.cloudo.address;

public class AddressModelOrderBean {


    /**
     * NewShippingAddress : {}
     * SelectedShippingAddressId : 0
     */

    private AddressSimpleModelBean NewShippingAddress;
    /**
     * As a primitive int this id reads 0 when unset.
     */
    private int SelectedShippingAddressId;

    public AddressSimpleModelBean getNewShippingAddress() {
        return NewShippingAddress;
    }

    public void setNewShippingAddress(AddressSimpleModelBean newShippingAddress) {
        NewShippingAddress = newShippingAddress;
    }

    public int getSelectedShippingAddressId() {
        return SelectedShippingAddressId;
    }

    public void setSelectedShippingAddressId(int selectedShippingAddressId) {
        SelectedShippingAddressId = selectedShippingAddressId;
    }
}
