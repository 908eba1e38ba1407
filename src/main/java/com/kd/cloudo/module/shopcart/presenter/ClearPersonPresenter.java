/*
 * Loads and saves payer details for an activity screen. Each method sends one NetEngine request
 * bound to the activity lifecycle, and its listener calls the view's success method on a result or
 * onFailure on an error. Both requests pass true as the ProgressSubscriber flag. After doDestroy
 * clears the provider and context, starting either request throws NullPointerException at
 * bindToLifecycle.
 */
package com.kd.cloudo.module.shopcart.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.module.shopcart.contract.IClearPersonContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Description:清单中的支付人消息
 */

public class ClearPersonPresenter implements IClearPersonContract.IClearPersonPresenter {

    private IClearPersonContract.IClearPersonView mView;
    /**
     * Activity-scoped provider, unlike the fragment provider used by CartPresenter.
     */
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public ClearPersonPresenter(IClearPersonContract.IClearPersonView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        // Hands this presenter to the view on construction.
        this.mView.setPresenter(this);
    }


    @Override
    public void doError(Throwable error) {

    }

    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }

    /**
     * The four values are sent as given; the string result is discarded and only success is
     * reported.
     */
    @Override
    public void updatePayeeInfo(String customerId, String payeeFullname, String payeePhoneNumber, String payeeIdentityNumber) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                mView.updatePayeeInfoSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener,mContext,true);
        NetEngine.updatePayeeInfo(customerId,payeeFullname,payeePhoneNumber,payeeIdentityNumber,mLifecycleProvider.bindToLifecycle(),subscriber);
    }

    @Override
    public void getPayeeInfo() {
        SubscriberOnNextListener<PayeeInfoModelBean> subscriberOnNextListener = new SubscriberOnNextListener<PayeeInfoModelBean>() {
            @Override
            public void onNext(PayeeInfoModelBean result) {
                // The fetched payer info goes to the view as received.
                mView.getPayeeInfoSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<PayeeInfoModelBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener,mContext,true);
        NetEngine.getPayeeInfo(mLifecycleProvider.bindToLifecycle(),subscriber);
    }
}
