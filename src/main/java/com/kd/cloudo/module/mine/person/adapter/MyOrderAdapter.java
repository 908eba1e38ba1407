/*
 * Renders order-status entries, each with a name, an icon loaded through GlideEngine and a count
 * badge.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.user.MyOrderBean;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {
    public MyOrderAdapter(@Nullable List<MyOrderBean> data) {
        super(R.layout.cloudo_item_my_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {
        helper.setText(R.id.tv_wait_pay, item.getOrderName());
        // The badge is visible only for a positive count. Zero or a negative count hides it,
        // although its text is still set below.
        helper.setGone(R.id.tv_pay_count, item.getRedPointCount() > 0);
        // String.valueOf stops the count from being read as a string resource id.
        helper.setText(R.id.tv_pay_count, String.valueOf(item.getRedPointCount()));
        GlideEngine.getInstance().loadImage(mContext, item.getOrderImg(), helper.getView(R.id.iv_wait_pay));
    }
}
