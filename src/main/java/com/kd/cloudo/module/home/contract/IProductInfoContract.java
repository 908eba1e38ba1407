/*
 * Declares the MVP pair for the product detail screen. The presenter requests the product, its
 * attribute stock prices, a poster, a share image, a topic by system name, a cart add or update,
 * favourite changes and a translation. Each of the nine presenter methods has one view callback
 * with the same name plus Succeed, which receives the result. Ids, quantities and type ids are all
 * passed as Strings.
 */
package com.kd.cloudo.module.home.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.cart.SelectShoppingCartItemBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeStockModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.bean.cloudo.product.ProductTranslationBean;
import com.kd.cloudo.bean.cloudo.share.ShareProductInfoBean;

import java.util.List;

public interface IProductInfoContract {

    /**
     * Only success callbacks are declared for these requests; any other outcome is outside this
     * contract.
     */
    interface IProductInfoPresenter extends BasePresenter {


        /**
         * 根据商品Id获取商品。
         * @param productId
         * @param preSelectedItemAttributeIdsXML
         * @param preSelectedItemAttributeValuesXML
         */
        void getProductById(String productId, String preSelectedItemAttributeIdsXML, String preSelectedItemAttributeValuesXML,String TypeId);

        /**
         * 根据商品id获取属性价格。
         * @param productId
         */
        void getProductAttributeWithStocksById(String productId);
        /**
         * 根据商品id获取商品信息。
         * @param productId
         */
        void getWeChatProductPoster(String productId);

        /**
         * 添加一条购物车。
         * @param productId
         * @param preSelectedItemAttributeXML
         * @param quantity
         * @param shoppingCartTypeId
         * @param warehouseId
         */
        void addOrUpdateProductToShoppingCart(String productId, String preSelectedItemAttributeXML, String quantity, String shoppingCartTypeId, String warehouseId);

        /**
         * 获取分享图片
         * @param productId
         * @param styleType
         */
        void getShareImage(String productId, String styleType);

        /**
         * 获取文章落地页
         * @param SystemName
         */
        void getTopicBySystemName(String SystemName);

        /**
         *添加收藏
         */

        void addFavorite(String id);
        /**
         * 取消收藏
         */

        void removeFavorite(String id);
        /**
         *获取商品的翻译
         */

        void getProductTranslationById(String productId);
    }

    /**
     * getShareImageSucceed receives a plain String despite its parameter name SystemName, and
     * getProductAttributeWithStocksByIdSucceed receives a list. Every other callback receives a
     * single bean or nothing.
     */
    interface IProductInfoView extends BaseView<IProductInfoPresenter> {

        /**
         * 根据商品Id获取商品。
         * @param productBean
         */
        void getProductByIdSucceed(ProductBean productBean);
        /**
         * 根据商品id获取商品信息。
         * @param shareProductInfoBean
         */
        void getWeChatProductPosterSucceed(ShareProductInfoBean shareProductInfoBean);

        /**
         * 根据商品id获取属性价格。
         * @param productAttributeStockModelBeans
         */
        void getProductAttributeWithStocksByIdSucceed(List<ProductAttributeStockModelBean> productAttributeStockModelBeans);

        /**
         * 添加一条购物车。
         * @param selectShoppingCartItemBean
         */
        void addOrUpdateProductToShoppingCartSucceed(SelectShoppingCartItemBean selectShoppingCartItemBean);

        /**
         * 分享图片返回
         * @param SystemName
         */
        void getShareImageSucceed(String SystemName);

        //获取文章落地页返回
        void getTopicBySystemNameSucceed(TopicModelBean topicModelBean);

        /**
         * Carries no data, so the view has to remember which id it passed to addFavorite in order
         * to update its own state.
         */
        void addFavoriteSucceed();

        /**
         * Likewise returns nothing about the id given to removeFavorite.
         */
        void removeFavoriteSucceed();

        /**
         *获取商品的翻译
         */
        void getProductTranslationByIdSucceed(ProductTranslationBean productTranslationBean);

    }
}
