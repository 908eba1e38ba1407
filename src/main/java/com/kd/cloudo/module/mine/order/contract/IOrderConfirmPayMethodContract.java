/*
 * Connects the pay-method confirmation screen to its presenter, which places an on-behalf payment
 * order, confirms a payment and adds or updates an on-behalf payment order; each result returns as
 * an OrderPaymentModelBean through its Succeed callback.
 */
package com.kd.cloudo.module.mine.order.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;

public interface IOrderConfirmPayMethodContract {

    interface IOrderConfirmPayMethodView extends BaseView<IOrderConfirmPayMethodPresenter> {

        void placeOrderWithOnBehalfPaymentSucceed(OrderPaymentModelBean result);

        void confirmPaymentSucceed(OrderPaymentModelBean result);

        void addOrUpdateOnBehalfPaymentOrderSucceed(OrderPaymentModelBean result);

    }

    interface IOrderConfirmPayMethodPresenter extends BasePresenter {

        void placeOrderWithOnBehalfPayment();

        void confirmPayment(String OrderGuid,String paymentMethodSystemName,String paymentInfo,String amount,String currency);

        /**
         * Takes message first, then guid and payee id, unlike IApplyPaidPresenter's method of the
         * same name.
         */
        void addOrUpdateOnBehalfPaymentOrder(String message,String guid,String payeeId);

    }
}
