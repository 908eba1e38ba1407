/*
 * Implements the first logout contract by turning each view request into a NetEngine call. Every
 * method wraps the view's success callback and onFailure in a SubscriberOnNextListener, hands it
 * to a ProgressSubscriber built on the stored context, and binds the request to the activity
 * lifecycle. The constructor registers itself with the view, so the view gets its presenter just
 * by creating this object. After doDestroy the lifecycle provider and context are null, so no
 * request method may be called afterwards.
 */
package com.kd.cloudo.module.mine.account.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.account.AccountAssetBean;
import com.kd.cloudo.bean.cloudo.account.GetCustomerDeRegisterStatusBean;
import com.kd.cloudo.module.mine.account.contract.IAccountLogout1Contract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class AccountLogout1Presenter implements IAccountLogout1Contract.IAccountLogout1Presenter {

    private IAccountLogout1Contract.IAccountLogout1View mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public AccountLogout1Presenter(IAccountLogout1Contract.IAccountLogout1View view,
                                   ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;

        // setPresenter is how the view receives this presenter; it runs last so that any call the
        // view makes from there on finds the fields already set.
        mView.setPresenter(this);
    }

    @Override
    public void getCustomerAsset() {
        SubscriberOnNextListener<AccountAssetBean> startNext = new SubscriberOnNextListener<AccountAssetBean>() {
            @Override
            public void onNext(AccountAssetBean s) {
                mView.getCustomerAssetSucceed(s);
            }

            @Override
            public void onError(String error) {
                mView.onFailure(error);
            }
        };
        ProgressSubscriber<AccountAssetBean> start = new ProgressSubscriber<>(startNext, mContext, true);
        // bindToLifecycle ties the subscription to the activity's lifecycle, so a response that
        // arrives after the screen has ended is not delivered to mView.
        NetEngine.getCustomerAsset(mLifecycleProvider.bindToLifecycle(), start);
    }

    @Override
    public void cloudoUserCancel(String systemName) {
        SubscriberOnNextListener<TopicModelBean> startNext = new SubscriberOnNextListener<TopicModelBean>() {
            @Override
            public void onNext(TopicModelBean s) {
                mView.cloudoUserCancelSucceed(s);
            }

            @Override
            public void onError(String error) {
                mView.onFailure(error);
            }
        };
        ProgressSubscriber<TopicModelBean> start = new ProgressSubscriber<>(startNext, mContext, true);
        // The text is fetched as a generic topic keyed by the caller's systemName;
        // AccountLogoutSuccessPresenter uses the same NetEngine call.
        NetEngine.getTopicBySystemName(systemName, mLifecycleProvider.bindToLifecycle(), start);
    }

    @Override
    public void getCustomerDeRegisterStatus() {
        SubscriberOnNextListener<GetCustomerDeRegisterStatusBean> startNext = new SubscriberOnNextListener<GetCustomerDeRegisterStatusBean>() {
            @Override
            public void onNext(GetCustomerDeRegisterStatusBean s) {
                mView.getCustomerDeRegisterStatusSucceed(s);
            }

            @Override
            public void onError(String error) {
                mView.onFailure(error);
            }
        };
        ProgressSubscriber<GetCustomerDeRegisterStatusBean> start = new ProgressSubscriber<>(startNext, mContext, true);
        NetEngine.getCustomerDeRegisterStatus(mLifecycleProvider.bindToLifecycle(), start);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // Only the provider and context are released; mView stays referenced.
        mLifecycleProvider = null;
        mContext = null;
    }
}
