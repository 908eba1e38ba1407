/*
 * Pairs a presenter and a view for a category channel screen. The presenter offers favoriting,
 * unfavoriting and two navigator loads, each keyed by a string id. The view has a correspondingly
 * named success callback for each presenter request, plus a failure callback. All presenter
 * methods return void, so results reach the screen only through these view callbacks.
 */
package com.kd.cloudo.module.classify.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorDataBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorsBean;

/**
 * 分类频道 --- 契约类
 *
 */
public interface IClassifyChannelContract {


    /**
     * Requests the screen triggers. Each id is passed through as a string, with no numeric parsing
     * at this level.
     */
    interface IClassify2Presenter extends BasePresenter {


        /**
         * 收藏分类
         *
         * @param id (分类id)
         */
        void addManufacturerFavorite(String id);


        /**
         * 取消收藏分类
         *
         * @param id (分类id)
         */
        void removeManufacturerFavorite(String id);


        /**
         * 获取导航栏
         *
         * @param id (导航栏id)
         */
        void getNavigatorBlocksByNavigatorId(String id);

        /**
         * 获取导航栏
         *
         * @param id (导航栏id)
         */
        void getNavigators(String id);


    }

    /**
     * Bound to IClassify2Presenter through BaseView. getNavigatorBlocksByNavigatorId results
     * arrive as NavigatorDataBean and getNavigators results arrive as NavigatorsBean. Both
     * favorite operations report only a message string.
     */
    interface IClassify2View extends BaseView<IClassify2Presenter> {

        /**
         * 成功---收藏分类
         *
         * @param message
         */
        void addManufacturerFavoriteSucceed(String message);

        /**
         * 成功---取消收藏分类
         *
         * @param message
         */
        void removeManufacturerFavoriteSucceed(String message);

        /**
         * 获取导航栏数据成功
         */
        void getNavigatorBlocksByNavigatorIdSucceed(NavigatorDataBean navigatorDataBean);

        /**
         * 获取导航栏数据成功
         */
        void getNavigatorsSucceed(NavigatorsBean navigatorsBean);

        /**
         * 导航栏获取失败
         */
        void onFailureRight(String msg);


    }
}
