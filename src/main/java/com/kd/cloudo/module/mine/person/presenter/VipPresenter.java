/*
 * Presenter for the VIP screen that fetches the customer profile through NetEngine and hands it to
 * the view, reusing the same listener, ProgressSubscriber and lifecycle-binding steps as the
 * user-info presenter.
 */
package com.kd.cloudo.module.mine.person.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.module.mine.person.contract.IVipContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class VipPresenter implements IVipContract.IVipPresenter {

    private ActivityLifecycleProvider mLifecycleProvider;

    private IVipContract.IVipView mView;

    private Context mContext;

    public VipPresenter(IVipContract.IVipView myIntegralView, ActivityLifecycleProvider lifecycleProvider, Context context) {
        this.mView = myIntegralView;
        this.mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getPerson() {

        SubscriberOnNextListener<CustomerInfoModelBean> listener = new SubscriberOnNextListener<CustomerInfoModelBean>() {
            @Override
            public void onNext(CustomerInfoModelBean s) {
                mView.getPersonSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<CustomerInfoModelBean> subscriber = new ProgressSubscriber<>(listener, mContext, true);
        // The request is bound to the activity lifecycle, so this must run before doDestroy nulls
        // the provider and context.
        NetEngine.getCustomerInfo(mLifecycleProvider.bindToLifecycle(), subscriber);

    }

    @Override
    public void doError(Throwable mThrowable) {

    }

    @Override
    public void doDestroy() {
        // mView is kept, so the view can still receive callbacks, but no new request can be
        // started after this.
        mLifecycleProvider = null;
        mContext = null;
    }

}
