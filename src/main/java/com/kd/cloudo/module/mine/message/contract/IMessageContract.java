package com.kd.cloudo.module.mine.message.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;

import java.util.List;

/**
 * @Description: IMessageContract 消息处理
 */

public interface IMessageContract {

    /**
     * Requests message data for one push id and user; the result comes back through IMessageView.
     */
    interface IMessagePresenter extends BasePresenter {

        /**
         * 消息处理
         *
         * @param jPushId 极光推送 id
         * @param uid     用户 id
         */
        void getMessage(String jPushId, String uid);

    }

    /**
     * getMessageSucceed receives the integer list as returned; failures arrive through onFailure.
     */
    interface IMessageView extends BaseView<IMessagePresenter> {

        void getMessageSucceed(List<Integer> list);

    }

}
