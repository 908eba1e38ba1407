/*
 * Payment details for one order: its id, guid and total as text, the payment method's name, bean
 * and parameter string, a QR code address and picture address, and the on-behalf payment list with
 * a flag for whether to show it. Fields use the JSON keys' capitalised spelling so they bind by
 * name. QRCodeUrl, OrderTotalWithCurrency, PictureUrl and OnBehalfPaymentMessage do not appear in
 * the sample comment, so their keys come only from the field names.
 */
package com.kd.cloudo.bean.cloudo.cart;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.order.OnBehalfPaymentsBean;
import com.kd.cloudo.bean.cloudo.order.PaymentMethodBean;

import java.util.List;

public class OrderPaymentModelBean {

    /**
     * OrderId : 0
     * OrderGuid :
     * OrderTotal : string
     * PaymentMethodSystemName : string
     * PaymentParams : string
     * PaymentMethod : {}
     * ShowOnBehalfPayments : true
     * OnBehalfPayments : [{}]
     * CustomProperties : {}
     */

    private int OrderId;
    /**
     * OrderGuid and OrderId both identify the order; the int id reads 0 when its key is missing,
     * while the guid reads null.
     */
    private String OrderGuid;
    private String OrderTotal;
    /**
     * PaymentMethodSystemName and PaymentParams are passed on as strings; this class does not
     * parse the parameter string, so its format is set by whoever builds or reads it.
     */
    private String PaymentMethodSystemName;
    private String PaymentParams;
    private PaymentMethodBean PaymentMethod;
    /**
     * ShowOnBehalfPayments is a separate flag from the OnBehalfPayments list, so the list may be
     * filled while the flag is false, or the reverse.
     */
    private boolean ShowOnBehalfPayments;
    private String QRCodeUrl;
    private List<OnBehalfPaymentsBean> OnBehalfPayments;
    private CustomPropertiesBean CustomProperties;
    private String OrderTotalWithCurrency;
    private String PictureUrl;
    private String OnBehalfPaymentMessage;

    public String getQRCodeUrl() {
        return QRCodeUrl;
    }

    /**
     * The parameter shadows the field, so the this prefix is needed for the value to be stored.
     */
    public void setQRCodeUrl(String QRCodeUrl) {
        this.QRCodeUrl = QRCodeUrl;
    }

    public int getOrderId() {
        return OrderId;
    }

    public String getOrderGuid() {
        return OrderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        OrderGuid = orderGuid;
    }

    public void setOrderId(int OrderId) {
        this.OrderId = OrderId;
    }

    public String getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(String OrderTotal) {
        this.OrderTotal = OrderTotal;
    }

    public String getPaymentMethodSystemName() {
        return PaymentMethodSystemName;
    }

    public void setPaymentMethodSystemName(String PaymentMethodSystemName) {
        this.PaymentMethodSystemName = PaymentMethodSystemName;
    }

    public String getPaymentParams() {
        return PaymentParams;
    }

    public void setPaymentParams(String PaymentParams) {
        this.PaymentParams = PaymentParams;
    }

    public PaymentMethodBean getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(PaymentMethodBean paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public boolean isShowOnBehalfPayments() {
        return ShowOnBehalfPayments;
    }

    public void setShowOnBehalfPayments(boolean showOnBehalfPayments) {
        ShowOnBehalfPayments = showOnBehalfPayments;
    }

    public List<OnBehalfPaymentsBean> getOnBehalfPayments() {
        return OnBehalfPayments;
    }

    public void setOnBehalfPayments(List<OnBehalfPaymentsBean> onBehalfPayments) {
        OnBehalfPayments = onBehalfPayments;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }

    public String getOrderTotalWithCurrency() {
        return OrderTotalWithCurrency;
    }

    public void setOrderTotalWithCurrency(String orderTotalWithCurrency) {
        OrderTotalWithCurrency = orderTotalWithCurrency;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public String getOnBehalfPaymentMessage() {
        return OnBehalfPaymentMessage;
    }

    public void setOnBehalfPaymentMessage(String onBehalfPaymentMessage) {
        OnBehalfPaymentMessage = onBehalfPaymentMessage;
    }
}
