/*
 * Loads the user's gift cards through NetEngine and passes the GiftCardsModelBean to
 * getMyGiftCardListSucceed, or the error message to onFailure. The constructor hands this
 * presenter to the view, and doDestroy nulls the lifecycle provider and context, so
 * getMyGiftCardList must not be called after it.
 */
package com.kd.cloudo.module.mine.person.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.user.GiftCardsModelBean;
import com.kd.cloudo.module.mine.person.contract.IMyGiftCardContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class MyGiftCardPresenter implements IMyGiftCardContract.IMyGiftCardPresenter {

    private IMyGiftCardContract.IMyGiftCardView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public MyGiftCardPresenter(IMyGiftCardContract.IMyGiftCardView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        // Fields are assigned first so the view may call back into the presenter from
        // setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void getMyGiftCardList() {
        SubscriberOnNextListener<GiftCardsModelBean> listener = new SubscriberOnNextListener<GiftCardsModelBean>() {
            @Override
            public void onNext(GiftCardsModelBean s) {
                mView.getMyGiftCardListSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<GiftCardsModelBean> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        // No paging or filter arguments are sent with this request.
        NetEngine.getGiftCards(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable error) {

    }

    /**
     * Only the provider and context are cleared; the view reference stays set.
     */
    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }
}
