/*
 * Renders autocomplete suggestions in a list. BaseQuickAdapter inflates the given layout for each
 * row, and convert puts the suggestion string into that row's tv_text view.
 */
package com.kd.cloudo.module.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;

import java.util.List;

public class SearchAutoCompleteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchAutoCompleteAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
    }
}
