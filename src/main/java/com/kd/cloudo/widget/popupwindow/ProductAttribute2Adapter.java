/*
 * Binds one row per vendor: its name, an optional flag image, a nested three-column grid of that
 * vendor's stock offers through ProductAttribute3Adapter, and four detail texts taken from the
 * selected offer. A tap in a nested grid is reported as the outer row position plus the inner
 * offer position through OnAttributeClick2Listener. The adapter changes no selection itself, so
 * callers update the beans and rebind.
 */
package com.kd.cloudo.widget.popupwindow;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.product.AvailableStockModelBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;

import java.util.List;

public class ProductAttribute2Adapter extends BaseQuickAdapter<AvailableStockModelBean, BaseViewHolder> {


    private OnAttributeClick2Listener onAttributeClick2Listener;

    public ProductAttribute2Adapter(@Nullable List<AvailableStockModelBean> data) {
        super(R.layout.cloudo_item_product_attribute2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AvailableStockModelBean item) {
        helper.setText(R.id.tv_text, item.getVendor());

        ImageView ivVendorFlag = helper.getView(R.id.iv_vendor_flag);
        // An empty or null flag URL hides the icon, so a recycled row does not keep another
        // vendor's flag.
        if (TextUtils.isEmpty(item.getVendorFlag())) {
            ivVendorFlag.setVisibility(View.GONE);
        } else {
            ivVendorFlag.setVisibility(View.VISIBLE);
            GlideEngine.getInstance().loadImage(mContext, item.getVendorFlag(), ivVendorFlag);
        }


        RecyclerView recyclerView = helper.getView(R.id.rv_attribute2);
        // A new layout manager and nested adapter are built on every bind because recycled rows
        // are reused for other vendors.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Recycled rows keep their decorations, and adding one again would stack the 25 dp
        // spacing, so it is added only once.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(25), false));
        ProductAttribute3Adapter attribute3Adapter = new ProductAttribute3Adapter(item.getAvailableStocks());
        recyclerView.setAdapter(attribute3Adapter);
        attribute3Adapter.setOnItemClickListener((adapter, view, position) -> {
            if (onAttributeClick2Listener != null) {
                // getAdapterPosition is read at tap time, so it reflects the row's current
                // position rather than the one at bind time.
                onAttributeClick2Listener.clickPos2(helper.getAdapterPosition(), position);
            }
        });

        // Cleared first so a recycled row shows blank details when no offer qualifies.
        helper.setText(R.id.tv_text1, "");
        helper.setText(R.id.tv_text2, "");
        helper.setText(R.id.tv_text3, "");
        helper.setText(R.id.tv_text4, "");

        // The loop does not stop at a match: if several offers are selected with nonzero stock,
        // the last one's details remain. A selected offer with stock 0 never fills them.
        for (AvailableStockModelBean availableStock : item.getAvailableStocks()) {
            if (availableStock.isSelect() && availableStock.getStock() != 0) {
                helper.setText(R.id.tv_text1, availableStock.getRegion());
                helper.setText(R.id.tv_text2, availableStock.getDeliveryDate());
                helper.setText(R.id.tv_text3, availableStock.getReturnInfo());
                helper.setText(R.id.tv_text4, availableStock.getShippingCost());
            }
        }


    }


    public void setOnAttributeClick2Listener(OnAttributeClick2Listener onAttributeClick2Listener) {
        this.onAttributeClick2Listener = onAttributeClick2Listener;
    }

    public interface OnAttributeClick2Listener {

        void clickPos2(int position, int position2);

    }


}
