/*
 * Holds the figures of an order's totals as plain mutable properties, each field having one getter
 * and one setter that read or write it with no checks or conversion. Money values such as the
 * subtotal, shipping total, fee, discounts and gift-card amount are kept as strings, so any
 * summing or comparison must parse them outside this class, while the redeemed reward point count
 * is an int. Nothing here keeps the totals consistent with one another; whoever fills the bean
 * decides that.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.product.GiftCardBean;

import java.util.List;

public class OrderTotalBean {
    /**
     * The monetary fields below are strings, so their text format is whatever the setter received,
     * and a null stays null.
     */
    private String SubTotal;
    private String SubTotalDiscount;
    /**
     * Unset booleans default to false and the int point count to 0, so a freshly built bean reads
     * as needing no shipping, hiding no shipping total and requiring no cash payment.
     */
    private boolean RequiresShipping;
    /**
     * No code here ties this flag to ShippingTotal; the total string is kept and returned whether
     * this is true or not.
     */
    private boolean HideShippingTotal;
    private String ShippingTotal;
    private String SelectedShippingMethod;
    private String PaymentMethodAdditionalFee;
    private String OrderTotal;
    private String OrderTotalDiscount;
    /**
     * A count of points, held apart from RedeemedRewardPointsAmount, the string value they stand
     * for; the two are set independently and never checked against each other.
     */
    private int RedeemedRewardPoints;
    private String RedeemedRewardPointsAmount;
    /**
     * Kept as a string, unlike RedeemedRewardPoints, so it cannot be added to that int count
     * without parsing.
     */
    private String WillEarnRewardPoints;
    private CustomPropertiesBean CustomProperties;
    /**
     * The list reference is stored and returned as given, so changes a caller makes to it are seen
     * through getGiftCards; it is null until set.
     */
    private List<GiftCardBean> GiftCards;
    private String GiftCardAmount;
    private boolean RequireCashPayment;

    public boolean isRequireCashPayment() {
        return RequireCashPayment;
    }

    public void setRequireCashPayment(boolean requireCashPayment) {
        RequireCashPayment = requireCashPayment;
    }

    public String getGiftCardAmount() {
        return GiftCardAmount;
    }

    public void setGiftCardAmount(String giftCardAmount) {
        GiftCardAmount = giftCardAmount;
    }




    public String getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(String SubTotal) {
        this.SubTotal = SubTotal;
    }

    public String getSubTotalDiscount() {
        return SubTotalDiscount;
    }

    public void setSubTotalDiscount(String SubTotalDiscount) {
        this.SubTotalDiscount = SubTotalDiscount;
    }

    public boolean isRequiresShipping() {
        return RequiresShipping;
    }

    public void setRequiresShipping(boolean RequiresShipping) {
        this.RequiresShipping = RequiresShipping;
    }

    public boolean isHideShippingTotal() {
        return HideShippingTotal;
    }

    public void setHideShippingTotal(boolean HideShippingTotal) {
        this.HideShippingTotal = HideShippingTotal;
    }

    public String getShippingTotal() {
        return ShippingTotal;
    }

    public void setShippingTotal(String ShippingTotal) {
        this.ShippingTotal = ShippingTotal;
    }

    public String getSelectedShippingMethod() {
        return SelectedShippingMethod;
    }

    public void setSelectedShippingMethod(String SelectedShippingMethod) {
        this.SelectedShippingMethod = SelectedShippingMethod;
    }

    public String getPaymentMethodAdditionalFee() {
        return PaymentMethodAdditionalFee;
    }

    public void setPaymentMethodAdditionalFee(String PaymentMethodAdditionalFee) {
        this.PaymentMethodAdditionalFee = PaymentMethodAdditionalFee;
    }

    public String getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(String OrderTotal) {
        this.OrderTotal = OrderTotal;
    }

    public String getOrderTotalDiscount() {
        return OrderTotalDiscount;
    }

    public void setOrderTotalDiscount(String OrderTotalDiscount) {
        this.OrderTotalDiscount = OrderTotalDiscount;
    }

    public int getRedeemedRewardPoints() {
        return RedeemedRewardPoints;
    }

    public void setRedeemedRewardPoints(int RedeemedRewardPoints) {
        this.RedeemedRewardPoints = RedeemedRewardPoints;
    }

    public String getRedeemedRewardPointsAmount() {
        return RedeemedRewardPointsAmount;
    }

    public void setRedeemedRewardPointsAmount(String RedeemedRewardPointsAmount) {
        this.RedeemedRewardPointsAmount = RedeemedRewardPointsAmount;
    }

    public String getWillEarnRewardPoints() {
        return WillEarnRewardPoints;
    }

    public void setWillEarnRewardPoints(String WillEarnRewardPoints) {
        this.WillEarnRewardPoints = WillEarnRewardPoints;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

    public List<GiftCardBean> getGiftCards() {
        return GiftCards;
    }

    public void setGiftCards(List<GiftCardBean> GiftCards) {
        this.GiftCards = GiftCards;
    }

}
