/*
 * Declares the gift card contract: the presenter requests the card list and the view, typed to
 * that presenter, receives it.
 */
package com.kd.cloudo.module.mine.person.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.user.GiftCardsModelBean;

/**
 * 我的礼品卡（契约类）
 */

public interface IMyGiftCardContract {

    interface IMyGiftCardPresenter extends BasePresenter{
        /**
         * Takes no parameters; results arrive at getMyGiftCardListSucceed as a GiftCardsModelBean.
         */
        void getMyGiftCardList();
    }

    interface IMyGiftCardView extends BaseView<IMyGiftCardPresenter>{
        void getMyGiftCardListSucceed(GiftCardsModelBean giftCards);
    }
}
