/*
 * Declares the standard checkout contract, matching the on-behalf checkout contract step for step
 * but loading a CheckoutModelBean and placing the order through placeOrder. Each presenter request
 * has one view callback named after it with Succeed appended. Only getCheckoutSucceed and
 * placeOrderSucceed carry a result; the save and remove callbacks take no arguments.
 */
package com.kd.cloudo.module.mine.order.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.address.AddressModelOrderBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.CheckoutModelBean;

public interface IOrderConfirmContract {

    interface IOrderConfirmView extends BaseView<IOrderConfirmPresenter> {

        void getCheckoutSucceed(CheckoutModelBean result);

        void checkoutSaveShippingAddressSucceed();

        void checkoutSaveShippingMethodSucceed();

        void checkoutSavePaymentMethodSucceed();

        void checkoutSaveDiscountSucceed();

        void checkoutRemoveDiscountSucceed();

        void checkoutSaveGiftCardSucceed();

        void checkoutRemoveGiftCardSucceed();

        void checkoutSaveUseRewardPointsSucceed();

        void placeOrderSucceed(OrderPaymentModelBean result);
    }

    interface IOrderConfirmPresenter extends BasePresenter {

        void getCheckout();

        void checkoutSaveShippingAddress(AddressModelOrderBean bean);

        void checkoutSaveShippingMethod(String shippingRateComputationMethodSystemName, String shippingOptionName);

        void checkoutSavePaymentMethod(String paymentmethod,String paymentType);

        void checkoutSaveDiscount(String discount);

        void checkoutRemoveDiscount(String discount);

        void checkoutSaveGiftCard(String giftCard);

        void checkoutRemoveGiftCard(String giftCard);

        /**
         * A boolean toggle; its callback reports only that the choice was saved, with no updated
         * totals.
         */
        void checkoutSaveUseRewardPoints(boolean useRewardPoints);

        void placeOrder();
    }
}
