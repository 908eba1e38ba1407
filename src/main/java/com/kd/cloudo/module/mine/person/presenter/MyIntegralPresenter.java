/*
 * Loads one page of reward points through NetEngine and passes the RewardPointsModelBean to the
 * view, or the error message to onFailure. The caller supplies paging as strings, and the
 * presenter keeps no page state of its own, so each call must carry the page it wants. doDestroy
 * nulls the lifecycle provider and context, so no load may follow it.
 */
package com.kd.cloudo.module.mine.person.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.user.RewardPointsModelBean;
import com.kd.cloudo.module.mine.person.contract.IMyIntegralContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class MyIntegralPresenter implements IMyIntegralContract.IMyIntegralPresenter {

    private IMyIntegralContract.IMyIntegralView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public MyIntegralPresenter(IMyIntegralContract.IMyIntegralView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getMyIntegralList(String pageNumber, String pageSize) {
        SubscriberOnNextListener<RewardPointsModelBean> listener = new SubscriberOnNextListener<RewardPointsModelBean>() {
            @Override
            public void onNext(RewardPointsModelBean s) {
                mView.getMyIntegralListSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<RewardPointsModelBean> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        // pageNumber and pageSize are forwarded as given, with no parsing or range check, so for
        // example "2" and "20" reach NetEngine unchanged.
        NetEngine.getRewardPoints(pageNumber, pageSize, mLifecycleProvider.bindToLifecycle(), subscriber);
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
