/*
 * Loads a home channel's page blocks and its product lists for a fragment-backed view. Each
 * request method builds a listener that forwards a successful result or an error message to the
 * view. It wraps that listener in a ProgressSubscriber with the stored context and hands it to a
 * NetEngine call bound to the fragment through RxLifecycle, so the subscription ends with the
 * fragment. The view, lifecycle provider and context are set once in the constructor, and
 * doDestroy clears the latter two.
 */
package com.kd.cloudo.module.home.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.home.PageBlocksBean;
import com.kd.cloudo.bean.cloudo.product.ProductListBean;
import com.kd.cloudo.module.home.contract.IHomeChannelContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.HashMap;

public class HomeChannelPresenter implements IHomeChannelContract.IHomeChannelPresenter {

    private IHomeChannelContract.IHomeChannelView mView;
    private FragmentLifecycleProvider mLifecycleProvider;
    private Context mContext;


    /**
     * Registers itself with the view before returning, so the view must be non-null and may call
     * into this presenter as soon as construction ends.
     */
    public HomeChannelPresenter(IHomeChannelContract.IHomeChannelView view, FragmentLifecycleProvider lifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = lifecycleProvider;
        this.mContext = context;
        mView.setPresenter(this);
    }

    /**
     * isClick is passed unchanged as ProgressSubscriber's third argument, and the paging strings
     * go to NetEngine without any checks here.
     */
    @Override
    public void getPageBlocksByPageId(String pageId, String PageNumber, String PageSize,boolean isClick) {
        SubscriberOnNextListener<PageBlocksBean> listener = new SubscriberOnNextListener<PageBlocksBean>() {
            @Override
            public void onNext(PageBlocksBean s) {
                mView.getPageBlocksByPageIdSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };

        ProgressSubscriber<PageBlocksBean> subscriber = new ProgressSubscriber<PageBlocksBean>(listener, mContext,isClick);
        NetEngine.getPageBlocksByPageId(pageId, PageNumber, PageSize, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * loadType picks the endpoint: 0 is recommendation, 1 is search term, 10 category, 20
     * manufacturer, 30 subject, and 40, 50 and 60 the dynamic, product tag and vendor lookups;
     * keys is sent only for 1, as "term", and catalogId only for 10 through 60, as "id".
     */
    @Override
    public void getProductList(int loadType, String catalogId,String keys,String orderby, String price, String specs, String categories,String manufacturers, String PageNumber, String PageSize) {

        SubscriberOnNextListener<ProductListBean> listener = new SubscriberOnNextListener<ProductListBean>() {
            @Override
            public void onNext(ProductListBean s) {
                mView.getProductListSucceed(s);
            }

            @Override
            public void onError(String msg) {
                // Failures here go to onFailureProduct rather than onFailure, so the view can tell
                // a failed product list from a failed page-block load.
                mView.onFailureProduct(msg);
            }
        };


        // The flag is fixed at false for every product-list load, unlike getPageBlocksByPageId,
        // which takes it from the caller.
        ProgressSubscriber<ProductListBean> subscriber = new ProgressSubscriber<ProductListBean>(listener, mContext, false);

        // Seven entries are shared by every endpoint, and some keys differ from the parameter
        // names: specs becomes "specifications" and PageSize becomes "pageSize".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderby", orderby);
        map.put("price", price);
        map.put("specifications", specs);
        map.put("categories", categories);
        map.put("manufacturers", manufacturers);
        map.put("PageNumber", PageNumber);
        map.put("pageSize", PageSize);


        // Example: loadType 1 with keys "shirt" adds "term" for eight entries and calls
        // getProductsBySearchTerm. A value with no case, such as 2, sends no request, so the view
        // gets neither callback.
        switch (loadType) {
            case 0:
                NetEngine.getProductListByRecommendation(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 1:
                map.put("term", keys);
                NetEngine.getProductsBySearchTerm(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 10:
                map.put("id", catalogId);
                NetEngine.getProductsByCategoryId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 20:
                map.put("id", catalogId);
                NetEngine.getProductsByManufacturerId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 30:
                map.put("id", catalogId);
                NetEngine.getProductsBySubjectId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 40:
                //专区
                map.put("id", catalogId);
                NetEngine.getProductListByDynamicId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 50:
                //标签
                map.put("id", catalogId);
                NetEngine.getProductsByProductTagId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 60:
                //商家
                map.put("id", catalogId);
                NetEngine.getProductsByVendorId(map, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
        }
    }


    /**
     * Does nothing; request errors reach the view through each listener's onError.
     */
    @Override
    public void doError(Throwable throwable) {

    }

    /**
     * mView is kept, but a request method called after this throws NullPointerException at
     * mLifecycleProvider.bindToLifecycle().
     */
    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }
}
