/*
 * Shows a paged list of past orders with pull-to-refresh and load-more. onRefresh and onLoadMore
 * set isRefresh and the page number, then getData asks the presenter for that page. The presenter
 * answers through getHistoryOrdersSucceed, which replaces or extends the shared mList, or through
 * onFailure, which rolls the page back. The state layout moves between progress, content, empty
 * and error views, and its empty and error actions retry through onRefresh.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.order.OrderModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderSimpleModelBean;
import com.kd.cloudo.module.mine.order.adapter.OrderHistoryAdapter;
import com.kd.cloudo.module.mine.order.contract.IOrderHistoryContract;
import com.kd.cloudo.module.mine.order.presenter.OrderHistoryPresenter;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTextView;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends BaseCommonActivity implements IOrderHistoryContract.IOrderHistoryView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private OrderHistoryAdapter mAdapterOrderHistory;

    /**
     * Assigned only in setPresenter, so getData needs that call to have happened first.
     */
    private IOrderHistoryContract.IOrderHistoryPresenter mPresenter;
    private int mPageNumber = 1;
    private int mPageSize = 10;
    /**
     * Tells the result callbacks whether the pending request was a first-page refresh or a
     * next-page load.
     */
    private boolean isRefresh = true;
    /**
     * The one list that the adapter and the click handlers read from, so it is cleared and
     * refilled rather than replaced.
     */
    private List<OrderSimpleModelBean> mList = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_order_history);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10.0F)));
        mRefreshLayout.setOnRefreshListener(this); //下拉刷新回调接口
        mRefreshLayout.setOnLoadMoreListener(this); //上拉加载更多回调接口
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view shows until the first result or failure arrives.
        mStateLayout.showProgressView("加载中...");
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        // The page number and size go to the presenter as strings, for example "2" and "10" for
        // the second page.
        mPresenter.getHistoryOrders(String.valueOf(mPageNumber), String.valueOf(mPageSize));
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Both retry actions put the progress view back and reload from page 1.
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
    public void bindData() {
        mCusTitle.setTvTitleText("历史订单")
                .setIvLeftClickListener(v -> {
                    onFinishThisPage();
                });
    }

    @Override
    protected void initPresenter() {
        // The new presenter instance is not stored here; mPresenter is set only through
        // setPresenter.
        new OrderHistoryPresenter(this, this, this);
    }

    @Override
    public void setPresenter(IOrderHistoryContract.IOrderHistoryPresenter iOrderHistoryPresenter) {
        this.mPresenter = iOrderHistoryPresenter;
    }

    @Override
    public void getHistoryOrdersSucceed(OrderModelBean bean) {

        if (isRefresh) {
            mRefreshLayout.finishRefresh(true); //传入false表示刷新失败
            // A refresh clears the no-more-data mark and removes the end footer that an earlier
            // empty load-more page may have added.
            mRefreshLayout.setNoMoreData(false);
            if (mAdapterOrderHistory != null) {
                mAdapterOrderHistory.removeAllFooterView();
            }
            if (mList.size() > 0) {
                mList.clear();
            }
            mList.addAll(bean.getOrders());
            // An empty first page shows the empty view and does not create or update the adapter.
            if (mList.size() > 0) {
                bindListData();
                mStateLayout.showContentView();
            } else {
                mStateLayout.showEmptyView("没有找到相关订单!");
            }
        } else {
            // A non-empty page is appended after the rows already shown. An empty page ends
            // paging: the layout stops offering load-more and a centred full-width footer text is
            // added.
            if (bean.getOrders().size() > 0) {
                mRefreshLayout.finishLoadMore(true); //传入false表示加载失败
                mList.addAll(bean.getOrders());
                bindListData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData(); //完成加载并标记没有更多数据
                CusTextView textView = new CusTextView(this);
                textView.setTypeface(CusTextView.TYPEFACE_PINGFANG_MEDIUM);
                textView.setText("2020年前的历史订单已全部显示");
                textView.setWidth(ScreenUtils.getScreenWidth(this));
                textView.setGravity(Gravity.CENTER);
                mAdapterOrderHistory.addFooterView(textView);
            }

        }
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
        // This is called on every failure, including a failed load-more.
        mRefreshLayout.finishRefresh(false); //传入false表示刷新失败
        if (!isRefresh) {
            // Loading more failed: stop the footer and retry the same page next time
            mRefreshLayout.finishLoadMore(false);
            // Example: page 1 is loaded, load-more raises the page to 2 and fails, so it falls
            // back to 1 and the next load-more asks for page 2 again.
            mPageNumber--;
        }
        // Only a failed refresh replaces the list with the error view. Messages containing "9000"
        // skip it, and they only get the toast.
        if (isRefresh && !errorMsg.contains("9000"))
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
    }

    private void bindListData() {

        // The adapter and its click listeners are built once, on the first non-empty result. Later
        // results only notify it of the changed list.
        if (mAdapterOrderHistory == null) {
            mAdapterOrderHistory = new OrderHistoryAdapter(mList);
            mRecyclerView.setAdapter(mAdapterOrderHistory);
            mAdapterOrderHistory.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
                switch (view.getId()) {
                    // The copy button and the order number text both copy the order number of row
                    // i from mList.
                    case R.id.tv_copy:
                    case R.id.tv_order_no:
                        //复制订单号
                        Utils.copyToClipLabel(this, "订单号", mList.get(i).getOrderNumber());
                        break;
                }
            });
            mAdapterOrderHistory.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                ToastUtils.showMessage("暂时无法查看历史订单详情！");
            });
        } else {
            mAdapterOrderHistory.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        // Raises the page before the request. onFailure lowers it again if the request fails.
        mPageNumber++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Always restarts at page 1; getHistoryOrdersSucceed then replaces the list instead of
        // appending.
        mPageNumber = 1;
        getData();
    }
}
