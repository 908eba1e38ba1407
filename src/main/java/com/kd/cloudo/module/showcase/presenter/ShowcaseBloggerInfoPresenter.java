/*
 * Drives the blogger profile screen: it loads a blogger and that blogger's posts, sends follow and
 * like toggles for bloggers and posts, and posts comments. Each request method builds a one-off
 * listener that routes the result to the view's matching success callback or to the shared
 * onFailure. It wraps that listener in a ProgressSubscriber and starts the NetEngine call with the
 * activity's bindToLifecycle transformer. The view, lifecycle provider and context are set once in
 * the constructor and read by every request. Requests must come after construction and before
 * doDestroy, which clears the provider and context.
 */
package com.kd.cloudo.module.showcase.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.bean.cloudo.blog.BloggerOverviewModelBean;
import com.kd.cloudo.module.showcase.contract.IShowcaseBloggerInfoContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class ShowcaseBloggerInfoPresenter implements IShowcaseBloggerInfoContract.IShowcaseBloggerInfoPresenter {

    /**
     * Receives every result and error message; unlike the two fields below, it is never cleared,
     * so it stays set after doDestroy.
     */
    private IShowcaseBloggerInfoContract.IShowcaseBloggerInfoView mView;
    /**
     * Supplies the bindToLifecycle transformer passed to NetEngine with each request,
     * RxLifecycle's means of ending a stream at the matching activity lifecycle event; once
     * doDestroy nulls it, any request method throws NullPointerException.
     */
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public ShowcaseBloggerInfoPresenter(IShowcaseBloggerInfoContract.IShowcaseBloggerInfoView view, ActivityLifecycleProvider mLifecycleProvider, Context mContext) {
        this.mView = view;
        this.mLifecycleProvider = mLifecycleProvider;
        this.mContext = mContext;
        // Registers this presenter with the view only after all three fields are assigned, so a
        // view that calls back right away sees no null state; a null view makes the constructor
        // throw.
        this.mView.setPresenter(this);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // Releases the activity-side references; mView is left in place.
        mLifecycleProvider = null;
        mContext = null;
    }

    @Override
    public void getBloggerById(String bloggerId) {
        // A fresh listener per call keeps requests independent: success hands the model to
        // getBloggerByIdSucceed, while a failure arrives only as a message at onFailure, the same
        // callback every request here uses, so the view cannot tell from it which request failed.
        SubscriberOnNextListener<BloggerOverviewModelBean> mOnNextListener = new SubscriberOnNextListener<BloggerOverviewModelBean>() {
            @Override
            public void onNext(BloggerOverviewModelBean s) {
                mView.getBloggerByIdSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        // The listener is wrapped in a ProgressSubscriber, which NetEngine receives as this
        // request's subscriber; the context and the false argument are passed through unchanged.
        ProgressSubscriber<BloggerOverviewModelBean> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        // bloggerId is forwarded as received, with no null or empty check here.
        NetEngine.getBloggerById(bloggerId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void getBlogPostsByBloggerId(String bloggerId, String pageNumber, String pageSize) {
        // Same pattern as getBloggerById but for a page of posts; pageNumber and pageSize stay
        // strings and reach NetEngine unparsed, so the caller tracks paging, e.g. "1" then "2".
        SubscriberOnNextListener<BlogPostListModelBean> mOnNextListener = new SubscriberOnNextListener<BlogPostListModelBean>() {
            @Override
            public void onNext(BlogPostListModelBean s) {
                mView.getBlogPostsByBloggerIdSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<BlogPostListModelBean> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        NetEngine.getBlogPostsByBloggerId(bloggerId, pageNumber, pageSize, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void followBlogger(String bloggerId) {
        // The follow, unfollow, like, unlike and addComment methods share this shape: a String
        // result goes to the action's own success callback and failures go to onFailure.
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
        // The post id and comment text are both forwarded unchanged; emptiness or length of the
        // comment is not checked here.
        NetEngine.addComment(blogPostId, comment, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }
}
