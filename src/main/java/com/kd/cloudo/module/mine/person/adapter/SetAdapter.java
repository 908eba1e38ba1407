/*
 * Lists settings entries, each a name with its current value, both copied directly from the
 * SetBean into the row.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.user.SetBean;

import java.util.List;

public class SetAdapter extends BaseQuickAdapter<SetBean, BaseViewHolder> {
    /**
     * The list may be null; the parameter carries both the Android and the JetBrains nullability
     * annotations.
     */
    public SetAdapter(@Nullable @org.jetbrains.annotations.Nullable List<SetBean> data) {
        super(R.layout.cloudo_item_set, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SetBean setBean) {
        holder.setText(R.id.tv_name, setBean.getName());
        holder.setText(R.id.tv_value, setBean.getValue());
    }
}
