/*
 * Shows the message center: a list of notice groups, fetched in one request from an
 * INoticeContract presenter, with the overall count in the title. Loading starts in initData and
 * is repeated by pull-to-refresh and by the empty and error views' actions. Each success replaces
 * the contents of mList, which the adapter shares, and switches StateLayout to content or empty.
 * Tapping a group opens NoticeDiscountsActivity with the group's id and name. A failure shows a
 * toast and, unless the message contains 9000, the error view.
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
import com.kd.cloudo.bean.cloudo.notice.NoticeOverviewsBean;
import com.kd.cloudo.bean.cloudo.notice.NoticeOverviewsDataBean;
import com.kd.cloudo.module.mine.notice.adapter.NoticeAdapter;
import com.kd.cloudo.module.mine.notice.contract.INoticeContract;
import com.kd.cloudo.module.mine.notice.presenter.NoticePresenter;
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
 * @Description: 消息中心
 */

public class NoticeActivity extends BaseCommonActivity implements INoticeContract.INoticeView,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    private NoticeAdapter mAdapter;
    private INoticeContract.INoticePresenter mPresenter;
    /**
     * The adapter is built on this same list instance, so it is only cleared and refilled, never
     * reassigned; a new list would leave notifyDataSetChanged showing old rows.
     */
    private List<NoticeOverviewsBean> mList = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_notice);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(5.0F)));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays until the first getNoticeOverviews result or failure switches
        // the state.
        mStateLayout.showProgressView("\u52a0\u8f7d\u4e2d...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Both retry actions put the progress view back before requesting again, so the callback
        // that follows can replace it with content, empty or error.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("\u52a0\u8f7d\u4e2d...");
            mPresenter.getNoticeOverviews();
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("\u52a0\u8f7d\u4e2d...");
            mPresenter.getNoticeOverviews();
        });
    }

    @Override
    public void initData() {
        mPresenter.getNoticeOverviews();
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("\u6d88\u606f\u4e2d\u5fc3")
                .setIvLeftClickListener(v -> onFinishThisPage());
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity as view, lifecycle provider and context; mPresenter
        // is set only when setPresenter is called back.
        new NoticePresenter(this, this, this);
    }

    @Override
    public void getNoticeOverviewsSucceed(NoticeOverviewsDataBean result) {
        // 总数
        if (result != null && !TextUtils.isEmpty(result.getNumberOfNotices())) {
            // Appends the count in parentheses, e.g. a count of "5" shows the title followed by
            // (5); a null result or an empty count leaves the title as it was.
            mCusTitle.setTvTitleText("\u6d88\u606f\u4e2d\u5fc3(" + result.getNumberOfNotices() + ")");
        }
        // Runs on every success, including the first load, so a pull-to-refresh is closed whatever
        // the result holds.
        mRefreshLayout.finishRefresh();
        // 消息
        if (mList.size() > 0) {
            mList.clear();
        }
        if (result != null && result.getNoticeOverviews() != null) {
            mList.addAll(result.getNoticeOverviews());
        }
        if (mList.size() > 0) {
            bindListData();
            mStateLayout.showContentView();
        } else {
            mStateLayout.showEmptyView("\u6ca1\u6709\u6d88\u606f!");
        }
    }

    /**
     * 适配器
     */
    private void bindListData() {
        if (mAdapter == null) {
            mAdapter = new NoticeAdapter(mList);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(this, NoticeDiscountsActivity.class);
                // The group id is sent as a string and the name as it is; NoticeDiscountsActivity
                // reads these two extras in its initData.
                intent.putExtra("id", String.valueOf(mList.get(position).getNoticeTypeGroupId()));
                intent.putExtra("name", mList.get(position).getNoticeTypeGroupName());
                startActivity(intent);
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Later results only notify, because the adapter already holds mList and the click
            // listener reads positions from it.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(INoticeContract.INoticePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh();
        // A message containing 9000 keeps the current state view instead of switching to the error
        // view; the toast and the refresh stop still happen.
        if (!msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The whole group list comes in one request, so load-more only closes the footer and
        // fetches nothing.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getNoticeOverviews();
    }
}
