/*
 * Loads the saved address list and removes single addresses for the address list screen. Both
 * requests go through NetEngine with a ProgressSubscriber whose listener passes success to the
 * view, or the error text to onFailure. Both are tied to the lifecycle provider given at
 * construction. The constructor registers this presenter on the view, and doDestroy clears the
 * provider and the context, after which neither request can be started.
 */
package com.kd.cloudo.module.mine.address.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.address.AddressModelBean;
import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;
import com.kd.cloudo.module.mine.address.contract.IAddressManagerContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Describe:地址管理Presenter
 */

public class AddressManagerPresenter implements IAddressManagerContract.IAddressPresenter {
    private IAddressManagerContract.IAddressView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public AddressManagerPresenter(IAddressManagerContract.IAddressView view, ActivityLifecycleProvider lifecycleProvider,Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext=context;
        mView.setPresenter(this);
    }

    @Override
    public void getAddressList() {
        SubscriberOnNextListener<AddressModelBean> subscriberOnNextListener=new SubscriberOnNextListener<AddressModelBean>() {

            @Override
            public void onNext(AddressModelBean addressModel) {
                mView.getAddressListSucceed(addressModel);
            }

            @Override
            public void onError(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        };
        // Only the list request passes false as an extra ProgressSubscriber argument; the delete
        // request uses the two-argument form.
        ProgressSubscriber<AddressModelBean> addressSubscriber=new ProgressSubscriber<AddressModelBean>(subscriberOnNextListener,mContext,false);
        NetEngine.getAddresses(mLifecycleProvider.bindToLifecycle(),addressSubscriber);
    }

    @Override
    public void delAddress(AddressModelInfoBean addressSimpleModelBean) {
        SubscriberOnNextListener<String> addressModelInfoBeanSubscriberOnNextListener=new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                // The reply text is not read; the view is only told that the delete finished, so
                // any update of the list is left to the view.
                mView.delAddressSucceed();
            }

            @Override
            public void onError(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        };
        ProgressSubscriber<String> addressSubscriber=new ProgressSubscriber<String>(addressModelInfoBeanSubscriberOnNextListener,mContext);
        NetEngine.removeAddress(addressSimpleModelBean,mLifecycleProvider.bindToLifecycle(),addressSubscriber);
    }

    @Override
    public void doError(Throwable error) {

    }

    @Override
    public void doDestroy() {
        mLifecycleProvider=null;
        mContext=null;
    }
}
