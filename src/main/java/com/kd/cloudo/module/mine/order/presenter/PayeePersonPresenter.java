/*
 * Sends an order's payee details to the server through NetEngine and reports the result to the
 * payee view. The constructor registers this presenter with the view through setPresenter, so the
 * view holds its presenter before any request is made. Requests use the lifecycle provider and
 * context stored here, which doDestroy clears, so a request must come before doDestroy.
 */
package com.kd.cloudo.module.mine.order.presenter;

import android.content.Context;

import com.kd.cloudo.module.mine.order.contract.IPayeePersonContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class PayeePersonPresenter implements IPayeePersonContract.IPayeePersonPresenter{

    private IPayeePersonContract.IPayeePersonView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public PayeePersonPresenter(IPayeePersonContract.IPayeePersonView view, ActivityLifecycleProvider provider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = provider;
        this.mContext = context;
        this.mView.setPresenter(this);
    }
    @Override
    public void doError(Throwable e) {

    }

    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }

    /**
     * 添加或者修改订单收款人信息
     * @param orderGuid 订单Guid
     * @param payeeFullname payeeFullname
     * @param payeePhoneNumber payeePhoneNumber
     * @param payeeIdentityNumber payeeIdentityNumber
     */
    @Override
    public void addOrUpdateOrderPayeeInfo(String orderGuid, String parcelGuid,String payeeFullname, String payeePhoneNumber, String payeeIdentityNumber) {
        // On success the view is only told the update worked, and the returned string is not read.
        // Errors reach the view's onFailure as a message.
        SubscriberOnNextListener<String> orderListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String bean) {
                mView.updatePayeeInfoSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(orderListener, mContext,true);
        // mLifecycleProvider is null after doDestroy, so calling bindToLifecycle on it after that
        // point throws NullPointerException.
        NetEngine.addOrUpdateOrderPayeeInfo(orderGuid,parcelGuid,payeeFullname,payeePhoneNumber,payeeIdentityNumber,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

}
