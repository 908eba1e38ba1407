/*
 * Backs the coin wallet screen by turning each of its five presenter calls into a NetEngine
 * request and routing the answer back to the view. Every method builds a fresh listener, wraps it
 * in a ProgressSubscriber with the stored Context, and binds the request to the activity lifecycle
 * through the stored provider. Success goes to the view callback named after the call, while every
 * failure goes to the one shared onFailure. The constructor must run first, and doDestroy clears
 * the provider and Context that each request reads, so requests belong between the two.
 */
package com.kd.cloudo.module.mine.coin.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.module.mine.coin.contract.IMyCoinContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * <p>
 * 我的云钱包Presenter
 */

public class MyCoinPresenter implements IMyCoinContract.IMyCoinPresenter {

    private IMyCoinContract.IMyCoinView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    /**
     * Registers with the view on construction. The five requests below are independent, each with
     * its own listener and ProgressSubscriber. Several can be in flight at once, and their
     * callbacks may arrive in any order.
     */
    public MyCoinPresenter(IMyCoinContract.IMyCoinView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }


    @Override
    public void getCustomerCloudoCoinInfo() {
        SubscriberOnNextListener<CustomerInfoModelBean> listener = new SubscriberOnNextListener<CustomerInfoModelBean>() {
            @Override
            public void onNext(CustomerInfoModelBean result) {
                // The bean goes to the view exactly as NetEngine delivered it.
                mView.getCustomerCloudoCoinInfoSucceed(result);
            }

            @Override
            public void onError(String msg) {
                // All five listeners report errors to this same onFailure, so the view learns
                // which request failed only from the message text.
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<CustomerInfoModelBean>(listener, mContext);
        // This request takes no customer argument, only the lifecycle transformer and the
        // subscriber.
        NetEngine.getCustomerCloudoCoinInfo(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Kept apart from getPageAdvertisePoster even though both yield a PageBlockModelBean; each
     * result lands in its own view callback, which is how the view tells the two blocks apart.
     */
    @Override
    public void getPageAdvertiseCloudoCoin() {
        SubscriberOnNextListener<PageBlockModelBean> listener = new SubscriberOnNextListener<PageBlockModelBean>() {
            @Override
            public void onNext(PageBlockModelBean result) {
                mView.getPageAdvertiseCloudoCoinSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<PageBlockModelBean>(listener, mContext);
        NetEngine.getPageAdvertiseCloudoCoin(mLifecycleProvider.bindToLifecycle(), subscriber);
    }


    @Override
    public void getPageAdvertisePoster() {
        SubscriberOnNextListener<PageBlockModelBean> listener = new SubscriberOnNextListener<PageBlockModelBean>() {
            @Override
            public void onNext(PageBlockModelBean result) {
                mView.getPageAdvertisePosterSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<PageBlockModelBean>(listener, mContext);
        NetEngine.getPageAdvertisePoster(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getWeChatPosterUrl(String entityType, String entityId) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                // The poster URL arrives as a plain string and is forwarded without any handling
                // here.
                mView.getWeChatPosterUrlSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<String>(listener, mContext);
        // The arguments go to NetEngine as entityId then entityType, the reverse of this method's
        // own parameter order.
        NetEngine.getWechatPosterUrl(entityId, entityType, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * The same topic lookup as in the apply-coin and help presenters, here reporting to the wallet
     * view's callback.
     */
    @Override
    public void getTopicBySystemName(String systemName) {
        SubscriberOnNextListener<TopicModelBean> listener = new SubscriberOnNextListener<TopicModelBean>() {
            @Override
            public void onNext(TopicModelBean result) {
                mView.getTopicBySystemNameSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<TopicModelBean>(listener, mContext);
        NetEngine.getTopicBySystemName(systemName, mLifecycleProvider.bindToLifecycle(), subscriber);
    }


    @Override
    public void doError(Throwable e) {

    }

    @Override
    public void doDestroy() {
        // After this, any of the five request methods would dereference a null provider, so none
        // may be called once the screen is destroyed; mView is kept.
        mLifecycleProvider = null;
        mContext = null;
    }

}
