/*
 * Binds each order in the user's order list. It writes the vendor and status header, then the
 * products, then the totals with optional payment and shipping sections. An order with several
 * products shows up to three thumbnails in a horizontal strip followed by a "look more" footer. A
 * single product is shown in a detail row instead. Product and footer taps reach
 * OnProductItemClickListener with the row position, while copy, pay and logistics views are
 * registered as child click targets for the adapter's owner.
 */
package com.kd.cloudo.module.mine.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartItemModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderSimpleModelBean;
import com.kd.cloudo.utils.StringUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：我的订单列表适配器
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderSimpleModelBean, BaseViewHolder> {

    /**
     * Receives the outer order position. Thumbnail taps call it directly, so it has to be set
     * before multi-item rows are tapped.
     */
    private OnProductItemClickListener onProductItemClickListener;

    public OrderListAdapter(@Nullable List<OrderSimpleModelBean> data) {
        super(R.layout.cloudo_item_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSimpleModelBean item) {
        bindVendorData(helper, item);
        bindProductData(helper, item);
        bindOrderTotal(helper, item);
    }

    // 绑定商家数据
    private void bindVendorData(BaseViewHolder helper, OrderSimpleModelBean item) {
        helper.setText(R.id.tv_shop_name, item.getVendorName());
        helper.setText(R.id.tv_order_no, "订单编号：" + item.getOrderNumber());
        helper.setText(R.id.tv_status, item.getOrderStatus());
        helper.setText(R.id.tv_status_message, item.getOrderStatusMessage());

        // Copy taps on tv_copy and tv_order_no go to the owner's child-click listener.
        helper.addOnClickListener(R.id.tv_copy);
        helper.addOnClickListener(R.id.tv_order_no);
    }

    // 绑定商品数据
    private void bindProductData(BaseViewHolder helper, OrderSimpleModelBean item) {
        // More than one item switches the row to the thumbnail strip and hides the single-product
        // layout.
        if (item.getItems().size() > 1) {
            helper.setGone(R.id.rl_product, false);
            helper.setGone(R.id.ll_product_list, true);

            List<ShoppingCartItemModelBean> temp = new ArrayList<>();
            // The strip is capped at the first three items. For example, five items show items 0
            // to 2 and then the footer, while two or three items are all shown.
            if (item.getItems().size() > 3) {
                temp.add(item.getItems().get(0));
                temp.add(item.getItems().get(1));
                temp.add(item.getItems().get(2));
            } else {
                temp.addAll(item.getItems());
            }

            RecyclerView recyclerView = helper.getView(R.id.rv_product);
            // The 6dp decoration is added only once per recycled RecyclerView so that gaps do not
            // accumulate.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(6)));
            }
            // The orientation is horizontal, so thumbnails run left to right inside the order row.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);

            OrderImageAdapter imageAdapter = new OrderImageAdapter(temp);
            imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                onProductItemClickListener.onItemClick(helper.getAdapterPosition());
            });
            recyclerView.setAdapter(imageAdapter);
            // Nested scrolling is disabled so the inner strip does not take part in the parent
            // list's nested scrolling.
            recyclerView.setNestedScrollingEnabled(false);

            // 在最后添加查看更多
            if (imageAdapter.getFooterLayoutCount() > 0) {
                imageAdapter.removeAllFooterView();
            }
            // A new footer is inflated on every bind and sized 80dp square to match the thumbnail
            // size.
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.cloudo_item_order_list_more_pruduct_look_order_footer, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Utils.dip2px(80), Utils.dip2px(80));
            footerView.setLayoutParams(layoutParams);
            footerView.setOnClickListener(view -> {
                if (null != onProductItemClickListener) {
                    onProductItemClickListener.onLookMore(helper.getAdapterPosition());
                }
            });
            // An index of -1 appends the footer after the existing thumbnails, and the horizontal
            // orientation lays it out in the same row.
            imageAdapter.addFooterView(footerView, -1, LinearLayout.HORIZONTAL);
        } else {
            // With one item or none, the single-product row is shown instead of the strip.
            helper.setGone(R.id.rl_product, true);
            helper.setGone(R.id.ll_product_list, false);

            // Only item 0 is bound. When the list check fails, none of these views are written.
            if (StringUtils.isNotEmpty(item.getItems()) && item.getItems().size() > 0) {
                GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getItems().get(0).getPicture().getThumbImageUrl()), helper.getView(R.id.iv_product_image));

                helper.setText(R.id.tv_product_category_name, item.getItems().get(0).getManufacturerName());
                helper.setText(R.id.tv_product_name, item.getItems().get(0).getProductName());
                // The description joins size and quantity, for example "尺码: M | 数量: 2".
                helper.setText(R.id.tv_product_description, "尺码: " + item.getItems().get(0).getAttributeInfo() + " | 数量: " + item.getItems().get(0).getQuantity());
                helper.setText(R.id.tv_product_price, item.getItems().get(0).getUnitPrice());
            }
        }
    }

    // 绑定总数与总价格
    private void bindOrderTotal(BaseViewHolder helper, OrderSimpleModelBean item) {
        helper.setText(R.id.tv_product_count, "共" + item.getNumberOfItems() + "件商品");
        String temp = "实付总额：";
        if (item.getOrderStatusId() == 10) {
            temp = "待支付总额：";
        }

        // Both amount views get the same text, and the payment branch below decides which one is
        // visible.
        helper.setText(R.id.tv_amount_paid1, temp + item.getOrderTotal());
        helper.setText(R.id.tv_amount_paid2, temp + item.getOrderTotal());

        // show to pay ?
        if (item.isShowPaymentButton()) {
            // When payment is offered, the pay button and tv_amount_paid2 are shown and
            // tv_amount_paid1 is hidden. tv_to_pay becomes a child click target only in this
            // branch.
            helper.setGone(R.id.tv_to_pay, true);
            helper.setGone(R.id.tv_amount_paid1, false);
            helper.setGone(R.id.tv_amount_paid2, true);
            helper.addOnClickListener(R.id.tv_to_pay);
        } else {
            helper.setGone(R.id.tv_to_pay, false);
            helper.setGone(R.id.tv_amount_paid1, true);
            helper.setGone(R.id.tv_amount_paid2, false);
        }

        // show shipping order ?
        if (item.isShowShippingInfo()) {
            // With shipping info, the logistics block and its divider are shown, and four of its
            // views become child click targets.
            helper.setGone(R.id.ll_logistics, true);
            helper.setGone(R.id.view3, true);

            helper.addOnClickListener(R.id.tv_logistics_information);  // 查看物流
            helper.addOnClickListener(R.id.tv_copy_logistics);  // 复制物流
            helper.addOnClickListener(R.id.tv_logistics_no);  // 复制物流
            helper.addOnClickListener(R.id.tv_logistics_information_more);

            // The courier and tracking number are joined by one space, for example "SF 12345".
            helper.setText(R.id.tv_logistics_no, item.getShippingInfo().getCourier() + " " + item.getShippingInfo().getTrackingNumber());
            // The status and time come from event 0. An empty event list blanks both fields so a
            // recycled row does not keep old text.
            if (item.getShippingInfo().getEvents().size() > 0) {
                helper.setText(R.id.tv_logistics_status, item.getShippingInfo().getEvents().get(0).getEventName());
                helper.setText(R.id.tv_logistics_time, item.getShippingInfo().getEvents().get(0).getCreatedOn());
            } else {
                helper.setText(R.id.tv_logistics_status, "");
                helper.setText(R.id.tv_logistics_time, "");
            }
            // The expanded panel follows the shipping info's isShowMore flag each time the row
            // binds, so a change to that flag appears once the row is rebound.
            helper.setGone(R.id.ll_logistics_information, item.getShippingInfo().isShowMore());
        } else {
            helper.setGone(R.id.ll_logistics, false);
            helper.setGone(R.id.view3, false);
        }
    }

    /**
     * groupPosition is the order's position in this outer adapter, not the position inside the
     * thumbnail strip.
     */
    public interface OnProductItemClickListener {
        void onItemClick(int groupPosition);

        void onLookMore(int groupPosition);
    }

    public void setOnProductItemClickListener(OnProductItemClickListener itemClickListener) {
        this.onProductItemClickListener = itemClickListener;
    }
}
