/*
 * Lays out a horizontal strip of price-comparison cells, one per available price, each showing a
 * dispatch name and a price. Every cell gets an equal share of the width given at construction. A
 * featured price is drawn in white on a red background with a red accent view; other prices use
 * grey and black on the plain background.
 */
package com.kd.cloudo.module.home.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.PriceComparisonBean;

import java.util.List;

public class HomeBodyProductPricePk2Adapter extends BaseQuickAdapter<PriceComparisonBean.AvailablePricesBean, BaseViewHolder> {

    private int mWidth;
    private int mSize;

    public HomeBodyProductPricePk2Adapter(@Nullable List<PriceComparisonBean.AvailablePricesBean> data, int width) {
        super(R.layout.cloudo_item_home_product_price_pk2, data);
        mWidth = width;
        // The count is taken once here, so later changes to the list do not alter the cell width.
        mSize = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceComparisonBean.AvailablePricesBean item) {
        LinearLayout linearLayout1 = helper.getView(R.id.ll_pk_1);
        // At least three shares are used so a short list does not stretch: with width 900 and two
        // prices each cell is 900/3 = 300, and with four prices it is 900/4 = 225.
        int size = Math.max(mSize, 3);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mWidth / size, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout1.setLayoutParams(params);

        helper.setText(R.id.tv_name_1, item.getDispatchName());
        helper.setText(R.id.tv_price_1, item.getPrice());
        // Both branches set all four properties, so a recycled cell never keeps the colours of the
        // other state.
        if (item.isFeatured()) {
            helper.setTextColor(R.id.tv_name_1, ContextCompat.getColor(mContext, R.color.c_ffffff));
            helper.setTextColor(R.id.tv_price_1, ContextCompat.getColor(mContext, R.color.c_ffffff));
            helper.setBackgroundRes(R.id.ll_pk_1, R.drawable.shape_product_price_pk_red_bg);
            helper.setBackgroundColor(R.id.view_1, ContextCompat.getColor(mContext, R.color.c_ff0000));
        } else {
            helper.setTextColor(R.id.tv_name_1, ContextCompat.getColor(mContext, R.color.c_888888));
            helper.setTextColor(R.id.tv_price_1, ContextCompat.getColor(mContext, R.color.c_000000));
            helper.setBackgroundRes(R.id.ll_pk_1, R.drawable.shape_product_price_pk_bg);
            helper.setBackgroundColor(R.id.view_1, ContextCompat.getColor(mContext, R.color.c_000000));
        }
    }

}
