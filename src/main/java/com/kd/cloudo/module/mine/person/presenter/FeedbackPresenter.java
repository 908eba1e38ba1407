/*
 * Sends a feedback text with a user id through NetEngine and reports the result to the view: any
 * string reply counts as success and calls feedbackSucceed, while an error message goes to
 * onFailure. The constructor registers the presenter with its view, and doDestroy clears the
 * lifecycle provider and context, so no feedback call may follow it.
 */
package com.kd.cloudo.module.mine.person.presenter;

import android.content.Context;

import com.kd.cloudo.module.mine.person.contract.IFeedbackContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Presenter that sends a feedback text and the user id, then reports the outcome to the view.
 */
public class FeedbackPresenter implements IFeedbackContract.IFeedbackPresenter {

    private IFeedbackContract.IFeedbackView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public FeedbackPresenter(IFeedbackContract.IFeedbackView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void feedback(String content, String uid) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // The reply text is ignored; its arrival alone marks success.
                mView.feedbackSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        // bindToLifecycle lets RxLifecycle end the request when the activity's lifecycle ends, so
        // a late reply does not reach a finished view.
        NetEngine.requestFeedback(content, uid, mLifecycleProvider.bindToLifecycle(), subscriber);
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
