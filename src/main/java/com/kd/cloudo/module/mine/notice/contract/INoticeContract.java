/*
 * Pairs a presenter that requests the notice overviews with a view that receives them as a
 * NoticeOverviewsDataBean once the request succeeds.
 */
package com.kd.cloudo.module.mine.notice.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.notice.NoticeOverviewsDataBean;

public interface INoticeContract {
    interface INoticePresenter extends BasePresenter {
        /**
         * 获取通知数据
         */
        void getNoticeOverviews();
    }

    interface INoticeView extends BaseView<INoticePresenter> {
        void getNoticeOverviewsSucceed(NoticeOverviewsDataBean data);
    }
}
