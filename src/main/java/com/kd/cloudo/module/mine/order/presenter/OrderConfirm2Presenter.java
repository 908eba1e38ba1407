/*
 * Drives checkout on the order-confirmation screen through NetEngine. It loads the checkout model,
 * saves the shipping address, shipping method, payment method, discount, gift card and
 * reward-point choice, and places the order. Every method follows one pattern: a listener sends
 * success to the matching view callback and any error text to onFailure. A ProgressSubscriber
 * wraps that listener with the stored Context, and the NetEngine call is bound to the activity
 * lifecycle. Besides these collaborators, the only state is index, which counts checkout loads and
 * sets the subscriber flag. doDestroy clears the lifecycle provider and Context, and no request
 * method may run after it.
 */
package com.kd.cloudo.module.mine.order.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.address.AddressModelOrderBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.CheckoutModelBean2;
import com.kd.cloudo.module.mine.order.contract.IOrderConfirm2Contract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class OrderConfirm2Presenter implements IOrderConfirm2Contract.IOrderConfirm2Presenter {

    private IOrderConfirm2Contract.IOrderConfirm2View mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;
    /**
     * Only whether this equals zero is read; it makes the subscriber flag true for the first
     * checkout load and false for every later one.
     */
    private int index = 0;//是否是第一次进入这个页面

    public OrderConfirm2Presenter(IOrderConfirm2Contract.IOrderConfirm2View view,
                                  ActivityLifecycleProvider lifecycle,
                                  Context context) {

        // The fields are set before setPresenter, so the view can call back into the presenter
        // straight away.
        this.mView = view;
        this.mLifecycleProvider = lifecycle;
        this.mContext = context;
        this.mView.setPresenter(this);
    }


    @Override
    public void getCheckOutWithOnBehalfPayment() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<CheckoutModelBean2>() {
            @Override
            public void onNext(CheckoutModelBean2 s) {
                mView.getCheckOutWithOnBehalfPaymentSucceed(s);
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        // The flag is read before the increment below. On the first call index is 0, so true is
        // passed and index becomes 1. On the second call index is 1, so false is passed. Neither
        // this method nor doDestroy resets index, so a reused presenter keeps passing false.
        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, index==0);
        NetEngine.getCheckOutWithOnBehalfPayment(mLifecycleProvider.bindToLifecycle(), subscriber);
        // The increment happens once the request is issued, not in onNext, so a first load that
        // fails still counts as the first.
        index++;
    }

    @Override
    public void placeOrderWithOnBehalfPayment() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<OrderPaymentModelBean>() {
            @Override
            public void onNext(OrderPaymentModelBean s) {
                mView.placeOrderWithOnBehalfPaymentSucceed(s);
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        // The third subscriber argument is always true here, unlike the checkout load above, which
        // passes true only on its first call.
        NetEngine.placeOrderWithOnBehalfPayment( mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutSaveShippingAddress(AddressModelOrderBean addressModelOrderBean) {
        // The listener is held in a raw variable, so the compiler cannot check its type against
        // what NetEngine emits. A mismatch would surface as a ClassCastException in the generated
        // bridge method when onNext runs, so keep the type argument in step with the NetEngine
        // call.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutSaveShippingAddressSucceed();
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        // The address bean is forwarded as is; it is not checked for null here.
        NetEngine.checkoutSaveShippingAddress(addressModelOrderBean, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutSaveShippingMethod(String shippingRateComputationMethodSystemName, String name) {
        // The answer is discarded here and in every save or remove step below, so the view
        // receives no model from these calls.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<CheckoutModelBean2>() {
            @Override
            public void onNext(CheckoutModelBean2 s) {
                mView.checkoutSaveShippingMethodSucceed();
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        NetEngine.checkoutSaveShippingMethod(shippingRateComputationMethodSystemName, name, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutSaveDiscount(String couponCode) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutSaveDiscountSucceed();
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        // Saving and removing a discount are separate NetEngine calls; both take the same
        // couponCode argument.
        NetEngine.checkoutSaveDiscount(couponCode, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutRemoveDiscount(String couponCode) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutRemoveDiscountSucceed();
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        NetEngine.checkoutRemoveDiscount(couponCode, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutSaveGiftCard(String couponCode) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutSaveGiftCardSucceed();
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        NetEngine.checkoutSaveGiftCard(couponCode, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutRemoveGiftCard(String couponCode) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutRemoveGiftCardSucceed();
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        NetEngine.checkoutRemoveGiftCard(couponCode, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutSaveUseRewardPoints(boolean useRewardPoints) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.checkoutSaveUseRewardPointsSucceed();
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        NetEngine.checkoutSaveUseRewardPoints(useRewardPoints, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void checkoutSavePaymentMethod(String paymentMethodSystemName, String name) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<CheckoutModelBean2>() {
            @Override
            public void onNext(CheckoutModelBean2 s) {
                mView.checkoutSavePaymentMethodSucceed();
            }
            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber<>(onNextListener, mContext, true);
        // As with the shipping method, the listener is typed CheckoutModelBean2, which must match
        // what this NetEngine call emits.
        NetEngine.checkoutSavePaymentMethod(paymentMethodSystemName, name, mLifecycleProvider.bindToLifecycle(), subscriber);
    }


    @Override
    public void doError(Throwable throwable) {

    }

    @Override
    public void doDestroy() {
        // This clears only the lifecycle provider and Context; mView and index keep their values.
        mLifecycleProvider = null;
        mContext = null;
    }

}
