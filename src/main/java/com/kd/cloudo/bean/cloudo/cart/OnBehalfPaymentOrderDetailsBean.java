/*
 * Details of an order being paid by someone else: the order's guid, number and messages, its total
 * as a number and as text with currency, remaining seconds, active and paid flags, the payee's
 * name and identity number, an id and custom properties. Every field is bound to its capitalised
 * key with Gson's SerializedName, so fields can be renamed as long as the annotation strings stay.
 * Primitive fields default to 0 or false when a key is missing, and a caller cannot tell that
 * apart from a real zero or false.
 */
package com.kd.cloudo.bean.cloudo.cart;

import com.google.gson.annotations.SerializedName;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class OnBehalfPaymentOrderDetailsBean {
    /**
     * OrderGuid : string
     * OrderNumber : string
     * OrderDefaultMessage : string
     * OnBehalfPaymentMessage : string
     * OrderTotal : 0
     * OrderTotalWithCurrency : string
     * RemainingTimeInSecs : 0
     * IsActive : true
     * IsPaid : true
     * PayeeFullname : string
     * PayeeIdentityNumber : string
     * Id : 0
     * CustomProperties : {}
     */

    @SerializedName("OrderGuid")
    private String orderGuid;
    @SerializedName("OrderNumber")
    private String orderNumber;
    @SerializedName("OrderDefaultMessage")
    private String orderDefaultMessage;
    @SerializedName("OnBehalfPaymentMessage")
    private String onBehalfPaymentMessage;
    /**
     * orderTotal is a double for arithmetic, while orderTotalWithCurrency is the text for display;
     * nothing here ties them together, so changing one does not update the other.
     */
    @SerializedName("OrderTotal")
    private double orderTotal;
    @SerializedName("OrderTotalWithCurrency")
    private String orderTotalWithCurrency;
    /**
     * remainingTimeInSecs is a count of seconds as sent; this class does not count it down, so a
     * caller showing a timer must subtract elapsed time itself.
     */
    @SerializedName("RemainingTimeInSecs")
    private int remainingTimeInSecs;
    @SerializedName("IsActive")
    private boolean isActive;
    @SerializedName("IsPaid")
    private boolean isPaid;
    @SerializedName("PayeeFullname")
    private String payeeFullname;
    @SerializedName("PayeeIdentityNumber")
    private String payeeIdentityNumber;
    /**
     * id is an int kept apart from orderGuid and orderNumber, which identify the order as strings.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("CustomProperties")
    private CustomPropertiesBean customProperties;

    public String getOrderGuid() {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderDefaultMessage() {
        return orderDefaultMessage;
    }

    public void setOrderDefaultMessage(String orderDefaultMessage) {
        this.orderDefaultMessage = orderDefaultMessage;
    }

    public String getOnBehalfPaymentMessage() {
        return onBehalfPaymentMessage;
    }

    public void setOnBehalfPaymentMessage(String onBehalfPaymentMessage) {
        this.onBehalfPaymentMessage = onBehalfPaymentMessage;
    }

    public double getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(double orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getOrderTotalWithCurrency() {
        return orderTotalWithCurrency;
    }

    public void setOrderTotalWithCurrency(String orderTotalWithCurrency) {
        this.orderTotalWithCurrency = orderTotalWithCurrency;
    }

    public int getRemainingTimeInSecs() {
        return remainingTimeInSecs;
    }

    public void setRemainingTimeInSecs(int remainingTimeInSecs) {
        this.remainingTimeInSecs = remainingTimeInSecs;
    }

    /**
     * Callers reach isActive through isIsActive, and isPaid through isIsPaid.
     */
    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isIsPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public String getPayeeFullname() {
        return payeeFullname;
    }

    public void setPayeeFullname(String payeeFullname) {
        this.payeeFullname = payeeFullname;
    }

    public String getPayeeIdentityNumber() {
        return payeeIdentityNumber;
    }

    public void setPayeeIdentityNumber(String payeeIdentityNumber) {
        this.payeeIdentityNumber = payeeIdentityNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CustomPropertiesBean getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        this.customProperties = customProperties;
    }
}
