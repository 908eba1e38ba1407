/*
 * Pairs a single-post view with its presenter. Besides loading the post and its linked products,
 * liking and commenting, it carries shopping steps: reading a product's attributes with stock,
 * adding to or updating the cart, and fetching an attribute chart. Each presenter request has a
 * same-named success callback on the view.
 */
package com.kd.cloudo.module.showcase.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.blog.BlogPostModelBean;
import com.kd.cloudo.bean.cloudo.cart.SelectShoppingCartItemBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeChartUrlBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeStockModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;

import java.util.List;

/**
 * 单篇展示
 */
public interface IShowcaseSingleContract {

    interface IShowcaseSingleView extends BaseView<IShowcaseSinglePresenter> {
        void getBlogPostByIdSucceed(BlogPostModelBean blogPostModel);
        /**
         * This and the attribute-stock callback are the only ones here that deliver lists; the
         * others deliver one object or a String.
         */
        void getBlogPostProductsSucceed(List<ProductBean> products);
        void likeBlogPostSucceed(String model);
        void unLikeBlogPostSucceed(String model);
        void getProductAttributeWithStocksByIdSucceed(List<ProductAttributeStockModelBean> data);
        void addOrUpdateProductToShoppingCartSucceed(SelectShoppingCartItemBean data);
        void getProductAttributeChartByIdSucceed(ProductAttributeChartUrlBean data);
        void addCommentSucceed(String model);
    }

    interface IShowcaseSinglePresenter extends BasePresenter {
        void getBlogPostById(String id);
        void getBlogPostProducts(String id);
        /**
         * This contract has no follow or unfollow actions, unlike the feed contracts in this
         * package.
         */
        void likeBlogPost(String id);
        void unLikeBlogPost(String id);
        void getProductAttributeWithStocksById(String id);
        /**
         * All five cart arguments, including quantity, are strings, so parsing and validation are
         * left to the implementation.
         */
        void addOrUpdateProductToShoppingCart(String productId, String productAttributeId, String productAttributeStockId, String quantity, String shoppingCartItemId);
        void getProductAttributeChartById(String id);
        void addComment(String id, String content);
    }

}
