/*
 * Runs the two network calls of the phone-login screen through NetEngine: login and a one-time
 * pass code request. Each call builds a listener, wraps it in a ProgressSubscriber with the stored
 * context and binds the request to the activity lifecycle provider, and the listener forwards the
 * outcome to the view. On login success the token and device code are written to SharedPreferences
 * before the view is told. The constructor registers the presenter with the view, and doDestroy
 * releases the context and lifecycle provider, so requests must be started before doDestroy.
 */
package com.kd.cloudo.module.mine.login.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.kd.cloudo.bean.cloudo.login.LoginBean;
import com.kd.cloudo.module.mine.login.contract.ILoginContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * 手机登录
 */
public class LoginPresenter implements ILoginContract.ILoginPresenter {

    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;
    private ILoginContract.ILoginView mLoginView;

    public LoginPresenter(Context context, ActivityLifecycleProvider lifecycleProvider,
            ILoginContract.ILoginView loginView) {
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        this.mLoginView = loginView;
        // Hands this presenter to the view, which is how the view obtains it, so the caller need
        // not keep the reference.
        mLoginView.setPresenter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void login(String phone, String payPass, String appId, String yunId, String appVersion, String platformpassword) {
        SubscriberOnNextListener<LoginBean> subscriberOnNextListener = new SubscriberOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                //将token和device code保存到本地
                SharedPreferencesUtil.saveData(mContext, "token", loginBean.getToken());
                SharedPreferencesUtil.saveData(mContext, "deviceCode", loginBean.getDeviceCode());
                // The view is notified only after both values are saved, so code run from
                // loginSucceed already finds them in SharedPreferences.
                mLoginView.loginSucceed(loginBean);
            }

            @Override
            public void onError(String errorMsg) {
                // Failures go to the view's generic onFailure as a message string, and nothing is
                // stored.
                mLoginView.onFailure(errorMsg);
            }
        };

        //用来处理网络请求结果
        ProgressSubscriber<LoginBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener,
                mContext);

        //发送请求
       NetEngine.login(phone, payPass, appId, yunId, appVersion,
                platformpassword, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getVerifi(String phone) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {

            @Override
            public void onNext(String o) {
                // The returned string is ignored; only the fact of success is passed on.
                mLoginView.getVerifiSucceed();
            }

            @Override
            public void onError(String errorMsg) {
                mLoginView.onFailure(errorMsg);
            }
        };
        //用来处理网络请求结果
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener,
                mContext);

        //发送请求
        NetEngine.getCustomerOneTimePassCode(phone, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // Only the context and lifecycle provider are released; the view reference stays.
        mLifecycleProvider = null;
        mContext = null;
    }
}
