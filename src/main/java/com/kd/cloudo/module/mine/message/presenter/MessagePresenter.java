/*
 * Fetches a list of integers for a push id and user id and passes it to
 * IMessageView.getMessageSucceed, or the error text to onFailure. The constructor registers the
 * presenter with the view. getMessage builds a ProgressSubscriber around those two callbacks and
 * hands it to NetEngine.requestMessage, bound to the activity lifecycle. doDestroy releases the
 * provider and context.
 */
package com.kd.cloudo.module.mine.message.presenter;

import android.content.Context;

import com.kd.cloudo.module.mine.message.contract.IMessageContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.List;

/**
 * @Description: 获取消息
 */

public class MessagePresenter implements IMessageContract.IMessagePresenter {

    private IMessageContract.IMessageView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public MessagePresenter(IMessageContract.IMessageView view, ActivityLifecycleProvider provider
            , Context context) {
        this.mView = view;
        this.mLifecycleProvider = provider;
        this.mContext = context;

        mView.setPresenter(this);
    }

    @Override
    public void getMessage(String jPushId, String uid) {
        SubscriberOnNextListener<List<Integer>> onNextListener = new SubscriberOnNextListener<List<Integer>>() {
            @Override
            public void onNext(List<Integer> list) {
                mView.getMessageSucceed(list);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<List<Integer>> subscriber = new ProgressSubscriber<List<Integer>>(
                onNextListener, mContext, false);

        NetEngine.requestMessage(jPushId, uid, mLifecycleProvider.bindToLifecycle(),
                subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // Once these are null, getMessage would fail at mLifecycleProvider.bindToLifecycle(), so
        // it may only be called between construction and doDestroy; mView is kept.
        mLifecycleProvider = null;
        mContext = null;
    }
}
