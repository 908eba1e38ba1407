/*
 * Fetches the help topic for the coin help view: getTopicBySystemName passes the system name to
 * NetEngine under a lifecycle binding and a ProgressSubscriber built from the stored Context, and
 * forwards the TopicModelBean or the error message to the view. The constructor registers this
 * presenter with the view, and doDestroy clears the provider and Context, so lookups may only be
 * issued in between.
 */
package com.kd.cloudo.module.mine.coin.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.module.mine.coin.contract.ICoinHelpContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class CoinHelpPresenter implements ICoinHelpContract.IMyHelpPresenter {

    private ICoinHelpContract.IMyHelpView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public CoinHelpPresenter(ICoinHelpContract.IMyHelpView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        // The view receives this presenter during construction, so it can issue the topic lookup
        // immediately afterwards.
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
        NetEngine.getTopicBySystemName(systemName, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable e) {

    }

    @Override
    public void doDestroy() {
        // A topic lookup after this point would dereference the nulled provider.
        mLifecycleProvider = null;
        mContext = null;
    }

}
