/*
 * Binds each historical order in three steps. First come the order number, creation time and copy
 * click targets, then a nested list of its products, then the item count and the total. Tapping a
 * product only shows a toast saying history details cannot be viewed. The total's label depends on
 * the order status id.
 */
package com.kd.cloudo.module.mine.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.order.OrderSimpleModelBean;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.List;

/**
 * describe：历史订单适配器
 */
public class OrderHistoryAdapter extends BaseQuickAdapter<OrderSimpleModelBean, BaseViewHolder> {

    public OrderHistoryAdapter(@Nullable List<OrderSimpleModelBean> data) {
        super(R.layout.cloudo_item_order_history_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSimpleModelBean item) {
        bindVendorData(helper, item);
        bindProductData(helper, item);
        bindOrderTotal(helper, item);
    }

    // 绑定商家数据
    private void bindVendorData(BaseViewHolder helper, OrderSimpleModelBean item) {
        // The order number is shown with the prefix "订单编号：", for example "订单编号：A100".
        helper.setText(R.id.tv_order_no, "订单编号：" + item.getOrderNumber());
        helper.setText(R.id.tv_time, item.getCreatedOn());

        // tv_copy and tv_order_no are registered as child click targets, so taps on them reach the
        // OnItemChildClickListener set on this adapter by its owner.
        helper.addOnClickListener(R.id.tv_copy);
        helper.addOnClickListener(R.id.tv_order_no);
    }

    // 绑定商品数据
    private void bindProductData(BaseViewHolder helper, OrderSimpleModelBean item) {
        RecyclerView recyclerView = helper.getView(R.id.rv_product);
        // Holders are recycled, so the 6dp decoration is added only when the list has none. Adding
        // it on every bind would stack the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(6)));
        }
        // The layout manager and adapter are replaced on every bind, unlike the decoration, which
        // persists with the view.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        OrderHistoryProductAdapter productAdapter = new OrderHistoryProductAdapter(item.getItems());
        // Product taps do not navigate anywhere. They only show a toast saying history details
        // cannot be viewed for now.
        productAdapter.setOnItemClickListener((adapter, view, position) -> {
            ToastUtils.showMessage("暂时无法查看历史订单详情！");
        });
        recyclerView.setAdapter(productAdapter);
    }

    // 绑定总数与总价格
    private void bindOrderTotal(BaseViewHolder helper, OrderSimpleModelBean item) {
        // The count comes from getNumberOfItems(), not from the size of the item list, for example
        // "共3件商品".
        helper.setText(R.id.tv_product_count, "共" + item.getNumberOfItems() + "件商品");
        String temp = "实付总额：";
        // Orders with status id 10 get the label for an amount still due; all others get the label
        // for the amount paid. For example, status 10 and total "¥99" give "待支付总额：¥99".
        if (item.getOrderStatusId() == 10) {
            temp = "待支付总额：";
        }

        helper.setText(R.id.tv_amount_paid1, temp + item.getOrderTotal());
    }
}
