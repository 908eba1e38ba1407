/*
 * Serves the showcase search screen: searchBlogPosts and searchBloggers fetch paged results for a
 * keyword, and the other methods send follow, like and comment actions. Each method pairs a new
 * listener with a ProgressSubscriber and starts the NetEngine call under the activity's
 * bindToLifecycle transformer. It reports to the view through a method-specific success callback
 * or the shared onFailure. The only state is the view, lifecycle provider and context from the
 * constructor. After doDestroy nulls the provider and context, any request method fails with
 * NullPointerException.
 */
package com.kd.cloudo.module.showcase.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.bean.cloudo.blog.BloggersBean;
import com.kd.cloudo.module.showcase.contract.IShowcaseSearchContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class ShowcaseSearchPresenter implements IShowcaseSearchContract.IShowcaseSearchPresenter {

    private IShowcaseSearchContract.IShowcaseSearchView mView;
    /**
     * Activity-level provider; bindToLifecycle is called on it once per request, so each call gets
     * its own lifecycle binding.
     */
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public ShowcaseSearchPresenter(IShowcaseSearchContract.IShowcaseSearchView view, ActivityLifecycleProvider mLifecycleProvider, Context mContext) {
        this.mView = view;
        this.mLifecycleProvider = mLifecycleProvider;
        this.mContext = mContext;
        // Called after the fields are assigned, so the view may issue a search from setPresenter
        // without meeting null state.
        this.mView.setPresenter(this);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // The view reference stays; only the activity-tied objects are released.
        mLifecycleProvider = null;
        mContext = null;
    }

    @Override
    public void searchBlogPosts(String keyword, String searchBlogger, String pageNumber, String pageSize) {
        // The post search model goes to searchBlogPostsSucceed; an error arrives only as a
        // message, at the same onFailure used by all methods here.
        SubscriberOnNextListener<BlogPostListModelBean> mOnNextListener = new SubscriberOnNextListener<BlogPostListModelBean>() {
            @Override
            public void onNext(BlogPostListModelBean s) {
                mView.searchBlogPostsSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<BlogPostListModelBean> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        // keyword and searchBlogger pass through untouched, with no null or empty check here;
        // pageNumber and pageSize also stay strings, so the caller tracks paging, e.g. page "1"
        // then "2".
        NetEngine.searchBlogPosts(keyword, searchBlogger, pageNumber, pageSize, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void searchBloggers(String keyword, String pageNumber, String pageSize) {
        // Blogger search yields a BloggersBean rather than a post list, delivered to
        // searchBloggersSucceed.
        SubscriberOnNextListener<BloggersBean> mOnNextListener = new SubscriberOnNextListener<BloggersBean>() {
            @Override
            public void onNext(BloggersBean s) {
                mView.searchBloggersSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<BloggersBean> mSubscriber = new ProgressSubscriber<>(mOnNextListener, mContext, false);
        // Same paging contract as searchBlogPosts, without the searchBlogger argument.
        NetEngine.searchBloggers(keyword, pageNumber, pageSize, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void followBlogger(String blogPostId) {
        // The parameter is forwarded unchanged to NetEngine.followBlogger as its identifier; the
        // String result goes to followBloggerSucceed.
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
        NetEngine.followBlogger(blogPostId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void unFollowBlogger(String blogPostId) {
        // Mirrors followBlogger: the identifier is forwarded the same way, the String result goes
        // to unFollowBloggerSucceed and failures go to onFailure.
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
        NetEngine.unFollowBlogger(blogPostId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }

    @Override
    public void followBlogPost(String blogPostId) {
        // The post actions below repeat this shape, differing only in the NetEngine call and
        // success callback; each call builds a new subscriber, so duplicate calls start separate
        // requests.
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
        // The post id and comment text both reach NetEngine as received, with no validation in
        // this method.
        NetEngine.addComment(blogPostId, comment, mLifecycleProvider.bindToLifecycle(), mSubscriber);
    }
}
