/*
 * Loads coin bill pages for the bill view: getCloudoCoins sends the page number to NetEngine with
 * a ProgressSubscriber built from the stored Context and a lifecycle binding from the stored
 * provider, then passes the CloudoCoinsBean or the error message back to the view. Both fields
 * must still be set, so requests can only be made between construction and doDestroy.
 */
package com.kd.cloudo.module.mine.coin.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.coin.CloudoCoinsBean;
import com.kd.cloudo.module.mine.coin.contract.ICoinBillContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class CoinBillPresenter implements ICoinBillContract.IMyBillPresenter {

    private ICoinBillContract.IMyBillView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public CoinBillPresenter(ICoinBillContract.IMyBillView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getCloudoCoins(String pageNumber) {
        SubscriberOnNextListener<CloudoCoinsBean> listener = new SubscriberOnNextListener<CloudoCoinsBean>() {
            @Override
            public void onNext(CloudoCoinsBean result) {
                mView.getCloudoCoinsSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<CloudoCoinsBean>(listener, mContext);
        // The page number is forwarded as the string given; this presenter keeps no paging state,
        // so the caller decides which page comes next.
        NetEngine.getCloudoCoins(pageNumber, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable e) {

    }

    @Override
    public void doDestroy() {
        // Clears the fields that getCloudoCoins reads, so a later call would fail on the null
        // provider.
        mLifecycleProvider = null;
        mContext = null;
    }

}
