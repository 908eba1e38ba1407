/*
 * Turns product-list screen requests into network calls and routes each result back to the view.
 * Each request method builds a listener whose onNext and onError forward to a matching view
 * callback. It wraps that listener in a ProgressSubscriber with the shared context and passes it
 * to a NetEngine call, along with a transformer from the shared lifecycle provider. The catalog
 * type number chooses which endpoint serves the list and filter requests. The constructor
 * registers itself with the view, and doDestroy clears the provider and context, so no request
 * method should run after it.
 */
package com.kd.cloudo.module.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.kd.cloudo.bean.cloudo.product.ProductListBean;
import com.kd.cloudo.bean.cloudo.share.ShareProductListBean;
import com.kd.cloudo.module.home.contract.IProductListContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.HashMap;

public class ProductListPresenter implements IProductListContract.IProductListPresenter {

    private IProductListContract.IProductListView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;

    public ProductListPresenter(IProductListContract.IProductListView view, ActivityLifecycleProvider activityLifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = activityLifecycleProvider;
        this.mContext = context;
        // Registering here means the view holds its presenter as soon as construction returns,
        // with no separate setter call needed from the caller.
        mView.setPresenter(this);
    }

    /**
     * Loads one page of products for the catalog identified by catalogTypeId and catalogId. Filter
     * and paging values go into one shared query map, then the switch adds the identifying key and
     * picks the endpoint.
     */
    @Override
    public void getProductList(int catalogTypeId, String catalogId, String term, String orderBy, String price, String specifications, String categories, String manufacturers, String requestId, String pageNum, String pageSize) {

        SubscriberOnNextListener<ProductListBean> productListOnNext = new SubscriberOnNextListener<ProductListBean>() {
            @Override
            public void onNext(ProductListBean goodsBeans) {
                mView.getProductListSucceed(goodsBeans);
            }

            @Override
            public void onError(String message) {
                mView.onFailure(message);
            }
        };
        // The list loads pass false here, while the filter, share and upload requests pass true.
        // What the flag changes is decided inside ProgressSubscriber.
        ProgressSubscriber<ProductListBean> subscriber = new ProgressSubscriber<>(productListOnNext, mContext, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("orderby", orderBy);
        map.put("price", price);
        map.put("specifications", specifications);
        map.put("categories", categories);
        map.put("manufacturers", manufacturers);
        // PageNumber and pageSize are spelled exactly as in the two image-search requests below,
        // which send the same paging keys.
        map.put("PageNumber", pageNum);
        map.put("pageSize", pageSize);

        // Only type 1 uses term and requestId; every other type ignores both and sends catalogId
        // under the key id. For example, catalogTypeId 20 with catalogId "7" adds id=7 beside the
        // filter keys and calls the manufacturer endpoint.
        switch (catalogTypeId) {
            case 1://1：搜索商品
                map.put("term", term);
                // TextUtils.isEmpty is true for both null and "", so requestId is sent only when
                // it has text. term is put in every case, even when empty.
                if(!TextUtils.isEmpty(requestId)) {
                    map.put("requestId", requestId);
                }
                NetEngine.getProductsBySearchTerm(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 10://10：类目商品聚合
                map.put("id", catalogId);
                NetEngine.getProductsByCategoryId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 20://20：品牌商品聚合
                map.put("id", catalogId);
                NetEngine.getProductsByManufacturerId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 30://30：活动聚合页
                map.put("id", catalogId);
                NetEngine.getProductsBySubjectId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 40://40：动态聚合
                map.put("id", catalogId);
                NetEngine.getProductListByDynamicId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 50://50: 品类商品聚合
                map.put("id", catalogId);
                NetEngine.getProductsByProductTagId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 60://60：智造商品聚合
                map.put("id", catalogId);
                NetEngine.getProductsByVendorId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            // An unknown type makes no request, so neither view callback fires and the subscriber
            // is simply dropped.
            default:
                break;
        }

    }

    /**
     * Fetches filter options for the same catalog kinds, using the same type numbers as
     * getProductList but passing ids directly instead of a map. Its errors go to onFailureFilter
     * rather than onFailure, so the view can tell a failed filter load from a failed list load.
     */
    @Override
    public void getCatalogPagingFiltering(int catalogTypeId, String catalogId, String term, String requestId) {

        SubscriberOnNextListener<ProductListBean> goodsAttributeOnNext = new SubscriberOnNextListener<ProductListBean>() {
            @Override
            public void onNext(ProductListBean value) {
                mView.getCatalogPagingFilteringSucceed(value);
            }

            @Override
            public void onError(String message) {
                mView.onFailureFilter(message);
            }
        };
        ProgressSubscriber<ProductListBean> subscriber = new ProgressSubscriber<>(goodsAttributeOnNext, mContext, true);

        switch (catalogTypeId) {
            case 1://1：搜索商品
                // Unlike getProductList, requestId is passed here whether or not it is empty.
                NetEngine.getCatalogPagingFilteringBySearchTerm(term, requestId, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 10://10：类目商品聚合
                NetEngine.getCatalogPagingFilteringByCategoryId(catalogId, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 20://20：品牌商品聚合
                NetEngine.getCatalogPagingFilteringByManufacturerId(catalogId, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 30://30：活动聚合页
                NetEngine.getCatalogPagingFilteringBySubjectId(catalogId, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 40://40：动态聚合
                NetEngine.getCatalogPagingFilteringByDynamicId(catalogId, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 50://50: 品类商品聚合
                NetEngine.getCatalogPagingFilteringByProductTagId(catalogId, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 60://60：智造商品聚合
                NetEngine.getCatalogPagingFilteringByVendorId(catalogId, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            // As in getProductList, an unknown type starts no request and reports nothing to the
            // view.
            default:
                break;
        }
    }

    /**
     * Requests a poster address for the given entity and entity type and hands the returned string
     * to the view. Errors share onFailure with the list requests.
     */
    @Override
    public void getShareImage(String entityId, String entityType) {

        SubscriberOnNextListener<String> goodsWeChatPosterOnNext = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String url) {
                mView.getShareImageSucceed(url);
            }

            @Override
            public void onError(String message) {
                mView.onFailure(message);
            }
        };
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(goodsWeChatPosterOnNext, mContext, true);
        NetEngine.getWechatPosterUrl(entityId, entityType, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Sends an image the caller has already encoded as Base64. The returned string is passed to
     * the view unchanged.
     */
    @Override
    public void uploadImageSearch(String base64) {

        SubscriberOnNextListener<String> uploadImageSearchOnNext = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.uploadImageSearchSucceed(s);
            }

            @Override
            public void onError(String message) {
                mView.onFailure(message);
            }
        };
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(uploadImageSearchOnNext, mContext, true);
        NetEngine.uploadImageSearch(base64, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Pages through products matching a picture address, sending the same PageNumber and pageSize
     * keys as getProductList.
     */
    @Override
    public void getProductListByImageSearch(String pictureUrl, String pageNum, String pageSize) {

        SubscriberOnNextListener<ProductListBean> productListOnNext = new SubscriberOnNextListener<ProductListBean>() {
            @Override
            public void onNext(ProductListBean goodsBeans) {
                mView.getProductListByImageSearchSucceed(goodsBeans);
            }

            @Override
            public void onError(String message) {
                mView.onFailure(message);
            }
        };
        ProgressSubscriber<ProductListBean> subscriber = new ProgressSubscriber<>(productListOnNext, mContext, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("pictureUrl", pictureUrl);
        map.put("PageNumber", pageNum);
        map.put("pageSize", pageSize);

        NetEngine.getProductListByImageSearch(map, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Pages the same way as getProductListByImageSearch, but identifies the query by ProductId
     * instead of a picture address and reports through its own success callback.
     */
    @Override
    public void getProductListByImageSearchWithProductId(String productId, String pageNum, String pageSize) {

        SubscriberOnNextListener<ProductListBean> productListOnNext = new SubscriberOnNextListener<ProductListBean>() {
            @Override
            public void onNext(ProductListBean goodsBeans) {
                mView.getProductListByImageSearchWithProductIdSucceed(goodsBeans);
            }

            @Override
            public void onError(String message) {
                mView.onFailure(message);
            }
        };
        ProgressSubscriber<ProductListBean> subscriber = new ProgressSubscriber<>(productListOnNext, mContext, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductId", productId);
        map.put("PageNumber", pageNum);
        map.put("pageSize", pageSize);

        NetEngine.getProductListByImageSearchWithProductId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Same entity id and type inputs as getShareImage, but the response is a ShareProductListBean
     * and goes to a separate success callback.
     */
    @Override
    public void getWeChatProductListPoster(String entityId, String entityType) {
        SubscriberOnNextListener<ShareProductListBean> shareGoodsWeChatPosterOnNext = new SubscriberOnNextListener<ShareProductListBean>() {
            @Override
            public void onNext(ShareProductListBean shareProductListBean) {
                mView.getWeChatProductListPosterSucceed(shareProductListBean);
            }

            @Override
            public void onError(String message) {
                mView.onFailure(message);
            }
        };
        ProgressSubscriber<ShareProductListBean> subscriber = new ProgressSubscriber<>(shareGoodsWeChatPosterOnNext, mContext, true);
        NetEngine.getWeChatProductListPoster(entityId, entityType, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Required by the contract but empty; request failures reach the view through each listener's
     * onError instead.
     */
    @Override
    public void doError(Throwable e) {

    }

    /**
     * Clears the provider and context but keeps mView. Any later request that reaches NetEngine
     * would throw a NullPointerException on the null provider.
     */
    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }


}
