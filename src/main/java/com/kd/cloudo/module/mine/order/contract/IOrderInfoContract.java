/*
 * Serves the order detail screen: the presenter loads an order by guid and number, retries payment
 * directly or with on-behalf payment, fetches payee info and pages through on-behalf payment order
 * details. Each result reaches the view through a callback of matching name; the details callback
 * also gets back the page index and size.
 */
package com.kd.cloudo.module.mine.order.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.bean.cloudo.cart.OnBehalfPaymentOrderDetailsBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderSimpleInfoModelBean;

public interface IOrderInfoContract {

    interface IOrderInfoView extends BaseView<IOrderInfoPresenter> {

        void getOrderDetailsSucceed(OrderSimpleInfoModelBean result);

        void retryPaymentSucceed(OrderPaymentModelBean result);

        void retryPaymentWithOnBehalfPaymentSucceed(OrderPaymentModelBean result);

        void getPayeeInfoSucceed(PayeeInfoModelBean result);

        void getOnBehalfPaymentOrderDetails(OnBehalfPaymentOrderDetailsBean result,int pageIndex,int pageSize);

    }

    interface IOrderInfoPresenter extends BasePresenter {

        void getOrderDetails(String OrderGuid,String OrderNumber);

        void retryPayment(String paymentMethodSystemName,String OrderGuid);

        void retryPaymentWithOnBehalfPayment(String paymentMethodSystemName,String OrderGuid);

        void getPayeeInfo();

        /**
         * Paging arguments are ints here, unlike the string pair in the order history contract.
         */
        void getOnBehalfPaymentOrderDetails(String guid,String PayeeId,int pageindex,int pagesize);

    }
}
