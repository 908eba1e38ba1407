/*
 * Fetches the navigator tab list for the classify screen and hands it to the view. The constructor
 * registers itself with the view through setPresenter. getNavigatorTabs sends success to
 * getNavigatorTabsSucceed and errors to onFailure, with the request bound to the fragment's
 * lifecycle. After doDestroy the provider is null, so getNavigatorTabs must not be called again.
 */
package com.kd.cloudo.module.classify.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.navigators.NavigatorTabsBean;
import com.kd.cloudo.module.classify.contract.IClassifyContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class ClassifyPresenter implements IClassifyContract.IClassifyPresenter {

	private IClassifyContract.IClassifyView mView;
	private FragmentLifecycleProvider mLifecycleProvider;
	private Context mContext;

	public ClassifyPresenter(IClassifyContract.IClassifyView view, FragmentLifecycleProvider lifecycleProvider, Context context) {
		mView = view;
		mLifecycleProvider = lifecycleProvider;
		mContext = context;
		mView.setPresenter(this);
	}

	@Override
	public void doError(Throwable ex) {

	}

	@Override
	public void getNavigatorTabs() {
		SubscriberOnNextListener<NavigatorTabsBean> anotherOnNextListener = new SubscriberOnNextListener<NavigatorTabsBean>() {
			@Override
			public void onNext(NavigatorTabsBean s) {
				mView.getNavigatorTabsSucceed(s);
			}

			@Override
			public void onError(String msg) {
				mView.onFailure(msg);
			}
		};
		// Same subscriber setup as the channel presenter's navigator request, with the flag false.
		ProgressSubscriber<NavigatorTabsBean> mSubscriber = new ProgressSubscriber<>(anotherOnNextListener, mContext, false);
		NetEngine.getNavigatorTabs(mLifecycleProvider.bindToLifecycle(), mSubscriber);
	}

	@Override
	public void doDestroy() {
		mLifecycleProvider = null;
		mContext = null;
	}
}
