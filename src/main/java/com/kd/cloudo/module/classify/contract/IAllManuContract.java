/*
 * Pairs the brand-list view, which receives the fetched CategoriesBean list, with a presenter that
 * fetches that list for a classify id.
 */
package com.kd.cloudo.module.classify.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.CategoriesBean;

import java.util.List;

/**
 * @description 描述  全部制造商
 */
public interface IAllManuContract {

    interface ILookAllManuView extends BaseView<ILookAllManuPresenter> {

        void onGetClassifyPinListSucceed(List<CategoriesBean> result);
    }

    interface ILookAllManuPresenter extends BasePresenter {
        void getClassifyPinList(String classifyId);
    }
}
