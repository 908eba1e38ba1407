/*
 * Pairs a payer-info screen with its presenter: the presenter loads or saves the payer's name,
 * phone and identity number, and the view receives the matching success callback, with failures
 * reported through BaseView.
 */
package com.kd.cloudo.module.shopcart.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;

/**
 * Description:支付人信息
 */

public interface IClearPersonContract {

    interface IClearPersonView extends BaseView<IClearPersonPresenter> {
        void updatePayeeInfoSucceed();

        void getPayeeInfoSucceed(PayeeInfoModelBean payeeInfoModelBean);
    }

    interface IClearPersonPresenter extends BasePresenter {
        /**
         * 保存\更新支付人信息
         */
        void updatePayeeInfo(String customerId, String payeeFullname, String payeePhoneNumber, String payeeIdentityNumber);

        /**
         * 取得支付人信息
         */
        void getPayeeInfo();
    }

}
