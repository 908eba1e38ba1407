/*
 * Drives a fragment's personal page: it fetches customer info, a QR code message, product lists,
 * notice overviews and notices through NetEngine, and routes each result to its own success
 * callback on the view while all errors share onFailure. Every request is tied to the fragment
 * through a FragmentLifecycleProvider. getProductList is the only stateful call: it picks one of
 * eight NetEngine endpoints from catalogTypeId and counts its calls in index. doDestroy nulls the
 * provider and context, so no request may be issued after it.
 */
package com.kd.cloudo.module.mine.person.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.notice.NoticeOverviewsDataBean;
import com.kd.cloudo.bean.cloudo.notice.NoticesDataBean;
import com.kd.cloudo.bean.cloudo.product.ProductListBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.module.mine.person.contract.IPersonContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.HashMap;

public class PersonPresenter implements IPersonContract.IPersonPresenter {

    private IPersonContract.IPersonView mView;
    /**
     * A fragment provider, unlike the activity providers used by the other presenters in this
     * package, so requests end with the fragment's lifecycle.
     */
    private FragmentLifecycleProvider mLifecycleProvider;
    private Context mContext;
    // Number of product list requests; only the first one shows a progress dialog
    private int index = 0;

    public PersonPresenter(IPersonContract.IPersonView view, FragmentLifecycleProvider lifecycleProvider, Context context) {
        mView = view;
        mLifecycleProvider = lifecycleProvider;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void getPerson() {
        SubscriberOnNextListener<CustomerInfoModelBean> listener = new SubscriberOnNextListener<CustomerInfoModelBean>() {
            @Override
            public void onNext(CustomerInfoModelBean s) {
                mView.getPersonSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<CustomerInfoModelBean> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        // No user id is passed with this request.
        NetEngine.getCustomerInfo(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getQrCodeMessage(String uid) {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mView.getQrCodeMessageSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        // Passes true, unlike getPerson and the notice requests.
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(listener, mContext, true);
        NetEngine.getQrCodeMessage(uid, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Builds a shared parameter map, then adds a search term or a catalog id according to the
     * type. Example: catalogTypeId 10 with catalogId "5" sends the seven common keys plus id="5"
     * to getProductsByCategoryId, while type 1 adds term and never id.
     */
    @Override
    public void getProductList(int catalogTypeId, String catalogId, String term, String orderBy, String price, String specifications, String categories, String manufacturers, String currentPage, String pageSize) {
        SubscriberOnNextListener<ProductListBean> listener = new SubscriberOnNextListener<ProductListBean>() {
            @Override
            public void onNext(ProductListBean goodsBeans) {
                mView.getProductListSucceed(goodsBeans);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        // index is read before the increment at the end, so the first call passes true and every
        // later one false, whichever branch it takes.
        ProgressSubscriber<ProductListBean> subscriber = new ProgressSubscriber<>(listener, mContext, index == 0);
        // Keys are sent exactly as spelled, including the mixed-case PageNumber; null arguments
        // are stored as null values in the HashMap.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderby", orderBy);
        params.put("price", price);
        params.put("specifications", specifications);
        params.put("categories", categories);
        params.put("manufacturers", manufacturers);
        params.put("PageNumber", currentPage);
        params.put("pageSize", pageSize);
        switch (catalogTypeId) {
            // Recommendation lists use only the common keys; catalogId and term are ignored.
            case 0:
                NetEngine.getProductListByRecommendation(params, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 1:
                params.put("term", term);
                NetEngine.getProductsBySearchTerm(params, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            // Types 10 to 60 differ only in endpoint; each one adds catalogId under id.
            case 10:
                params.put("id", catalogId);
                NetEngine.getProductsByCategoryId(params, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 20:
                params.put("id", catalogId);
                NetEngine.getProductsByManufacturerId(params, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 30:
                params.put("id", catalogId);
                NetEngine.getProductsBySubjectId(params, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 40:
                params.put("id", catalogId);
                NetEngine.getProductListByDynamicId(params, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 50:
                params.put("id", catalogId);
                NetEngine.getProductsByProductTagId(params, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            case 60:
                params.put("id", catalogId);
                NetEngine.getProductsByVendorId(params, mLifecycleProvider.bindToLifecycle(), subscriber);
                break;
            // An unknown type sends no request and the subscriber is never subscribed, so the view
            // gets no callback at all, yet index still grows.
            default:
                break;
        }
        // Increments on every call, including unknown types, so only the presenter's very first
        // product request differs; index is never reset here.
        this.index++;
    }

    @Override
    public void getNoticeOverviews() {
        SubscriberOnNextListener<NoticeOverviewsDataBean> listener = new SubscriberOnNextListener<NoticeOverviewsDataBean>() {
            @Override
            public void onNext(NoticeOverviewsDataBean s) {
                mView.getNoticeOverviewsSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<NoticeOverviewsDataBean> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        NetEngine.getNoticeOverviews(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void getNotices(String noticeTypeGroupId, String currentPage, String pageSize) {
        SubscriberOnNextListener<NoticesDataBean> listener = new SubscriberOnNextListener<NoticesDataBean>() {
            @Override
            public void onNext(NoticesDataBean s) {
                mView.getNoticesSucceed(s);
            }

            @Override
            public void onError(String msg) {
                mView.onFailure(msg);
            }
        };
        ProgressSubscriber<NoticesDataBean> subscriber = new ProgressSubscriber<>(listener, mContext, false);
        // All three arguments are forwarded unchanged as strings to NetEngine.getNotices.
        NetEngine.getNotices(noticeTypeGroupId, currentPage, pageSize, mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    @Override
    public void doError(Throwable error) {

    }

    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }
}
