/*
 * Runs the network requests for a classify channel page and reports each result back to its view.
 * The constructor stores the view, lifecycle provider and context, then registers itself with the
 * view. Each request method wraps a pair of view callbacks in a SubscriberOnNextListener and hands
 * it to a ProgressSubscriber. It then starts the NetEngine call, bound to the fragment's
 * lifecycle. doDestroy clears the provider and context, so no request method may be called after
 * it.
 */
package com.kd.cloudo.module.classify.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.navigators.NavigatorDataBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorsBean;
import com.kd.cloudo.module.classify.contract.IClassifyChannelContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class ClassifyChannelPresenter implements IClassifyChannelContract.IClassify2Presenter {

	private IClassifyChannelContract.IClassify2View mView;
	private FragmentLifecycleProvider mLifecycleProvider;
	private Context mContext;

	public ClassifyChannelPresenter(IClassifyChannelContract.IClassify2View view, FragmentLifecycleProvider
			lifecycleProvider, Context context) {
		mView = view;
		mLifecycleProvider = lifecycleProvider;
		mContext = context;
		// Completes the wiring: the view receives its presenter here, so callers only need to
		// construct this object.
		mView.setPresenter(this);
	}

	@Override
	public void doError(Throwable ex) {

	}


	/**
	 * Failures here go to onFailure, while the other three requests report through onFailureRight.
	 */
	@Override
	public void getNavigators(String genderTypeId) {
		SubscriberOnNextListener<NavigatorsBean> anotherOnNextListener = new SubscriberOnNextListener<NavigatorsBean>() {
			@Override
			public void onNext(NavigatorsBean s) {
				mView.getNavigatorsSucceed(s);
			}

			@Override
			public void onError(String msg) {
				mView.onFailure(msg);
			}
		};
		// The third argument is false here but true for the blocks request; the other arguments
		// are the same in all four requests.
		ProgressSubscriber<NavigatorsBean> mSubscriber = new ProgressSubscriber<>(anotherOnNextListener, mContext, false);
		// bindToLifecycle ends the subscription when the fragment reaches the matching lifecycle
		// event, so results are not delivered to a finished view.
		NetEngine.getNavigators(genderTypeId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
	}

	@Override
	public void getNavigatorBlocksByNavigatorId(String id) {
		SubscriberOnNextListener<NavigatorDataBean> listener = new SubscriberOnNextListener<NavigatorDataBean>() {
			@Override
			public void onNext(NavigatorDataBean s) {
				mView.getNavigatorBlocksByNavigatorIdSucceed(s);
			}

			@Override
			public void onError(String msg) {
				mView.onFailureRight(msg);
			}
		};
		ProgressSubscriber<NavigatorDataBean> mSubscriber = new ProgressSubscriber<>(listener, mContext, true);
		NetEngine.getNavigatorBlocksByNavigatorId(id, mLifecycleProvider.bindToLifecycle(), mSubscriber);
	}

	/**
	 * Both favorite calls send the manufacturer id and pass the server's string reply straight to
	 * the view.
	 */
	@Override
	public void addManufacturerFavorite(String manufacturerId) {
		SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
			@Override
			public void onNext(String s) {
				mView.addManufacturerFavoriteSucceed(s);
			}

			@Override
			public void onError(String msg) {
				mView.onFailureRight(msg);
			}
		};
		ProgressSubscriber<String> mSubscriber = new ProgressSubscriber<>(listener, mContext, false);
		NetEngine.addManufacturerFavorite(manufacturerId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
	}

	@Override
	public void removeManufacturerFavorite(String manufacturerId) {
		SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
			@Override
			public void onNext(String s) {
				mView.removeManufacturerFavoriteSucceed(s);
			}

			@Override
			public void onError(String msg) {
				mView.onFailureRight(msg);
			}
		};
		ProgressSubscriber<String> mSubscriber = new ProgressSubscriber<>(listener, mContext, false);
		NetEngine.removeManufacturerFavorite(manufacturerId, mLifecycleProvider.bindToLifecycle(), mSubscriber);
	}

	@Override
	public void doDestroy() {
		// Only the provider and context are released; mView is kept.
		mLifecycleProvider = null;
		mContext = null;
	}
}
