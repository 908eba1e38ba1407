/*
 * Lists the bloggers the user follows and lets them open a blogger's page, start a search, or
 * follow and unfollow from each row. All loading goes through mPresenter.getBloggers, and the
 * result lands in getBloggersSucceed, which refills mListBloggers in place. A successful follow or
 * unfollow reloads the whole list instead of editing a row, so each row's follow state always
 * comes from a fresh response. Failures end in onFailure, and the empty and error views offer a
 * retry that calls getData again.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.blog.BloggerOverviewModelBean;
import com.kd.cloudo.bean.cloudo.blog.BloggersBean;
import com.kd.cloudo.module.mine.person.contract.IMyFollowBloggerContract;
import com.kd.cloudo.module.mine.person.presenter.MyFollowBloggerPresenter;
import com.kd.cloudo.module.showcase.activity.ShowcaseBloggerInfoActivity;
import com.kd.cloudo.module.showcase.activity.ShowcaseSearchActivity;
import com.kd.cloudo.module.showcase.adapter.BloggersAdapter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.DividerItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyFollowBloggerActivity extends BaseCommonActivity implements IMyFollowBloggerContract.IMyFollowBloggerView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    private BloggersAdapter mAdapterBloggers;
    private IMyFollowBloggerContract.IMyFollowBloggerPresenter mPresenter;
    private List<BloggerOverviewModelBean> mListBloggers = new ArrayList<>();

    @OnClick(R.id.ll_search)
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // The search bar only starts ShowcaseSearchActivity; nothing is passed back to
                // this screen.
                startActivity(new Intent(this, ShowcaseSearchActivity.class));
                break;
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_my_follow_blogger);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by the shape_divider_line1 drawable; the two false flags are passed
        // through to DividerItemDecoration unchanged.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, R.drawable.shape_divider_line1, false, false);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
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
            getData();
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            getData();
        });
    }

    private void getData() {
        mPresenter.getBloggers();
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("关注的博主").setIvLeftClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
        new MyFollowBloggerPresenter(this, this, this);
    }

    @Override
    public void getBloggersSucceed(BloggersBean s) {
        mRefreshLayout.finishRefresh();
        // The list is cleared and refilled rather than replaced, so the object given to
        // BloggersAdapter stays the same.
        if (mListBloggers.size() > 0) {
            mListBloggers.clear();
        }
        // A null bloggers field is treated like an empty list and leads to the empty view.
        if (s.getBloggers() != null) {
            mListBloggers.addAll(s.getBloggers());
        }
        if (mListBloggers.size() > 0) {
            bindBloggersData();
            mStateLayout.showContentView();
        } else {
            // The empty view's action, set in setOnClickListener, shows progress and fetches
            // again.
            mStateLayout.showEmptyView("您还没有关注的博主!");
        }
    }

    private void bindBloggersData() {
        if (mAdapterBloggers == null) {
            mAdapterBloggers = new BloggersAdapter(mListBloggers);
            // Only taps on tv_follow are handled: a row already marked as followed sends unfollow,
            // otherwise follow, with the numeric id converted to a string.
            mAdapterBloggers.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.tv_follow:
                        if (mListBloggers.get(position).isIsFollow()) {
                            mPresenter.unFollowBlogger(String.valueOf(mListBloggers.get(position).getId()));
                        } else {
                            mPresenter.followBlogger(String.valueOf(mListBloggers.get(position).getId()));
                        }
                        break;
                    default:
                }
            });
            mAdapterBloggers.setOnItemClickListener((adapter, view, position) -> {
                // Tapping anywhere else on a row opens the blogger's info page, with the id passed
                // as a string extra under "id".
                Intent intentBlog = new Intent(this, ShowcaseBloggerInfoActivity.class);
                intentBlog.putExtra("id", String.valueOf(mListBloggers.get(position).getId()));
                startActivity(intentBlog);
            });
            mRecyclerView.setAdapter(mAdapterBloggers);
        } else {
            mAdapterBloggers.notifyDataSetChanged();
        }
    }

    @Override
    public void followBloggerSucceed(String s) {
        // The list is re-read after a follow so the row reflects the server's state.
        getData();
    }

    @Override
    public void unFollowBloggerSucceed(String s) {
        // An unfollowed blogger stays in the list only if the reloaded response still contains
        // them.
        getData();
    }

    @Override
    public void setPresenter(IMyFollowBloggerContract.IMyFollowBloggerPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh();
        // As on the other list screens, a message containing "9000" is toasted without switching
        // to the error view.
        if (!msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more completes immediately; every blogger arrives in one response.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh runs the same full reload as the retry actions.
        getData();
    }
}
