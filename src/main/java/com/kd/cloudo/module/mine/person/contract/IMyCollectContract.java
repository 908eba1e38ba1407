/*
 * Declares the favorites contract: a presenter that requests the collection list and a view typed
 * to that presenter.
 */
package com.kd.cloudo.module.mine.person.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.FavoritesModelBean;

/**
 * 我的收藏（契约类）
 */

public interface IMyCollectContract {
    interface ICollectPresenter extends BasePresenter{
        /**
         * Takes no parameters; the list is delivered as a FavoritesModelBean to
         * getCollectListSucceed.
         */
        void getCollectList();
    }

    interface ICollectView extends BaseView<ICollectPresenter>{
        void getCollectListSucceed(FavoritesModelBean favorites);

    }
}
