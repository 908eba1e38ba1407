/*
 * Loads one page of past orders and passes the OrderModelBean to getHistoryOrdersSucceed, or
 * passes the error message to onFailure. The request is bound to the activity lifecycle. doDestroy
 * clears the provider and context, after which getHistoryOrders throws NullPointerException at
 * bindToLifecycle().
 */
package com.kd.cloudo.module.mine.order.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.order.OrderModelBean;
import com.kd.cloudo.module.mine.order.contract.IOrderHistoryContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class OrderHistoryPresenter implements IOrderHistoryContract.IOrderHistoryPresenter {

    private IOrderHistoryContract.IOrderHistoryView mView;
    /**
     * RxJava生命周期管理
     */
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public OrderHistoryPresenter(IOrderHistoryContract.IOrderHistoryView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }

    @Override
    public void getHistoryOrders(String pagenumber, String pagesize) {
        SubscriberOnNextListener<OrderModelBean> subscribeListener = new SubscriberOnNextListener<OrderModelBean>() {
            @Override
            public void onNext(OrderModelBean orderHistoryModelBean) {
                mView.getHistoryOrdersSucceed(orderHistoryModelBean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, false);
        NetEngine.getHistoryOrders(pagenumber, pagesize, mLifecycleProvider.bindToLifecycle(), subscriber);
    }
}
