/*
 * Fetches a page of notices for a group through NetEngine and hands the outcome to its view: a
 * result goes to getNoticesSucceed and an error message goes to onFailure. The constructor
 * registers the presenter with the view. doDestroy drops the lifecycle provider and the context,
 * so getNotices must not run after it.
 */
package com.kd.cloudo.module.mine.notice.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.notice.NoticesDataBean;
import com.kd.cloudo.module.mine.notice.contract.INotice2Contract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class Notice2Presenter implements INotice2Contract.INotice2Presenter {

    private INotice2Contract.INotice2View mView;
    private com.trello.rxlifecycle.ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;
    private int index = 0;

    public Notice2Presenter(INotice2Contract.INotice2View view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getNotices(String noticeTypeGroupId, String pageNumber, String pageSize) {
        // The listener only forwards; all display of the data or the error is left to the view.
        SubscriberOnNextListener<NoticesDataBean> onNextListener = new SubscriberOnNextListener<NoticesDataBean>() {
            @Override
            public void onNext(NoticesDataBean s) {
                mView.getNoticesSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<NoticesDataBean> subscriber = new ProgressSubscriber<>(onNextListener, mContext, false);
        // bindToLifecycle ties the request to the activity's lifecycle through RxLifecycle, so it
        // stops emitting when that lifecycle ends.
        NetEngine.getNotices(noticeTypeGroupId, pageNumber, pageSize, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }
}
