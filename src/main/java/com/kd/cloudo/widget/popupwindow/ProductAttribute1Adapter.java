/*
 * Binds each product attribute option to a text chip that has three looks: no stock (grey text and
 * border background), selected (white text on the selected background), or available but
 * unselected. The selection flag lives in the bean. The adapter only reads it, so callers change
 * isSelect and refresh the list.
 */
package com.kd.cloudo.widget.popupwindow;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeStockModelBean;

import java.util.List;

public class ProductAttribute1Adapter extends BaseQuickAdapter<ProductAttributeStockModelBean, BaseViewHolder> {

    public ProductAttribute1Adapter(@Nullable List<ProductAttributeStockModelBean> data) {
        super(R.layout.cloudo_item_product_attribute1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductAttributeStockModelBean item) {
        helper.setText(R.id.tv_text, item.getAttributeAliasName());

        // An option with an empty stock list looks disabled even if isSelect is true;
        // getAvailableStocks must not be null.
        if (item.getAvailableStocks().size() == 0) {
            helper.setTextColor(R.id.tv_text, ContextCompat.getColor(mContext, R.color.c_c3c3c3));
            helper.setBackgroundRes(R.id.tv_text, R.drawable.shape_product_attribute_unselect_c3_bg);
        } else {
            helper.setTextColor(R.id.tv_text, item.isSelect() ? ContextCompat.getColor(mContext, R.color.c_ffffff) : ContextCompat.getColor(mContext, R.color.c_232323));
            helper.setBackgroundRes(R.id.tv_text, item.isSelect() ? R.drawable.shape_product_attribute_select_bg : R.drawable.shape_product_attribute_unselect_bg);
        }

    }
}
