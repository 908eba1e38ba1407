/*
 * Lists the coupons applied to an order, one row per DiscountInfoModelBean. Each row shows the
 * name with its code in brackets and a blank price.
 */
package com.kd.cloudo.module.shopcart.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.order.DiscountInfoModelBean;

import java.util.List;

/**
 * 订单优惠券适配器
 */

public class OrderConfirmCouponAdapter extends BaseQuickAdapter<DiscountInfoModelBean, BaseViewHolder> {

    public OrderConfirmCouponAdapter(@Nullable List<DiscountInfoModelBean> data) {
        super(R.layout.cloudo_item_shop_cart_cost, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountInfoModelBean item) {
        helper.setText(R.id.tv_name, item.getName() + "(" + item.getCouponCode() + ")");
        helper.setText(R.id.tv_price, "");
        // The close icon is made visible and registered as a child click, so the adapter's
        // item-child-click listener receives taps on it along with the row position.
        helper.setGone(R.id.iv_close, true);
        helper.addOnClickListener(R.id.iv_close);
    }

}
