/*
 * Implements the second logout contract with two NetEngine calls: one sends a deregistration
 * reason, the other sends a reason together with a passcode, and each result is reported back to
 * the view. Both wrap the view callbacks in a SubscriberOnNextListener run by a ProgressSubscriber
 * on the stored context and bound to the activity lifecycle. The constructor registers the
 * presenter with the view. After doDestroy nulls the provider and context, neither request may be
 * called.
 */
package com.kd.cloudo.module.mine.account.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.account.DeRegisterRequestBean;
import com.kd.cloudo.module.mine.account.contract.IAccountLogout2Contract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class AccountLogout2Presenter implements IAccountLogout2Contract.IAccountLogout2Presenter {

    private IAccountLogout2Contract.IAccountLogout2View mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public AccountLogout2Presenter(IAccountLogout2Contract.IAccountLogout2View view,
                                   ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;

        mView.setPresenter(this);
    }

    @Override
    public void deRegisterRequest(String deRegisterReason) {
        SubscriberOnNextListener<DeRegisterRequestBean> startNext = new SubscriberOnNextListener<DeRegisterRequestBean>() {
            @Override
            public void onNext(DeRegisterRequestBean s) {
                mView.deRegisterRequestSucceed(s);
            }

            @Override
            public void onError(String error) {
                mView.onFailure(error);
            }
        };
        ProgressSubscriber<DeRegisterRequestBean> start = new ProgressSubscriber<>(startNext, mContext, true);
        NetEngine.deRegisterRequest(deRegisterReason, mLifecycleProvider.bindToLifecycle(), start);
    }

    @Override
    public void deRegisterRequestConfirm(String deRegisterReason, String passcode) {
        SubscriberOnNextListener<String> startNext = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // The confirm response is a plain string passed to the view unchanged; errors
                // arrive as message text through onError.
                mView.deRegisterRequestConfirmSucceed(s);
            }

            @Override
            public void onError(String error) {
                mView.onFailure(error);
            }
        };
        ProgressSubscriber<String> start = new ProgressSubscriber<>(startNext, mContext, true);
        // Reason and passcode go to NetEngine as given, in that order, with the same lifecycle
        // binding as deRegisterRequest.
        NetEngine.deRegisterRequestConfirm(deRegisterReason, passcode, mLifecycleProvider.bindToLifecycle(), start);

    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }
}
