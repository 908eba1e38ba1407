/*
 * Renders addresses that can no longer be used in the same item layout as the selectable list, but
 * greyed out. Every text view is tinted with one light colour, the check icon is swapped for an
 * invalid marker, and only the edit text stays clickable.
 */
package com.kd.cloudo.module.mine.address.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.address.AddressSimpleModelBean;

import java.util.List;

public class InvalidExistingAddressAdapter extends BaseQuickAdapter<AddressSimpleModelBean,BaseViewHolder> {

    public InvalidExistingAddressAdapter(@Nullable List<AddressSimpleModelBean> data) {
        super(R.layout.cloudo_item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressSimpleModelBean item) {
        // No click listener is put on the check icon and the status label is always hidden, so
        // these rows can be edited but never picked. mContext comes from the base adapter and is
        // used to resolve the grey colour for each text view.
        helper.setText(com.kd.cloudo.R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhoneNumber())
                .setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress())
                .addOnClickListener(R.id.tv_edit)
                .setGone(R.id.tv_status, false)
                .setImageResource(R.id.iv_check, R.mipmap.cloudo_icon_address_invalid)
                .setGone(R.id.iv_check, true)
                .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.c_d1d1d1))
                .setTextColor(R.id.tv_phone, ContextCompat.getColor(mContext, R.color.c_d1d1d1))
                .setTextColor(R.id.tv_address, ContextCompat.getColor(mContext, R.color.c_d1d1d1))
                .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.c_d1d1d1))
                .setTextColor(R.id.tv_edit, ContextCompat.getColor(mContext, R.color.c_d1d1d1));
    }
}
