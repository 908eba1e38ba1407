/*
 * Fills one product line in a historical order with the manufacturer, product name, a
 * size-and-quantity description and the unit price. There is no image or click handling here.
 */
package com.kd.cloudo.module.mine.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartItemModelBean;

import java.util.List;

/**
 * describe：历史订单里的商品适配器
 */
public class OrderHistoryProductAdapter extends BaseQuickAdapter<ShoppingCartItemModelBean, BaseViewHolder> {

    public OrderHistoryProductAdapter(@Nullable List<ShoppingCartItemModelBean> data) {
        super(R.layout.cloudo_item_order_history_single_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartItemModelBean item) {
        helper.setText(R.id.tv_product_category_name, item.getManufacturerName());
        helper.setText(R.id.tv_product_name, item.getProductName());
        // The description joins the attribute info and the quantity. For example, "M" and 2 give
        // "尺码: M | 数量: 2".
        helper.setText(R.id.tv_product_description, "尺码: " + item.getAttributeInfo() + " | 数量: " + item.getQuantity());
        // The unit price is set as whatever value getUnitPrice returns, with no formatting added
        // here.
        helper.setText(R.id.tv_product_price, item.getUnitPrice());
    }
}
