/*
 * Loads the splash screen's advertise block and promotion through two independent NetEngine
 * requests, each bound to the activity lifecycle. Results are forwarded unchanged to the view.
 * Advertise errors go to onFailure and promotion errors go to onFailurePagePromotion, so the view
 * can react to each separately. Unlike the login and register presenters, both subscribers are
 * built with an extra argument of false.
 */
package com.kd.cloudo.module.mine.login.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.kd.cloudo.bean.cloudo.PagePromotionBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.module.mine.login.contract.IStartContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * 获取闪屏页广告
 */
public class StartPresenter implements IStartContract.IStartPresenter {

    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;
    private IStartContract.IStartView mView;

    public StartPresenter(Context context, ActivityLifecycleProvider lifecycleProvider,
            IStartContract.IStartView start) {
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        this.mView = start;
        // Registers with the view so it can call back into this presenter.
        mView.setPresenter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getPageAdvertise() {
        SubscriberOnNextListener<PageBlockModelBean> subscriberOnNextListener = new SubscriberOnNextListener<PageBlockModelBean>() {
            @Override
            public void onNext(PageBlockModelBean pageBlockModelBean) {
                mView.getPageAdvertiseSucceed(pageBlockModelBean);
            }

            @Override
            public void onError(String errorMsg) {
                // An advertise failure uses the view's generic failure path.
                mView.onFailure(errorMsg);
            }
        };

        //用来处理网络请求结果
        ProgressSubscriber<PageBlockModelBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);
        //发送请求
        NetEngine.getPageAdvertise(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getPagePromotion() {
        SubscriberOnNextListener<PagePromotionBean> subscriberOnNextListener = new SubscriberOnNextListener<PagePromotionBean>() {
            @Override
            public void onNext(PagePromotionBean pagePromotionBean) {
                mView.getPagePromotionSucceed(pagePromotionBean);
            }

            @Override
            public void onError(String errorMsg) {
                // Kept apart from onFailure, so a promotion failure cannot be mistaken for an
                // advertise failure.
                mView.onFailurePagePromotion(errorMsg);
            }
        };

        //用来处理网络请求结果
        ProgressSubscriber<PagePromotionBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);
        //发送请求
        NetEngine.getPagePromotion(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // Releases the context and lifecycle provider; the view stays referenced.
        mLifecycleProvider = null;
        mContext = null;
    }
}
