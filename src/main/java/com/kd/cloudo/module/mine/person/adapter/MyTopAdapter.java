/*
 * Each row shows a MyTopBean's value and name as plain text. Any formatting must already be in the
 * bean's strings, because nothing is converted here.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.user.MyTopBean;

import java.util.List;

public class MyTopAdapter extends BaseQuickAdapter<MyTopBean, BaseViewHolder> {
    public MyTopAdapter(@Nullable List<MyTopBean> data) {
        super(R.layout.cloudo_item_my_top, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTopBean item) {
        helper.setText(R.id.tv_value, item.getValue());
        helper.setText(R.id.tv_name, item.getName());
    }
}
