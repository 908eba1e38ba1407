/*
 * Pairs a general blog-post feed view with its presenter. The presenter declares the feed request
 * plus the follow, like and comment actions, and the view declares a same-named success callback
 * for each.
 */
package com.kd.cloudo.module.showcase.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;

public interface IShowcaseContract {

    interface IShowcaseView extends BaseView<IShowcasePresenter> {
        void getBlogPostsSucceed(BlogPostListModelBean blogPostListModelBean);
        void followBloggerSucceed(String model);
        void unFollowBloggerSucceed(String model);
        void likeBlogPostSucceed(String model);
        void unLikeBlogPostSucceed(String model);
        void followBlogPostSucceed(String model);
        void unFollowBlogPostSucceed(String model);
        void addCommentSucceed(String model);
    }

    interface IShowcasePresenter extends BasePresenter {
        /**
         * Unlike the other feed contracts, this one takes no blogger, tag or keyword, only paging
         * plus selfWithFront, all passed as strings.
         */
        void getBlogPosts(String pageIndex, String pageSize, String selfWithFront);
        void followBlogger(String id);
        void unFollowBlogger(String id);
        void likeBlogPost(String id);
        void unLikeBlogPost(String id);
        void followBlogPost(String id);
        void unFollowBlogPost(String id);
        void addComment(String id, String content);
    }

}
