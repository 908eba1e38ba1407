/*
 * Binds categories into an alphabetical list in which a first-letter header and a divider appear
 * only at the start of each letter group, found by comparing each item's first letter with the
 * previous item's. Each row also shows hot and new tags and a selection tick, and it registers its
 * outer container for child-click events.
 */
package com.kd.cloudo.module.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.CategoriesBean;

import java.util.List;

public class LookAllCategoryAdapter extends BaseQuickAdapter<CategoriesBean, BaseViewHolder> {
    private Context mContext;

    public LookAllCategoryAdapter(@Nullable List<CategoriesBean> data, Context context) {
        super(R.layout.cloudo_item_navigator_module22_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoriesBean item) {
        TextView tvHeader = helper.getView(R.id.tv_header_2);
        View viewLine = helper.getView(R.id.view_line);
        if (helper.getAdapterPosition()==0){
            tvHeader.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }else {
            // This relies on the list being sorted by first letter: letters A, A, B show headers
            // at positions 0 and 2 only. TextUtils.equals treats two nulls as equal.
            String lasName  = getItem(helper.getAdapterPosition() - 1).getNameFirstLetter();
            if(TextUtils.equals(item.getNameFirstLetter(), lasName)){
                tvHeader.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                tvHeader.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            }
        }
        helper.setText(R.id.tv_header_2, item.getNameFirstLetter());
        helper.setText(R.id.tv_classify_name_2, item.getName());

        // The new tag takes precedence: a category that is both hot and new shows only the new
        // tag.
        helper.setGone(R.id.tv_hot_2, item.isHot() && !item.isNew());
        helper.setGone(R.id.tv_new_2, item.isNew());
        helper.setImageResource(R.id.iv_collect_2, R.mipmap.cloudo_icon_product_list_filter_duigou);
        helper.setGone(R.id.iv_collect_2, item.isSelect());
        helper.addOnClickListener(R.id.ll_all_2);
    }
}
