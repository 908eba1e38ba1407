/*
 * Binds one purchased product per row of a parcel's nested list: thumbnail, manufacturer, name, a
 * size-and-quantity line and unit price, all read from a ShoppingCartItemModelBean.
 */
package com.kd.cloudo.module.mine.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartItemModelBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class OrderSingleProductAdapter extends BaseQuickAdapter<ShoppingCartItemModelBean, BaseViewHolder> {
    public OrderSingleProductAdapter(@Nullable List<ShoppingCartItemModelBean> data) {
        super(R.layout.cloudo_item_order_single_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartItemModelBean item) {

        // getPicture() must be non-null for every item; its thumbnail URL goes through
        // Utils.handleImg before loading.
        GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getPicture().getThumbImageUrl()), helper.getView(R.id.iv_product_image));
        helper.setText(R.id.tv_product_category_name,item.getManufacturerName());
        helper.setText(R.id.tv_product_name,item.getProductName());
        // For example, attribute info M with quantity 2 gives "尺码: M | 数量: 2".
        helper.setText(R.id.tv_product_description, "尺码: " + item.getAttributeInfo() + " | 数量: " + item.getQuantity());
        helper.setText(R.id.tv_product_price,item.getUnitPrice());
    }
}
