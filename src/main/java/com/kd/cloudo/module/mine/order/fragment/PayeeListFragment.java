/*
 * Shows a paged list of orders for the category given at creation, fetched through the payee
 * presenter, with pull-to-refresh, state views and row actions. onResume and onRefresh start
 * fetches, and getPayeeListSucceed either replaces mListOrder (refresh) or appends to it
 * (load-more) and picks the content, empty or footer state. Load-more is switched off in
 * initViews, so the page number only moves through direct calls to onLoadMore. Row taps open order
 * details, and row buttons toggle shipping details, open tracking, copy numbers or request a
 * payment retry that leads to the pay-method screen.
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
import com.kd.cloudo.module.mine.order.contract.IPayeeListContract;
import com.kd.cloudo.module.mine.order.presenter.PayeeListPresenter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述 此类用于: 代付订单列表
 */
public class PayeeListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener,
        IPayeeListContract.IPayeeListView {

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    Unbinder unbinder;
    private int mPageNumber = 1;
    private int mPageSize = 10;
    /**
     * Decides replace versus append in getPayeeListSucceed and whether onFailure shows the error
     * view; onRefresh and onLoadMore set it.
     */
    private boolean isRefresh = true;
    /**
     * Handed to the adapter and indexed by click position in every row handler.
     */
    private List<OrderSimpleModelBean> mListOrder = new ArrayList<>();
    private OrderListAdapter mAdapterOrder;
    private IPayeeListContract.IPayeeListPresenter mPresenter;
    private int mIndexOrder;
    private int mOrderType;

    /**
     * Stores the type both in the field and in the arguments; initViews reads the arguments back,
     * so the type survives re-creation of the fragment.
     */
    public static PayeeListFragment getInstance(int orderType) {
        PayeeListFragment ol = new PayeeListFragment();
        ol.mOrderType = orderType;
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        ol.setArguments(args);
        return ol;
    }

    @Override
    public int getLayout() {
        return R.layout.cloudo_fragment_payee_list;
    }

    @Override
    public void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mOrderType = getArguments().getInt("orderType", mOrderType);
        }
        rvOrder.setLayoutManager(new LinearLayoutManager(mActivity));
        // If the view is re-created while the fragment keeps its adapter, the new RecyclerView
        // gets the existing adapter back, because bindOrderData attaches it only when it first
        // creates it.
        if (mAdapterOrder != null) {
            rvOrder.setAdapter(mAdapterOrder);
            rvOrder.setNestedScrollingEnabled(false);
        }
        rvOrder.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10)));
        // Turns off the load-more gesture; the listener below is still registered.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        mStateLayout.showProgressView("加载中...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // The empty and error actions show progress and rerun a page-1 refresh.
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
        // Refetches on every resume with the current mPageNumber and isRefresh, which this method
        // leaves as they are; they start as page 1 in refresh mode.
        getOrderData();
    }

    @Override
    protected void initPresenter() {
        new PayeeListPresenter(this, this, mActivity);
    }

    private void getOrderData() {
        // Sends type, page and size as strings, e.g. ("1", "1", "10") for type 1 on a first fetch;
        // needs mPresenter, which setPresenter assigns.
        mPresenter.getPayeeList(String.valueOf(mOrderType), String.valueOf(mPageNumber), String.valueOf(mPageSize));
    }

    @Override
    public void getPayeeListSucceed(OrderModelBean orderList) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);
            // Clears any no-more-data flag left from earlier paging so the footer can be used
            // again.
            mRefreshLayout.setNoMoreData(false);
            if (mListOrder.size() > 0) {
                mListOrder.clear();
            }
            mListOrder.addAll(orderList.getOrders());
            // An empty first page shows the empty view instead of the list.
            if (mListOrder.size() > 0) {
                bindOrderData();
                mStateLayout.showContentView();
            } else {
                mStateLayout.showEmptyView("该分类下还有没有订单哦!");
            }
        } else {
            // A non-empty page extends the list; an empty one marks the end of the data.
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
        // Opens the pay-method screen only when at least one payment method came back; the bean is
        // sent as Gson JSON, tagged with type "payeeList".
        if (bean != null && bean.getPaymentMethod() != null && bean.getPaymentMethod().getPaymentMethods().size() > 0) {
            Intent intent = new Intent(mActivity, OrderConfirmPayMethodActivity.class);
            intent.putExtra("dataString", Utils.getGson().toJson(bean));
            intent.putExtra("type", "payeeList");
            startActivity(intent);
        } else {
            ToastUtils.showMessage("支付异常");
        }
    }


    /**
     * 我-订单  订单列表数据填充
     */

    private void bindOrderData() {
        // The adapter and its listeners are created once; later calls only notify it after
        // mListOrder has been changed in place.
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
                        // Flips this row's shipping-details flag and rebinds, which refreshes the
                        // whole list to show or hide the details.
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
                        // Asks the presenter to retry payment for this order; the result comes
                        // back in retryPaymentWithOnBehalfPaymentSucceed.
                        mPresenter.retryPaymentWithOnBehalfPayment(mListOrder.get(position).getOrderGuid(), mListOrder.get(position).getOrderNumber());
                        break;
                    // The copy button copies the order number; the logistics copy button below
                    // copies the tracking number.
                    case R.id.tv_copy:
                        Utils.copyToClipLabel(mActivity, "订单号", mListOrder.get(position).getOrderNumber());
                        break;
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
        intent.putExtra("OrderGuid", mListOrder.get(position).getOrderGuid());
        intent.putExtra("OrderNumber", mListOrder.get(position).getOrderNumber());
        startActivity(intent);
    }

    @Override
    public void setPresenter(IPayeeListContract.IPayeeListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh(false);
        // Every failure shows the message and finishes the refresh as failed; the error view with
        // its retry action appears only for refresh requests whose message lacks "9000", otherwise
        // the current view stays.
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
        // Advances the page before fetching, so the success callback appends the next page of ten.
        ++mPageNumber;
        getOrderData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Restarts at page 1 so the success callback replaces the list.
        mPageNumber = 1;

        getOrderData();
    }

}
