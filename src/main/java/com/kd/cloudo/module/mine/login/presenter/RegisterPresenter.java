/*
 * Drives the register, password-reset and verification-code requests of the phone sign-up screen
 * through NetEngine. Each method builds a listener that maps the response to one view callback,
 * wraps it in a ProgressSubscriber with the stored context and binds it to the activity lifecycle.
 * Every failure reaches the view's onFailure as a message string. All three requests share the
 * view, lifecycle provider and context, and doDestroy clears the last two.
 */
package com.kd.cloudo.module.mine.login.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.kd.cloudo.module.mine.login.contract.IRegisterContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * 手机注册
 */
public class RegisterPresenter implements IRegisterContract.IRegisterPresenter {

    private IRegisterContract.IRegisterView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public RegisterPresenter(IRegisterContract.IRegisterView view,
            ActivityLifecycleProvider lifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        // Gives the view its presenter, so the object that creates this one does not have to store
        // it.
        mView.setPresenter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void register(String phone, String code, String password) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // The response body is not used; only the fact of a successful registration is
                // reported.
                mView.registerSucceed();
            }

            @Override
            public void onError(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        };
        //用来处理网络请求结果
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener,
                mContext);

        //发送请求
        NetEngine.requestRegister(phone, code, password, mLifecycleProvider.bindToLifecycle(),
                subscriber);
    }

    /**
     * Requests a one-time pass code for the mobile number through the same NetEngine call that the
     * login screen's getVerifi uses.
     */
    @Override
    public void verification(String mobile, int code) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String verification) {
                mView.verificationSucceed(verification);
                // Runs only after the code string has been delivered to the view, so the countdown
                // starts on success alone; a failed request only reaches onFailure.
                mView.showCountDownButton();
            }

            @Override
            public void onError(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        };
        //用来处理网络请求结果
        ProgressSubscriber<String> subscriber = new ProgressSubscriber(listener, mContext);
        //发送请求
        NetEngine.getCustomerOneTimePassCode(mobile,
                mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @SuppressLint("CheckResult")
    @Override
    public void forget(String phone, String password) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.forgetSucceed();
            }

            @Override
            public void onError(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        };
        //用来处理网络请求结果
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener,
                mContext);

        //发送请求
        NetEngine.requestChangePwd(phone, password, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // Clears the context and lifecycle provider while the view reference stays.
        mLifecycleProvider = null;
        mContext = null;
    }
}
