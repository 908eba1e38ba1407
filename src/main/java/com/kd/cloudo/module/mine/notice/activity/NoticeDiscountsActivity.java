/*
 * Shows the notices of one group page by page and opens the screen each notice refers to. The
 * group id and name come from the starting intent, and getData requests page mPageNumber of size
 * mPageSize for that group. onRefresh and onLoadMore set isRefresh and the page number before each
 * request. getNoticesSucceed and onFailure read that flag to decide whether to replace or extend
 * mList, which the adapter shares. Tapping a notice switches on its type code to an order, coupon,
 * cart, link or product-list screen.
 */
package com.kd.cloudo.module.mine.notice.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.notice.NoticesBean;
import com.kd.cloudo.bean.cloudo.notice.NoticesDataBean;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.mine.notice.adapter.Notice2Adapter;
import com.kd.cloudo.module.mine.notice.contract.INotice2Contract;
import com.kd.cloudo.module.mine.notice.presenter.Notice2Presenter;
import com.kd.cloudo.module.mine.order.activity.OrderInfoActivity;
import com.kd.cloudo.module.mine.person.activity.MyCouponActivity;
import com.kd.cloudo.module.shopcart.activity.ClearancePersonActivity;
import com.kd.cloudo.module.shopcart.activity.ShopCartActivity;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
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

/**
 * @Description: 消息优惠
 */

public class NoticeDiscountsActivity extends BaseCommonActivity implements INotice2Contract.INotice2View,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    private Notice2Adapter mAdapter;
    private INotice2Contract.INotice2Presenter mPresenter;
    /**
     * Replaced in initData by the "id" extra, which is null if the intent lacks it; the adapter is
     * also given this id.
     */
    private String mGroupId = "0";
    private String mGroupName = "";
    /**
     * One-based page index: a refresh resets it to 1, load-more adds 1 before requesting, and a
     * failed load-more subtracts it back.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;
    /**
     * Records which kind of request is in flight; the callbacks read it, so it must be set before
     * getData, as onRefresh and onLoadMore do.
     */
    private boolean isRefresh = true;
    private List<NoticesBean> mList = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_notice_discounts);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10.0F)));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        mStateLayout.showProgressView("\u52a0\u8f7d\u4e2d...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("\u52a0\u8f7d\u4e2d...");
            // A retry goes through onRefresh, so the flag and the page are reset to a first-page
            // load instead of repeating a failed load-more page.
            onRefresh(mRefreshLayout);
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("\u52a0\u8f7d\u4e2d...");
            onRefresh(mRefreshLayout);
        });
    }

    private void getData() {
        mPresenter.getNotices(mGroupId, String.valueOf(mPageNumber), String.valueOf(mPageSize));
    }

    @Override
    public void initData() {
        mGroupId = getIntent().getStringExtra("id");
        mGroupName = getIntent().getStringExtra("name");
        // isRefresh starts true and mPageNumber at 1, so this first request is handled as a
        // refresh.
        getData();
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText(mGroupName)
                .setIvLeftClickListener(v -> onFinishThisPage());
    }

    @Override
    protected void initPresenter() {
        new Notice2Presenter(this, this, this);
    }

    @Override
    public void getNoticesSucceed(NoticesDataBean result) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);
            // Clears any earlier no-more-data state, so load-more works again after a refresh once
            // the end had been reached.
            mRefreshLayout.setNoMoreData(false);
            // 消息
            if (mList.size() > 0) {
                mList.clear();
            }
            mList.addAll(result.getNotices());
            if (mList.size() > 0) {
                bindListData();
                mStateLayout.showContentView();
            } else {
                mStateLayout.showEmptyView("\u60a8\u6ca1\u6709\u79ef\u5206\u54e6!");
            }
        } else {
            // An empty later page marks the end: the footer reports no more data and the page
            // number stays on the empty page, e.g. page 4 returning nothing leaves mPageNumber at
            // 4 until the next refresh resets it.
            if (result.getNotices().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mList.addAll(result.getNotices());
                bindListData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 适配器
     */
    private void bindListData() {
        if (mAdapter == null) {
            // Created once over mList; later refreshes and appends only notify, so mList must stay
            // the same instance.
            mAdapter = new Notice2Adapter(mList, mGroupId);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // 按通知类型跳转
                switch (mList.get(position).getNoticeTypeId()) {
                    case 10:
                    case 20:
                    case 110:
                    case 120:
                    case 130:
                    case 140:
                        Intent intent = new Intent(this, OrderInfoActivity.class);
                        intent.putExtra("OrderNumber",
                                mList.get(position).getEntityIdentifier().split("&")[1].substring(12));
                        intent.putExtra("OrderGuid",
                                mList.get(position).getEntityIdentifier().split("&")[0].substring(10));
                        startActivity(intent);
                        break;
                    case 150:
                        startActivity(new Intent(this, ClearancePersonActivity.class));
                        break;
                    case 210:
                    case 220:
                        Intent intentCoupon = new Intent(this, MyCouponActivity.class);
                        intentCoupon.putExtra("pageType", 0);
                        startActivity(intentCoupon);
                        break;
                    case 230:
                    case 240:
                        Intent intentShopCart = new Intent(this, ShopCartActivity.class);
                        intentShopCart.putExtra("type", "productInfo");
                        startActivity(intentShopCart);
                        break;
                    case 250:
                    case 260:
                        // For catalog type 90 with a link, the link goes to Utils.handleLinkEngine
                        // and the product list is skipped; otherwise a catalog id is required
                        // before opening it.
                        if (mList.get(position).getCatalogTypeId() == 90 && !TextUtils.isEmpty(mList.get(position).getLink())) {
                            // 跳链接
                            Utils.handleLinkEngine(mList.get(position).getLink(), this);
                            return;
                        }
                        if (TextUtils.isEmpty(mList.get(position).getCatalogId())) {
                            return;
                        }
                        ProductListActivity.startForBase(this, mList.get(position).getCatalogId(),
                                mList.get(position).getCatalogTypeId());
                        break;
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(INotice2Contract.INotice2Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        // The refresh is finished as failed on every error; for a refresh the error view is shown
        // unless the message contains 9000.
        mRefreshLayout.finishRefresh(false);
        if (isRefresh) {
            if (!msg.contains("9000")) {
                mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
            }
        } else {
            // 加载更多失败时结束加载并回退页码
            mRefreshLayout.finishLoadMore(false);
            // Undoes the increment from onLoadMore, e.g. page 3 failing returns mPageNumber to 2,
            // so the next load-more asks for page 3 again.
            mPageNumber = mPageNumber - 1;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        mPageNumber = mPageNumber + 1;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Resets to the first page, and getNoticesSucceed then replaces the whole list instead of
        // appending.
        mPageNumber = 1;
        getData();
    }
}
