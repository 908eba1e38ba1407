/*
 * Backs the showcase feed fragment: getBlogPosts loads a page of posts for a tab, and the
 * remaining methods send follow, like and comment actions for bloggers and posts. Every method
 * creates its own listener and ProgressSubscriber and sends the request through NetEngine with the
 * fragment's bindToLifecycle transformer. It reports the outcome to the view through a typed
 * success callback or the common onFailure. The view, fragment lifecycle provider and context are
 * fixed in the constructor; doDestroy clears the last two, so request methods are usable only
 * before it.
 */
package com.kd.cloudo.module.showcase.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.module.showcase.contract.IShowcaseContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class ShowcasePresenter implements IShowcaseContract.IShowcasePresenter {

    private IShowcaseContract.IShowcaseView mView;
    /**
     * A fragment-level provider, so requests are bound to the fragment's lifecycle rather than an
     * activity's; after doDestroy nulls it, every request method throws NullPointerException.
     */
    private FragmentLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public ShowcasePresenter(IShowcaseContract.IShowcaseView view, FragmentLifecycleProvider mLifecycleProvider, Context mContext) {
        this.mView = view;
        this.mLifecycleProvider = mLifecycleProvider;
        this.mContext = mContext;
        // The presenter is handed to the view after the fields are set, so the view can start
        // requests immediately.
        this.mView.setPresenter(this);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // mView is not cleared here, so the view reference outlives this call.
        mLifecycleProvider = null;
        mContext = null;
    }

    @Override
    public void getBlogPosts(String tabId, String pageNumber, String pageSize) {
        // onNext passes the page model unchanged to getBlogPostsSucceed; onError gets only a
        // message string and routes it to onFailure, which every method in this class shares.
        SubscriberOnNextListener<BlogPostListModelBean> mOnNextListener = new SubscriberOnNextListener<BlogPostListModelBean>() {
            @Override
            public void onNext(BlogPostListModelBean s) {
                mView.getBlogPostsSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<BlogPostListModelBean> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        // tabId, pageNumber and pageSize go to NetEngine as received strings; the presenter keeps
        // no paging state, so the caller supplies each page, e.g. "1" then "2".
        NetEngine.getBlogPosts(tabId, pageNumber, pageSize, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void followBlogger(String bloggerId) {
        // Follow, unfollow, like, unlike and addComment differ only in the NetEngine call and the
        // success callback; each success delivers a String result.
        SubscriberOnNextListener<String> mOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.followBloggerSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        // Each call builds a new subscriber, so repeated calls start separate requests; nothing
        // here merges or drops duplicates.
        NetEngine.followBlogger(bloggerId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void unFollowBlogger(String bloggerId) {
        SubscriberOnNextListener<String> mOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.unFollowBloggerSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        NetEngine.unFollowBlogger(bloggerId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void followBlogPost(String blogPostId) {
        SubscriberOnNextListener<String> mOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.followBlogPostSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        NetEngine.followBlogPost(blogPostId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void unFollowBlogPost(String blogPostId) {
        SubscriberOnNextListener<String> mOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.unFollowBlogPostSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        NetEngine.unFollowBlogPost(blogPostId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void likeBlogPost(String blogPostId) {
        SubscriberOnNextListener<String> mOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.likeBlogPostSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        NetEngine.likeBlogPost(blogPostId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void unLikeBlogPost(String blogPostId) {
        SubscriberOnNextListener<String> mOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.unLikeBlogPostSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        NetEngine.unLikeBlogPost(blogPostId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void addComment(String blogPostId, String comment) {
        SubscriberOnNextListener<String> mOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.addCommentSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<String> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        // The comment text reaches NetEngine without trimming or validation in this method.
        NetEngine.addComment(blogPostId, comment, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }
}
