/*
 * Sends the five payee fields in one add-or-update call; the view is told only that the update
 * succeeded, with no data returned.
 */
package com.kd.cloudo.module.mine.order.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;

public interface IPayeePersonContract {

    interface IPayeePersonView extends BaseView<IPayeePersonPresenter> {

        void updatePayeeInfoSucceed();

    }

    interface IPayeePersonPresenter extends BasePresenter {

        void addOrUpdateOrderPayeeInfo(String LegalName,String PhoneEmail,String Email,String PayeeAddress,String PayeeOtherpersonalInformation);
    }
}
