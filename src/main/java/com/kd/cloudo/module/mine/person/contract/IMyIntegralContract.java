/*
 * Declares the points contract: the presenter requests a page of point records and the view
 * receives them.
 */
package com.kd.cloudo.module.mine.person.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.user.RewardPointsModelBean;

/**
 * 我的积分（契约类）
 */

public interface IMyIntegralContract {

    interface IMyIntegralPresenter extends BasePresenter{
        /**
         * Both the page number and the page size are passed as strings, not integers.
         */
        void getMyIntegralList(String page, String pageSize);
    }

    interface IMyIntegralView extends BaseView<IMyIntegralPresenter> {
        /**
         * Receives one page of point records as a RewardPointsModelBean.
         */
        void getMyIntegralListSucceed(RewardPointsModelBean rewardPoints);
    }
}
