/*
 * Declares the phone-login contract. The presenter sends a login request with credentials and app
 * identifiers, or asks for a verification code. It reports back to the view through loginSucceed
 * and getVerifiSucceed.
 */
package com.kd.cloudo.module.mine.login.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.login.LoginBean;

public interface ILoginContract {
    interface ILoginPresenter extends BasePresenter {
        void login(String phone, String payPass, String appId, String yunId, String  appVersion, String platformpassword);
        void getVerifi(String phone);
    }
    interface ILoginView extends BaseView<ILoginPresenter> {
        void loginSucceed(LoginBean loginBean);
        void getVerifiSucceed();
    }
}
