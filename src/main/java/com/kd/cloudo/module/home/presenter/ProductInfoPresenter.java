/*
 * Drives the product detail screen for an activity-backed view. It loads the product, its
 * translation, attribute stock and a topic, and it toggles favorites, adds to the cart and fetches
 * share posters. Each request method builds a listener that passes the result, or for favorites
 * just the success, to a matching view callback, and passes every error message to the shared
 * onFailure. It wraps that listener in a ProgressSubscriber with the stored context and starts the
 * NetEngine call bound to the activity lifecycle. The requests are independent and share only the
 * view, context and lifecycle provider, and none may run after doDestroy clears the latter two.
 */
package com.kd.cloudo.module.home.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.cart.SelectShoppingCartItemBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeStockModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.bean.cloudo.product.ProductTranslationBean;
import com.kd.cloudo.bean.cloudo.share.ShareProductInfoBean;
import com.kd.cloudo.module.home.contract.IProductInfoContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.List;

public class ProductInfoPresenter implements IProductInfoContract.IProductInfoPresenter {

    private IProductInfoContract.IProductInfoView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    /**
     * setPresenter is called on the view before returning, so the view must already exist.
     */
    public ProductInfoPresenter(IProductInfoContract.IProductInfoView view, ActivityLifecycleProvider lifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        mView.setPresenter(this);
    }

    /**
     * referrer, requestId and traceInfo go to NetEngine unchanged alongside the id, and none is
     * checked here.
     */
    @Override
    public void getProductById(String id, final String referrer, String requestId, String traceInfo) {
        SubscriberOnNextListener<ProductBean> listener = new SubscriberOnNextListener<ProductBean>() {
            @Override
            public void onNext(ProductBean s) {
                mView.getProductByIdSucceed(s);
            }

            @Override
            public void onError(String msg) {
                // Every method here reports errors through this same onFailure, so when several
                // requests run at once the view cannot tell from this callback which one failed.
                mView.onFailure(msg);
            }
        };

        // Uses the two-argument ProgressSubscriber constructor, as do the translation, stock,
        // topic and favorite requests; the cart and share requests pass true as a third argument
        // instead.
        ProgressSubscriber<ProductBean> subscriber = new ProgressSubscriber<ProductBean>(listener, mContext);
        NetEngine.getProductById(id, referrer, requestId, traceInfo, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getProductTranslationById(String id) {
        SubscriberOnNextListener<ProductTranslationBean> listener = new SubscriberOnNextListener<ProductTranslationBean>() {
            @Override
            public void onNext(ProductTranslationBean s) {
                mView.getProductTranslationByIdSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<ProductTranslationBean> subscriber = new ProgressSubscriber<ProductTranslationBean>(listener, mContext);
        NetEngine.getProductTranslationById(id, mLifecycleProvider.bindToLifecycle(), subscriber);

    }

    @Override
    public void getProductAttributeWithStocksById(String id) {
        // Stock data arrives as a list and is handed to the view unchanged.
        SubscriberOnNextListener<List<ProductAttributeStockModelBean>> listener = new SubscriberOnNextListener<List<ProductAttributeStockModelBean>>() {
            @Override
            public void onNext(List<ProductAttributeStockModelBean> s) {
                mView.getProductAttributeWithStocksByIdSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<List<ProductAttributeStockModelBean>> subscriber = new ProgressSubscriber<List<ProductAttributeStockModelBean>>(listener, mContext);
        NetEngine.getProductAttributeWithStocksById(id, mLifecycleProvider.bindToLifecycle(), subscriber);

    }

    @Override
    public void getTopicBySystemName(String systemName) {
        SubscriberOnNextListener<TopicModelBean> listener = new SubscriberOnNextListener<TopicModelBean>() {
            @Override
            public void onNext(TopicModelBean s) {
                mView.getTopicBySystemNameSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<TopicModelBean> subscriber = new ProgressSubscriber<TopicModelBean>(listener, mContext);
        NetEngine.getTopicBySystemName(systemName, mLifecycleProvider.bindToLifecycle(), subscriber);

    }

    @Override
    public void addFavorite(String id) {
        // The String payload is ignored, and the view is told only that the favorite was added.
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.addFavoriteSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(listener, mContext);
        NetEngine.addFavorite(id, mLifecycleProvider.bindToLifecycle(), subscriber);

    }

    @Override
    public void removeFavorite(String id) {
        // As with addFavorite, the String payload is dropped, and only the fact of success reaches
        // the view.
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.removeFavoriteSucceed();
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(listener, mContext);
        NetEngine.removeFavorite(id, mLifecycleProvider.bindToLifecycle(), subscriber);

    }

    /**
     * All five values, including quantity, are strings sent as given; nothing here branches
     * between adding and updating, since that choice rests with the single NetEngine call.
     */
    @Override
    public void addOrUpdateProductToShoppingCart(String productId, String productAttributeCombinationId, String dispatchId, String quantity, final String referrer) {

        SubscriberOnNextListener<SelectShoppingCartItemBean> listener = new SubscriberOnNextListener<SelectShoppingCartItemBean>() {
            @Override
            public void onNext(SelectShoppingCartItemBean s) {
                mView.addOrUpdateProductToShoppingCartSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<SelectShoppingCartItemBean> subscriber = new ProgressSubscriber<SelectShoppingCartItemBean>(listener, mContext, true);
        NetEngine.addOrUpdateProductToShoppingCart(productId, productAttributeCombinationId, dispatchId, quantity, referrer, mLifecycleProvider.bindToLifecycle(), subscriber);

    }

    /**
     * Calls NetEngine.getWechatPosterUrl with the entity id and type, and forwards the String it
     * yields to the view as url.
     */
    @Override
    public void getShareImage(String entityId, String entityType) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String url) {
                mView.getShareImageSucceed(url);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(listener, mContext, true);
        NetEngine.getWechatPosterUrl(entityId, entityType, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Unlike getShareImage, this takes only a product id and yields a ShareProductInfoBean rather
     * than a String.
     */
    @Override
    public void getWeChatProductPoster(String productId) {
        SubscriberOnNextListener<ShareProductInfoBean> listener = new SubscriberOnNextListener<ShareProductInfoBean>() {
            @Override
            public void onNext(ShareProductInfoBean bean) {
                mView.getWeChatProductPosterSucceed(bean);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        // The diamond infers the same type as the explicit form used in the other methods.
        ProgressSubscriber<ShareProductInfoBean> subscriber = new ProgressSubscriber<>(listener, mContext, true);
        NetEngine.getWeChatProductPoster(productId, mLifecycleProvider.bindToLifecycle(), subscriber);
    }


    /**
     * Empty; request errors reach the view through each listener's onError.
     */
    @Override
    public void doError(Throwable throwable) {

    }

    /**
     * mView is kept, but any request method called after this throws NullPointerException at
     * mLifecycleProvider.bindToLifecycle().
     */
    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }
}
