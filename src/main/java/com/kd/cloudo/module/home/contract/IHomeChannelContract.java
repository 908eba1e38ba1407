/*
 * Pairs a presenter with a view for the channel page. Each presenter request reports back through
 * its matching Succeed callback on the view.
 */
package com.kd.cloudo.module.home.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.home.PageBlocksBean;
import com.kd.cloudo.bean.cloudo.product.ProductListBean;

/**
 * Channel page contract: the page's blocks, then the paged product grid of its product block.
 */
public interface IHomeChannelContract {

    interface IHomeChannelPresenter extends BasePresenter {

        void getPageBlocksByPageId(String pageId, String PageNumber, String PageSize, boolean isClick);

        /**
         * Paging values travel as strings, like every filter argument, and loadType is passed
         * through alongside them.
         */
        void getProductList(int loadType, String catalogId, String keys, String orderby, String price, String specs,
                            String categories, String manufacturers, String PageNumber, String PageSize);
    }

    interface IHomeChannelView extends BaseView<IHomeChannelPresenter> {

        void getPageBlocksByPageIdSucceed(PageBlocksBean data);

        void getProductListSucceed(ProductListBean data);

        /**
         * Dedicated error callback for the product-list request.
         */
        void onFailureProduct(String msg);
    }
}
