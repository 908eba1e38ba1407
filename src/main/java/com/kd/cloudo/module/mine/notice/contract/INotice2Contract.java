/*
 * Pairs a presenter that requests one page of notices for a notice type group with a view that
 * receives the resulting NoticesDataBean; the paging values travel as strings.
 */
package com.kd.cloudo.module.mine.notice.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.notice.NoticesDataBean;

public interface INotice2Contract {
    interface INotice2Presenter extends BasePresenter {
        /**
         * 获取通知列表数据
         *
         * @param noticeTypeGroupId 消息类型组id
         * @param pageNumber        页码
         * @param pageSize          条目
         */
        void getNotices(String noticeTypeGroupId, String pageNumber, String pageSize);
    }

    interface INotice2View extends BaseView<INotice2Presenter> {
        void getNoticesSucceed(NoticesDataBean data);
    }
}
