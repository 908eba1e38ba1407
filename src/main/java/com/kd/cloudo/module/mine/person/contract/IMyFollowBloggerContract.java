/*
 * Declares the followed-bloggers contract, where the presenter loads bloggers and follows or
 * unfollows one by id, and the view receives each result.
 */
package com.kd.cloudo.module.mine.person.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.blog.BloggersBean;

public interface IMyFollowBloggerContract {
    interface IMyFollowBloggerPresenter extends BasePresenter{
       void getBloggers();
       /**
        * The blogger id is passed as a string; unFollowBlogger takes the same form.
        */
       void followBlogger(String bloggerId);
       void unFollowBlogger(String bloggerId);
    }


    interface IMyFollowBloggerView extends BaseView<IMyFollowBloggerPresenter>{
       void getBloggersSucceed(BloggersBean bloggersBean);
        /**
         * Follow and unfollow both report success with a message string, not an updated
         * BloggersBean.
         */
        void followBloggerSucceed(String message);
        void unFollowBloggerSucceed(String message);
    }
}
