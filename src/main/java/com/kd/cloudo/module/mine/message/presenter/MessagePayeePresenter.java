/*
 * Requests a TopicModelBean by system name through NetEngine and delivers it, or the error
 * message, to an IMessagePayeeView. Construction registers the presenter on the view. Each call
 * builds a new subscriber whose onNext and onError pass straight to the view. The request is bound
 * to the activity lifecycle, and doDestroy clears the provider and context, so
 * getTopicBySystemName must not run after it.
 */
package com.kd.cloudo.module.mine.message.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.module.mine.message.contract.IMessagePayeeContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * @Description: 按系统名称获取主题
 */

public class MessagePayeePresenter implements IMessagePayeeContract.IMessagePayeePresenter {

    private IMessagePayeeContract.IMessagePayeeView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public MessagePayeePresenter(IMessagePayeeContract.IMessagePayeeView view,
                                 ActivityLifecycleProvider provider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = provider;
        this.mContext = context;

        mView.setPresenter(this);
    }

    @Override
    public void getTopicBySystemName(String systemName) {
        SubscriberOnNextListener<TopicModelBean> onNextListener = new SubscriberOnNextListener<TopicModelBean>() {
            @Override
            public void onNext(TopicModelBean result) {
                mView.getTopicBySystemNameSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        // Built on each call with the two-argument constructor, whereas the message list and
        // message presenters pass an extra false.
        ProgressSubscriber<TopicModelBean> subscriber
                = new ProgressSubscriber<>(onNextListener, mContext);

        NetEngine.getTopicBySystemName(systemName,mLifecycleProvider.bindToLifecycle(), subscriber);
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
