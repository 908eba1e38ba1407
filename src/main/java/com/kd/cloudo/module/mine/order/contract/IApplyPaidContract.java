/*
 * Pairs the on-behalf payment application screen with its presenter: the presenter fetches a topic
 * by system name and submits an on-behalf payment order, and each result comes back through the
 * matching Succeed callback.
 */
package com.kd.cloudo.module.mine.order.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;

public interface IApplyPaidContract {

    interface IApplyPaidView extends BaseView<IApplyPaidPresenter> {

        void getTopicBySystemNameSucceed(TopicModelBean result);

        void addOrUpdateOnBehalfPaymentOrderSucceed(OrderPaymentModelBean result);
    }

    interface IApplyPaidPresenter extends BasePresenter {

        void getTopicBySystemName(String systemName);

        /**
         * Arguments run order id, payee info, message: a different order from the pay-method
         * contract's method of the same name.
         */
        void addOrUpdateOnBehalfPaymentOrder(String orderId,String payeeInfo,String message);
    }
}
