/*
 * Renders an alphabetically grouped list of navigator categories. Each row shows its first-letter
 * header and divider only when its letter differs from the previous row's letter. Each row also
 * shows the name, a hot or new tag and a favorite icon. Clicks on the row container and on the
 * favorite icon are registered as child clicks, so the hosting screen's child-click listener
 * handles them.
 */
package com.kd.cloudo.module.classify.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorCategoriesBean;

import java.util.List;

public class Navigator2Adapter extends BaseQuickAdapter<NavigatorCategoriesBean, BaseViewHolder> {

    private Context mContext;

    public Navigator2Adapter(@Nullable List<NavigatorCategoriesBean> data, Context context) {
        super(R.layout.cloudo_item_navigator_module22_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigatorCategoriesBean item) {
        //字母分类效果实现
        TextView tvHeader = helper.getView(R.id.tv_header_2);
        View viewLine = helper.getView(R.id.view_line);
        // The first row has no row before it, so it always shows the header and the line.
        if (helper.getAdapterPosition() == 0) {
            tvHeader.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            // Compares with the previous item's first letter: rows A, A, B show headers on rows 0
            // and 2 only. TextUtils.equals treats two nulls as equal. Grouping only works when the
            // data is sorted by first letter; otherwise a letter's header appears more than once.
            String lastFirstLetter = getItem(helper.getAdapterPosition() - 1).getNameFirstLetter();
            if (TextUtils.equals(item.getNameFirstLetter(), lastFirstLetter)) {
                tvHeader.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                tvHeader.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            }
        }
        helper.setText(R.id.tv_header_2, item.getNameFirstLetter());
        helper.setText(R.id.tv_classify_name_2, item.getName());
        // setGone shows the view when passed true. The hot tag is suppressed when the item is also
        // new, so at most one tag is visible.
        helper.setGone(R.id.tv_hot_2, item.isHot() && !item.isNew());
        helper.setGone(R.id.tv_new_2, item.isNew());
        helper.addOnClickListener(R.id.ll_all_2);
        helper.addOnClickListener(R.id.iv_collect_2);

        ImageView ivCollect2 = helper.getView(R.id.iv_collect_2);
        // Missing custom properties count as not favorited. Every branch sets an icon, so a
        // recycled view never keeps the previous row's image.
        if (item.getCustomProperties() == null) {
            ivCollect2.setImageResource(R.mipmap.cloudo_icon_navigator_uncollect_grey);
        } else {
            if (item.getCustomProperties().isFavorite()) {
                ivCollect2.setImageResource(R.mipmap.cloudo_icon_navigator_collect_grey);
            } else {
                ivCollect2.setImageResource(R.mipmap.cloudo_icon_navigator_uncollect_grey);
            }
        }
    }

}
