/*
 * Bridges a single blog-post screen to the network layer. Each request method wraps two view
 * callbacks in a SubscriberOnNextListener, wraps that in a ProgressSubscriber built with the
 * stored Context, and hands it with the caller's arguments to the matching NetEngine call. A
 * successful result goes to the view method named after the request, and every failure message
 * goes to the shared onFailure. The constructor supplies the view, lifecycle provider and Context,
 * which all requests share, and bindToLifecycle ties each request to the activity's lifecycle.
 * doDestroy clears the provider and Context, so no request method may be called after it.
 */
package com.kd.cloudo.module.showcase.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.blog.BlogPostModelBean;
import com.kd.cloudo.bean.cloudo.cart.SelectShoppingCartItemBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeChartUrlBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeStockModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.module.showcase.contract.IShowcaseSingleContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.List;

public class ShowcaseSinglePresenter implements IShowcaseSingleContract.IShowcaseSinglePresenter {

    /**
     * Set once in the constructor and left alone by doDestroy, so it is the only field still set
     * after destruction.
     */
    private IShowcaseSingleContract.IShowcaseSingleView mView;
    /**
     * Supplies the lifecycle transformer for every NetEngine call. Once doDestroy sets it to null,
     * any request method throws a NullPointerException at bindToLifecycle.
     */
    private ActivityLifecycleProvider mLifecycleProvider;
    /**
     * Passed to every ProgressSubscriber and cleared in doDestroy together with the provider.
     */
    private Context mContext;

    public ShowcaseSinglePresenter(IShowcaseSingleContract.IShowcaseSingleView view, ActivityLifecycleProvider provider, Context context){
        this.mView = view;
        this.mLifecycleProvider = provider;
        this.mContext = context;

        // Registers this presenter with the view before construction returns, so the view can
        // issue requests at once; a null view would throw here.
        mView.setPresenter(this);
    }

    @Override
    public void doError(Throwable error) {

    }

    @Override
    public void doDestroy(){
        // Only the references are dropped; nothing here cancels requests already in flight.
        mLifecycleProvider = null;
        mContext = null;
    }

    @Override
    public void getBlogPostById(String id) {
        SubscriberOnNextListener<BlogPostModelBean> subscriberOnNextListener = new SubscriberOnNextListener<BlogPostModelBean>() {
            @Override
            public void onNext(BlogPostModelBean s) {
                mView.getBlogPostByIdSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        // Most requests here pass false as the third argument, but
        // getProductAttributeWithStocksById and getProductAttributeChartById use the two-argument
        // constructor instead.
        ProgressSubscriber<BlogPostModelBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        // bindToLifecycle is called once per request, so each subscription gets its own
        // transformer tied to the activity's lifecycle.
        NetEngine.getBlogPostById(id, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getBlogPostProducts(String productIds) {
        SubscriberOnNextListener<List<ProductBean>> subscriberOnNextListener = new SubscriberOnNextListener<List<ProductBean>>() {
            @Override
            public void onNext(List<ProductBean> s) {
                mView.getBlogPostProductsSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<List<ProductBean>> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        // productIds arrives as one String and is forwarded unchanged, with no splitting or
        // validation here.
        NetEngine.getBlogPostProducts(productIds, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getProductAttributeWithStocksById(String id) {
        SubscriberOnNextListener<List<ProductAttributeStockModelBean>> subscriberOnNextListener = new SubscriberOnNextListener<List<ProductAttributeStockModelBean>>() {
            @Override
            public void onNext(List<ProductAttributeStockModelBean> s) {
                mView.getProductAttributeWithStocksByIdSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        // This call and getProductAttributeChartById use the two-argument ProgressSubscriber
        // constructor, so whatever default that constructor applies holds for them.
        ProgressSubscriber<List<ProductAttributeStockModelBean>> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext);

        NetEngine.getProductAttributeWithStocksById(id, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void addOrUpdateProductToShoppingCart(String productId, String productAttributeCombinationId, String dispatchId, String quantity, String referrer) {
        SubscriberOnNextListener<SelectShoppingCartItemBean> subscriberOnNextListener = new SubscriberOnNextListener<SelectShoppingCartItemBean>() {
            @Override
            public void onNext(SelectShoppingCartItemBean s) {
                mView.addOrUpdateProductToShoppingCartSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<SelectShoppingCartItemBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        // All five cart parameters, quantity included, stay Strings and are forwarded in this
        // order without parsing or range checks here.
        NetEngine.addOrUpdateProductToShoppingCart(productId, productAttributeCombinationId, dispatchId, quantity, referrer, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void likeBlogPost(String blogPostId) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.likeBlogPostSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        // Like and unlike are separate calls with separate success callbacks; the presenter keeps
        // no liked state, so the view decides which one to call.
        NetEngine.likeBlogPost(blogPostId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void unLikeBlogPost(String blogPostId) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.unLikeBlogPostSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        NetEngine.unLikeBlogPost(blogPostId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }


    @Override
    public void addComment(String blogPostId, String commentText) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.addCommentSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext, false);

        // commentText is sent as given, and empty or null text is not filtered here.
        NetEngine.addComment(blogPostId, commentText, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getProductAttributeChartById(String id) {
        SubscriberOnNextListener<ProductAttributeChartUrlBean> subscriberOnNextListener = new SubscriberOnNextListener<ProductAttributeChartUrlBean>() {
            @Override
            public void onNext(ProductAttributeChartUrlBean s) {
                mView.getProductAttributeChartByIdSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<ProductAttributeChartUrlBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, mContext);

        NetEngine.getProductAttributeChartById(id, mLifecycleProvider.bindToLifecycle(), subscriber);
    }
}
