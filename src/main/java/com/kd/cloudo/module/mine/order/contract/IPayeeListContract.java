/*
 * Has the same three requests and callbacks as the order list contract: getPayeeList filters by
 * order, payment and shipping status and also returns an OrderModelBean, and both retry calls take
 * a payment method system name and an order guid.
 */
package com.kd.cloudo.module.mine.order.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderModelBean;

public interface IPayeeListContract {

    interface IPayeeListView extends BaseView<IPayeeListPresenter> {

        void getPayeeListSucceed(OrderModelBean result);

        void retryPaymentSucceed(OrderPaymentModelBean result);

        void retryPaymentWithOnBehalfPaymentSucceed(OrderPaymentModelBean result);
    }

    interface IPayeeListPresenter extends BasePresenter {

        void getPayeeList(String orderStatus, String paymentStatus, String shippingStatus);

        void retryPayment(String paymentMethodSystemName, String OrderGuid);

        void retryPaymentWithOnBehalfPayment(String paymentMethodSystemName, String OrderGuid);
    }
}
