/*
 * Pairs a presenter and view for one screen whose single request looks up a topic by system name
 * and delivers it to cloudoUserCancelTxtSucceed.
 */
package com.kd.cloudo.module.mine.account.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.TopicModelBean;

public interface IAccountLogoutSuccessContract {
    interface IAccountLogoutSuccessPresenter extends BasePresenter {

        void cloudoUserCancelTxt(String systemName);

    }

    interface IAccountLogoutSuccessView extends BaseView<IAccountLogoutSuccessPresenter> {

        void cloudoUserCancelTxtSucceed(TopicModelBean topicModelBean);

    }
}
