/*
 * Renders each popular tag as a tv_text chip showing its name, with c_ffffff text colour over
 * shape_search_hot_bg. The caller chooses the row layout, which must contain tv_text.
 */
package com.kd.cloudo.module.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.search.PopularProductTagsBean;

import java.util.List;

public class SearchRecommendAdapter  extends BaseQuickAdapter<PopularProductTagsBean, BaseViewHolder> {

    /**
     * This field hides the base adapter's own mContext; it holds the constructor argument and is
     * used for the ContextCompat colour lookup.
     */
    private Context mContext;
    public SearchRecommendAdapter(int layoutResId, @Nullable List<PopularProductTagsBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularProductTagsBean item) {
        helper.setText(R.id.tv_text,item.getName());
        helper.setTextColor(R.id.tv_text, ContextCompat.getColor(mContext, R.color.c_ffffff));
        helper.setBackgroundRes(R.id.tv_text,R.drawable.shape_search_hot_bg);
    }
}
