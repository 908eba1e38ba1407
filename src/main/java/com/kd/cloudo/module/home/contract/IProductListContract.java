/*
 * Presenter/view pair for the product list screen. Each of the seven presenter requests has
 * exactly one success callback on the view: the list, the filter context, the share image, the
 * image upload, the two image-search lists and the poster. Filter failures have their own
 * callback, onFailureFilter.
 */
package com.kd.cloudo.module.home.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.product.ProductListBean;
import com.kd.cloudo.bean.cloudo.share.ShareProductListBean;

/**
 * Product list contract: the list by catalog type, its filter context, image search and sharing.
 */
public interface IProductListContract {

    interface IProductListPresenter extends BasePresenter {

        void getProductList(int catalogTypeId, String catalogId, String term, String orderBy, String price,
                            String specifications, String categories, String manufacturers, String requestId,
                            String pageNum, String pageSize);

        /**
         * Takes the same catalog type, id, term and requestId as getProductList but no paging or
         * filter values; its result also comes back as a ProductListBean.
         */
        void getCatalogPagingFiltering(int catalogTypeId, String catalogId, String term, String requestId);

        void getShareImage(String entityId, String entityType);

        /**
         * The image goes up as a base64 string, and the result arrives as a String in
         * uploadImageSearchSucceed.
         */
        void uploadImageSearch(String base64);

        void getProductListByImageSearch(String pictureUrl, String pageNum, String pageSize);

        /**
         * Same paging as the picture search, but keyed by a product id instead of a picture
         * address.
         */
        void getProductListByImageSearchWithProductId(String productId, String pageNum, String pageSize);

        void getWeChatProductListPoster(String entityId, String entityType);
    }

    interface IProductListView extends BaseView<IProductListPresenter> {

        void getProductListSucceed(ProductListBean productListBean);

        void getCatalogPagingFilteringSucceed(ProductListBean bean);

        void onFailureFilter(String msg);

        void getShareImageSucceed(String url);

        void uploadImageSearchSucceed(String url);

        void getProductListByImageSearchSucceed(ProductListBean productListBean);

        void getProductListByImageSearchWithProductIdSucceed(ProductListBean productListBean);

        void getWeChatProductListPosterSucceed(ShareProductListBean bean);
    }
}
