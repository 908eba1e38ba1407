/*
 * Backs an on-behalf payment screen: the presenter loads order details by guid and payee id, adds
 * or updates payee info with a message, and fetches a topic by system name. It is the only
 * contract here whose view also has a failure callback, carrying a String for the payee-info
 * update.
 */
package com.kd.cloudo.module.mine.order.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.cart.OnBehalfPaymentOrderDetailsBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;

public interface IToPaidContract {

    interface IToPaidView extends BaseView<IToPaidPresenter> {

        void getOnBehalfPaymentOrderDetails(OnBehalfPaymentOrderDetailsBean result);

        void addOrUpdateOnBehalfPaymentPayeeInfoSucceed(OrderPaymentModelBean result);

        void getTopicBySystemNameSucceed(TopicModelBean result);

        void onFailureAddOrUpdateOnBehalfPaymentPayeeInfo(String result);
    }

    interface IToPaidPresenter extends BasePresenter {

        void getOnBehalfPaymentOrderDetails(String guid,String PayeeId);

        void addOrUpdateOnBehalfPaymentPayeeInfo(String message,String guid,String payeeId);

        void getTopicBySystemName(String systemName);
    }
}
