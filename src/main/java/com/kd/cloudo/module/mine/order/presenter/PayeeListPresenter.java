/*
 * Backs a fragment that lists orders fetched through NetEngine.GetShadowOrders and delivered to
 * getPayeeListSucceed. Like the order list, it also offers direct and on-behalf payment retries
 * that return an OrderPaymentModelBean. Every request is bound to the fragment lifecycle, and
 * errors from any request go to onFailure. doDestroy clears the provider and context, so no
 * request may follow it.
 */
package com.kd.cloudo.module.mine.order.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderModelBean;
import com.kd.cloudo.module.mine.order.contract.IPayeeListContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class PayeeListPresenter implements IPayeeListContract.IPayeeListPresenter {

    private IPayeeListContract.IPayeeListView mView;
    /**
     * RxJava生命周期管理
     */
    private FragmentLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public PayeeListPresenter(IPayeeListContract.IPayeeListView view, FragmentLifecycleProvider lifecycleProvider, Context context) {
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
    public void getPayeeList(String id, String starNum, String size) {
        SubscriberOnNextListener<OrderModelBean> subscribeListener = new SubscriberOnNextListener<OrderModelBean>() {
            @Override
            public void onNext(OrderModelBean orderListModelBean) {
                mView.getPayeeListSucceed(orderListModelBean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext,false);
        NetEngine.GetShadowOrders( id, starNum,  size,mLifecycleProvider.bindToLifecycle(), subscriber);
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
