/*
 * Declares the view and presenter pair for the add or edit address screen. The view asks the
 * presenter to load one address by id or to save one, and the presenter answers through the
 * matching success callback.
 */
package com.kd.cloudo.module.mine.address.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;

/**
 * Describe: 编辑地址契约类
 */

public interface IAddressAddContract {
    interface IAddressAddView extends BaseView<IAddressAddPresenter> {
        /**
         * 添加或更新地址成功
         */
        void addOrUpdateAddressSucceed();

        /**
         * 根据id查询地址成功
         */
        void getAddressByIdSucceed(AddressModelInfoBean data);
    }
    interface IAddressAddPresenter extends BasePresenter {
        /**
         * 添加或更新地址
         */
        void addOrUpdateAddress(AddressModelInfoBean addressModelInfoBean);

        /**
         * 根据id查询地址
         */
        void getAddressById(String addressId);
    }
}
