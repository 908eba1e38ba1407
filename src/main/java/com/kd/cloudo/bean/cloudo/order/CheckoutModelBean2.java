/*
 * Holds a checkout snapshot with the same parts as CheckoutModelBean except a payment method:
 * cart, shipping address and method, discount, gift card, reward points, order totals, custom
 * properties and payee info. Each member is a plain getter or setter that stores or returns the
 * value as given, with no validation, so callers may fill fields in any order. Unset object fields
 * read as null and both boolean flags read as false.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.bean.cloudo.cart.GroupedShoppingCartModelBean;

public class CheckoutModelBean2 {
    private GroupedShoppingCartModelBean ShoppingCart;//	GroupedShoppingCartModel
    private ShippingAddressBean ShippingAddress;//	ShippingAddressModel
    private ShippingMethodBean ShippingMethod;//ShippingMethodModel
    /**
     * Defaults to false when never set, the same value as an explicit false.
     */
    private boolean ShippingRequired ;//Boolean
    private DiscountBean Discount;//	DiscountBoxModel
    private GiftCardOrderBean GiftCard;	//GiftCardBoxModel
    private RewardPointBean RewardPoint;//RewardPointsBoxModel
    /**
     * Typed as OrderTotalBean, unlike OrderSimpleModelBean, where the total is a String.
     */
    private OrderTotalBean OrderTotal;//	OrderTotalsModel
    private CustomPropertiesBean CustomProperties;//	Dictionary
    private PayeeInfoModelBean PayeeInfo;//PayeeInfoModel

    /**
     * Set separately from PayeeInfo; nothing here keeps the flag and the object in step, so
     * readers should check PayeeInfo for null even when this flag is true.
     */
    private boolean ShowPayeeInfo;

    public boolean isShowPayeeInfo() {
        return ShowPayeeInfo;
    }

    public void setShowPayeeInfo(boolean showPayeeInfo) {
        ShowPayeeInfo = showPayeeInfo;
    }

    public PayeeInfoModelBean getPayeeInfo() {
        return PayeeInfo;
    }

    public void setPayeeInfo(PayeeInfoModelBean payeeInfo) {
        PayeeInfo = payeeInfo;
    }

    public boolean isShippingRequired() {
        return ShippingRequired;
    }

    public void setShippingRequired(boolean shippingRequired) {
        ShippingRequired = shippingRequired;
    }

    public GroupedShoppingCartModelBean getShoppingCart() {
        return ShoppingCart;
    }

    public void setShoppingCart(GroupedShoppingCartModelBean shoppingCart) {
        ShoppingCart = shoppingCart;
    }

    public ShippingAddressBean getShippingAddress() {
        return ShippingAddress;
    }

    public void setShippingAddress(ShippingAddressBean shippingAddress) {
        ShippingAddress = shippingAddress;
    }

    public ShippingMethodBean getShippingMethod() {
        return ShippingMethod;
    }

    public void setShippingMethod(ShippingMethodBean shippingMethod) {
        ShippingMethod = shippingMethod;
    }

    public DiscountBean getDiscount() {
        return Discount;
    }

    public void setDiscount(DiscountBean discount) {
        Discount = discount;
    }

    public GiftCardOrderBean getGiftCard() {
        return GiftCard;
    }

    public void setGiftCard(GiftCardOrderBean giftCard) {
        GiftCard = giftCard;
    }

    public RewardPointBean getRewardPoint() {
        return RewardPoint;
    }

    public void setRewardPoint(RewardPointBean rewardPoint) {
        RewardPoint = rewardPoint;
    }

    public OrderTotalBean getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(OrderTotalBean orderTotal) {
        OrderTotal = orderTotal;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }


}
