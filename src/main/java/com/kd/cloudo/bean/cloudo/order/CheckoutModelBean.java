/*
 * Holds one checkout snapshot as a plain mutable container: the grouped shopping cart, shipping
 * address and method, discount, gift card and reward point boxes, payment method, order totals,
 * payee info and custom properties. Each getter and setter pair only returns or stores the given
 * reference or flag, with no checks or derived values, so callers may fill and read fields in any
 * order. Object parts stay null and both boolean flags stay false until set.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.bean.cloudo.cart.GroupedShoppingCartModelBean;

public class CheckoutModelBean  {
    private GroupedShoppingCartModelBean ShoppingCart;//	GroupedShoppingCartModel
    private ShippingAddressBean ShippingAddress;//	ShippingAddressModel
    private ShippingMethodBean ShippingMethod;//ShippingMethodModel
    /**
     * Primitive, so it reads false when never set rather than null; a reader cannot tell an unset
     * value from an explicit false.
     */
    private boolean ShippingRequired ;//Boolean
    private DiscountBean Discount;//	DiscountBoxModel
    private GiftCardOrderBean GiftCard;	//GiftCardBoxModel
    private RewardPointBean RewardPoint;//RewardPointsBoxModel
    /**
     * The one part this class carries beyond CheckoutModelBean2, so code that reads either class
     * must not expect a payment method from the other.
     */
    private PaymentMethodBean PaymentMethod;//CheckoutPaymentMethodModel
    private OrderTotalBean OrderTotal;//	OrderTotalsModel
    private CustomPropertiesBean CustomProperties;//	Dictionary
    private PayeeInfoModelBean PayeeInfo;//PayeeInfoModel

    /**
     * Set apart from PayeeInfo; nothing keeps the flag and the object in step, so PayeeInfo can be
     * null while this is true.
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

    public PaymentMethodBean getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(PaymentMethodBean paymentMethod) {
        PaymentMethod = paymentMethod;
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
