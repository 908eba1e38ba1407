/*
 * Drives the search screen's data: popular tags, hot terms, typed-term suggestions and
 * autocomplete products. Each method wraps a pair of view callbacks in a ProgressSubscriber built
 * with the shared context and a false flag. It then starts the matching NetEngine call, bound to
 * the activity lifecycle through the shared provider. The constructor hands itself to the view,
 * and doDestroy clears the provider and context, after which every request method would throw on
 * the null provider.
 */
package com.kd.cloudo.module.home.presenter;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.bean.cloudo.search.PopularProductTagsBean;
import com.kd.cloudo.bean.cloudo.search.TermsBean;
import com.kd.cloudo.module.home.contract.ISearchContract;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.List;

public class SearchPresenter implements ISearchContract.ISearchPresenter {

    private ISearchContract.ISearchView mView;
    private ActivityLifecycleProvider mLifecycleProvider;
    private Context mContext;


    public SearchPresenter(ISearchContract.ISearchView view, ActivityLifecycleProvider activityLifecycleProvider, Context context) {
        this.mView = view;
        this.mLifecycleProvider = activityLifecycleProvider;
        this.mContext = context;
        mView.setPresenter(this);
    }

    /**
     * Required by the contract but empty; each request reports its own errors through its
     * listener's onError.
     */
    @Override
    public void doError(Throwable e) {

    }

    /**
     * Clears only the provider and context, leaving mView in place.
     */
    @Override
    public void doDestroy() {
        mLifecycleProvider = null;
        mContext = null;
    }

    /**
     * Takes no input and passes the whole list of tags to the view as received.
     */
    @Override
    public void getPopularProductTags() {

        SubscriberOnNextListener<List<PopularProductTagsBean>> goodsOnNext = new SubscriberOnNextListener<List<PopularProductTagsBean>>() {
            @Override
            public void onNext(List<PopularProductTagsBean> tags) {
                mView.getPopularProductTagsSucceed(tags);
            }

            @Override
            public void onError(String message) {
                mView.onFailure(message);
            }
        };
        ProgressSubscriber<List<PopularProductTagsBean>> productBeanProgressSubscriber = new ProgressSubscriber<>(goodsOnNext, mContext, false);
        NetEngine.getPopularProductTags(mLifecycleProvider.bindToLifecycle(), productBeanProgressSubscriber);
    }

    /**
     * Returns products rather than terms for the typed text. The term is forwarded unchanged, so
     * any trimming or length check must happen in the caller.
     */
    @Override
    public void getSearchTermAutoComplete(String term) {

        SubscriberOnNextListener<List<ProductBean>> productBeanOnNext = new SubscriberOnNextListener<List<ProductBean>>() {
            @Override
            public void onNext(List<ProductBean> goodsBeans) {
                mView.getSearchTermAutoCompleteSucceed(goodsBeans);
            }

            @Override
            public void onError(String message) {
                mView.onFailure(message);
            }
        };
        ProgressSubscriber<List<ProductBean>> productBeanProgressSubscriber = new ProgressSubscriber<>(productBeanOnNext, mContext, false);
        NetEngine.getSearchTermAutoComplete(term, mLifecycleProvider.bindToLifecycle(), productBeanProgressSubscriber);
    }

    @Override
    public void getSearchTermHot() {

        SubscriberOnNextListener<TermsBean> searchTermOnNext = new SubscriberOnNextListener<TermsBean>() {
            @Override
            public void onNext(TermsBean searchTermBean) {
                mView.getSearchTermHotSucceed(searchTermBean);
            }

            @Override
            public void onError(String message) {
                mView.onFailure(message);
            }
        };
        ProgressSubscriber<TermsBean> subscriber = new ProgressSubscriber<>(searchTermOnNext, mContext, false);
        NetEngine.getSearchTermHot(mLifecycleProvider.bindToLifecycle(), subscriber);
    }

    /**
     * Returns the same TermsBean type as getSearchTermHot but is driven by the typed term. A
     * separate success callback lets the view tell suggestions from hot terms, while both send
     * errors to onFailure.
     */
    @Override
    public void getSearchTermSuggest(String term) {

        SubscriberOnNextListener<TermsBean> searchTermOnNext = new SubscriberOnNextListener<TermsBean>() {
            @Override
            public void onNext(TermsBean searchTermBean) {
                mView.getSearchTermSuggestSucceed(searchTermBean);
            }

            @Override
            public void onError(String message) {
                mView.onFailure(message);
            }
        };
        ProgressSubscriber<TermsBean> subscriber = new ProgressSubscriber<>(searchTermOnNext, mContext, false);
        NetEngine.getSearchTermSuggest(term, mLifecycleProvider.bindToLifecycle(), subscriber);
    }
}
