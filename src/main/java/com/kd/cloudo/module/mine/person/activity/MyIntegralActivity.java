/*
 * Shows the user's reward-points records as a paged list with pull-to-refresh and load-more.
 * initPresenter builds the presenter and setPresenter stores it. initData then asks for page one,
 * and the result comes back in getMyIntegralListSucceed or onFailure. Before each request,
 * onRefresh or onLoadMore sets isRefresh, which decides whether the result replaces the list or is
 * appended to it; mPageNumber holds the last page asked for. A state layout switches between
 * progress, content, empty and error views, and its empty and error actions restart from page one.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.user.RewardPointsBean;
import com.kd.cloudo.bean.cloudo.user.RewardPointsModelBean;
import com.kd.cloudo.module.mine.person.adapter.MyIntegralAdapter;
import com.kd.cloudo.module.mine.person.contract.IMyIntegralContract;
import com.kd.cloudo.module.mine.person.presenter.MyIntegralPresenter;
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

public class MyIntegralActivity extends BaseCommonActivity implements IMyIntegralContract.IMyIntegralView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    private MyIntegralAdapter mAdapterIntegral;

    /**
     * Assigned only in setPresenter; getData uses it without a null check, so it must be set
     * before initData runs.
     */
    private IMyIntegralContract.IMyIntegralPresenter mPresenter;

    /**
     * Shared with the adapter and refilled in place rather than replaced, so the adapter created
     * once in bindListData always sees the current data.
     */
    private List<RewardPointsBean> mList = new ArrayList<>();

    /**
     * One-based page index. onRefresh resets it to 1, onLoadMore increments it, and a failed
     * load-more decrements it so the next attempt asks for the same page again.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;
    /**
     * True while the pending request reloads from page one, false for a load-more; both result
     * callbacks branch on it.
     */
    private boolean isRefresh = true;

    @Override
    public void onBackPressed() {
        onFinishThisPage();
        super.onBackPressed();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_my_integral);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());

        mStateLayout.showProgressView("加载中...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            // Retrying through onRefresh resets the page to 1 and sets isRefresh, so the result
            // replaces the list.
            onRefresh(mRefreshLayout);

        });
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
     * Both paging values are sent as strings, e.g. "1" and "10" for the first request.
     */
    private void getData(){
        mPresenter.getMyIntegralList(String.valueOf(mPageNumber),String.valueOf(mPageSize));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("我的积分").setIvLeftClickListener(v ->  onFinishThisPage());
    }

    @Override
    protected void initPresenter() {
        new MyIntegralPresenter(this, this, this);
    }

    @Override
    public void getMyIntegralListSucceed(RewardPointsModelBean rewardPointsModelBean) {
        // On refresh, the no-more-data flag is cleared so load-more works again after an earlier
        // end of data, the list is replaced, and an empty first page shows the empty view.
        if (isRefresh){
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.setNoMoreData(false);
            if (mList.size() > 0) {
                mList.clear();
            }
            mList.addAll(rewardPointsModelBean.getRewardPoints());
            if (mList.size() > 0) {
                bindListData();
                mStateLayout.showContentView();
            } else {
                mStateLayout.showEmptyView("您没有积分哦!");
            }
        } else {
            // On load-more, an empty page marks the end. With 25 records and pages of 10, page 3
            // returns 5 items, which are appended; page 4 returns none and switches the footer to
            // no-more-data.
            if (rewardPointsModelBean.getRewardPoints().size() > 0){
                mRefreshLayout.finishLoadMore(true);
                mList.addAll(rewardPointsModelBean.getRewardPoints());
                bindListData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * The adapter is created on the first non-empty result; later calls only notify it, because it
     * already holds mList.
     */
    private void bindListData(){
        if (null == mAdapterIntegral){
            mAdapterIntegral = new MyIntegralAdapter(mList);
            mRecyclerView.setAdapter(mAdapterIntegral);
        } else {
            mAdapterIntegral.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(IMyIntegralContract.IMyIntegralPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh(false);
        // Only refresh failures change the state layout; load-more failures affect just the
        // footer.
        if (isRefresh) {
            // Messages containing "9000" leave the state layout as it is. Failures while loading
            // more step the page number back and end the load-more footer.
            if (!msg.contains("9000")) {
                mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
            }
        } else {
            mPageNumber--;
            mRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The flag is set before the request so the success callback appends instead of replacing.
        isRefresh = false;
        mPageNumber++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        mPageNumber = 1;
        getData();
    }
}
