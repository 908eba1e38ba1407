/*
 * Pairs the coin help view and presenter around one call: the presenter fetches a topic by its
 * system name and the view receives the TopicModelBean when it succeeds.
 */
package com.kd.cloudo.module.mine.coin.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.TopicModelBean;

public interface ICoinHelpContract {
    /**
     * <p>
     * 说明：View层接口
     */
    public interface IMyHelpView extends BaseView<IMyHelpPresenter> {
        void getTopicBySystemNameSucceed(TopicModelBean result);
    }

    /**
     * <p>
     * 说明：Presenter层接口
     */

    public interface IMyHelpPresenter extends BasePresenter {
        void getTopicBySystemName(String systemName);
    }
}
