/*
 * Lists the gift cards applied to an order, one row per GiftCardBean, in the same cost-row layout
 * as the coupon list.
 */
package com.kd.cloudo.module.shopcart.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.product.GiftCardBean;

import java.util.List;

/**
 * 订单礼品卡适配器
 */

public class OrderConfirmGiftCardAdapter extends BaseQuickAdapter<GiftCardBean, BaseViewHolder> {

    public OrderConfirmGiftCardAdapter(@Nullable List<GiftCardBean> data) {
        super(R.layout.cloudo_item_shop_cart_cost, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCardBean item) {
        helper.setText(R.id.tv_name, item.getName() );
        // The price column shows the amount followed by the remaining value in brackets; for
        // example, amount "50" and remaining "20" give "50 (20)".
        helper.setText(R.id.tv_price, item.getAmount() + " (" + item.getRemaining() + ")");
        // Shows the close icon and sends taps on it to the adapter's item-child-click listener.
        helper.setGone(R.id.iv_close, true);
        helper.addOnClickListener(R.id.iv_close);
    }

}
