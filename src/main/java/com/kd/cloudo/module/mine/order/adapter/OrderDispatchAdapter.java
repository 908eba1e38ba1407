/*
 * Binds each dispatch group of an order into a row that hosts a nested RecyclerView. When the
 * group is flagged to show items, the row shows a vendor header and its products, with 1dp gaps,
 * and tapping a product opens its detail page. Otherwise the row lists the group's parcels with
 * 10dp gaps. Child-view taps inside a parcel are forwarded to OnParcelItemClickListener with both
 * the outer row position and the parcel position. The cancel flag given at construction is passed
 * on to every parcel adapter.
 */
package com.kd.cloudo.module.mine.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.cart.DispatchModelBean;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.List;

/**
 * describe：订单配送或自取信息
 */
public class OrderDispatchAdapter extends BaseQuickAdapter<DispatchModelBean, BaseViewHolder> {

    /**
     * Optional. While it is null, taps on parcel child views are dropped by the early return in
     * the parcel click handler.
     */
    private OnParcelItemClickListener onParcelItemClickListener;
    /**
     * Fixed when the adapter is built and passed unchanged to each OrderParcelAdapter created
     * during binding.
     */
    private boolean isCancelOrder;

    public OrderDispatchAdapter(@Nullable List<DispatchModelBean> data,
                                boolean isCancel) {
        super(R.layout.cloudo_item_order_dispatch, data);
        isCancelOrder = isCancel;
    }

    @Override
    protected void convert(BaseViewHolder helper, DispatchModelBean item) {
        // isShowItems chooses the mode: the product list with a vendor header, or the parcel list
        // without one.
        if (item.isShowItems()) {
            // setGone(id, true) makes the view visible and false makes it gone, so the vendor
            // header appears only in product mode.
            helper.setGone(R.id.rl_product_title, true);
            helper.setText(R.id.tv_shop_name1, item.getVendorName());
            helper.setText(R.id.tv_shop_DispatchName, item.getDispatchName());
            // The vendor logo is loaded only when the flag string is non-empty, after
            // Utils.handleImg has transformed it.
            if (!TextUtils.isEmpty(item.getVendorFlag())) {
                GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getVendorFlag()), helper.getView(R.id.iv_shop_logo));
            }

            RecyclerView recyclerView = helper.getView(R.id.rv_product);
            // A new layout manager and a new inner adapter are created on every bind, so the
            // nested list always reflects the current item.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Holders are recycled, so old decorations are cleared first; otherwise each bind would
            // add another decoration and the gaps would keep growing.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));
            // The product list comes straight from item.getItems(), and a new adapter is built for
            // it on every bind.
            OrderSingleProductAdapter productAdapter = new OrderSingleProductAdapter(item.getItems());
            // The inner click position indexes item.getItems(), and the product id is turned into
            // a String before ProductInfoActivity.start is called.
            productAdapter.setOnItemClickListener((adapter, view, position) -> ProductInfoActivity.start(mContext, String.valueOf(item.getItems().get(position).getProductId())));
            recyclerView.setAdapter(productAdapter);
        } else {
            helper.setGone(R.id.rl_product_title, false);
            RecyclerView recyclerView = helper.getView(R.id.rv_product);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            // In parcel mode, rows get a wider 10dp gap than the 1dp gap used between products.
            recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10)));
            // Vendor name, dispatch name and vendor flag are handed to each parcel adapter so it
            // can show them itself, because the outer header is hidden in this mode.
            OrderParcelAdapter parcelAdapter = new OrderParcelAdapter(item.getParcels(), isCancelOrder, item.getVendorName(), item.getDispatchName(), item.getVendorFlag());
            // helper.getAdapterPosition() is read when the tap happens, not when the row is bound,
            // so the outer index follows later moves of the row. Both the copy button and the
            // logistics number route to copy-logistics, and both the parcel copy button and the
            // parcel number route to copy-number.
            parcelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (onParcelItemClickListener == null) return;
                switch (view.getId()) {
                    case R.id.ll_paid:
                        onParcelItemClickListener.onItemClickPaid(helper.getAdapterPosition(), position);
                        break;
                    case R.id.tv_copy_logistics:
                    case R.id.tv_logistics_no:
                        onParcelItemClickListener.onItemClickCopyLogistics(helper.getAdapterPosition(), position);
                        break;
                    case R.id.tv_logistics_information:
                        onParcelItemClickListener.onItemClickShowHideLogistics(helper.getAdapterPosition(), position);
                        break;
                    case R.id.tv_logistics_information_more:
                        onParcelItemClickListener.onItemClickMoreLogistics(helper.getAdapterPosition(), position);
                        break;
                    case R.id.tv_parcel_copy:
                    case R.id.tv_parcel_no:
                        onParcelItemClickListener.onItemClickCopyNo(helper.getAdapterPosition(), position);
                        break;
                    default:
                        break;
                }
            });
            recyclerView.setAdapter(parcelAdapter);
        }
    }

    /**
     * In each callback, itemPosition is the dispatch row in this adapter and position is the
     * parcel inside that row's nested list.
     */
    public interface OnParcelItemClickListener {
        void onItemClickShowHideLogistics(int itemPosition, int position);

        void onItemClickMoreLogistics(int itemPosition, int position);

        void onItemClickCopyNo(int itemPosition, int position);

        void onItemClickCopyLogistics(int itemPosition, int position);

        void onItemClickPaid(int itemPosition, int position);
    }

    /**
     * Can be set or replaced at any time, because the parcel click lambdas read the field when the
     * tap happens.
     */
    public void setOnParcelItemClickListener(OnParcelItemClickListener itemClickListener) {
        this.onParcelItemClickListener = itemClickListener;
    }
}
