/*
 * Binds one reward-points record per row: its name, points change, creation time and resulting
 * balance. Times are shown as the bean's string.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.user.RewardPointsBean;

import java.util.List;

public class MyIntegralAdapter extends BaseQuickAdapter<RewardPointsBean, BaseViewHolder> {
    public MyIntegralAdapter(@Nullable List<RewardPointsBean> data) {
        super(R.layout.cloudo_item_my_integral, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardPointsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Numbers are turned into strings first, because an int passed to setText would pick the
        // overload that treats it as a string resource id.
        helper.setText(R.id.tv_Points,String.valueOf(item.getPoints()) );
        helper.setText(R.id.tv_time,item.getCreatedOn() );
        helper.setText(R.id.tv_PointBalance,String.valueOf(item.getPointBalance()));
    }
}
