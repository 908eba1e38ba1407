/*
 * Pairs a view listing the posts under one tag with its presenter. The presenter declares the
 * paged tag query plus the follow, like and comment actions. The view declares a same-named
 * success callback for each and receives the same BlogPostListModelBean type as the other feed
 * contracts.
 */
package com.kd.cloudo.module.showcase.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;

/**
 * 标签博客Contract
 */
public interface IShowcaseTagForBlogContract {

    interface IShowcaseTagForBlogView extends BaseView<IShowcaseTagForBlogPresenter> {
        void getBlogPostsByTagSucceed(BlogPostListModelBean postList);
        void followBloggerSucceed(String model);
        void unFollowBloggerSucceed(String model);
        void likeBlogPostSucceed(String model);
        void unLikeBlogPostSucceed(String model);
        void followBlogPostSucceed(String model);
        void unFollowBlogPostSucceed(String model);
        void addCommentSucceed(String model);
    }

    interface IShowcaseTagForBlogPresenter extends BasePresenter {
        /**
         * tagId selects the tag, and the page arguments are strings, matching the other paged
         * queries.
         */
        void getBlogPostsByTag(String tagId, String pageIndex, String pageSize);
        void followBlogger(String bloggerId);
        void unFollowBlogger(String bloggerId);
        void likeBlogPost(String id);
        void unLikeBlogPost(String id);
        void followBlogPost(String id);
        void unFollowBlogPost(String id);
        void addComment(String id, String content);
    }

}
