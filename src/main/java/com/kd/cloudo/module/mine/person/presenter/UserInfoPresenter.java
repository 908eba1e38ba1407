/*
 * Presenter for the user-info screen that sends view requests through NetEngine and reports the
 * results back to the view. Each request method builds a listener that forwards onNext to a view
 * success callback and onError to mView.onFailure, wraps it in a ProgressSubscriber with the
 * stored Context, and passes it to NetEngine along with a lifecycle transformer from the provider.
 * Requests must be made before doDestroy clears that provider and context.
 */
package com.kd.cloudo.module.mine.person.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.module.mine.person.contract.IUserInfoContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class UserInfoPresenter implements IUserInfoContract.IUserInfoPresenter {

    private ActivityLifecycleProvider mLifecycleProvider;

    private IUserInfoContract.IUserInfoView mView;

    private Context mContext;

    /**
     * Registers itself with the view during construction, so the view already holds its presenter
     * when this constructor returns; the view must therefore be non-null.
     */
    public UserInfoPresenter(IUserInfoContract.IUserInfoView myIntegralView, ActivityLifecycleProvider lifecycleProvider, Context context) {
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
        // bindToLifecycle ties the request to the activity lifecycle, so RxLifecycle ends the
        // subscription at the matching teardown event; it throws NullPointerException if doDestroy
        // has already nulled the provider.
        NetEngine.getCustomerInfo(mLifecycleProvider.bindToLifecycle(), subscriber);

    }

    @Override
    public void updateCustomerInfo(String customer_id,  String name, String gender, String birthday_day, String birthday_month, String birthday_year, String email, String desc, String child_info) {

        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // The server's string result is dropped; the view is only told that the update
                // succeeded.
                mView.updateCustomerInfoSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener, mContext, true);
        // Every profile field is sent as a string in this fixed order, with the birthday split
        // into separate day, month and year values.
        NetEngine.updateCustomerInfo(customer_id,  name, gender, birthday_day, birthday_month, birthday_year, email, desc, child_info, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getPayeeInfo() {
        SubscriberOnNextListener<PayeeInfoModelBean> listener = new SubscriberOnNextListener<PayeeInfoModelBean>() {
            @Override
            public void onNext(PayeeInfoModelBean s) {
                mView.getPayeeInfoSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<PayeeInfoModelBean> subscriber = new ProgressSubscriber<>(listener, mContext, true);
        NetEngine.getPayeeInfo(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void uploadAvatar(String str) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // Unlike updateCustomerInfo, the returned string is passed on to the view.
                mView.uploadAvatarSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener, mContext, true);
        NetEngine.uploadAvatar(str,  mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable mThrowable) {

    }

    @Override
    public void doDestroy() {
        // Only the provider and context are released; mView stays referenced, and any request
        // method called after this fails when it dereferences the null provider.
        mLifecycleProvider = null;
        mContext = null;
    }
}
