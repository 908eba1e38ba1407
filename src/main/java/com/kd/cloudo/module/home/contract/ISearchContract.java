/*
 * Declares the MVP pair for the search screen. Four presenter requests, for hot terms,
 * autocomplete, suggested terms and popular tags, are each answered by one Succeed callback on the
 * view. Autocomplete and suggestion both take the search text as a String.
 */
package com.kd.cloudo.module.home.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.bean.cloudo.search.PopularProductTagsBean;
import com.kd.cloudo.bean.cloudo.search.TermsBean;

import java.util.List;

public interface ISearchContract {

    interface ISearchPresenter extends BasePresenter {


        /**
         *  获取热门搜索关键字。
         */
        void getSearchTermHot();

        /**
         * 获取自动补全的关键字
         * @param searchProductName
         */
        void getSearchTermAutoComplete(String searchProductName);

        /**
         * 获取搜索关键字
         */
        void getSearchTermSuggest(String searchProductName);

        /**
         * 获取热门标签
         */
        void getPopularProductTags();
    }

    /**
     * Hot and suggested terms both arrive as TermsBean, autocomplete as a list of ProductBean
     * rather than plain strings, and popular tags as PopularProductTagsBean items, the type
     * SearchRecommendAdapter renders.
     */
    interface ISearchView extends BaseView<ISearchPresenter> {

        /**
         * 获取热门搜索关键字。
         * @param termsBean
         */
        void getSearchTermHotSucceed(TermsBean termsBean);

        /**
         * 获取自动补全
         * @param productBeans
         */
        void getSearchTermAutoCompleteSucceed(List<ProductBean> productBeans);

        /**
         * 获取搜索关键字
         * @param termsBean
         */
        void getSearchTermSuggestSucceed(TermsBean termsBean);

        /**
         * 获取热门标签
         * @param popularProductTagsBeanList
         */
        void getPopularProductTagsSucceed(List<PopularProductTagsBean> popularProductTagsBeanList);
    }
}
