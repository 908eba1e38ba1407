/*
 * Shows one product thumbnail per item, and is used by OrderListAdapter for orders with more than
 * one product.
 */
package com.kd.cloudo.module.mine.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartItemModelBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

/**
 * describe：数量大于1的时候，订单图片适配器
 */
public class OrderImageAdapter extends BaseQuickAdapter<ShoppingCartItemModelBean, BaseViewHolder> {

    public OrderImageAdapter(@Nullable List<ShoppingCartItemModelBean> data) {
        super(R.layout.item_image_80_80, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartItemModelBean item) {
        // The thumbnail URL goes through Utils.handleImg before Glide loads it, so every item must
        // have a non-null picture.
        GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getPicture().getThumbImageUrl()), helper.getView(R.id.iv_image));
    }
}
