/*
 * Fetches the page advertisement block and forwards it to the bound view. The constructor links
 * view and presenter. getPageAdvertise sends the request through NetEngine with a
 * ProgressSubscriber, whose listener passes either the block or an error code to the view.
 * doDestroy releases the lifecycle provider and context.
 */
package com.kd.cloudo.module.mine.login.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.module.mine.login.contract.IAdvertContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class AdvertPresenter implements IAdvertContract.IAdvertPresenter {

    private IAdvertContract.IAdvertView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public AdvertPresenter(Context context, ActivityLifecycleProvider lifecycleProvider, IAdvertContract.IAdvertView view) {
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView = view;
        // The view receives its presenter here, once all fields are set.
        mView.setPresenter(this);
    }

    @Override
    public void getPageAdvertise() {
        SubscriberOnNextListener<PageBlockModelBean> listener = new SubscriberOnNextListener<PageBlockModelBean>() {
            @Override
            public void onNext(PageBlockModelBean s) {
               mView.getPageAdvertiseSucceed(s);
            }

            @Override
            public void onError(String code) {
                mView.onFailure(code);
            }
        };
        ProgressSubscriber<PageBlockModelBean> subscriber = new ProgressSubscriber<>(listener,mContext,false);
        // The request is bound to the activity's lifecycle, so it is unsubscribed when that
        // lifecycle ends. This method must not run after doDestroy, which sets mLifecycleProvider
        // to null.
        NetEngine.getPageAdvertise(mLifecycleProvider.bindToLifecycle(),subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // mView is kept; only the provider and context are released.
        mLifecycleProvider = null;
        mContext = null;
    }
}
