/*
 * Lists followed bloggers and follows or unfollows one through NetEngine, reporting each outcome
 * to the view. getBloggers returns a BloggersBean, while followBlogger and unFollowBlogger hand
 * the server's reply string to their own success callbacks. All three share onFailure for errors,
 * so that callback alone does not tell the view which request failed. Nothing in this presenter
 * reloads the list after a follow or unfollow. doDestroy nulls the lifecycle provider and context,
 * so no call may follow it.
 */
package com.kd.cloudo.module.mine.person.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.blog.BloggersBean;
import com.kd.cloudo.module.mine.person.contract.IMyFollowBloggerContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class MyFollowBloggerPresenter implements IMyFollowBloggerContract.IMyFollowBloggerPresenter {

    private IMyFollowBloggerContract.IMyFollowBloggerView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public MyFollowBloggerPresenter(IMyFollowBloggerContract.IMyFollowBloggerView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getBloggers() {
        SubscriberOnNextListener<BloggersBean> listener = new SubscriberOnNextListener<BloggersBean>() {
            @Override
            public void onNext(BloggersBean s) {
                mView.getBloggersSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<BloggersBean> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        // bindToLifecycle lets RxLifecycle drop the response once the activity's lifecycle ends,
        // so callbacks do not reach a finished view.
        NetEngine.getBloggers(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * The given id goes to NetEngine.followBlogger unchanged; all three requests here pass false
     * as the ProgressSubscriber flag.
     */
    @Override
    public void followBlogger(String blogPostId) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.followBloggerSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        NetEngine.followBlogger(blogPostId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Mirrors followBlogger, differing only in the NetEngine call and the success callback.
     */
    @Override
    public void unFollowBlogger(String blogPostId) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.unFollowBloggerSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        NetEngine.unFollowBlogger(blogPostId, mLifecycleProvider.bindToLifecycle(), subscriber);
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
