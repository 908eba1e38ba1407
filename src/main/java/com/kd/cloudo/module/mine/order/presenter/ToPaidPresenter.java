/*
 * Drives the pay-on-behalf order screen. It fetches order details for an order id and code,
 * submits the payee's name and identity number, and loads a topic by system name. Each method
 * builds a listener that forwards the parsed bean or the error message to the view, wraps it in a
 * ProgressSubscriber with the stored context, and passes it to NetEngine bound to the activity
 * lifecycle. The constructor registers the presenter with the view, and doDestroy clears the
 * provider and context, so no request may start after it.
 */
package com.kd.cloudo.module.mine.order.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.cart.OnBehalfPaymentOrderDetailsBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.module.mine.order.contract.IToPaidContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class ToPaidPresenter implements IToPaidContract.IToPaidPresenter{

    private IToPaidContract.IToPaidView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public ToPaidPresenter(IToPaidContract.IToPaidView view, ActivityLifecycleProvider provider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = provider;
        this.mContext = context;
        this.mView.setPresenter(this);
    }

    @Override
    public void doError(Throwable e) {

    }

    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }

    /**
     * 获取代付订单详情信息
     * @param orderGuid
     * @param code
     */
    @Override
    public void getOnBehalfPaymentOrderDetails(String orderGuid, String code) {
        // On success the details bean goes straight to the view, and failures go to the shared
        // onFailure.
        SubscriberOnNextListener<OnBehalfPaymentOrderDetailsBean> orderListener = new SubscriberOnNextListener<OnBehalfPaymentOrderDetailsBean>() {
            @Override
            public void onNext(OnBehalfPaymentOrderDetailsBean bean) {
                mView.getOnBehalfPaymentOrderDetails(bean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<OnBehalfPaymentOrderDetailsBean> subscriber = new ProgressSubscriber<>(orderListener, mContext,true);
        NetEngine.getOnBehalfPaymentOrderDetails(orderGuid, code ,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * 添加或者修改代付订单收款人信息（代付订单）
     * @param orderId
     * @param payeeFullname
     * @param payeeIdentityNumber
     */
    @Override
    public void addOrUpdateOnBehalfPaymentPayeeInfo(String orderId,String payeeFullname, String payeeIdentityNumber) {
        // Failures here use their own view callback instead of onFailure, so the view can treat a
        // rejected payee submission apart from other errors. Success hands back the server's
        // payment model bean.
        SubscriberOnNextListener<OrderPaymentModelBean> orderListener = new SubscriberOnNextListener<OrderPaymentModelBean>() {
            @Override
            public void onNext(OrderPaymentModelBean bean) {
                mView.addOrUpdateOnBehalfPaymentPayeeInfoSucceed(bean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailureAddOrUpdateOnBehalfPaymentPayeeInfo(msg);
            }
        };

        ProgressSubscriber<OrderPaymentModelBean> subscriber = new ProgressSubscriber<>(orderListener, mContext,true);
        // Only the name and identity number are sent for this payee, while the order payee update
        // also carries a phone number and parcel id.
        NetEngine.addOrUpdateOnBehalfPaymentPayeeInfo(orderId, payeeFullname,payeeIdentityNumber ,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getTopicBySystemName(String systemName) {
        SubscriberOnNextListener<TopicModelBean> orderListener = new SubscriberOnNextListener<TopicModelBean>() {
            @Override
            public void onNext(TopicModelBean bean) {
                mView.getTopicBySystemNameSucceed(bean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        // Unlike the other two requests, no third boolean argument is passed to ProgressSubscriber
        // here.
        ProgressSubscriber<TopicModelBean> subscriber = new ProgressSubscriber<>(orderListener, mContext);
        NetEngine.getTopicBySystemName(systemName, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

}
