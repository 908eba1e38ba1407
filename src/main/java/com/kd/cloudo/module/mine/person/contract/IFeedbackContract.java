/*
 * Declares the feedback contract: a presenter interface for sending a message and a view interface
 * that is typed to that presenter through BaseView.
 */
package com.kd.cloudo.module.mine.person.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;

/**
 * 意见反馈（契约类）
 */

public interface IFeedbackContract {
    interface IFeedbackPresenter extends BasePresenter{
        /**
         * 意见反馈
         * @param content 留言内容
         * @param uid     用户 id
         */
        void feedback(String content,String uid);
    }

    /**
     * The view carries no data back; feedbackSucceed takes no arguments.
     */
    interface IFeedbackView extends BaseView<IFeedbackPresenter>{
        /**
         * 意见反馈成功以后
         */
        void feedbackSucceed();
    }
}
