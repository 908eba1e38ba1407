/*
 * Declares the checkout contract for orders placed with on-behalf payment. The presenter loads the
 * checkout, saves or removes each checkout choice (shipping address, shipping method, payment
 * method, discount, gift card, reward points) and places the order. Every request has a view
 * callback of the same name with Succeed appended; only the checkout load and the order placement
 * hand back data.
 */
package com.kd.cloudo.module.mine.order.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.address.AddressModelOrderBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.CheckoutModelBean2;

public interface IOrderConfirm2Contract {

    interface IOrderConfirm2View extends BaseView<IOrderConfirm2Presenter> {

        void getCheckOutWithOnBehalfPaymentSucceed(CheckoutModelBean2 result);

        void checkoutSaveShippingAddressSucceed();

        void checkoutSaveShippingMethodSucceed();

        void checkoutSavePaymentMethodSucceed();

        void checkoutSaveDiscountSucceed();

        void checkoutRemoveDiscountSucceed();

        void checkoutSaveGiftCardSucceed();

        void checkoutRemoveGiftCardSucceed();

        void checkoutSaveUseRewardPointsSucceed();

        /**
         * Carries the OrderPaymentModelBean from placing the order, the same type the standard
         * checkout's placeOrderSucceed receives.
         */
        void placeOrderWithOnBehalfPaymentSucceed(OrderPaymentModelBean result);
    }

    interface IOrderConfirm2Presenter extends BasePresenter {

        void getCheckOutWithOnBehalfPayment();

        void checkoutSaveShippingAddress(AddressModelOrderBean bean);

        void checkoutSaveShippingMethod(String shippingRateComputationMethodSystemName, String shippingOptionName);

        void checkoutSavePaymentMethod(String paymentmethod,String paymentType);

        void checkoutSaveDiscount(String discount);

        void checkoutRemoveDiscount(String discount);

        void checkoutSaveGiftCard(String giftCard);

        void checkoutRemoveGiftCard(String giftCard);

        void checkoutSaveUseRewardPoints(boolean useRewardPoints);

        void placeOrderWithOnBehalfPayment();
    }
}
