/*
 * Binds each coin bill record to one row of the cloudo_item_coin_bill layout, filling the message,
 * type, time and value text views from that record's fields.
 */
package com.kd.cloudo.module.mine.coin.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.coin.CloudoCoinsModelBean;

import java.util.List;

/**
 * <p>
 * 账单条目适配器
 */
public class MyBillAdapter extends BaseQuickAdapter<CloudoCoinsModelBean, BaseViewHolder> {


    public MyBillAdapter(@Nullable List<CloudoCoinsModelBean> data) {
        super(R.layout.cloudo_item_coin_bill, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CloudoCoinsModelBean item) {
        helper.setText(R.id.tv_msg, item.getName());
        // The type is shown after a fixed label, so the row reads as the label followed by
        // whatever getType returns.
        helper.setText(R.id.tv_type, "交易类型：" + item.getType());
        helper.setText(R.id.tv_time, item.getCreatedOn());
        // Concatenating with the empty string turns the coin amount into text before it is set on
        // the view.
        helper.setText(R.id.tv_value, "" + item.getCoins());
    }
}
