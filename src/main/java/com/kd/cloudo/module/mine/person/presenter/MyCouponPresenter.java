/*
 * Backs the coupon screen with two NetEngine calls: getMyCouponList loads the DiscountsModelBean
 * list and exchangeDiscount redeems a coupon code. Each call builds its own listener and
 * ProgressSubscriber, so results arrive through separate view callbacks. The two calls split
 * failures: list errors go to onFailure and exchange errors to onFailureExchange, letting the view
 * tell them apart. doDestroy clears the lifecycle provider and context, so both calls must come
 * before it.
 */
package com.kd.cloudo.module.mine.person.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.user.DiscountsModelBean;
import com.kd.cloudo.module.mine.person.contract.IMyCouponContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class MyCouponPresenter implements IMyCouponContract.IMyCouponPresenter {

    private IMyCouponContract.IMyCouponView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public MyCouponPresenter(IMyCouponContract.IMyCouponView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getMyCouponList() {
        SubscriberOnNextListener<DiscountsModelBean> listener = new SubscriberOnNextListener<DiscountsModelBean>() {
            @Override
            public void onNext(DiscountsModelBean s) {
                mView.getMyCouponListSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<DiscountsModelBean> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        NetEngine.getDiscounts(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void exchangeDiscount(String couponCode) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // Unlike the list load, the server's reply string is passed on to the view.
                mView.exchangeDiscountSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailureExchange(msg);
            }
        };
        // This is the only call here built with true as the third argument; the list load passes
        // false.
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener, mContext, true);
        // The code is passed unchanged; no empty or null check happens here.
        NetEngine.exchangeDiscount(couponCode, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable error) {

    }

    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }
}
