/*
 * Fetches the home screen's page list and the search-term hint for a fragment-backed view. Both
 * requests follow one pattern. A listener forwards the result or error message to the view, a
 * ProgressSubscriber built with the stored context and a false flag wraps it, and NetEngine runs
 * the call bound to the fragment lifecycle. Both report failure through the same onFailure, so
 * that callback alone does not show which request failed.
 */
package com.kd.cloudo.module.home.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.home.PagesBean;
import com.kd.cloudo.bean.cloudo.search.TermsBean;
import com.kd.cloudo.module.home.contract.IHomeContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class HomePresenter implements IHomeContract.IHomePresenter {

    private IHomeContract.IHomeView mView;
    private FragmentLifecycleProvider mLifecycleProvider;
    private Context mContext;

    /**
     * The view receives this presenter through setPresenter before the constructor returns, so the
     * view must be non-null.
     */
    public HomePresenter(IHomeContract.IHomeView view, FragmentLifecycleProvider lifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getPages() {
        SubscriberOnNextListener<PagesBean> listener = new SubscriberOnNextListener<PagesBean>() {
            @Override
            public void onNext(PagesBean s) {
                mView.getPagesSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<PagesBean> subscriber = new ProgressSubscriber<PagesBean>(listener, mContext,false);
        NetEngine.getPages(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getSearchTermHint() {
        SubscriberOnNextListener<TermsBean> listener = new SubscriberOnNextListener<TermsBean>() {
            @Override
            public void onNext(TermsBean s) {
                mView.getSearchTermHintSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<TermsBean> subscriber = new ProgressSubscriber<TermsBean>(listener, mContext,false);
        NetEngine.getSearchTermHint(mLifecycleProvider.bindToLifecycle(), subscriber);
    }


    /**
     * Empty; errors from both requests reach the view through each listener's onError.
     */
    @Override
    public void doError(Throwable throwable) {

    }

    /**
     * After this, getPages or getSearchTermHint would throw NullPointerException, since
     * mLifecycleProvider is null.
     */
    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }
}
