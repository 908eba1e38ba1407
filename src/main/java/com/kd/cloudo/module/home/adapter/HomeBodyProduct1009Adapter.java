/*
 * Binds product records into a product card showing the thumbnail of the default picture, the
 * manufacturer, the name and the current price, plus an old price that is drawn struck through
 * only when the record carries one. With no old price the view becomes INVISIBLE rather than GONE,
 * so every card keeps the same height in the grid.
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
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class HomeBodyProduct1009Adapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public HomeBodyProduct1009Adapter(@Nullable List<ProductBean> data) {
        super(R.layout.cloudo_item_home_product1009, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        GlideEngine.getInstance().loadImage(mContext, item.getDefaultPictureModel().getThumbImageUrl(), helper.getView(R.id.iv_product_image));
        helper.setText(R.id.tv_category_name, item.getManufacturer());
        helper.setText(R.id.tv_product_name, item.getName());
        helper.setText(R.id.tv_product_price, item.getProductPrice().getPrice());
        TextView tvPOldPrice = helper.getView(R.id.tv_product_price_old);
        // A null or empty old price hides the view; text left from an earlier bind of this
        // recycled holder remains set but is not drawn.
        if (!TextUtils.isEmpty(item.getProductPrice().getOldPrice())) {
            tvPOldPrice.setVisibility(View.VISIBLE);
            tvPOldPrice.setText(item.getProductPrice().getOldPrice());
            //中间横线
            tvPOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            //INVISIBLE:不可见，但是占着网格 GONE:不显示也不占空间
            tvPOldPrice.setVisibility(View.INVISIBLE);
        }
    }

}
