/*
 * Submits coin exchanges for the exchange view: exchangeCloudoCoinPOST hands the customer id and
 * coin amount, both strings, to NetEngine, binding the call to the activity lifecycle and wrapping
 * the listener in a ProgressSubscriber made with the stored Context. The string reply goes to
 * exchangeCloudoCoinPOSTSucceed and any failure message to onFailure. Calls after doDestroy would
 * meet null fields.
 */
package com.kd.cloudo.module.mine.coin.presenter;

import android.content.Context;

import com.kd.cloudo.module.mine.coin.contract.ICoinExchangeContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class CoinExchangePresenter implements ICoinExchangeContract.IMyExchangeCoinPresenter {

    private ICoinExchangeContract.IMyExchangeCoinView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public CoinExchangePresenter(ICoinExchangeContract.IMyExchangeCoinView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void exchangeCloudoCoinPOST(String customerId, String coins) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                mView.exchangeCloudoCoinPOSTSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<String>(listener, mContext);
        // The coin amount is passed on as the exact string the view supplied, with no parsing in
        // this presenter.
        NetEngine.exchangeCloudoCoinPOST(customerId, coins, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable e) {

    }

    @Override
    public void doDestroy() {
        // Drops the provider and Context that each exchange request needs, so no exchange may be
        // posted after this.
        mLifecycleProvider = null;
        mContext = null;
    }

}
