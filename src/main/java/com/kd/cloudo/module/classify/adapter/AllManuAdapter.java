/*
 * Binds one brand row per CategoriesBean, showing a letter header only where the first letter
 * changes, along with the brand name and a hot or new mark. Taps on the row container are reported
 * as child clicks.
 */
package com.kd.cloudo.module.classify.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.CategoriesBean;

import java.util.List;

public class AllManuAdapter extends BaseQuickAdapter<CategoriesBean, BaseViewHolder> {
    public AllManuAdapter(@Nullable List<CategoriesBean> data) {
        super(R.layout.cloudo_item_product_classify33, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoriesBean item) {
        TextView tvHeader = helper.getView(R.id.tv_header);
        // Headers rely on the list being grouped by first letter; for letters A, A, B the headers
        // show, hide, show.
        if (helper.getAdapterPosition() == 0) {
            //每个tag 的第一个显示悬浮框
            tvHeader.setVisibility(View.VISIBLE);
        } else {
            //每个tag 第一个后的悬浮框显示状态
            String letter = getItem(helper.getAdapterPosition() - 1).getNameFirstLetter();
            if (TextUtils.equals(item.getNameFirstLetter(), letter)) {
                tvHeader.setVisibility(View.GONE);
            } else {
                tvHeader.setVisibility(View.VISIBLE);
            }
        }
        //悬浮框按照自身排序信息显示数据
        helper.setText(R.id.tv_header, item.getNameFirstLetter());

        helper.setText(R.id.tv_classify_name, item.getName());

        // setGone with false hides the view, so the picture is never shown in this row.
        helper.setGone(R.id.iv_pic, false);
        //没有图片 走文字显示逻辑
        helper.setGone(R.id.tv_hot, (item.isHot() && !item.isNew()));
        helper.setGone(R.id.tv_new, item.isNew());

        // The tap on this container reaches the fragment's item-child click listener.
        helper.addOnClickListener(R.id.ll_all);
    }
}
