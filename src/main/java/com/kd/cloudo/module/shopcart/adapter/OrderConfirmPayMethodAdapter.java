/*
 * Lists the payment methods for an order; each row shows a logo, a name and a check icon. The
 * adapter only mirrors each bean's selected flag. To change the choice, the caller must update the
 * beans and refresh the adapter.
 */
package com.kd.cloudo.module.shopcart.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.order.PaymentMethodsBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

/**
 * 订单支付方式适配器
 */

public class OrderConfirmPayMethodAdapter extends BaseQuickAdapter<PaymentMethodsBean, BaseViewHolder> {

    public OrderConfirmPayMethodAdapter(@Nullable List<PaymentMethodsBean> data) {
        super(R.layout.cloudo_item_pay_method, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentMethodsBean item) {
        helper.setImageResource(R.id.iv_check, item.isSelected() ? R.mipmap.cloudo_icon_select : R.mipmap.cloudo_icon_unselect);
        // The logo URL passes through Utils.handleImg before GlideEngine loads it into the row's
        // image view.
        GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getLogoUrl()), helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, item.getName());
    }

}
