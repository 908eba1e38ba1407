/*
 * Declares the coupon contract, where the presenter loads the coupon list or redeems a code and
 * the view receives the outcomes.
 */
package com.kd.cloudo.module.mine.person.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.user.DiscountsModelBean;

/**
 * 我的优惠券（契约类）
 */

public interface IMyCouponContract {
    interface IMyCouponPresenter extends BasePresenter{
        void getMyCouponList();
        /**
         * The code is passed as a plain string.
         */
        void exchangeDiscount(String code);
    }


    interface IMyCouponView extends BaseView<IMyCouponPresenter>{
        void getMyCouponListSucceed(DiscountsModelBean discounts);

        /**
         * Only the exchange action has its own failure callback, which receives the error text.
         */
        void onFailureExchange(String errorMsg);

        /**
         * A successful exchange reports a message string, not a refreshed DiscountsModelBean.
         */
        void exchangeDiscountSucceed(String message);
    }
}
