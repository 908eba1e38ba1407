/*
 * Sends two kinds of request to NetEngine: adding or updating an on-behalf payment order, and
 * looking up a topic by system name. Each request method builds a listener that hands a successful
 * result to a view callback and an error message to onFailure. It wraps that listener in a
 * ProgressSubscriber made with the stored Context, then passes it to NetEngine with a transformer
 * from the lifecycle provider. Both request methods share the lifecycle provider and Context, and
 * doDestroy clears them, so no request may start after doDestroy.
 */
package com.kd.cloudo.module.mine.order.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.module.mine.order.contract.IApplyPaidContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class ApplyPaidPresenter implements IApplyPaidContract.IApplyPaidPresenter {

    private IApplyPaidContract.IApplyPaidView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public ApplyPaidPresenter(IApplyPaidContract.IApplyPaidView view,
                              ActivityLifecycleProvider lifecycle,
                              Context context) {

        // The fields are set before setPresenter, so the view can call back into this presenter as
        // soon as it is registered.
        this.mView = view;
        this.mLifecycleProvider = lifecycle;
        this.mContext = context;
        this.mView.setPresenter(this);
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

        // The third argument is true here, while getTopicBySystemName below uses the two-argument
        // constructor and passes no flag.
        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        // The three strings go to NetEngine unchanged and in parameter order, with no check for
        // null or empty values.
        NetEngine.addOrUpdateOnBehalfPaymentOrder( orderGuid,orderNumber,onBehalfPaymentMessage, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // Once these are null, any request method throws NullPointerException at bindToLifecycle,
        // so doDestroy must be the last call; mView stays set.
        mLifecycleProvider = null;
        mContext = null;
    }

    @Override
    public void getTopicBySystemName(String systemName) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<TopicModelBean>() {
            @Override
            public void onNext(TopicModelBean s) {
                mView.getTopicBySystemNameSucceed(s);
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext);
        NetEngine.getTopicBySystemName( systemName,mLifecycleProvider.bindToLifecycle(), subscriber);
    }
}
