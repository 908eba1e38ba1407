/*
 * Declares the MVP pair for the home screen. The presenter requests home page categories and hot
 * search hints, and the view receives each result through the callback of the same name plus
 * Succeed.
 */
package com.kd.cloudo.module.home.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.home.PagesBean;
import com.kd.cloudo.bean.cloudo.search.TermsBean;

public interface IHomeContract {

    interface IHomePresenter extends BasePresenter {

        /**
         * 获取首页分类。
         */
        void getPages();

        /**
         *  获取热门搜索关键字。
         */
        void getSearchTermHint();

    }

    interface IHomeView extends BaseView<IHomePresenter> {

        /**
         * 获取首页分类
         * @param pagesBean
         */
        void getPagesSucceed(PagesBean pagesBean);

        /**
         *  获取热门搜索关键字。
         * @param termsBean
         */
        void getSearchTermHintSucceed(TermsBean termsBean);
    }
}
