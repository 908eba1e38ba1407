/*
 * Shows recently viewed products in a three-column grid, read from locally stored data via
 * RwspUtils.getRecently rather than through a presenter. getRecentlyList wraps that list in a
 * FavoritesModelBean and hands it straight to onGetRecentlyListSucceed, which refills the shared
 * list and shows the content or empty view. The list is reloaded on every onStart, on
 * pull-to-refresh, and from the empty or error action, so coming back to the screen shows the
 * latest history. Load-more only closes the footer, since the whole history arrives in one step.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.FavoritesBean;
import com.kd.cloudo.bean.cloudo.FavoritesModelBean;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.mine.person.adapter.MyRecentlyAdapter;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyRecentlyActivity extends BaseCommonActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MyRecentlyAdapter mAdapterRecently;

    /**
     * Shared with the adapter and refilled in place, so the adapter created in bindGoodsData keeps
     * pointing at the current data.
     */
    private List<FavoritesBean> mList = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_only_title_recyclerview);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration's span count matches the grid's 3 columns, and the 10dp gap is converted
        // to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(10), true));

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
           getRecentlyList();

        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            getRecentlyList();
        });
    }

    /**
     * Left empty because onStart loads the list, which also covers the first display.
     */
    @Override
    public void initData() {

    }

    /**
     * Runs synchronously: the stored list goes straight to the success callback on the calling
     * thread, with no network step.
     */
    public void getRecentlyList(){
        FavoritesModelBean favoritesModelBean = new FavoritesModelBean();
        List<FavoritesBean> list = RwspUtils.getRecently();
        favoritesModelBean.setFavorites(list);
        onGetRecentlyListSucceed(favoritesModelBean);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getRecentlyList();
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("最近浏览").setIvLeftClickListener(v ->  finish());
    }

    @Override
    protected void initPresenter() {

    }

    public void onGetRecentlyListSucceed(FavoritesModelBean favoritesModelBean) {
        // Closing the header here covers every caller: pull-to-refresh, onStart and the retry
        // actions.
        mRefreshLayout.finishRefresh();
        if (mList.size() > 0) {
            mList.clear();
        }
        // The stored list is copied into mList, so later changes to the stored history do not show
        // until the next reload.
        mList.addAll(favoritesModelBean.getFavorites());
        if (mList.size() > 0) {
            bindGoodsData();
            mStateLayout.showContentView();
        } else {
            mStateLayout.showEmptyView("您还没有任何浏览哦!");
        }
    }

    private void bindGoodsData(){
        if (null == mAdapterRecently){
            mAdapterRecently = new MyRecentlyAdapter(mList);
            recyclerView.setAdapter(mAdapterRecently);

            // The listener reads mList when tapped, so the position maps to the list as last
            // refilled.
            mAdapterRecently.setOnItemClickListener((adapter, view, position) ->
                    //商品详情
                    ProductInfoActivity.start(MyRecentlyActivity.this,String.valueOf(mList.get(position).getProductId())));
        } else {
            mAdapterRecently.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // There is nothing more to fetch, so the footer is closed at once.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getRecentlyList();
    }

    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh();
        // Messages containing "9000" keep the current view; any other failure shows the error view
        // with a retry prompt.
        if (!msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }
}
