/*
 * Pairs the coin exchange view and presenter: the presenter posts an exchange of a coin amount for
 * a customer id, both as strings, and the view receives the string reply.
 */
package com.kd.cloudo.module.mine.coin.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;

public interface ICoinExchangeContract {
    /**
     * <p>
     * 说明：View层接口
     */
    public interface IMyExchangeCoinView extends BaseView<IMyExchangeCoinPresenter> {

        void exchangeCloudoCoinPOSTSucceed(String result);
    }

    /**
     * <p>
     * 说明：Presenter层接口
     */

    public interface IMyExchangeCoinPresenter extends BasePresenter {

        void exchangeCloudoCoinPOST(String customerId, String coins);
    }
}
