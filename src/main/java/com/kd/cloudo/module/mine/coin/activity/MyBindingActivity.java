/*
 * Shows the user's bound customer relations as a paged list with pull-to-refresh and load-more.
 * onRefresh and onLoadMore set mPageNumber and the isRefresh flag, then getData passes the page to
 * the presenter. getCustomerRelationsSucceed and onFailure read that same flag to decide whether
 * to replace or append the list and how to end the refresh or load indicator. The list instance is
 * shared with MyBindingAdapter, so it is changed in place and the adapter is told to redraw it.
 */
package com.kd.cloudo.module.mine.coin.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.coin.CustomerRelationsBean;
import com.kd.cloudo.bean.cloudo.coin.CustomerRelationsModelBean;
import com.kd.cloudo.module.mine.coin.adapter.MyBindingAdapter;
import com.kd.cloudo.module.mine.coin.contract.IMyBindingContract;
import com.kd.cloudo.module.mine.coin.presenter.MyBindingPresenter;
import com.kd.cloudo.utils.RwspUtils;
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

public class MyBindingActivity extends BaseCommonActivity implements IMyBindingContract.IMyBindingView, OnRefreshListener, OnLoadMoreListener {

    private IMyBindingContract.IMyBindingPresenter mPresenter;

    @BindView(R.id.cus_title)
    CusTitleView            mCusTitle;
    @BindView(R.id.state_layout)
    StateLayout             mStateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout      mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView            mRecyclerView;

    private MyBindingAdapter mAdapterBinding;

    /**
     * Page numbers start at 1 and are sent as a string; refresh resets to 1, load-more adds one
     * and a failed load-more subtracts one.
     */
    private int                             mPageNumber  = 1;
    /**
     * Starts true, so the first response from initData is handled as a refresh that replaces the
     * list.
     */
    private boolean                         isRefresh    = true;//刷新状态
    /**
     * The adapter holds this same instance, so it is cleared and refilled rather than reassigned.
     */
    private List<CustomerRelationsModelBean> mListBinding = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // onFinishThisPage runs before the default back handling closes the activity.
        onFinishThisPage();
        super.onBackPressed();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_my_binding);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays until the first response switches to content, empty or error.
        mStateLayout.showProgressView("加载中...");
    }


    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        mStateLayout.setEmptyTextAction(() -> {
            // The empty-state action uses the locally stored customer info to open MyCoinActivity
            // if coins are activated, otherwise ApplyCoinActivity, and closes this page either
            // way.
            if (RwspUtils.getCustomerInfo(this).isCloudoCoinActivated()) {
                this.startActivity(new Intent(this, MyCoinActivity.class));
            } else {
                this.startActivity(new Intent(this, ApplyCoinActivity.class));
            }
            this.finish();
        });
        mStateLayout.setErrorAction(v-> {
            // Retrying from the error view shows progress again and reloads page 1 through
            // onRefresh.
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });

    }

    private void getData() {
        mPresenter.getCustomerRelations(String.valueOf(mPageNumber));
    }

    @Override
    public void initData() {
        getData();
    }


    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("我的绑定")
                .setIvLeftClickListener(v -> onFinishThisPage());
    }

    @Override
    protected void initPresenter() {
        new MyBindingPresenter(this, this, this);
    }

    @Override
    public void getCustomerRelationsSucceed(CustomerRelationsBean bean) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);
            // Clearing the no-more-data flag re-enables load-more after an earlier load reached
            // the end.
            mRefreshLayout.setNoMoreData(false);

            if (mListBinding.size() > 0) {
                mListBinding.clear();
            }
            mListBinding.addAll(bean.getCustomerRelations());
            if (mListBinding.size() > 0) {
                bindBindingData();
                mStateLayout.showContentView();
            } else {
                mStateLayout.showEmptyTextView("您还没有绑定任何用户\n快去分享吧");
            }
        } else {
            // An empty page ends paging with a no-more-data footer, and mPageNumber stays on that
            // empty page; for example, with full pages 1 and 2 and an empty page 3 it stays 3.
            if (bean.getCustomerRelations().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mListBinding.addAll(bean.getCustomerRelations());
                bindBindingData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    private void bindBindingData() {
        // The adapter is created on the first non-empty result; later calls only notify it that
        // the shared list changed.
        if (mAdapterBinding == null) {
            mAdapterBinding = new MyBindingAdapter(mListBinding);
            mRecyclerView.setAdapter(mAdapterBinding);
        } else {
            mAdapterBinding.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(IMyBindingContract.IMyBindingPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        // finishRefresh(false) runs for load-more failures as well as refresh failures.
        mRefreshLayout.finishRefresh(false);
        if (!isRefresh) {
            mRefreshLayout.finishLoadMore(false);
            // The page is rolled back so the next load-more asks again for the same page: after 2
            // goes to 3 and fails, it returns to 2 and the next load asks for 3 again.
            mPageNumber--;
        }

        // Only a failed refresh whose message lacks "9000" replaces the page with the error view;
        // a failed load-more keeps the loaded rows visible.
        if (isRefresh && !msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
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
