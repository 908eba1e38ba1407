/*
 * Loads pages of customer relations for the binding view: getCustomerRelations sends the page
 * number to NetEngine with a lifecycle binding and a ProgressSubscriber made from the stored
 * Context, and the resulting CustomerRelationsBean or error message is sent back to the view. The
 * provider and Context are read on every request and nulled by doDestroy, which fixes the order
 * construct, request, destroy.
 */
package com.kd.cloudo.module.mine.coin.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.coin.CustomerRelationsBean;
import com.kd.cloudo.module.mine.coin.contract.IMyBindingContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * <p>
 * 我的绑定Presenter
 */

public class MyBindingPresenter implements IMyBindingContract.IMyBindingPresenter {

    private IMyBindingContract.IMyBindingView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public MyBindingPresenter(IMyBindingContract.IMyBindingView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getCustomerRelations(String pageNumber) {
        SubscriberOnNextListener<CustomerRelationsBean> listener = new SubscriberOnNextListener<CustomerRelationsBean>() {
            @Override
            public void onNext(CustomerRelationsBean result) {
                mView.getCustomerRelationsSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<CustomerRelationsBean>(listener, mContext);
        // Each call fetches a single page and this presenter keeps no page state, so every call
        // stands alone and the caller tracks which page comes next.
        NetEngine.getCustomerRelations(pageNumber, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable e) {

    }

    @Override
    public void doDestroy() {
        // Once cleared, any further getCustomerRelations call would fail on the null provider, so
        // paging must stop when the screen is destroyed.
        mLifecycleProvider = null;
        mContext = null;
    }

}
