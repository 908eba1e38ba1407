/*
 * Binds picture blocks into plain text cells that show only each block's title. The block's image
 * and description are not displayed by this adapter.
 */
package com.kd.cloudo.module.classify.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorBlockPicturesBean;

import java.util.List;

public class Navigator8Adapter extends BaseQuickAdapter<NavigatorBlockPicturesBean, BaseViewHolder> {

    private Context mContext;

    public Navigator8Adapter(@Nullable List<NavigatorBlockPicturesBean> data, Context context) {
        super(R.layout.cloudo_item_navigator_module88_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigatorBlockPicturesBean item) {
        // The title is the only field written per row; the layout's other views are left as
        // inflated.
        helper.setText(R.id.tv_name_8, item.getTitle());
    }

}
