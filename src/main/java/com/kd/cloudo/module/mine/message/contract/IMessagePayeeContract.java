/*
 * Pairs a presenter that requests a topic by system name with a view that receives the resulting
 * TopicModelBean; MessagePayeePresenter implements the presenter side and sends errors to the
 * view's onFailure.
 */
package com.kd.cloudo.module.mine.message.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.TopicModelBean;

/**
 * @Description: IMessagePayeeContract 按系统名称获取主题
 */

public interface IMessagePayeeContract {

    interface IMessagePayeePresenter extends BasePresenter {

        /**
         * 按系统名称获取主题
         *
         * @param systemName 系统名称
         */
        void getTopicBySystemName(String systemName);

    }

    interface IMessagePayeeView extends BaseView<IMessagePayeePresenter> {

        void getTopicBySystemNameSucceed(TopicModelBean result);


    }

}
