/*
 * Lists the user's C coin bill records page by page, with pull down to refresh and pull up to load
 * more. Both gestures set isRefresh and mPageNumber before getData asks the presenter for that
 * page. getCloudoCoinsSucceed then uses isRefresh to decide whether the result replaces the list
 * or is appended to it. A state layout shows a progress view until the first answer, then the
 * content, an empty message or a retry error view.
 */
package com.kd.cloudo.module.mine.coin.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.coin.CloudoCoinsBean;
import com.kd.cloudo.bean.cloudo.coin.CloudoCoinsModelBean;
import com.kd.cloudo.module.mine.coin.adapter.MyBillAdapter;
import com.kd.cloudo.module.mine.coin.contract.ICoinBillContract;
import com.kd.cloudo.module.mine.coin.presenter.CoinBillPresenter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 我的C币账单
 */
public class CoinBillActivity extends BaseCommonActivity implements ICoinBillContract.IMyBillView,
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    private ICoinBillContract.IMyBillPresenter mPresenter;

    /**
     * Pages start at 1. onLoadMore moves to the next page and onFailure steps back after a failed
     * load more, so the next attempt asks for the same page.
     */
    private int mPageNumber = 1;
    private boolean isRefresh = true;

    /**
     * The adapter holds this same list instance, so it is only cleared and refilled in place,
     * never replaced.
     */
    private List<CloudoCoinsModelBean> mListBill = new ArrayList<>();
    private MyBillAdapter mAdapterBill;

    @Override
    public void onBackPressed() {
        // onFinishThisPage runs both here and from the title's back icon, so either way out goes
        // through it.
        onFinishThisPage();
        super.onBackPressed();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_my_bill);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //刷新监听
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        mStateLayout.showProgressView("加载中...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        mStateLayout.setEmptyTextAction(this::finish);
        // Retry shows the progress view again and goes through onRefresh, so the page resets to 1
        // and the list is replaced.
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * 获取交易记录数据
     */
    private void getData() {
        mPresenter.getCloudoCoins(String.valueOf(mPageNumber));
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("C币账单")
                .setIvLeftClickListener(v -> onFinishThisPage());
    }

    @Override
    protected void initPresenter() {
        new CoinBillPresenter(this, this, this);
    }

    @Override
    public void getCloudoCoinsSucceed(CloudoCoinsBean bean) {
        // Example: with pages 1 and 2 shown, a pull down sets page 1 and isRefresh, so this branch
        // clears both pages and keeps only the new first page.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.setNoMoreData(false);
            if (mListBill.size() > 0) {
                mListBill.clear();
            }
            mListBill.addAll(bean.getCloudoCoins());

            if (mListBill.size() > 0) {
                //获取到数据
                bindBillData();
                //显示内容
                mStateLayout.showContentView();
            } else {
                //暂无数据
                mStateLayout.showEmptyTextView("您还没有赚取任何C币\n快去分享吧");
            }
        } else {
            // An empty page during load more ends paging. The footer stays marked as having no
            // more data until a refresh resets it with setNoMoreData(false).
            if (bean.getCloudoCoins().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mListBill.addAll(bean.getCloudoCoins());
                bindBillData();
            } else {
                //完成加载并标记没有更多数据
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 绑定账单数据
     */
    private void bindBillData() {
        // The adapter is created on the first non-empty result and reused after that, with
        // notifyDataSetChanged redrawing the shared list.
        if (mAdapterBill == null) {
            mAdapterBill = new MyBillAdapter(mListBill);
            mRecyclerView.setAdapter(mAdapterBill);
        } else {
            mAdapterBill.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(ICoinBillContract.IMyBillPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        if (!isRefresh) {
            mPageNumber--;
        }
        // A failed refresh replaces the screen with the retry error view unless the message
        // contains 9000. A failed load more only shows the toast and keeps the list.
        if (isRefresh && !msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        mPageNumber++;
        getData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        mPageNumber = 1;
        getData();
    }

}
