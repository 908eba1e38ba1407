/*
 * Lists unavailable cart items in their own layout; each row shows the product thumbnail,
 * manufacturer name, product name and unit price. Unlike the main cart adapter, it offers no check
 * icon, no quantity control and no click forwarding.
 */
package com.kd.cloudo.module.shopcart.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartItemModelBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

/**
 * 购物车失效商品适配器
 */

public class ShopCartUnavailableItemAdapter extends BaseQuickAdapter<ShoppingCartItemModelBean, BaseViewHolder> {

    public ShopCartUnavailableItemAdapter(@Nullable List<ShoppingCartItemModelBean> data) {
        super(R.layout.cloudo_item_shop_cart_product_unavailable, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartItemModelBean item) {
        GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getPicture().getThumbImageUrl()), helper.getView(R.id.iv_product_image));
        helper.setText(R.id.tv_product_category_name, item.getManufacturerName());
        helper.setText(R.id.tv_product_name, item.getProductName());
        helper.setText(R.id.tv_product_price, item.getUnitPrice());
        // Hides the divider above the first row only, as the main cart list does.
        helper.setGone(R.id.view1, helper.getAdapterPosition() == 0 ? false : true);
    }

}
