/*
 * Shows the signed-in user's coupons and lets them redeem a code through a popup. Loading goes
 * through mPresenter, which is only assigned in setPresenter, so a presenter must be registered
 * before initData calls getData. Each result arrives in getMyCouponListSucceed or onFailure.
 * Redeeming has its own path: tv_exchange opens CouponExchangePop, the submitted text goes to
 * exchangeDiscount, and success dismisses the popup and reloads the list. The pageType extra picks
 * what a tap on a coupon does: return the coupon code to the caller, or open a product list.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.user.DiscountsBean;
import com.kd.cloudo.bean.cloudo.user.DiscountsModelBean;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.mine.person.adapter.MyCouponAdapter;
import com.kd.cloudo.module.mine.person.contract.IMyCouponContract;
import com.kd.cloudo.module.mine.person.presenter.MyCouponPresenter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.popupwindow.CouponExchangePop;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class MyCouponActivity extends BaseCommonActivity implements IMyCouponContract.IMyCouponView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    private MyCouponAdapter mAdapterCoupon;
    private IMyCouponContract.IMyCouponPresenter mPresenter;
    private List<DiscountsBean> mList = new ArrayList<>();
    /**
     * Read from the "pageType" intent extra and defaulting to 0; the value 1 turns a coupon tap
     * into a selection that is returned to the calling screen.
     */
    private int mPageType;
    private CouponExchangePop mCouponExchangePop;
    /**
     * Set to true by openInput and back to false by hideInput, so it tracks whether the redeem
     * popup was opened and not yet closed.
     */
    public boolean isInputShow = false;

    @OnClick(R.id.tv_exchange)
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange:
                openInput();
                break;
            default:
        }
    }

    /**
     * The popup is built only once, on first use, and its listeners are wired at that time; later
     * calls only show it again if it is hidden.
     */
    private void showPop() {
        if (mCouponExchangePop == null) {
            // 创建对象
            mCouponExchangePop = new CouponExchangePop(this);
            // 点击提交后回调使用
            mCouponExchangePop.setClickListener(text -> mPresenter.exchangeDiscount(text));
            // Every dismissal runs hideInput, whether it comes from back, a successful redeem or
            // the popup itself, so the keyboard closes and the exchange button returns.
            mCouponExchangePop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideInput();
                }
            });
            //监听输入情况
            mCouponExchangePop.et_exchange.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Editing the code resets the failure counter, so a new code gets fresh
                    // attempts; submit is enabled only while the field is non-empty.
                    requestCount = 0;
                    mCouponExchangePop.tv_commit_exchange.setEnabled(s.toString().length() > 0);
                }
            });
        }
        // Showing only when not already showing avoids a second show call; focus moves to the code
        // field so typing can start at once.
        if (!mCouponExchangePop.isShowing()) {
            mCouponExchangePop.showPopupWindow();
            mCouponExchangePop.et_exchange.requestFocus();
        }
    }

    /**
     * 弹出软件盘
     */
    private void openInput() {
        showPop();
        isInputShow = true;
        // The exchange entry stays hidden while the popup is open and is brought back by
        // hideInput.
        tvExchange.setVisibility(View.GONE);
    }

    /**
     * 隐藏输入法面板
     */
    public void hideInput() {
        if (mCouponExchangePop != null && mCouponExchangePop.isShowing()) {
            mCouponExchangePop.dismiss();
        }
        Utils.dismissInput(MyCouponActivity.this);
        isInputShow = false;
        // The button is made visible again 100 ms after the popup and keyboard are dismissed,
        // rather than in the same frame.
        new Handler().postDelayed(() -> tvExchange.setVisibility(View.VISIBLE), 100);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup, and that close runs hideInput through
        // the dismiss listener; a further back press leaves the screen.
        if (mCouponExchangePop != null && mCouponExchangePop.isShowing()) {
            mCouponExchangePop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_my_coupon);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays up until the first list response switches the state layout.
        mStateLayout.showProgressView("加载中...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Both the empty and the error retry actions show progress and request the whole list
        // again.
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
        mPresenter.getMyCouponList();
    }

    @Override
    public void initData() {
        mPageType = getIntent().getIntExtra("pageType", 0);
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("优惠券").setIvLeftClickListener(v -> onFinishThisPage());
    }

    @Override
    protected void initPresenter() {
        new MyCouponPresenter(this, this, this);
    }

    @Override
    public void getMyCouponListSucceed(DiscountsModelBean discountsModelBean) {
        mRefreshLayout.finishRefresh();
        // mList is cleared and refilled in place rather than reassigned, so the list object handed
        // to MyCouponAdapter stays the same one and a notify is enough.
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(discountsModelBean.getDiscounts());
        if (mList.size() > 0) {
            bindListData();
            tvMessage.setVisibility(View.GONE);
            mStateLayout.showContentView();
        } else {
            if (mAdapterCoupon != null) {
                mAdapterCoupon.notifyDataSetChanged();
            }
            tvMessage.setVisibility(View.VISIBLE);
            mStateLayout.showContentView();
        }
    }

    /**
     * Counts failed redeem attempts since the code was last edited; onFailureExchange reads it to
     * decide when to disable submit.
     */
    private int requestCount = 0;
    private boolean isExchangeDiscount=false;

    @Override
    public void exchangeDiscountSucceed(String couponCode) {
        // Dismissing here triggers hideInput through the dismiss listener before the list is
        // reloaded to include the new coupon.
        mCouponExchangePop.dismiss();
        ToastUtils.showMessage("兑换成功");
        mPresenter.getMyCouponList();
        isExchangeDiscount=false;
    }

    private void bindListData() {
        // The adapter and its click listener are created on the first non-empty result; later
        // results only notify it.
        if (mAdapterCoupon == null) {
            mAdapterCoupon = new MyCouponAdapter(mList);
            mAdapterCoupon.setOnItemClickListener((adapter, view, position) -> {
                //选择对应的优惠券并回传
                if (mPageType == 1) {
                    Intent intentSelect = new Intent();
                    intentSelect.putExtra("CouponCode", mList.get(position).getCouponCode());
                    setResult(RESULT_OK, intentSelect);
                    onFinishThisPage();
                } else {
                    // Outside selection mode, discount types 5, 6 and 7 open ProductListActivity
                    // with the catalog id as a string and the values 10, 20 and 30; any other type
                    // does nothing on tap.
                    if (mList.get(position).getDiscountTypeId() == 5) {
                        ProductListActivity.startForBase(this, String.valueOf(mList.get(position).getDiscountCatalogId()), 10);
                    } else if (mList.get(position).getDiscountTypeId() == 6) {
                        ProductListActivity.startForBase(this, String.valueOf(mList.get(position).getDiscountCatalogId()), 20);
                    } else if (mList.get(position).getDiscountTypeId() == 7) {
                        ProductListActivity.startForBase(this, String.valueOf(mList.get(position).getDiscountCatalogId()), 30);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapterCoupon);
        } else {
            mAdapterCoupon.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(IMyCouponContract.IMyCouponPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh();
        // A message containing "9000" is only toasted, and the state layout keeps whatever it was
        // showing.
        if (!msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    @Override
    public void onFailureExchange(String msg) {
        ToastUtils.showMessage(msg);
        // Trace from 0: failures one to three raise the counter to 3, and the fourth failure finds
        // 3 > 2 and disables submit until the text is edited again.
        if (requestCount>2){
            mCouponExchangePop.tv_commit_exchange.setEnabled(false);
            return;
        }else {
            requestCount++;
        }
        isExchangeDiscount=false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more finishes at once because the whole list arrives in a single request.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh refetches the full list, and because the success callback clears mList
        // first, rows are not duplicated.
        getData();
    }
}
