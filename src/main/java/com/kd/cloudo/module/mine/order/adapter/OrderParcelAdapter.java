/*
 * Binds one order parcel per row: its number and status, an optional on-behalf payment panel, the
 * vendor header, the first logistics event and a nested list of the parcel's products. The
 * constructor fixes the vendor name, dispatch name, logo and cancel flag for every row, while
 * convert reads everything else from each ParcelModelBean. Taps on the payment panel, parcel
 * number, copy and logistics views are registered as child clicks for the host's child-click
 * listener. The first row bound with an on-behalf payment schedules a one-time guide overlay on
 * that panel through showGuideView.
 */
package com.kd.cloudo.module.mine.order.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.order.ParcelModelBean;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.mine.order.activity.SimpleComponent;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.List;

public class OrderParcelAdapter extends BaseQuickAdapter<ParcelModelBean, BaseViewHolder> {

    /**
     * When true, every row hides the logistics block and never reads getShippingInfo(); when
     * false, convert dereferences the shipping info and its event list.
     */
    private boolean            isCancelOrder;
    private String         mVendorName;
    private String         mDispatchName;
    /**
     * Logo reference passed through Utils.handleImg before loading; when it is empty or null the
     * logo view is left as it is.
     */
    private String         mVendorFlag;
    /**
     * Nonzero once a guide overlay has been scheduled or shown by this adapter. convert only
     * schedules one while this is 0; it is raised when convert schedules one and in showGuideView.
     */
    private int                showTimes = 0;

    public OrderParcelAdapter(@Nullable List<ParcelModelBean> data,boolean isCancel,String vendorName,String dispatchName,String VendorFlag) {
        super(R.layout.cloudo_item_order_parcel, data);

        isCancelOrder = isCancel;
        mVendorName = vendorName;
        mDispatchName = dispatchName;
        mVendorFlag = VendorFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParcelModelBean item) {

        helper.setText(R.id.tv_parcel_name, "包裹" + item.getDisplayOrder());

        helper.setText(R.id.tv_parcel_no, "单号：" + item.getParcelNumber());

        helper.setText(R.id.tv_parcel_status, item.getParcelStatus());

        if (!TextUtils.isEmpty(item.getParcelStatusMessage())) {
            helper.setText(R.id.tv_parcel_message, item.getParcelStatusMessage());
            // In BaseQuickAdapter, setGone(id, true) makes the view VISIBLE and false makes it
            // GONE, so the flag here means show.
            helper.setGone(R.id.tv_parcel_message, true);
        } else {
            helper.setGone(R.id.tv_parcel_message, false);
        }


        // The payment panel is shown only when the parcel has an on-behalf payment order, and
        // getPostOnBehalfPaymentOrderInfo is read only in that case.
        helper.setGone(R.id.ll_paid, item.isHasPostOnBehalfPaymentOrder());

        if (item.isHasPostOnBehalfPaymentOrder()) {
            helper.setText(R.id.tv_shop_payee1, item.getPostOnBehalfPaymentOrderInfo().getDisplayMessage());
            helper.setText(R.id.tv_shop_payee2, item.getPostOnBehalfPaymentOrderInfo().getStatusMessage());
        }


        helper.addOnClickListener(R.id.ll_paid);
        helper.addOnClickListener(R.id.tv_parcel_no);
        helper.addOnClickListener(R.id.tv_parcel_copy);

        // showTimes is raised before posting, so later binds, including rebinding this row on
        // scroll, schedule no second overlay. post runs showGuideView on a later pass of the UI
        // thread, after this bind returns.
        if (item.isHasPostOnBehalfPaymentOrder() && showTimes == 0) {
            showTimes ++;
            View finalView = helper.getView(R.id.ll_paid);
            helper.getView(R.id.ll_paid).post(new Runnable() {
                @Override
                public void run() {
                    OrderParcelAdapter.this.showGuideView(finalView);
                }
            });
        }


        helper.setText(R.id.tv_shop_name2, mVendorName);
        helper.setText(R.id.tv_shop_DispatchName2, mDispatchName);

        if (!TextUtils.isEmpty(mVendorFlag)) {
            GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(mVendorFlag), helper.getView(R.id.iv_shop_logo));
        }

        if (isCancelOrder) {
            helper.setGone(R.id.ll_logistics_all, false);
        } else {
            helper.setGone(R.id.ll_logistics_all, true);

            helper.addOnClickListener(R.id.tv_logistics_information);
            helper.addOnClickListener(R.id.tv_copy_logistics);
            helper.addOnClickListener(R.id.tv_logistics_no);
            helper.addOnClickListener(R.id.tv_logistics_information_more);

            helper.setText(R.id.tv_logistics_no, item.getShippingInfo().getCourier() + " " + item.getShippingInfo().getTrackingNumber());
            // The event at index 0 fills status and time; an empty list clears both texts so a
            // recycled row does not show another parcel's event.
            if (item.getShippingInfo().getEvents().size() > 0) {
                helper.setText(R.id.tv_logistics_status, item.getShippingInfo().getEvents().get(0).getEventName());
                helper.setText(R.id.tv_logistics_time, item.getShippingInfo().getEvents().get(0).getCreatedOn());
            }else {
                helper.setText(R.id.tv_logistics_status, "");
                helper.setText(R.id.tv_logistics_time, "");
            }
            helper.setGone(R.id.ll_logistics_information, item.getShippingInfo().isShowMore());

        }

        RecyclerView rv_product = helper.getView(R.id.rv_product);
        // A fresh layout manager and product adapter are set on every bind, so the nested list
        // always shows this parcel's items.
        rv_product.setLayoutManager(new LinearLayoutManager(mContext));


        // Recycled rows already carry the divider; the count check stops another 1dp gap being
        // added on each rebind.
        if (rv_product.getItemDecorationCount() == 0) {
            //分割线的宽度
            rv_product.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));
        }

        OrderSingleProductAdapter singleProductAdapter = new OrderSingleProductAdapter(item.getItems());

        singleProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes item.getItems(), the same list given to the nested adapter, so it
            // resolves to the tapped product.
            ProductInfoActivity.start(mContext, String.valueOf(item.getItems().get(position).getProductId()));
        });

        rv_product.setAdapter(singleProductAdapter);


    }

    /**
     * 引导层
     */
    public void showGuideView(View targetView) {

        // Raising the counter here also stops convert from scheduling an overlay after an outside
        // call.
        showTimes ++;

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new SimpleComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        // mContext is cast to Activity, so a non-Activity context throws ClassCastException here.
        guide.show((Activity)mContext);
    }
}
