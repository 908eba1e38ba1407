/*
 * Implements the cart contract by turning each request into a NetEngine call. Every method builds
 * a SubscriberOnNextListener whose onNext calls the matching ICartView success method and whose
 * onError calls mView.onFailure. It wraps that listener in a ProgressSubscriber with a boolean
 * flag and ties the request to the fragment lifecycle through bindToLifecycle. The presenter keeps
 * no cart data; the only state shared between calls is index, which makes the flag true only for
 * the first cart load.
 */
package com.kd.cloudo.module.shopcart.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.cart.GroupedShoppingCartModelBean;
import com.kd.cloudo.bean.cloudo.cart.SelectShoppingCartItemBean;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartSubTotalModelBean;
import com.kd.cloudo.module.shopcart.contract.ICartContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

/**
 * 描述：购物车相关
 */

public class CartPresenter implements ICartContract.ICartPresenter {

    /**
     * Set in the constructor and not cleared, including by doDestroy.
     */
    private ICartContract.ICartView mView;
    /**
     * Supplies the lifecycle binding for every request; null after doDestroy.
     */
    private FragmentLifecycleProvider mLifecycleProvider;
    private Context mContext;
    /**
     * Counts getShoppingCart calls; only the value 0 turns on the ProgressSubscriber flag.
     */
    private int index = 0;

    public CartPresenter(ICartContract.ICartView view, FragmentLifecycleProvider lifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        // Registers this presenter with the view, so constructing it is enough to wire the pair
        // together.
        this.mView.setPresenter(this);
    }

    /**
     * Left empty; request errors reach the view through each listener's onError instead.
     */
    @Override
    public void doError(Throwable error) {
    }

    /**
     * No request may be started after this: each one calls mLifecycleProvider.bindToLifecycle()
     * and would throw NullPointerException once the field is null.
     */
    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }

    @Override
    public void getShoppingCart() {
        SubscriberOnNextListener<GroupedShoppingCartModelBean> subscriberOnNextListener = new SubscriberOnNextListener<GroupedShoppingCartModelBean>() {
            @Override
            public void onNext(GroupedShoppingCartModelBean result) {
                mView.getShoppingCartSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        // On the first call index is 0, so the flag is true; later calls pass false. The counter
        // goes up when the request is started, not when it completes, so even after a failed first
        // load, later reloads pass false.
        ProgressSubscriber<GroupedShoppingCartModelBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, index == 0);
        NetEngine.getShoppingCart(mLifecycleProvider.bindToLifecycle(), subscriber);
        index++;
    }

    @Override
    public void getShoppingCartSubTotal() {
        SubscriberOnNextListener<ShoppingCartSubTotalModelBean> subscriberOnNextListener = new SubscriberOnNextListener<ShoppingCartSubTotalModelBean>() {
            @Override
            public void onNext(ShoppingCartSubTotalModelBean result) {
                mView.getShoppingCartSubTotalSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        // Subtotal refreshes pass false, unlike the item-changing requests below, which pass true.
        ProgressSubscriber<ShoppingCartSubTotalModelBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);
        NetEngine.getShoppingCartSubTotal(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void addOrUpdateProductToShoppingCart(String productId, String productAttributeCombinationId, String dispatchId, String quantity, String referrer) {
        SubscriberOnNextListener<SelectShoppingCartItemBean> subscriberOnNextListener = new SubscriberOnNextListener<SelectShoppingCartItemBean>() {
            @Override
            public void onNext(SelectShoppingCartItemBean result) {
                mView.addOrUpdateProductToShoppingCartSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<SelectShoppingCartItemBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, true);
        // All five values are sent as strings; quantity is not parsed or range-checked here.
        NetEngine.addOrUpdateProductToShoppingCart(productId, productAttributeCombinationId, dispatchId, quantity, referrer, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void removeProductFromShoppingCart(String shoppingCartItemIds) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                // The returned string is ignored; only success is reported.
                mView.removeProductFromShoppingCartSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, true);
        // shoppingCartItemIds is sent unchanged as one string.
        NetEngine.removeProductFromShoppingCart(shoppingCartItemIds, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void selectShoppingCartItem(String shoppingCartItemId) {
        SubscriberOnNextListener<SelectShoppingCartItemBean> subscriberOnNextListener = new SubscriberOnNextListener<SelectShoppingCartItemBean>() {
            @Override
            public void onNext(SelectShoppingCartItemBean result) {
                mView.selectShoppingCartItemSucceed(result);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<SelectShoppingCartItemBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, true);
        NetEngine.selectShoppingCartItem(shoppingCartItemId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void selectShoppingCartItems(String shoppingCartItemIds, boolean isAll) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                // isAll is captured from the call and echoed back, so the view can tell select-all
                // from a partial selection.
                mView.selectShoppingCartItemsSucceed(isAll);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, true);
        NetEngine.selectShoppingCartItems(shoppingCartItemIds, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void deselectShoppingCartItems(String shoppingCartItemIds, boolean isAll) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                // Echoes the caller's isAll, as selectShoppingCartItems does.
                mView.deselectShoppingCartItemsSucceed(isAll);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, true);
        NetEngine.deselectShoppingCartItems(shoppingCartItemIds, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void addFavorite(String productId, String id) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                // id is not part of the request; it is handed to addFavoriteSucceed unchanged.
                mView.addFavoriteSucceed(id);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        // Passes false, like the subtotal request.
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);
        NetEngine.addFavorite(productId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }
}
