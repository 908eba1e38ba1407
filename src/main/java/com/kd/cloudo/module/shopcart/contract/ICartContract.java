/*
 * Pairs the cart screen with its presenter. Each ICartPresenter method starts one server request,
 * and ICartView holds the matching success callback that the presenter calls when that request
 * returns. Failures are not declared here; they go through onFailure inherited from BaseView, and
 * the view receives its presenter through setPresenter. In CartPresenter, the isAll flag of the
 * bulk select and deselect requests is not sent anywhere; it is only echoed back to the matching
 * callback, so the view can tell which kind of action finished.
 */
package com.kd.cloudo.module.shopcart.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.cart.GroupedShoppingCartModelBean;
import com.kd.cloudo.bean.cloudo.cart.SelectShoppingCartItemBean;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartSubTotalModelBean;

/**
 * 描述：购物车协议
 */

public interface ICartContract {

    /**
     * Implemented by the cart screen; each method is called after the matching presenter request
     * succeeds.
     */
    interface ICartView extends BaseView<ICartPresenter> {

        /**
         * 获取购物车成功
         */
        void getShoppingCartSucceed(GroupedShoppingCartModelBean bean);

        /**
         * 获取购物车总金额与展示成功
         */
        void getShoppingCartSubTotalSucceed(ShoppingCartSubTotalModelBean bean);

        /**
         * 商品加入/更新至购物车成功
         */
        void addOrUpdateProductToShoppingCartSucceed(SelectShoppingCartItemBean bean);

        /**
         * 将商品从购物车移除成功,
         */
        void removeProductFromShoppingCartSucceed();

        /**
         * 购物车选择成功
         */
        void selectShoppingCartItemSucceed(SelectShoppingCartItemBean selectShoppingCartItemBean);

        /**
         * 购物车全选成功/全不选成功
         *
         * @param isAll 是否是全选
         */
        void selectShoppingCartItemsSucceed(boolean isAll);

        /**
         * 取消购物车选择成功
         */
        void deselectShoppingCartItemsSucceed(boolean isAll);

        /**
         * 加入收藏夹成功
         */
        void addFavoriteSucceed(String id);
    }


    /**
     * addFavorite takes two ids: only productId is sent to the server, and CartPresenter passes
     * the second id back to addFavoriteSucceed unchanged.
     */
    interface ICartPresenter extends BasePresenter {

        /**
         * 获取购物车,含分组店家根据购物类型分配
         */
        void getShoppingCart();

        /**
         * 获取购物车总金额与展示
         */
        void getShoppingCartSubTotal();

        /**
         * 商品加入/更新至购物车
         *
         * @param productId                     商品Id,对应商品数据模型的【Id】
         * @param productAttributeCombinationId 规格ID，对应【获取商品详情】接口返回的结构【combinationdetails】模型里的【Id】
         * @param dispatchId                    购买类型Id，对应【获取商品详情】的【传递信息】模型里的【Id】
         * @param quantity                      购买数量
         */
        void addOrUpdateProductToShoppingCart(String productId, String productAttributeCombinationId, String dispatchId, String quantity, String referrer);

        /**
         * 将商品从购物车移除
         */
        void removeProductFromShoppingCart(String ids);

        /**
         * 选择单个购物车项目
         */
        void selectShoppingCartItem(String shoppingCartItemId);

        /**
         * 选择多个购物车项目
         *
         * @param isAll 是否是全选
         */
        void selectShoppingCartItems(String ids, boolean isAll);

        /**
         * 取消选择多个购物车项目,一般为取消全选
         *
         * @param isAll 是否是全选
         */
        void deselectShoppingCartItems(String shoppingCartItemIds, boolean isAll);

        /**
         * 添加到收藏夹
         */
        void addFavorite(String productId, String id);
    }
}
