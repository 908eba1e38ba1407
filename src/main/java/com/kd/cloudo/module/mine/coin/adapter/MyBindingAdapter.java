/*
 * Renders each customer relation as one row of cloudo_item_coin_binding, showing a circular
 * avatar, the username and the relation info, with colours and a status label driven by the
 * relation's active flag.
 */
package com.kd.cloudo.module.mine.coin.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.coin.CustomerRelationsModelBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

/**
 * <p>
 * 我的绑定条目适配器
 */
public class MyBindingAdapter extends BaseQuickAdapter<CustomerRelationsModelBean, BaseViewHolder> {

    public MyBindingAdapter(@Nullable List<CustomerRelationsModelBean> data) {
        super(R.layout.cloudo_item_coin_binding, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerRelationsModelBean item) {
        // The two colour lines reach the same result written two ways: an active relation gets
        // c_000000 for both texts, an inactive one c_999999.
        helper.setTextColor(R.id.tv_msg, ContextCompat.getColor(mContext, item.isActive() ? R.color.c_000000 : R.color.c_999999));
        helper.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, !item.isActive() ? R.color.c_999999 : R.color.c_000000));
        // BaseQuickAdapter's setGone shows the view when the flag is true, so the status label
        // appears only for inactive relations and is gone for active ones.
        helper.setGone(R.id.tv_status, !item.isActive());

        ImageView iv_author = helper.getView(R.id.iv_author);
        // The avatar URL passes through Utils.handleImg before GlideEngine loads it into the image
        // view as a circle.
        GlideEngine.getInstance().loadImageCircle(mContext, Utils.handleImg(item.getAvatarUrl()), iv_author, -1);

        helper.setText(R.id.tv_msg, item.getUsername());
        helper.setText(R.id.tv_time, item.getRelationInfo());
    }
}
