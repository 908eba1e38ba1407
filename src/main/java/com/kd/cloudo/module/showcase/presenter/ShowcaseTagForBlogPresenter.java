/*
 * Drives a screen that lists blog posts for a tag and handles the actions on each post: fetching a
 * page of posts, following or unfollowing a blogger, following or unfollowing a post, liking,
 * unliking and commenting. Every request method follows one pattern. A SubscriberOnNextListener
 * forwards the result to the view's matching success method and any error message to onFailure. A
 * ProgressSubscriber built with the stored Context and false wraps that listener, and NetEngine
 * runs the call bound to the activity lifecycle. The constructor supplies the shared view,
 * lifecycle provider and Context, and doDestroy clears the last two, so no request may follow it.
 */
package com.kd.cloudo.module.showcase.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.module.showcase.contract.IShowcaseTagForBlogContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class ShowcaseTagForBlogPresenter implements IShowcaseTagForBlogContract.IShowcaseTagForBlogPresenter {

    /**
     * Receives every result and error; unlike the other two fields, it stays set after doDestroy.
     */
    private IShowcaseTagForBlogContract.IShowcaseTagForBlogView mView;
    /**
     * This field and mContext are cleared in doDestroy; a request method called afterwards throws
     * a NullPointerException at bindToLifecycle.
     */
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    /**
     * 网络错误处理
     */
    @Override
    public void doError(Throwable throwable) {}

    /**
     * 控件销毁生命周期
     */
    @Override
    public void doDestroy() {
        // Only references are dropped; requests already started are not cancelled here.
        mLifecycleProvider = null;
        mContext = null;
    }

    /**
     * Declared after the callbacks but runs first, and it registers this presenter with the view
     * before returning, so the view must be non-null.
     */
    public ShowcaseTagForBlogPresenter(IShowcaseTagForBlogContract.IShowcaseTagForBlogView view, ActivityLifecycleProvider provider, Context context){
        this.mView = view;
        this.mLifecycleProvider = provider;
        this.mContext = context;

        mView.setPresenter(this);
    }

    /**
     * 获取博客文章列表
     */
    @Override
    public void getBlogPostsByTag(String tag, String pageNumber, String pageSize) {
        SubscriberOnNextListener<BlogPostListModelBean> subscriberOnNextListener = new SubscriberOnNextListener<BlogPostListModelBean>() {
            @Override
            public void onNext(BlogPostListModelBean s) {
                mView.getBlogPostsByTagSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        // Every request in this class passes false as the third ProgressSubscriber argument,
        // unlike the two requests in the single-post presenter that use the two-argument form.
        ProgressSubscriber<BlogPostListModelBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        // pageNumber and pageSize are Strings forwarded unchanged; no paging state is kept here,
        // so the view must pass both on every call.
        NetEngine.getBlogPostsByTag(tag, pageNumber, pageSize, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * 关注博主
     */
    @Override
    public void followBlogger(String blogPostId) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.followBloggerSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        // Follow and unfollow are separate requests with separate success callbacks; no following
        // state is kept here, so the view picks which one to call.
        NetEngine.followBlogger(blogPostId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * 取消关注博主
     */
    @Override
    public void unFollowBlogger(String blogPostId) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.unFollowBloggerSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        NetEngine.unFollowBlogger(blogPostId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * 博客内容收藏化
     */
    @Override
    public void followBlogPost(String blogPostId) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.followBlogPostSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        // Same shape as the blogger follow pair but applied to the post itself, reported through
        // followBlogPostSucceed and unFollowBlogPostSucceed.
        NetEngine.followBlogPost(blogPostId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * 取消博客收藏内容
     */
    @Override
    public void unFollowBlogPost(String blogPostId) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.unFollowBlogPostSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        NetEngine.unFollowBlogPost(blogPostId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * 点赞博客内容
     */
    @Override
    public void likeBlogPost(String blogPostId) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.likeBlogPostSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        // Uses the same NetEngine.likeBlogPost and unLikeBlogPost calls as the single-post
        // presenter, so both screens send the same request for a like.
        NetEngine.likeBlogPost(blogPostId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * 取消点赞博客内容
     */
    @Override
    public void unLikeBlogPost(String blogPostId) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.unLikeBlogPostSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        NetEngine.unLikeBlogPost(blogPostId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * 评论博客内容
     */
    @Override
    public void addComment(String blogPostId, String commentText) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.addCommentSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        // commentText is forwarded as given, with no check for empty or null text, and the String
        // result goes to addCommentSucceed.
        NetEngine.addComment(blogPostId, commentText, mLifecycleProvider.bindToLifecycle(), subscriber);
    }
}
