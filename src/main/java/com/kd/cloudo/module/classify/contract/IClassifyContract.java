/*
 * Pairs the presenter and view for the top-level classify screen. The presenter loads the
 * navigator tabs with no arguments, and the view receives them as a NavigatorTabsBean. No failure
 * callback is declared in this contract.
 */
package com.kd.cloudo.module.classify.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorTabsBean;

/**
 * 分类 --- 契约类
 *
 */
public interface IClassifyContract {
    interface IClassifyPresenter extends BasePresenter {


        /**
         * 获取导航栏
         */
        void getNavigatorTabs();


    }

    interface IClassifyView extends BaseView<IClassifyPresenter> {

        /**
         * 成功---获取导航栏
         *
         * @param navigatorTabsBean
         */
        void getNavigatorTabsSucceed(NavigatorTabsBean navigatorTabsBean);


    }
}
