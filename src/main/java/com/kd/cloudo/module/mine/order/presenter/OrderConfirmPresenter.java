/*
 * Drives the order confirmation screen by turning each view request into one NetEngine call
 * wrapped in a ProgressSubscriber. The subscriber's listener passes the result to the matching
 * success callback on mView, or passes the error message to mView.onFailure. getCheckout loads the
 * checkout, and the shipping, discount, gift card, reward point and payment choices each have
 * their own save or remove call. placeOrder submits the order and hands back an
 * OrderPaymentModelBean. Every request is bound to the activity lifecycle through
 * mLifecycleProvider, and only getCheckout reads and changes the counter index.
 */
package com.kd.cloudo.module.mine.order.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.address.AddressModelOrderBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.CheckoutModelBean;
import com.kd.cloudo.module.mine.order.contract.IOrderConfirmContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class OrderConfirmPresenter implements IOrderConfirmContract.IOrderConfirmPresenter {

    /**
     * Receives every success and failure callback; it is set once in the constructor and, unlike
     * the other two fields, is not cleared by doDestroy.
     */
    private IOrderConfirmContract.IOrderConfirmView mView;
    /**
     * RxJava生命周期管理
     */
    private ActivityLifecycleProvider mLifecycleProvider;
    /**
     * Handed to every ProgressSubscriber this presenter creates; it is null after doDestroy.
     */
    private Context mContext;
    /**
     * getCheckout 的调用次数，仅第一次调用时传 true
     */
    private int index=0;

    /**
     * Registers itself with the view through setPresenter before returning, so the view holds this
     * presenter as soon as construction ends.
     */
    public OrderConfirmPresenter(IOrderConfirmContract.IOrderConfirmView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        mView.setPresenter(this);
    }

    /**
     * Request failures do not pass through here; each listener's onError forwards its message to
     * mView.onFailure instead.
     */
    @Override
    public void doError(Throwable throwable) {

    }

    /**
     * Clears the lifecycle provider and context. Any request method called afterwards throws
     * NullPointerException at bindToLifecycle(), so the view must make no more requests once it
     * calls this.
     */
    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }

    /**
     * Fetches the CheckoutModelBean and passes it unchanged to getCheckoutSucceed. It may be
     * called more than once, and only the first call sets the subscriber flag to true.
     */
    @Override
    public void getCheckout() {
        SubscriberOnNextListener<CheckoutModelBean> subscribeListener = new SubscriberOnNextListener<CheckoutModelBean>() {
            @Override
            public void onNext(CheckoutModelBean checkoutModelBean) {
                mView.getCheckoutSucceed(checkoutModelBean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        // The flag is true only while index is 0. The first call sees 0 and passes true, the
        // second sees 1 and passes false, and every later call passes false.
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext,index==0?true:false);
        NetEngine.getCheckout(mLifecycleProvider.bindToLifecycle(), subscriber);
        // The count goes up only after the request has been started, so the flag is chosen before
        // the count changes. Nothing here resets index, so only a new presenter passes true again.
        index++;
    }

    @Override
    public void checkoutSaveShippingAddress(AddressModelOrderBean addressModelOrderBean) {
        SubscriberOnNextListener<String> subscribeListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                mView.checkoutSaveShippingAddressSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        // Every save and remove step passes true for the flag, while getCheckout does so only on
        // its first call.
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        // The address bean is forwarded to NetEngine as given, and no field of it is checked here.
        NetEngine.checkoutSaveShippingAddress(addressModelOrderBean,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutSaveShippingMethod(String id, String name) {
        SubscriberOnNextListener<String> subscribeListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // The answer is dropped here and in the other save and remove steps below. The
                // view is told only that the step succeeded, not what changed.
                mView.checkoutSaveShippingMethodSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        // Id and name are passed to NetEngine in the same order they arrive, without checks.
        NetEngine.checkoutSaveShippingMethod(id,name,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutSaveDiscount(String discountcouponcode) {
        SubscriberOnNextListener<String> subscribeListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutSaveDiscountSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        NetEngine.checkoutSaveDiscount(discountcouponcode,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * cb_removediscount_ is forwarded unchanged to NetEngine.checkoutRemoveDiscount.
     */
    @Override
    public void checkoutRemoveDiscount(String cb_removediscount_) {
        SubscriberOnNextListener<String> subscribeListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutRemoveDiscountSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        NetEngine.checkoutRemoveDiscount(cb_removediscount_,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutSaveGiftCard(String giftcardcouponcode) {
        SubscriberOnNextListener<String> subscribeListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutSaveGiftCardSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        NetEngine.checkoutSaveGiftCard(giftcardcouponcode,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutRemoveGiftCard(String removegiftcardrecommendations) {
        SubscriberOnNextListener<String> subscribeListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutRemoveGiftCardSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        NetEngine.checkoutRemoveGiftCard(removegiftcardrecommendations,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * checkbox_ is sent as a boolean, while the other save steps send strings or a bean.
     */
    @Override
    public void checkoutSaveUseRewardPoints(boolean checkbox_) {
        SubscriberOnNextListener<String> subscribeListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutSaveUseRewardPointsSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        NetEngine.checkoutSaveUseRewardPoints(checkbox_,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutSavePaymentMethod(String id, String name) {
        SubscriberOnNextListener<String> subscribeListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutSavePaymentMethodSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        NetEngine.checkoutSavePaymentMethod(id,name,mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Takes no arguments. Unlike the save steps, its OrderPaymentModelBean result is passed on to
     * placeOrderSucceed.
     */
    @Override
    public void placeOrder() {
        SubscriberOnNextListener<OrderPaymentModelBean> subscribeListener = new SubscriberOnNextListener<OrderPaymentModelBean>() {
            @Override
            public void onNext(OrderPaymentModelBean orderPaymentModelBean) {
                mView.placeOrderSucceed(orderPaymentModelBean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(subscribeListener, mContext, true);
        NetEngine.placeOrder(mLifecycleProvider.bindToLifecycle(), subscriber);
    }
}
