/*
 * Handles the payment-method step for an order. It can place the order, confirm a chosen payment
 * method for an existing order, and add or update the on-behalf payment message. Each method
 * builds a listener that sends the result to a view success callback or the error text to
 * onFailure. It wraps that listener in a ProgressSubscriber with the flag true and binds the
 * NetEngine call to the activity lifecycle. The shared lifecycle provider and Context are released
 * in doDestroy, after which no request may start.
 */
package com.kd.cloudo.module.mine.order.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.module.mine.order.contract.IOrderConfirmPayMethodContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * 代付、定向付付款方式
 */

public class OrderConfirmPayMethodPresenter implements IOrderConfirmPayMethodContract.IOrderConfirmPayMethodPresenter {

    private IOrderConfirmPayMethodContract.IOrderConfirmPayMethodView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public OrderConfirmPayMethodPresenter(IOrderConfirmPayMethodContract.IOrderConfirmPayMethodView view,
                              ActivityLifecycleProvider lifecycle,
                              Context context) {

        // The fields are assigned before the view receives this presenter, so calls made from
        // setPresenter find them set.
        this.mView = view;
        this.mLifecycleProvider = lifecycle;
        this.mContext = context;
        this.mView.setPresenter(this);
    }

    @Override
    public void placeOrderWithOnBehalfPayment() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<OrderPaymentModelBean>() {
            @Override
            public void onNext(OrderPaymentModelBean s) {
                mView.placeOrderWithOnBehalfPaymentSucceed(s);
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        NetEngine.placeOrderWithOnBehalfPayment( mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void confirmPayment(String orderGuid, String orderNumber, String paymentMethodSystemName, String name, String comment) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<OrderPaymentModelBean>() {
            @Override
            public void onNext(OrderPaymentModelBean s) {
                mView.confirmPaymentSucceed(s);
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        NetEngine.confirmPayment(orderGuid, orderNumber, paymentMethodSystemName, name,comment, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void addOrUpdateOnBehalfPaymentOrder(String orderGuid, String orderNumber, String onBehalfPaymentMessage) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<OrderPaymentModelBean>() {
            @Override
            public void onNext(OrderPaymentModelBean s) {
                mView.addOrUpdateOnBehalfPaymentOrderSucceed(s);
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        // Same request as in ApplyPaidPresenter, except that the success callback here belongs to
        // this screen's view.
        NetEngine.addOrUpdateOnBehalfPaymentOrder( orderGuid, orderNumber,onBehalfPaymentMessage, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // Once these are cleared, any request method throws NullPointerException at
        // bindToLifecycle, so doDestroy must be called last.
        mLifecycleProvider = null;
        mContext = null;
    }

}
