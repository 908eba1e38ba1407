/*
 * Declares the register and password-reset contract. The presenter registers, resets a password or
 * requests a verification code. The view gets one success callback per request, plus
 * showCountDownButton once a code has arrived.
 */
package com.kd.cloudo.module.mine.login.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;

public interface IRegisterContract {
    interface IRegisterPresenter extends BasePresenter {
        void register(String phone, String code, String password);
        void forget(String phone, String password);
        void verification(String mobile, int type);
    }
    interface IRegisterView extends BaseView<IRegisterPresenter> {
        void registerSucceed();
        void forgetSucceed();
        void verificationSucceed(String data);
        void showCountDownButton();
    }
}
