/*
 * Loads the user's favorites through NetEngine and hands the FavoritesModelBean to the view on
 * success, or the error message to onFailure. The view gets this presenter from the constructor,
 * and doDestroy nulls the lifecycle provider and context, so getCollectList must not run after it.
 */
package com.kd.cloudo.module.mine.person.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.FavoritesModelBean;
import com.kd.cloudo.module.mine.person.contract.IMyCollectContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class MyCollectPresenter implements IMyCollectContract.ICollectPresenter {

    private IMyCollectContract.ICollectView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public MyCollectPresenter(IMyCollectContract.ICollectView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        // Fields are set before this call, so the view can use the presenter right away.
        mView.setPresenter(this);
    }

    @Override
    public void getCollectList() {
        SubscriberOnNextListener<FavoritesModelBean> listener = new SubscriberOnNextListener<FavoritesModelBean>() {
            @Override
            public void onNext(FavoritesModelBean s) {
                mView.getCollectListSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<FavoritesModelBean> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        // The request takes no arguments; after doDestroy, the null provider makes this line throw
        // NullPointerException.
        NetEngine.getFavorites(mLifecycleProvider.bindToLifecycle(), subscriber);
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
