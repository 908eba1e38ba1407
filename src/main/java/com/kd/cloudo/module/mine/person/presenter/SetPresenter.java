/*
 * Logs the user out through NetEngine using the given uid and calls logoutSucceed on any reply, or
 * onFailure with the error message. The constructor registers the presenter with its view, and
 * doDestroy clears the provider and context, so logout must not be called after it.
 */
package com.kd.cloudo.module.mine.person.presenter;

import android.content.Context;

import com.kd.cloudo.module.mine.person.contract.ISetContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class SetPresenter implements ISetContract.ISetPresenter {

    /**
     * Named mSetView here, but it plays the same role as mView in the sibling presenters.
     */
    private ISetContract.ISetView mSetView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public SetPresenter(ISetContract.ISetView setView, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mSetView = setView;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mSetView.setPresenter(this);
    }

    @Override
    public void logout(String uid) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mSetView.logoutSucceed();
            }

            @Override
            public void onError(String msg) {
                mSetView.onFailure(msg);
            }
        };
        // Unlike the other presenters in this package, this uses the two-argument
        // ProgressSubscriber constructor with no boolean flag.
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener, mContext);
        NetEngine.requestLogout(uid, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable error) {

    }

    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }
}
