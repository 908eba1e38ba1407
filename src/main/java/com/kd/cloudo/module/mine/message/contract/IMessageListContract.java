package com.kd.cloudo.module.mine.message.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.other.MessageBean;

import java.util.List;

/**
 * @Description: IMessageListContract 消息列表
 */

public interface IMessageListContract {

    /**
     * Fetches messages of one type for a push id and user; readNum is passed through to the
     * request unchanged.
     */
    interface IMessageListPresenter extends BasePresenter {

        /**
         * 消息列表
         *
         * @param jPushId 极光推送 id
         * @param type    消息类型
         * @param uid     用户 id
         * @param readNum 阅读编号
         */
        void getMessageList(String jPushId, int type, String uid, int readNum);

    }

    /**
     * Receives the whole list from a single response; errors arrive through onFailure.
     */
    interface IMessageListView extends BaseView<IMessageListPresenter> {

        void getMessageListSucceed(List<MessageBean> list);

    }

}
