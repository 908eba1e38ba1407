/*
 * Declares a one-request MVP pair: the presenter fetches manufacturers for an id given as a
 * String, and the view receives them as a list of CategoriesBean.
 */
package com.kd.cloudo.module.home.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.CategoriesBean;

import java.util.List;

public interface ILookAllCategoryContract {

    interface IILookAllCategoryPresenter extends BasePresenter {
        /**
         *  获取制造商
         */
        void getAllManufacturers(String id);

    }

    interface ILookAllCategoryView extends BaseView<IILookAllCategoryPresenter> {

        /**
         * 获取制造商
         */
        void getAllManufacturersSuccess(List<CategoriesBean> categoriesBeans);

    }
}
