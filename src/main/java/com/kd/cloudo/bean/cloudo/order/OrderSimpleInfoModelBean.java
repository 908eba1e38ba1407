package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.address.AddressSimpleModelBean;
import com.kd.cloudo.bean.cloudo.cart.DispatchModelBean;

import java.util.List;

/**
 * Detailed form of one order. Unlike OrderSimpleModelBean, OrderTotal here is an OrderTotalBean
 * rather than a string. ShippingAddress is an AddressSimpleModelBean, not the checkout
 * ShippingAddressBean.
 */
public class OrderSimpleInfoModelBean {

    /**
     * Kept as a string and not parsed here.
     */
    private String CreatedOn;	//String	no	The creation date
    private String OrderGuid;	//String	no	Order unique identifier
    private String OrderNumber;	//String	yes	Order number
    /**
     * OrderStatus and OrderStatusId are separate fields, and the setters do not keep them
     * consistent with each other.
     */
    private String OrderStatus;	//String	yes	Order status
    private String OrderStatusMessage;//	String	yes	Order status string
    /**
     * The three booleans are primitives and read false when never set. By default, the pay button
     * and shipping info stay off, and payee info is not required.
     */
    private boolean ShowPaymentButton ;//	Bool	yes	A value indicating whether 'Pay now' button should be visible
    private boolean ShowShippingInfo;	//Bool	yes	A value indicating whether shipping info should be shown
    private boolean PayeeInfoRequired ;//	Bool	yes	A value indicating whether payee info is required
    private OrderTotalBean OrderTotal;	//OrderTotalModel
    /**
     * Primitive int, so an ID that was never set reads 0.
     */
    private int Id;//	int	no	The order identifier
    private int OrderStatusId ;//	int	no	The order status identifier
    private String VendorName ;//	String	no	Vendor name
    private AddressSimpleModelBean ShippingAddress;//	AddressSimpleModel
    /**
     * Both lists are null until set, and the setters keep the caller's list, not a copy.
     */
    private List<OrderNotesBean> OrderNotes;//	Array
    private List<DispatchModelBean> Dispatches ;//	Array


    public boolean isPayeeInfoRequired() {
        return PayeeInfoRequired;
    }

    public void setPayeeInfoRequired(boolean payeeInfoRequired) {
        PayeeInfoRequired = payeeInfoRequired;
    }


    public AddressSimpleModelBean getShippingAddress() {
        return ShippingAddress;
    }

    public void setShippingAddress(AddressSimpleModelBean shippingAddress) {
        ShippingAddress = shippingAddress;
    }

    public OrderTotalBean getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(OrderTotalBean orderTotal) {
        OrderTotal = orderTotal;
    }

    public List<OrderNotesBean> getOrderNotes() {
        return OrderNotes;
    }

    public void setOrderNotes(List<OrderNotesBean> orderNotes) {
        OrderNotes = orderNotes;
    }

    public List<DispatchModelBean> getDispatches() {
        return Dispatches;
    }

    public void setDispatches(List<DispatchModelBean> dispatches) {
        Dispatches = dispatches;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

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


}
