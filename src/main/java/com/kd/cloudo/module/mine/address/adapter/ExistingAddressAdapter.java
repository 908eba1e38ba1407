/*
 * Binds each saved address into the shared address item layout for a RecyclerView. Each row shows
 * the name, the phone and the province, city, district and street joined into one text, and is
 * marked selected or not from the item's own flag.
 */
package com.kd.cloudo.module.mine.address.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.address.AddressSimpleModelBean;

import java.util.List;

public class ExistingAddressAdapter extends BaseQuickAdapter<AddressSimpleModelBean,BaseViewHolder> {

    private int mPageType;

    public ExistingAddressAdapter(@Nullable List<AddressSimpleModelBean> data,int pageType) {
        super(R.layout.cloudo_item_address, data);
        this.mPageType = pageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressSimpleModelBean item) {
        // The check icon is always shown and its image follows isSelected. The status label is
        // shown only for the selected item. Taps on the check icon and on the edit text reach the
        // list's child-click listener.
        helper.setText(com.kd.cloudo.R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhoneNumber())
                .setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress())
                .addOnClickListener(R.id.iv_check)
                .addOnClickListener(R.id.tv_edit)
                .setGone(R.id.iv_check, true)
                .setGone(R.id.tv_status, item.isSelected())
                .setImageResource(R.id.iv_check, item.isSelected() ? R.mipmap.cloudo_icon_select : R.mipmap.cloudo_icon_unselect);
    }
}
