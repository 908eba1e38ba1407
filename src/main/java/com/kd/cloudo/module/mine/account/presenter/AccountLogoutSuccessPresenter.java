/*
 * Serves the logout-success screen with one request: it looks up a topic by system name through
 * NetEngine and passes the result to cloudoUserCancelTxtSucceed, or the error text to onFailure.
 * The request runs in a ProgressSubscriber on the stored context and is bound to the activity
 * lifecycle. The constructor registers the presenter with its view, and doDestroy releases the
 * lifecycle provider and context, after which the request must not be made.
 */
package com.kd.cloudo.module.mine.account.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.module.mine.account.contract.IAccountLogoutSuccessContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class AccountLogoutSuccessPresenter implements IAccountLogoutSuccessContract.IAccountLogoutSuccessPresenter {

    private IAccountLogoutSuccessContract.IAccountLogoutSuccessView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public AccountLogoutSuccessPresenter(IAccountLogoutSuccessContract.IAccountLogoutSuccessView view,
                                         ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;

        mView.setPresenter(this);
    }

    @Override
    public void cloudoUserCancelTxt(String systemName) {
        SubscriberOnNextListener<TopicModelBean> startNext = new SubscriberOnNextListener<TopicModelBean>() {
            @Override
            public void onNext(TopicModelBean s) {
                mView.cloudoUserCancelTxtSucceed(s);
            }

            @Override
            public void onError(String error) {
                mView.onFailure(error);
            }
        };
        ProgressSubscriber<TopicModelBean> start = new ProgressSubscriber<>(startNext, mContext, true);
        // Same topic lookup as AccountLogout1Presenter.cloudoUserCancel; only the view callback
        // differs.
        NetEngine.getTopicBySystemName(systemName, mLifecycleProvider.bindToLifecycle(), start);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // mView is kept; calling cloudoUserCancelTxt after this would dereference the null
        // provider.
        mLifecycleProvider = null;
        mContext = null;
    }
}
