/*
 * Describes one parcel of an order: its number, status text and id, display position, the cart
 * items it carries, its shipping details, and payee and post-on-behalf payment information. Each
 * property has a plain getter and setter with no validation. Two boolean flags mark whether a
 * shadow order or a post-on-behalf payment order exists; the code does not link them to the nested
 * objects, so a flag may be true while the matching info is null.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.cart.ShoppingCartItemModelBean;

import java.util.List;

public class ParcelModelBean {
    private String ParcelNumber;
    private String ParcelStatus;
    /**
     * Status id and display order are strings rather than numbers, so if parcels are ordered by
     * comparing DisplayOrder as text, "10" comes before "9".
     */
    private String ParcelStatusId;
    private String ParcelStatusMessage;
    private String DisplayOrder;
    private boolean HasShadowOrder;
    private boolean HasPostOnBehalfPaymentOrder;
    private OrderPayeeInfoModelBean OrderPayeeInfo;
    private PostOnBehalfPaymentOrderInfoBean PostOnBehalfPaymentOrderInfo;
    /**
     * Stored by reference with no copy; a null list stays null, so callers iterating the items
     * need to check for it.
     */
    private List<ShoppingCartItemModelBean> Items;
    private ShippingInfoModelBean ShippingInfo;

    public boolean isHasShadowOrder() {
        return HasShadowOrder;
    }

    public void setHasShadowOrder(boolean hasShadowOrder) {
        HasShadowOrder = hasShadowOrder;
    }

    public OrderPayeeInfoModelBean getOrderPayeeInfo() {
        return OrderPayeeInfo;
    }

    public void setOrderPayeeInfo(OrderPayeeInfoModelBean orderPayeeInfo) {
        OrderPayeeInfo = orderPayeeInfo;
    }


    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getParcelStatusId() {
        return ParcelStatusId;
    }

    public void setParcelStatusId(String parcelStatusId) {
        ParcelStatusId = parcelStatusId;
    }

    public String getParcelNumber() {
        return ParcelNumber;
    }

    public void setParcelNumber(String ParcelNumber) {
        this.ParcelNumber = ParcelNumber;
    }

    public String getParcelStatus() {
        return ParcelStatus;
    }

    public void setParcelStatus(String ParcelStatus) {
        this.ParcelStatus = ParcelStatus;
    }

    public String getParcelStatusMessage() {
        return ParcelStatusMessage;
    }

    public void setParcelStatusMessage(String ParcelStatusMessage) {
        this.ParcelStatusMessage = ParcelStatusMessage;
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

    public boolean isHasPostOnBehalfPaymentOrder() {
        return HasPostOnBehalfPaymentOrder;
    }

    public void setHasPostOnBehalfPaymentOrder(boolean hasPostOnBehalfPaymentOrder) {
        HasPostOnBehalfPaymentOrder = hasPostOnBehalfPaymentOrder;
    }

    public PostOnBehalfPaymentOrderInfoBean getPostOnBehalfPaymentOrderInfo() {
        return PostOnBehalfPaymentOrderInfo;
    }

    public void setPostOnBehalfPaymentOrderInfo(PostOnBehalfPaymentOrderInfoBean postOnBehalfPaymentOrderInfo) {
        PostOnBehalfPaymentOrderInfo = postOnBehalfPaymentOrderInfo;
    }
}
