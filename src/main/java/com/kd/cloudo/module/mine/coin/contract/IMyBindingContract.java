/*
 * Pairs the binding list view and presenter: the presenter requests one page of customer relations
 * by a page number passed as a string, and the view receives the CustomerRelationsBean for that
 * page.
 */
package com.kd.cloudo.module.mine.coin.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.coin.CustomerRelationsBean;

/**
 * <p>
 * 我的绑定Contract
 */
public interface IMyBindingContract {
    /**
     * <p>
     * 说明：View层接口
     */
    public interface IMyBindingView extends BaseView<IMyBindingPresenter> {

        void getCustomerRelationsSucceed(CustomerRelationsBean result);
    }

    /**
     * <p>
     * 说明：Presenter层接口
     */

    public interface IMyBindingPresenter extends BasePresenter {

        void getCustomerRelations(String pageNumber);
    }


}
