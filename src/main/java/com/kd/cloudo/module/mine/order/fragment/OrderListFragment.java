/*
 * Shows one category of the user's orders as a paged list with pull-to-refresh and load-more, fed
 * by a presenter that reports back through getOrderListSucceed and onFailure. Each resume, refresh
 * or retry tap resets to page 1 and refetches, and load-more asks for the next page of ten. The
 * shared fields mPageNumber, isRefresh and mListOrder tell the result callbacks whether to replace
 * or append. Row taps open the order detail screen, and row buttons toggle shipping details, open
 * tracking, copy numbers or start a payment retry whose result leads to the pay-method screen.
 * initViews must bind the views before any result arrives.
 */
package com.kd.cloudo.module.mine.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseLazyLoadFragment;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderSimpleModelBean;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.mine.order.activity.OrderConfirmPayMethodActivity;
import com.kd.cloudo.module.mine.order.activity.OrderInfoActivity;
import com.kd.cloudo.module.mine.order.adapter.OrderListAdapter;
import com.kd.cloudo.module.mine.order.contract.IOrderListContract;
import com.kd.cloudo.module.mine.order.presenter.OrderListPresenter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述 此类用于:
 * 我的订单
 */
public class OrderListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener,
        IOrderListContract.IOrderListView {

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    Unbinder unbinder;
    /**
     * Page to request next: 1 after a refresh, raised by load-more and lowered again when a
     * load-more fails.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;
    /**
     * True while the pending request is a refresh, so a success replaces the list and a failure
     * may show the error view; false for load-more, so results are appended.
     */
    private boolean isRefresh = true;
    /**
     * Backing list handed to the adapter: replaced on refresh, appended on load-more, and indexed
     * by click position in every row handler.
     */
    private List<OrderSimpleModelBean> mListOrder = new ArrayList<>();
    private OrderListAdapter mAdapterOrder;
    private IOrderListContract.IOrderListPresenter mPresenter;
    private int mIndexOrder;
    /**
     * Order category sent as the first fetch parameter; initViews reads it back from the arguments
     * so it survives re-creation of the fragment.
     */
    private int mOrderType;

    /**
     * The order type is kept in the field and the arguments, and sent to the server with each fetch.
     */
    public static OrderListFragment getInstance(int orderType) {
        OrderListFragment ol = new OrderListFragment();
        ol.mOrderType = orderType;
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        ol.setArguments(args);
        return ol;
    }

    @Override
    public int getLayout() {
        return R.layout.cloudo_fragment_order_list;
    }

    @Override
    public void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The arguments win over the field, which is only the default; this matters when the
            // framework re-creates the fragment through its no-arg constructor and the field
            // starts at 0.
            mOrderType = getArguments().getInt("orderType", mOrderType);
        }
        rvOrder.setLayoutManager(new LinearLayoutManager(mActivity));
        rvOrder.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10)));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays until the first result or failure switches the state layout.
        mStateLayout.showProgressView("加载中...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Both the empty and the error actions show progress again and rerun a page-1 refresh.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void bindData() {

    }

    public void onlyActivityRefresh() {

    }

    @Override
    protected void fetchData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches page 1 as a refresh, so returning from the detail or payment
        // screens replaces the list with fresh data.
        isRefresh = true;
        mPageNumber = 1;
        getOrderData();
    }

    @Override
    protected void initPresenter() {
        new OrderListPresenter(this, this, mActivity);
    }

    private void getOrderData() {
        // Sends type, page and size as strings, e.g. type 2 on the third page gives ("2", "3",
        // "10"); mPresenter is set only in setPresenter, which must have run before the first
        // fetch.
        mPresenter.getOrderList(String.valueOf(mOrderType), String.valueOf(mPageNumber),
                String.valueOf(mPageSize));
    }

    @Override
    public void getOrderListSucceed(OrderModelBean orderList) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);
            // Clears a no-more-data state left by an earlier load-more, so paging works again
            // after the refresh.
            mRefreshLayout.setNoMoreData(false);
            if (mListOrder.size() > 0) {
                mListOrder.clear();
            }
            mListOrder.addAll(orderList.getOrders());
            if (mListOrder.size() > 0) {
                bindOrderData();
                mStateLayout.showContentView();
            } else {
                mStateLayout.showEmptyView("该分类下还有没有订单哦!");
            }
        } else {
            // An empty page ends paging: the footer shows no-more-data and mPageNumber stays at
            // that page until the next refresh resets it.
            if (orderList.getOrders().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mListOrder.addAll(orderList.getOrders());
                bindOrderData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void retryPaymentSucceed(OrderPaymentModelBean orderPaymentModelBean) {

    }

    @Override
    public void retryPaymentWithOnBehalfPaymentSucceed(OrderPaymentModelBean bean) {
        // Opens the pay-method screen only when at least one payment method came back; the bean
        // travels as Gson JSON, tagged with type "orderList".
        if (bean != null && bean.getPaymentMethod() != null && bean.getPaymentMethod().getPaymentMethods().size() > 0) {
            Intent intent = new Intent(mActivity, OrderConfirmPayMethodActivity.class);
            intent.putExtra("dataString", Utils.getGson().toJson(bean));
            intent.putExtra("type", "orderList");
            startActivity(intent);
        } else {
            ToastUtils.showMessage("支付异常");
        }
    }


    /**
     * 我-订单  订单列表数据填充
     */

    private void bindOrderData() {
        // The adapter and its listeners are built once, on the first non-empty result; later calls
        // only notify it after mListOrder has been changed in place.
        if (mAdapterOrder == null) {
            mAdapterOrder = new OrderListAdapter(mListOrder);
            mAdapterOrder.setOnItemClickListener((adapter, view, position) -> {
                toOrderInfo(position);
            });
            mAdapterOrder.setOnProductItemClickListener(new OrderListAdapter.OnProductItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    toOrderInfo(position);
                }

                @Override
                public void onLookMore(int position) {
                    toOrderInfo(position);
                }
            });
            mAdapterOrder.setOnItemChildClickListener((adapter, view, position) -> {
                mIndexOrder = position;
                switch (view.getId()) {
                    case R.id.tv_logistics_information:
                        // Flips this row's shipping-details flag, then rebinds, which refreshes
                        // the whole list to show or hide the details.
                        mListOrder.get(position).getShippingInfo().setShowMore(!mListOrder.get(position).getShippingInfo().isShowMore());
                        bindOrderData();
                        break;
                    case R.id.tv_logistics_information_more:
                        // Builds the tracking page address from this row's tracking number and
                        // opens it in the in-app web view.
                        String url = "https://web.shop.example/#/tracking?parcelNumber=" + mListOrder.get(position).getShippingInfo().getTrackingNumber();
                        WebViewActivity.start(mActivity, "物流信息", url);
                        break;
                    case R.id.tv_to_pay:
                        // Asks the presenter to retry payment for this order; the answer arrives
                        // in retryPaymentWithOnBehalfPaymentSucceed.
                        mPresenter.retryPaymentWithOnBehalfPayment(mListOrder.get(position).getOrderGuid(), mListOrder.get(position).getOrderNumber());
                        break;
                    case R.id.tv_order_no:
                    // Tapping either the order number or its copy button copies the order number.
                    case R.id.tv_copy:
                        Utils.copyToClipLabel(mActivity, "订单号", mListOrder.get(position).getOrderNumber());
                        break;
                    case R.id.tv_logistics_no:
                    case R.id.tv_copy_logistics:
                        Utils.copyToClipLabel(mActivity, "快递单号", mListOrder.get(position).getShippingInfo().getTrackingNumber());
                        break;
                    default:
                        break;
                }
            });
            rvOrder.setAdapter(mAdapterOrder);
            rvOrder.setNestedScrollingEnabled(false);
        } else {
            mAdapterOrder.notifyDataSetChanged();
        }
    }

    private void toOrderInfo(int position) {
        Intent intent = new Intent(mActivity, OrderInfoActivity.class);
        // The detail screen gets both the GUID and the number of the order at the clicked
        // position.
        intent.putExtra("OrderGuid", mListOrder.get(position).getOrderGuid());
        intent.putExtra("OrderNumber", mListOrder.get(position).getOrderNumber());
        startActivity(intent);
    }

    @Override
    public void setPresenter(IOrderListContract.IOrderListPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A refresh is always finished as failed. The error view with its retry action appears only
     * for refresh requests whose message lacks "9000". Load-more failures show the toast, finish
     * the load-more as failed and step the page number back.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh(false);
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
            // Undoes the increment from onLoadMore, so after page 3 fails the next load-more asks
            // for page 3 again.
            --mPageNumber;
        }
        if (isRefresh && !msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initViews.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        // Advances the page before fetching; onFailure steps it back if this request fails.
        ++mPageNumber;
        getOrderData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // A refresh restarts at page 1 so the success callback replaces the list instead of
        // appending.
        mPageNumber = 1;
        getOrderData();
    }

}
