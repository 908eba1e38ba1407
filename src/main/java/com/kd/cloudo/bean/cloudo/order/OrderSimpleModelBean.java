/*
 * Summarizes one order for list display: creation date, guid, status id and texts, vendor, order
 * number, item count, total, two visibility flags, the item list and shipping info. Each member is
 * a plain getter or setter that stores or returns values as given, with no derivation between
 * fields, so NumberOfItems is not computed from Items and the two can disagree.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.cart.ShoppingCartItemModelBean;

import java.util.List;

public class OrderSimpleModelBean
{
    private String CreatedOn;
    private String OrderGuid;
    /**
     * Primitive, so a status id that was never set reads 0; OrderStatus beside it is separate
     * text, not derived from this number.
     */
    private int OrderStatusId;
    private String VendorName;
    private String OrderNumber;
    private String OrderStatus;
    private String OrderStatusMessage;
    private int NumberOfItems;
    /**
     * A String here, unlike the OrderTotalBean used in the checkout beans, so any arithmetic on it
     * needs parsing by the caller.
     */
    private String OrderTotal;

    /**
     * Both flags read false when never set.
     */
    private boolean ShowPaymentButton;
    private boolean ShowShippingInfo;//	Bool	yes	A value indicating whether shipping info should be shown
    /**
     * Null until setItems runs; the getter hands back the stored list itself.
     */
    private List<ShoppingCartItemModelBean> Items;
    private ShippingInfoModelBean ShippingInfo;


    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getOrderGuid() {
        return OrderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        OrderGuid = orderGuid;
    }

    public int getOrderStatusId() {
        return OrderStatusId;
    }

    public void setOrderStatusId(int orderStatusId) {
        OrderStatusId = orderStatusId;
    }

    public String getVendorName() {
        return VendorName;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderStatusMessage() {
        return OrderStatusMessage;
    }

    public void setOrderStatusMessage(String orderStatusMessage) {
        OrderStatusMessage = orderStatusMessage;
    }

    public int getNumberOfItems() {
        return NumberOfItems;
    }

    public void setNumberOfItems(int numberOfItems) {
        NumberOfItems = numberOfItems;
    }

    public String getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        OrderTotal = orderTotal;
    }

    public boolean isShowPaymentButton() {
        return ShowPaymentButton;
    }

    public void setShowPaymentButton(boolean showPaymentButton) {
        ShowPaymentButton = showPaymentButton;
    }

    public boolean isShowShippingInfo() {
        return ShowShippingInfo;
    }

    public void setShowShippingInfo(boolean showShippingInfo) {
        ShowShippingInfo = showShippingInfo;
    }

    public List<ShoppingCartItemModelBean> getItems() {
        return Items;
    }

    public void setItems(List<ShoppingCartItemModelBean> items) {
        Items = items;
    }

    public ShippingInfoModelBean getShippingInfo() {
        return ShippingInfo;
    }

    public void setShippingInfo(ShippingInfoModelBean shippingInfo) {
        ShippingInfo = shippingInfo;
    }
}
