/*
 * Serves one order's detail screen. It loads the order details, restarts payment either directly
 * or through on-behalf payment, fetches payee info, and loads on-behalf payment details. Each
 * method builds a listener that sends the typed result to its own view callback, or sends the
 * error message to onFailure. Each wraps that listener in a ProgressSubscriber with the flag set
 * to true and binds the request to the activity lifecycle. doDestroy clears the provider and
 * context, so no request may be made after it.
 */
package com.kd.cloudo.module.mine.order.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.bean.cloudo.cart.OnBehalfPaymentOrderDetailsBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderSimpleInfoModelBean;
import com.kd.cloudo.module.mine.order.contract.IOrderInfoContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class OrderInfoPresenter implements IOrderInfoContract.IOrderInfoPresenter {

    private IOrderInfoContract.IOrderInfoView mView;
    /**
     * RxJava生命周期管理
     */
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public OrderInfoPresenter(IOrderInfoContract.IOrderInfoView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    /**
     * After this, every request method here throws NullPointerException at bindToLifecycle(),
     * because mLifecycleProvider is null.
     */
    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }

    @Override
    public void getOrderDetails(String orderGuid, String orderNumber) {
        SubscriberOnNextListener<OrderSimpleInfoModelBean> subscribeListener = new SubscriberOnNextListener<OrderSimpleInfoModelBean>() {
            @Override
            public void onNext(OrderSimpleInfoModelBean orderInfoModelBean) {
                mView.getOrderDetailsSucceed(orderInfoModelBean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext,true);
        NetEngine.getOrderDetails( orderGuid, orderNumber,mLifecycleProvider.bindToLifecycle(), subscriber);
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

    @Override
    public void getPayeeInfo() {
        SubscriberOnNextListener<PayeeInfoModelBean> subscribeListener = new SubscriberOnNextListener<PayeeInfoModelBean>() {
            @Override
            public void onNext(PayeeInfoModelBean payeeInfoModelBean) {
                mView.getPayeeInfoSucceed(payeeInfoModelBean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext,true);
        NetEngine.getPayeeInfo(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getOnBehalfPaymentOrderDetails(String guid, String orderNumber, int openNoticeMessage, int force) {
        SubscriberOnNextListener<OnBehalfPaymentOrderDetailsBean> subscribeListener = new SubscriberOnNextListener<OnBehalfPaymentOrderDetailsBean>() {
            @Override
            public void onNext(OnBehalfPaymentOrderDetailsBean details) {
                mView.getOnBehalfPaymentOrderDetails(details,openNoticeMessage,force);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext,true);
        NetEngine.getOnBehalfPaymentOrderDetails(guid, orderNumber, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

}
