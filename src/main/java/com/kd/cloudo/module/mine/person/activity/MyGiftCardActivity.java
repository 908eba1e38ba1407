/*
 * Shows the user's gift cards, and when started with pageType 1 it returns the tapped card's code
 * to the caller. It reuses the cloudo_activity_my_integral layout, with a plain tv_title text and
 * an iv_left back button instead of a title widget. The list is fetched by
 * mPresenter.getMyGiftCardList and delivered to getMyGiftCardListSucceed, which refills mList in
 * place and creates the adapter on first use. Failures go to onFailure, and the empty and error
 * views retry by calling getData.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.user.GiftCardsBean;
import com.kd.cloudo.bean.cloudo.user.GiftCardsModelBean;
import com.kd.cloudo.module.mine.person.adapter.MyGiftCardAdapter;
import com.kd.cloudo.module.mine.person.contract.IMyGiftCardContract;
import com.kd.cloudo.module.mine.person.presenter.MyGiftCardPresenter;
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

public class MyGiftCardActivity extends BaseCommonActivity implements IMyGiftCardContract.IMyGiftCardView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    private MyGiftCardAdapter mAdapterGiftCard;
    private IMyGiftCardContract.IMyGiftCardPresenter mPresenter;
    private List<GiftCardsBean> mList = new ArrayList<>();
    /**
     * Taken from the "pageType" extra with default 0; only 1 makes a card tap return a result.
     */
    private int mPageType;

    @OnClick(R.id.iv_left)
    void click(View v) {
        switch (v.getId()) {
            // The back arrow closes the screen through onFinishThisPage.
            case R.id.iv_left:
                onFinishThisPage();
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // onFinishThisPage runs before the default back handling.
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
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2));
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
        mPresenter.getMyGiftCardList();
    }

    @Override
    public void initData() {
        // pageType must be read before getData so that it is set by the time any row can be
        // tapped.
        mPageType = getIntent().getIntExtra("pageType", 0);
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void bindData() {
        tvTitle.setText("礼品卡");
    }

    @Override
    protected void initPresenter() {
        new MyGiftCardPresenter(this, this, this);
    }

    @Override
    public void getMyGiftCardListSucceed(GiftCardsModelBean giftCardsModelBean) {
        mRefreshLayout.finishRefresh();
        // Clearing and refilling in place keeps the list object given to MyGiftCardAdapter, so
        // later results only need a notify.
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(giftCardsModelBean.getGiftCards());
        if (mList.size() > 0) {
            bindListData();
            mStateLayout.showContentView();
        } else {
            // With no cards the empty view is shown, and its action fetches again.
            mStateLayout.showEmptyView("您没有礼品卡哦!");
        }
    }

    private void bindListData() {
        // The adapter and its click listener are created once, on the first non-empty result.
        if (mAdapterGiftCard == null) {
            mAdapterGiftCard = new MyGiftCardAdapter(mList);
            mAdapterGiftCard.setOnItemClickListener((adapter, view, position) -> {
                //选择对应的优惠券并回传
                if (mPageType == 1) {
                    Intent intentSelect = new Intent();
                    intentSelect.putExtra("CouponCode", mList.get(position).getGiftCardCouponCode());
                    setResult(RESULT_OK, intentSelect);
                    finish();
                }
            });
            mRecyclerView.setAdapter(mAdapterGiftCard);
        } else {
            mAdapterGiftCard.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(IMyGiftCardContract.IMyGiftCardPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh();
        // A message containing "9000" is only toasted, and the state layout stays as it was.
        if (!msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more finishes at once because the full list comes in one request.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads everything, and because the list is cleared before it is refilled, no
        // cards are duplicated.
        getData();
    }
}
