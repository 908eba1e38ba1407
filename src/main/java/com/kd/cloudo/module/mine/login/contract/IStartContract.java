/*
 * Declares the splash-screen contract. The presenter fetches an advertise block and a promotion
 * separately, and the view gets a success callback for each. Promotion failures are reported
 * through their own onFailurePagePromotion rather than onFailure.
 */
package com.kd.cloudo.module.mine.login.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.PagePromotionBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;

public interface IStartContract {
    interface IStartPresenter extends BasePresenter {
        void getPageAdvertise();
        void getPagePromotion();

    }
    interface IStartView extends BaseView<IStartPresenter> {
        void getPageAdvertiseSucceed(PageBlockModelBean pageBlockModelBean);
        void getPagePromotionSucceed(PagePromotionBean pagePromotionBean);
        void onFailurePagePromotion(String msg);
    }
}
