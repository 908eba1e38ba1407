/*
 * Lists shipping cost lines. Each row shows the shipping name with its comment appended, and the
 * cost as the bean gives it.
 */
package com.kd.cloudo.module.shopcart.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.cart.ShippingCostModelBean;

import java.util.List;

/**
 * 配送费用适配器
 */

public class ShippingCostsAdapter extends BaseQuickAdapter<ShippingCostModelBean, BaseViewHolder> {

    public ShippingCostsAdapter(@Nullable List<ShippingCostModelBean> data) {
        super(R.layout.cloudo_item_shop_cart_cost, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingCostModelBean item) {
        // The two values are joined without a separator, so any spacing must already be in them.
        // This adapter leaves the shared layout's close icon untouched.
        helper.setText(R.id.tv_name, item.getShipping() + item.getComment());
        helper.setText(R.id.tv_price, item.getCost());
    }

}
