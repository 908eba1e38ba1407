/*
 * Requests one page of past orders, with page index and size passed as strings, and hands the page
 * back to the view as an OrderModelBean.
 */
package com.kd.cloudo.module.mine.order.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.order.OrderModelBean;

public interface IOrderHistoryContract {

    interface IOrderHistoryView extends BaseView<IOrderHistoryPresenter> {

        void getHistoryOrdersSucceed(OrderModelBean result);
    }

    interface IOrderHistoryPresenter extends BasePresenter {

        void getHistoryOrders(String pageindex,String pagesize);
    }
}
