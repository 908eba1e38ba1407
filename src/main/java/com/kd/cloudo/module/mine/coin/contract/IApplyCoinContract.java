/*
 * Pairs the apply-coin view and presenter: the presenter issues a topic lookup by system name and
 * a coin activation for a customer id, and the view receives each result through its matching
 * Succeed callback.
 */
package com.kd.cloudo.module.mine.coin.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.TopicModelBean;

public interface IApplyCoinContract {
    /**
     * <p>
     * 说明：View层接口
     */
    public interface IMyApplyCoinView extends BaseView<IMyApplyCoinPresenter> {
        void getTopicBySystemNameSucceed(TopicModelBean result);

        void activateCloudoCoinSucceed(String result);
    }

    /**
     * <p>
     * 说明：Presenter层接口
     */

    public interface IMyApplyCoinPresenter extends BasePresenter {
        void getTopicBySystemName(String systemName);

        void activateCloudoCoin(String customerId);
    }
}
