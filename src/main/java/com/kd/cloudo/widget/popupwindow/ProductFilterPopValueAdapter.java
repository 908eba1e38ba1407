/*
 * Binds one filter value chip: its name, a selected or unselected background, and for filter type
 * 5 a colour swatch taken from the value's colour string. The type is fixed for the whole adapter
 * by its constructor, so every chip in one grid follows the same rule.
 */
package com.kd.cloudo.widget.popupwindow;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.filter.FilterBean;

import java.util.List;

public class ProductFilterPopValueAdapter extends BaseQuickAdapter<FilterBean.FilterBaseBean, BaseViewHolder> {
    private int mFilterType = -1;

    public ProductFilterPopValueAdapter(@Nullable List<FilterBean.FilterBaseBean> data, int filterType) {
        super(R.layout.cloudo_item_product_filter_item, data);
        this.mFilterType = filterType;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean.FilterBaseBean item) {
        helper.setText(R.id.tv_filter_value, item.getName());
        helper.setBackgroundRes(R.id.ll_filter_value, item.isSelect() ?
                R.drawable.shape_product_list_filter_select_bg : R.drawable.shape_product_list_filter_unselect_bg);
        // Only type 5 shows the swatch view; every other type hides it.
        if (mFilterType == 5) {
            helper.setGone(R.id.view, true);
            // An empty or null colour is not parsed; the swatch falls back to the c_000000_00
            // colour resource.
            if (TextUtils.isEmpty(item.getColor())) {
                helper.setBackgroundColor(R.id.view, ContextCompat.getColor(mContext, R.color.c_000000_00));
            } else {
                // White is matched case-insensitively by upper-casing the value, so "#ffffff" also
                // matches. White gets a drawable background instead of a flat fill.
                if (TextUtils.equals("#FFFFFF", item.getColor().toUpperCase())) {
                    helper.setBackgroundRes(R.id.view, R.drawable.shape_product_list_color_bg);
                } else {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so colour values must be in a format Android accepts, such as
                    // "#RRGGBB".
                    helper.setBackgroundColor(R.id.view, Color.parseColor(item.getColor()));
                }
            }
        } else {
            helper.setGone(R.id.view, false);
        }
    }
}
