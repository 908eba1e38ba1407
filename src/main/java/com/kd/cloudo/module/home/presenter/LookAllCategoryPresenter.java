/*
 * Requests a manufacturer list for an activity-backed screen and hands it to the view.
 * getAllManufacturers wraps a listener in a ProgressSubscriber with a false flag. It then sends
 * the ids string to NetEngine.getAllManufacturers2, bound to the activity lifecycle so the
 * subscription ends with the activity.
 */
package com.kd.cloudo.module.home.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.module.home.contract.ILookAllCategoryContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.List;

public class LookAllCategoryPresenter implements ILookAllCategoryContract.IILookAllCategoryPresenter {

    private ILookAllCategoryContract.ILookAllCategoryView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public LookAllCategoryPresenter(ILookAllCategoryContract.ILookAllCategoryView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getAllManufacturers(String ids) {
        // The result arrives as a list of CategoriesBean and goes to the view as is, while errors
        // go to onFailure.
        SubscriberOnNextListener<List<CategoriesBean>> listener = new SubscriberOnNextListener<List<CategoriesBean>>() {
            @Override
            public void onNext(List<CategoriesBean> s) {
                mView.getAllManufacturersSuccess(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<List<CategoriesBean>> subscriber = new ProgressSubscriber<List<CategoriesBean>>(listener, mContext, false);


        // ids is passed through as a single string without splitting or checking.
        NetEngine.getAllManufacturers2(ids, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable throwable) {

    }

    /**
     * Clears the provider and context, so getAllManufacturers must not be called afterwards.
     */
    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }
}
