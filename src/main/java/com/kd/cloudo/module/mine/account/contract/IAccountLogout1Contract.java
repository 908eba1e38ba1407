/*
 * Pairs a presenter with its view for one screen: each of the three presenter requests (customer
 * assets, a topic looked up by system name, deregistration status) has a matching view callback
 * that receives its result, while failures go through the base view's onFailure.
 */
package com.kd.cloudo.module.mine.account.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.account.AccountAssetBean;
import com.kd.cloudo.bean.cloudo.account.GetCustomerDeRegisterStatusBean;

public interface IAccountLogout1Contract {
    interface IAccountLogout1Presenter extends BasePresenter {

        void getCustomerAsset();

        void cloudoUserCancel(String systemName);

        void getCustomerDeRegisterStatus();
    }

    interface IAccountLogout1View extends BaseView<IAccountLogout1Presenter> {

        void getCustomerAssetSucceed(AccountAssetBean accountAssetBean);

        void cloudoUserCancelSucceed(TopicModelBean topicModelBean);

        void getCustomerDeRegisterStatusSucceed(GetCustomerDeRegisterStatusBean bean);

    }
}
