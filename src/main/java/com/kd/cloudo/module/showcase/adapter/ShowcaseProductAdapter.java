/*
 * Binds products to rows that reuse the single-product order item layout, filling in the
 * thumbnail, manufacturer, name and price.
 */
package com.kd.cloudo.module.showcase.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class ShowcaseProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public ShowcaseProductAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.cloudo_item_order_single_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        GlideEngine.getInstance().loadImage(
                mContext,
                Utils.handleImg(item.getDefaultPictureModel().getThumbImageUrl()),
                helper.getView(R.id.iv_product_image));
        // The manufacturer goes into the category-name field of the shared layout.
        helper.setText(R.id.tv_product_category_name, item.getManufacturer());
        helper.setText(R.id.tv_product_name, item.getName());
        helper.setText(R.id.tv_product_price, item.getProductPrice().getPrice());
        //显示添加到购物车
        helper.setGone(R.id.iv_add_cart, true);
        //隐藏商品描述
        helper.setGone(R.id.tv_product_description, false);
        // The add-to-cart icon is shown and the description hidden. Taps on the image and the cart
        // icon go to the base adapter's item-child click listener for the host to handle.
        helper.addOnClickListener(R.id.iv_product_image);
        helper.addOnClickListener(R.id.iv_add_cart);
    }
}
