/*
 * Declares the settings contract, whose only presenter action is logout and whose view is typed to
 * that presenter.
 */
package com.kd.cloudo.module.mine.person.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;

/**
 * 设置（契约类）
 */

public interface ISetContract {
    interface ISetPresenter extends BasePresenter{
        /**
         * 退出登录
         */
        void logout(String token);
    }

    interface ISetView extends BaseView<ISetPresenter>{
        /**
         * 退出登录以后
         */
        void logoutSucceed();
    }
}
