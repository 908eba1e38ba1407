/*
 * Defines both halves of a view–presenter pair for a blogger's page. The presenter interface lists
 * the requests: loading the blogger, paging their posts, following, liking and commenting. The
 * view interface lists one success callback for each request, matched by name. BaseView is bound
 * to this presenter type, which ties each view to its presenter.
 */
package com.kd.cloudo.module.showcase.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.bean.cloudo.blog.BloggerOverviewModelBean;

/**
 * 博主信息Contract
 */
public interface IShowcaseBloggerInfoContract {

    interface IShowcaseBloggerInfoView extends BaseView<IShowcaseBloggerInfoPresenter> {
        void getBlogPostsByBloggerIdSucceed(BlogPostListModelBean postList);
        void getBloggerByIdSucceed(BloggerOverviewModelBean bloggerOverviewModel);
        void followBloggerSucceed(String model);
        void unFollowBloggerSucceed(String model);
        void likeBlogPostSucceed(String model);
        void unLikeBlogPostSucceed(String model);
        void followBlogPostSucceed(String model);
        void unFollowBlogPostSucceed(String model);
        void addCommentSucceed(String model);
    }

    interface IShowcaseBloggerInfoPresenter extends BasePresenter {
        /**
         * The paging values arrive as strings, like every other argument here, so any conversion
         * to numbers is left to the implementation.
         */
        void getBlogPostsByBloggerId(String bloggerId, String pageIndex, String pageSize);
        void getBloggerById(String id);
        void followBlogger(String bloggerId);
        void unFollowBlogger(String bloggerId);
        void likeBlogPost(String id);
        void unLikeBlogPost(String id);
        void followBlogPost(String id);
        void unFollowBlogPost(String id);
        void addComment(String id, String content);
    }

}
