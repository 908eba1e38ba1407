/*
 * Backs a fragment that lists orders. getOrderList loads one page, and the two retry methods
 * restart payment for an order in the list, either directly or through on-behalf payment. Requests
 * are bound to the fragment lifecycle through a FragmentLifecycleProvider. Results reach the view
 * through a listener built for each request, and errors go to onFailure. doDestroy clears the
 * provider and context, after which any request throws NullPointerException at bindToLifecycle().
 */
package com.kd.cloudo.module.mine.order.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderModelBean;
import com.kd.cloudo.module.mine.order.contract.IOrderListContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class OrderListPresenter implements IOrderListContract.IOrderListPresenter {

    private IOrderListContract.IOrderListView mView;
    /**
     * RxJava生命周期管理
     */
    private FragmentLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public OrderListPresenter(IOrderListContract.IOrderListView view, FragmentLifecycleProvider lifecycleProvider, Context context) {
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
    public void getOrderList(String id, String starNum, String size) {
        SubscriberOnNextListener<OrderModelBean> subscribeListener = new SubscriberOnNextListener<OrderModelBean>() {
            @Override
            public void onNext(OrderModelBean orderListModelBean) {
                mView.getOrderListSucceed(orderListModelBean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext,false);
        NetEngine.getOrders( id, starNum,  size,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void retryPayment(String guid, String orderNumber) {
        SubscriberOnNextListener<OrderPaymentModelBean> subscribeListener = new SubscriberOnNextListener<OrderPaymentModelBean>() {
            @Override
            public void onNext(OrderPaymentModelBean payment) {
                mView.retryPaymentSucceed(payment);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        NetEngine.retryPayment(guid, orderNumber,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void retryPaymentWithOnBehalfPayment(String guid, String orderNumber) {
        SubscriberOnNextListener<OrderPaymentModelBean> subscribeListener = new SubscriberOnNextListener<OrderPaymentModelBean>() {
            @Override
            public void onNext(OrderPaymentModelBean payment) {
                mView.retryPaymentWithOnBehalfPaymentSucceed(payment);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        NetEngine.retryPaymentWithOnBehalfPayment(guid, orderNumber,mLifecycleProvider.bindToLifecycle(), subscriber);
    }


}
