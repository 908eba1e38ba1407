/*
 * Pairs the address list screen with its presenter. The view asks for the full list or for one
 * address to be removed, and the presenter answers through the list result or the delete success
 * callback.
 */
package com.kd.cloudo.module.mine.address.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.address.AddressModelBean;
import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;

public interface IAddressManagerContract {
    interface IAddressView extends BaseView<IAddressPresenter> {
        /**
         * 获取地址列表成功
         */
        void getAddressListSucceed(AddressModelBean data);

        /**
         * 删除数据成功
         */
        void delAddressSucceed();
    }
    interface IAddressPresenter extends BasePresenter {
        /**
         * 获取地址列表
         */
        void getAddressList();

        /**
         * 删除地址
         */
        void delAddress(AddressModelInfoBean addressSimpleModelBean);
    }
}
