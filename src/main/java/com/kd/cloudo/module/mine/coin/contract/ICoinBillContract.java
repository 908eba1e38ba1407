/*
 * Pairs the coin bill view and presenter: the presenter requests one page of coin records by a
 * page number passed as a string, and the view gets the resulting CloudoCoinsBean back.
 */
package com.kd.cloudo.module.mine.coin.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.coin.CloudoCoinsBean;

public interface ICoinBillContract {
    /**
     * <p>
     * 说明：View层接口
     */
    public interface IMyBillView extends BaseView<IMyBillPresenter> {

        void getCloudoCoinsSucceed(CloudoCoinsBean result);
    }

    /**
     * <p>
     * 说明：Presenter层接口
     */

    public interface IMyBillPresenter extends BasePresenter {

        void getCloudoCoins(String pageNumber);
    }


}
