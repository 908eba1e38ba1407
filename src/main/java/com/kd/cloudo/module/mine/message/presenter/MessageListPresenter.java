/*
 * Fetches the message list for a push id, message type, user id and read number, and hands the
 * result to an IMessageListView. The constructor stores the view, lifecycle provider and context
 * and registers itself on the view. getMessageList wraps the view's success and failure callbacks
 * in a ProgressSubscriber and passes it to NetEngine, bound to the activity lifecycle. doDestroy
 * drops the provider and context, so no request may start after it.
 */
package com.kd.cloudo.module.mine.message.presenter;

import android.content.Context;

import com.kd.cloudo.bean.other.MessageBean;
import com.kd.cloudo.module.mine.message.contract.IMessageListContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.List;

/**
 * @Description: 消息列表获取具体消息
 */

public class MessageListPresenter implements IMessageListContract.IMessageListPresenter {

    private IMessageListContract.IMessageListView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    /**
     * Calling setPresenter here is how the view gets its presenter, so creating this object is
     * enough to connect both sides.
     */
    public MessageListPresenter(IMessageListContract.IMessageListView view,
                                ActivityLifecycleProvider provider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = provider;
        this.mContext = context;

        mView.setPresenter(this);
    }

    @Override
    public void getMessageList(String jPushId, int type, String uid, int readNum) {
        SubscriberOnNextListener<List<MessageBean>> onNextListener = new SubscriberOnNextListener<List<MessageBean>>() {
            @Override
            public void onNext(List<MessageBean> list) {
                mView.getMessageListSucceed(list);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<List<MessageBean>> subscriber = new ProgressSubscriber<>(
                onNextListener, mContext, false);

        // bindToLifecycle ties the subscription to the activity, so RxLifecycle unsubscribes when
        // the activity ends and the callbacks do not reach a finished view.
        NetEngine.requestMessageList(jPushId, type, uid, readNum,
                mLifecycleProvider.bindToLifecycle(), subscriber);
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
