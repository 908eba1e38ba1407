/*
 * Binds product records into a card that adds two optional tags to the image, name and price
 * fields: a discount text from the price's custom properties and a vendor text from the product's
 * own custom properties. Each tag's visibility is decided again on every bind because holders are
 * reused. The old price and the discount tag follow linked rules, so a card without an old price
 * and without discount text collapses both rows.
 */
package com.kd.cloudo.module.home.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class HomeBodyProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public HomeBodyProductAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.cloudo_item_home_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        GlideEngine.getInstance().loadImage(mContext, item.getDefaultPictureModel().getThumbImageUrl(), helper.getView(R.id.iv_product_image));
        helper.setText(R.id.tv_category_name, item.getManufacturer());
        helper.setText(R.id.tv_product_name, item.getName());
        helper.setText(R.id.tv_product_price, item.getProductPrice().getPrice());
        TextView tv_product_price_old = helper.getView(R.id.tv_product_price_old);
        // Unlike the 1009 card, a missing old price uses GONE here, so that row takes no space.
        if (!TextUtils.isEmpty(item.getProductPrice().getOldPrice())) {
            tv_product_price_old.setVisibility(View.VISIBLE);
            tv_product_price_old.setText(item.getProductPrice().getOldPrice());
            //中间横线
            tv_product_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            //INVISIBLE:不可见，但是占着网格 GONE:不显示也不占空间
            tv_product_price_old.setVisibility(View.GONE);
        }
        TextView tvTatoo5 = helper.getView(R.id.tv_tatoo5);
        // Discount tag cases: discount text present gives VISIBLE with that text; no text and no
        // old price gives GONE; no text but an old price gives INVISIBLE, keeping its space beside
        // the visible old price; no custom properties gives GONE.
        if (item.getProductPrice() != null && item.getProductPrice().getCustomProperties() != null) {
            CustomPropertiesBean customPropertiesBean = item.getProductPrice().getCustomProperties();
            if (!TextUtils.isEmpty(customPropertiesBean.getDiscountInfo())) {
                tvTatoo5.setVisibility(View.VISIBLE);
                tvTatoo5.setText(customPropertiesBean.getDiscountInfo());
            } else {
                if (TextUtils.isEmpty(item.getProductPrice().getOldPrice())) {
                    tvTatoo5.setVisibility(View.GONE);
                } else {
                    tvTatoo5.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            tvTatoo5.setVisibility(View.GONE);
        }
        TextView tvTatoo6 = helper.getView(R.id.tv_tatoo6);
        // The vendor tag is never GONE: with no vendor text or no custom properties it stays
        // INVISIBLE, so cards with and without a vendor line up.
        if (item.getCustomProperties() != null) {
            CustomPropertiesBean customPropertiesBean = item.getCustomProperties();
            if (!TextUtils.isEmpty(customPropertiesBean.getVendorInfo())) {
                tvTatoo6.setVisibility(View.VISIBLE);
                tvTatoo6.setText(customPropertiesBean.getVendorInfo());
            } else {
                tvTatoo6.setVisibility(View.INVISIBLE);
            }
        } else {
            tvTatoo6.setVisibility(View.INVISIBLE);
        }
    }

}
