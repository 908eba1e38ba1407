/*
 * Lists the on-behalf payment options for an order. Each row has a check icon drawn from the
 * bean's selected flag, a logo, a title and an optional notice. The notice is rendered as HTML
 * into the tip area, and that area is shown only when the notice is non-empty.
 */
package com.kd.cloudo.module.shopcart.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.order.OnBehalfPaymentsBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

/**
 * 订单代付支付方式适配器
 */

public class OrderConfirmPayeeMethodAdapter extends BaseQuickAdapter<OnBehalfPaymentsBean, BaseViewHolder> {

    public OrderConfirmPayeeMethodAdapter(@Nullable List<OnBehalfPaymentsBean> data) {
        super(R.layout.cloudo_item_payee_method, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnBehalfPaymentsBean item) {
        helper.setImageResource(R.id.iv_check, item.isSelected() ? R.mipmap.cloudo_icon_select : R.mipmap.cloudo_icon_unselect);
        GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getLogoUrl()), helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, item.getTitle());
        // The text is set even when the notice is empty; the next line then hides the whole tip
        // block in that case, so no empty box appears.
        helper.setText(R.id.tv_tip_content, Utils.getHtmlText(item.getOnBehalfPaymentNotice()));
        helper.setGone(R.id.ll_tip, !TextUtils.isEmpty(item.getOnBehalfPaymentNotice()));
    }

}
