/*
 * Shows a list of Integers in a BaseQuickAdapter: each row is inflated from cloudo_item_text_m_50,
 * and convert writes the number as decimal text into tv_text.
 */
package com.kd.cloudo.module.test;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;

import java.util.List;

public class TestAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public TestAdapter(@Nullable @org.jetbrains.annotations.Nullable List<Integer> data) {
        super(R.layout.cloudo_item_text_m_50, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer integer) {
        baseViewHolder.setText(R.id.tv_text, String.valueOf(integer));
    }
}
