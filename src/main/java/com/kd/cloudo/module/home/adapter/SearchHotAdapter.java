/*
 * Binds popular search terms to rows like the history adapter does, but restyles each row in code
 * with white text on the shape_search_hot_bg drawable. It keeps its own Context for the color
 * lookup.
 */
package com.kd.cloudo.module.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;

import java.util.List;

public class SearchHotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public SearchHotAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
        // Set on every bind rather than only in the layout, so recycled rows always end up with
        // the same color and background.
        helper.setTextColor(R.id.tv_text, ContextCompat.getColor(mContext, R.color.c_ffffff));
        helper.setBackgroundRes(R.id.tv_text, R.drawable.shape_search_hot_bg);
    }
}
