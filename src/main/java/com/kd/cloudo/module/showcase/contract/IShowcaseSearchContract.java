/*
 * Pairs a search view with its presenter. The presenter declares separate paged keyword searches
 * for bloggers and for posts, plus the follow, like and comment actions shared with the other
 * showcase contracts. The view declares a matching success callback for each.
 */
package com.kd.cloudo.module.showcase.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.bean.cloudo.blog.BloggersBean;

/**
 * 搜索Contract
 */
public interface IShowcaseSearchContract {

    interface IShowcaseSearchView extends BaseView<IShowcaseSearchPresenter> {
        /**
         * Blogger results come back as a BloggersBean, while post results use the same
         * BlogPostListModelBean as the feed screens.
         */
        void searchBloggersSucceed(BloggersBean bloggersBean);
        void searchBlogPostsSucceed(BlogPostListModelBean postList);
        void followBloggerSucceed(String model);
        void unFollowBloggerSucceed(String model);
        void likeBlogPostSucceed(String model);
        void unLikeBlogPostSucceed(String model);
        void followBlogPostSucceed(String model);
        void unFollowBlogPostSucceed(String model);
        void addCommentSucceed(String model);
    }

    interface IShowcaseSearchPresenter extends BasePresenter {
        void searchBloggers(String keyword, String pageIndex, String pageSize);
        /**
         * Only the post search takes an orderBy argument; the blogger search has no sort
         * parameter.
         */
        void searchBlogPosts(String keyword, String pageIndex, String pageSize, String orderBy);
        void followBlogger(String bloggerId);
        void unFollowBlogger(String bloggerId);
        void likeBlogPost(String id);
        void unLikeBlogPost(String id);
        void followBlogPost(String id);
        void unFollowBlogPost(String id);
        void addComment(String id, String content);
    }

}
