/*
 * Backs the order list screen: the presenter fetches orders filtered by order, payment and
 * shipping status and retries a payment directly or with on-behalf payment, each answered by the
 * view callback of matching name.
 */
package com.kd.cloudo.module.mine.order.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderModelBean;

public interface IOrderListContract {

    interface IOrderListView extends BaseView<IOrderListPresenter> {

        void getOrderListSucceed(OrderModelBean result);

        void retryPaymentSucceed(OrderPaymentModelBean result);

        void retryPaymentWithOnBehalfPaymentSucceed(OrderPaymentModelBean result);

    }

    interface IOrderListPresenter extends BasePresenter {

        void getOrderList(String orderStatus, String paymentStatus, String shippingStatus);

        void retryPayment(String paymentMethodSystemName, String OrderGuid);

        void retryPaymentWithOnBehalfPayment(String paymentMethodSystemName, String OrderGuid);
    }
}
