/*
 * Declares the personal center contract, in which one presenter serves notice overviews, paged
 * notices, the customer profile, a filtered product list and a QR code lookup. The view has one
 * success callback per presenter request.
 */
package com.kd.cloudo.module.mine.person.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.notice.NoticeOverviewsDataBean;
import com.kd.cloudo.bean.cloudo.notice.NoticesDataBean;
import com.kd.cloudo.bean.cloudo.product.ProductListBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;

/**
 * 个人中心（契约类）
 */

public interface IPersonContract {
    interface IPersonPresenter extends BasePresenter{

        void getNoticeOverviews();

        /**
         * The notice type, the page and the page size are all strings.
         */
        void getNotices(String type, String page, String pageSize);

        void getPerson();

        /**
         * Only the page is an int; the limit, the ids, the price bounds, the sort, the order, the
         * sale flag and the keyword are strings.
         */
        void getProductList(int page, String limit, String categoryId, String brandId, String minPrice, String maxPrice, String sort, String order, String onSale, String keyword);

        void getQrCodeMessage(String qrCode);

    }

    interface IPersonView extends BaseView<IPersonPresenter>{
        void getNoticeOverviewsSucceed(NoticeOverviewsDataBean noticeOverviews);

        void getNoticesSucceed(NoticesDataBean notices);

        void getPersonSucceed(CustomerInfoModelBean customerInfo);

        void getProductListSucceed(ProductListBean productList);

        /**
         * The result is a plain string, not a bean.
         */
        void getQrCodeMessageSucceed(String qrCode);
    }
}
