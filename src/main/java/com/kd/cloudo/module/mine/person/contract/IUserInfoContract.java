/*
 * Declares the profile editing contract: the presenter loads the profile, saves edited fields,
 * uploads an avatar and fetches payee details, and the view receives each result.
 */
package com.kd.cloudo.module.mine.person.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;

public interface IUserInfoContract {
    interface IUserInfoPresenter extends BasePresenter{
        void getPerson();
        /**
         * Every field, including the birthday, is passed as a string.
         */
        void updateCustomerInfo(String nickName, String sex, String birthday, String email, String address, String district, String province, String realName,String
                qrCode);
        void uploadAvatar(String avatarUrl);

        void getPayeeInfo();
    }

    interface IUserInfoView extends BaseView<IUserInfoPresenter>{
        void getPersonSucceed(CustomerInfoModelBean customerInfoModelBean);
        /**
         * The save callback takes no arguments, so it returns no updated profile.
         */
        void updateCustomerInfoSucceed();
        /**
         * Receives the avatar URL as a string.
         */
        void uploadAvatarSucceed(String avatarUrl);
        void getPayeeInfoSucceed(PayeeInfoModelBean payeeInfo);
    }
}
