/*
 * Binds each stock offer as a card with its price, the old price struck through, dispatch text and
 * an optional label image. The background and the three text colours switch on the bean's isSelect
 * flag. The adapter only reads selection, so callers update beans and refresh.
 */
package com.kd.cloudo.widget.popupwindow;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.product.AvailableStockModelBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class ProductAttribute3Adapter extends BaseQuickAdapter<AvailableStockModelBean, BaseViewHolder> {

    public ProductAttribute3Adapter(@Nullable List<AvailableStockModelBean> data) {
        super(R.layout.cloudo_item_product_attribute3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AvailableStockModelBean item) {
        helper.setText(R.id.tv_text1, item.getPrice());
        helper.setText(R.id.tv_text2, item.getOldPrice());
        helper.setText(R.id.tv_text3, item.getDispatch());

        TextView textView = helper.getView(R.id.tv_text2);
        // setFlags replaces the paint's flags rather than adding to them. It runs on every bind so
        // recycled cards always keep the strike-through.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (TextUtils.isEmpty(item.getStockLabelUrl())) {
            // setGone's boolean means visible: false hides the label and true shows it.
            helper.setGone(R.id.iv_pic1, false);
        } else {
            helper.setGone(R.id.iv_pic1, true);
            GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getStockLabelUrl()), helper.getView(R.id.iv_pic1));
        }


        // Both branches set every colour and the background, so a recycled card never keeps the
        // previous item's state.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.rl_bg, R.drawable.shape_product_attribute_select_bg);
            helper.setTextColor(R.id.tv_text1, ContextCompat.getColor(mContext, R.color.c_ffffff));
            helper.setTextColor(R.id.tv_text2, ContextCompat.getColor(mContext, R.color.c_7e7e7e));
            helper.setTextColor(R.id.tv_text3, ContextCompat.getColor(mContext, R.color.c_ffffff));
        } else {
            helper.setBackgroundRes(R.id.rl_bg, R.drawable.shape_product_attribute_unselect_bg);
            helper.setTextColor(R.id.tv_text1, ContextCompat.getColor(mContext, R.color.c_000000));
            helper.setTextColor(R.id.tv_text2, ContextCompat.getColor(mContext, R.color.c_c3c3c3));
            helper.setTextColor(R.id.tv_text3, ContextCompat.getColor(mContext, R.color.c_232323));
        }

    }
}
