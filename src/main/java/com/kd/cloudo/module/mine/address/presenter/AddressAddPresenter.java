/*
 * Serves the add or edit address screen by sending each request through NetEngine and passing the
 * outcome to the view. Each request gets a fresh ProgressSubscriber whose listener calls the
 * view's success method, or onFailure with the error text. The call is bound to the activity
 * lifecycle taken from the provider. The constructor registers this object on the view, so the
 * view has its presenter as soon as this exists. doDestroy drops the provider and the context, so
 * no request may be started after it.
 */
package com.kd.cloudo.module.mine.address.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;
import com.kd.cloudo.module.mine.address.contract.IAddressAddContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Describe:编辑地址Presenter
 */
public class AddressAddPresenter  implements IAddressAddContract.IAddressAddPresenter {
    private IAddressAddContract.IAddressAddView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public AddressAddPresenter(IAddressAddContract.IAddressAddView view,ActivityLifecycleProvider lifecycleProvider,Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext=context;
        // Gives this presenter to the view so the view can issue calls; the view passed in must
        // not be null.
        mView.setPresenter(this);
    }

    @Override
    public void getAddressById(String addressId) {
        SubscriberOnNextListener<AddressModelInfoBean> addressModelInfoBeanSubscriberOnNextListener=new SubscriberOnNextListener<AddressModelInfoBean>() {
            @Override
            public void onNext(AddressModelInfoBean addressModelInfoBean) {
                mView.getAddressByIdSucceed(addressModelInfoBean);
            }

            @Override
            public void onError(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        };
        ProgressSubscriber<AddressModelInfoBean> addressSubscriber=new ProgressSubscriber<AddressModelInfoBean>(addressModelInfoBeanSubscriberOnNextListener,mContext);
        NetEngine.getAddressById(addressId,mLifecycleProvider.bindToLifecycle(),addressSubscriber);
    }

    @Override
    public void addOrUpdateAddress(AddressModelInfoBean addressModelBean) {
        SubscriberOnNextListener<String> addressModelInfoBeanSubscriberOnNextListener=new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                mView.addOrUpdateAddressSucceed();
            }

            @Override
            public void onError(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        };
        ProgressSubscriber<String> addressSubscriber=new ProgressSubscriber<String>(addressModelInfoBeanSubscriberOnNextListener,mContext);
        // The server's string reply is ignored; its arrival alone triggers
        // addOrUpdateAddressSucceed.
        NetEngine.addOrUpdateAddress(addressModelBean,mLifecycleProvider.bindToLifecycle(),addressSubscriber);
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
