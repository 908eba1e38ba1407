/*
 * Requests the notice overviews through NetEngine and reports back to its view: a result goes to
 * getNoticeOverviewsSucceed and an error message goes to onFailure. The presenter registers itself
 * with the view on construction.
 */
package com.kd.cloudo.module.mine.notice.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.notice.NoticeOverviewsDataBean;
import com.kd.cloudo.module.mine.notice.contract.INoticeContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class NoticePresenter implements INoticeContract.INoticePresenter {

    private INoticeContract.INoticeView mView;
    private com.trello.rxlifecycle.ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public NoticePresenter(INoticeContract.INoticeView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getNoticeOverviews() {
        SubscriberOnNextListener<NoticeOverviewsDataBean> onNextListener = new SubscriberOnNextListener<NoticeOverviewsDataBean>() {
            @Override
            public void onNext(NoticeOverviewsDataBean s) {
                mView.getNoticeOverviewsSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        // The subscriber is built with the current context, which is why mContext must still be
        // set when this runs.
        ProgressSubscriber<NoticeOverviewsDataBean> subscriber = new ProgressSubscriber<>(onNextListener, mContext, false);
        // Reads mLifecycleProvider, which doDestroy sets to null, so this call must come before
        // doDestroy.
        NetEngine.getNoticeOverviews(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // Only the provider and the context are released; mView stays referenced by this
        // presenter.
        mLifecycleProvider = null;
        mContext = null;
    }
}
