/*
 * Drives the apply-coin screen by turning each presenter call into a NetEngine request whose
 * result is routed back to the view. Every request wraps a fresh listener in a ProgressSubscriber
 * built from the stored Context and binds it to the activity lifecycle through the stored
 * provider. Success goes to the matching Succeed callback and any failure message to onFailure.
 * Both stored fields are read on each call and cleared by doDestroy, so requests belong between
 * construction and destruction.
 */
package com.kd.cloudo.module.mine.coin.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.module.mine.coin.contract.IApplyCoinContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class ApplyCoinPresenter implements IApplyCoinContract.IMyApplyCoinPresenter {

    private IApplyCoinContract.IMyApplyCoinView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public ApplyCoinPresenter(IApplyCoinContract.IMyApplyCoinView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        // Registering with the view here lets the view call this presenter right after it is
        // constructed.
        mView.setPresenter(this);
    }

    @Override
    public void getTopicBySystemName(String systemName) {
        SubscriberOnNextListener<TopicModelBean> listener = new SubscriberOnNextListener<TopicModelBean>() {
            @Override
            public void onNext(TopicModelBean result) {
                mView.getTopicBySystemNameSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<TopicModelBean>(listener, mContext);
        // bindToLifecycle gives a transformer that unsubscribes the request at the matching
        // activity lifecycle event, so a late response is not delivered to a finished screen.
        NetEngine.getTopicBySystemName(systemName, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void activateCloudoCoin(String customerId) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                // The activation reply string is handed to the view unchanged; this presenter does
                // not parse it.
                mView.activateCloudoCoinSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<String>(listener, mContext);
        NetEngine.activateCloudoCoin(customerId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }


    @Override
    public void doError(Throwable e) {

    }

    @Override
    public void doDestroy() {
        // After this, either request method would dereference a null provider, so no request may
        // be issued once the screen is destroyed; mView stays set.
        mLifecycleProvider = null;
        mContext = null;
    }

}
