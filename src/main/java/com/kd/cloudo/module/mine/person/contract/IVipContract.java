/*
 * Declares the membership contract, whose presenter has one request, loading the customer profile.
 */
package com.kd.cloudo.module.mine.person.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;

public interface IVipContract {
    interface IVipPresenter extends BasePresenter{
        void getPerson();
    }

    interface IVipView extends BaseView<IVipPresenter>{
        /**
         * Receives the same CustomerInfoModelBean type that the profile contracts use.
         */
        void getPersonSucceed(CustomerInfoModelBean customerInfo);
    }
}
