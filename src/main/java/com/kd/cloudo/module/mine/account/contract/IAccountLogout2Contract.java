/*
 * Pairs the presenter and view of a second screen: deRegisterRequest sends a reason and answers
 * with a DeRegisterRequestBean, and deRegisterRequestConfirm sends a reason plus a passcode and
 * answers with a plain string.
 */
package com.kd.cloudo.module.mine.account.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.account.DeRegisterRequestBean;

public interface IAccountLogout2Contract {
    interface IAccountLogout2Presenter extends BasePresenter {

        void deRegisterRequest(String deRegisterReason);

        void deRegisterRequestConfirm(String deRegisterReason, String passcode);

    }

    interface IAccountLogout2View extends BaseView<IAccountLogout2Presenter> {

        void deRegisterRequestSucceed(DeRegisterRequestBean deRegisterRequestBean);

        void deRegisterRequestConfirmSucceed(String result);

    }
}
