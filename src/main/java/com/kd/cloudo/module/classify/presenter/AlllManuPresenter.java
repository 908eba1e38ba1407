/*
 * Loads the list of manufacturers for one category id and hands it to the bound view. The
 * constructor links view and presenter. getClassifyPinList builds a listener that forwards either
 * the result list or an error code to the view, wraps it in a ProgressSubscriber and starts the
 * request through NetEngine, tied to the fragment's lifecycle. doDestroy then releases the
 * lifecycle provider and context.
 */
package com.kd.cloudo.module.classify.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.module.classify.contract.IAllManuContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.List;

public class AlllManuPresenter implements IAllManuContract.ILookAllManuPresenter {

    private IAllManuContract.ILookAllManuView mView;
    private FragmentLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public AlllManuPresenter(IAllManuContract.ILookAllManuView view,
                             FragmentLifecycleProvider lifecycleProvider,Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        // The view receives its presenter here, after all fields are set.
        mView.setPresenter(this);
    }

    @Override
    public void getClassifyPinList(String id) {
        SubscriberOnNextListener<List<CategoriesBean>> listener = new SubscriberOnNextListener<List<CategoriesBean>>() {
            @Override
            public void onNext(List<CategoriesBean> s) {
                mView.onGetClassifyPinListSucceed(s);
            }

            @Override
            public void onError(String code) {
                mView.onFailure(code);
            }
        };
        ProgressSubscriber<List<CategoriesBean>> subscriber = new ProgressSubscriber<>(listener,mContext,false);
        // bindToLifecycle unsubscribes the request when the fragment's lifecycle ends, so a late
        // result does not reach the view. This method must not run after doDestroy, which sets
        // mLifecycleProvider to null.
        NetEngine.getAllManufacturers(id, mLifecycleProvider.bindToLifecycle(),subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
       // Only the provider and context are released; mView stays set.
       mLifecycleProvider = null;
       mContext = null;
    }
}
