/*
 * Shows the user's favourited products in a three-column grid, with pull-to-refresh and a state
 * layout for the loading, empty and error views. The list is requested in onStart, so it reloads
 * each time the screen comes back to the foreground. It is also requested on pull-to-refresh and
 * when the empty or error view is tapped. The presenter answers through getCollectListSucceed,
 * which replaces the list and shows either the grid or the empty message, or through onFailure.
 * Tapping an item opens the product page and passes a referrer from the latest response when one
 * is present.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.FavoritesBean;
import com.kd.cloudo.bean.cloudo.FavoritesModelBean;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.mine.person.adapter.MyCollectAdapter;
import com.kd.cloudo.module.mine.person.contract.IMyCollectContract;
import com.kd.cloudo.module.mine.person.presenter.MyCollectPresenter;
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

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseCommonActivity implements IMyCollectContract.ICollectView,OnRefreshListener,OnLoadMoreListener {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    private MyCollectAdapter mAdapterCollect;
    private IMyCollectContract.ICollectPresenter mPresenter;
    /**
     * The adapter is built on this same list instance, so the list must be cleared and refilled in
     * place, never replaced.
     */
    private List<FavoritesBean> mList = new ArrayList<>();
    /**
     * Latest server response, kept so item clicks can read its referrer. It is set before the
     * adapter is first created.
     */
    private FavoritesModelBean mFavoritesModelBean;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_only_title_recyclerview);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,Utils.dip2px(10.0F),true));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        mStateLayout.showProgressView("加载中...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // The empty and error views share one retry: show the spinner again and request the list
        // again.
        mStateLayout.setEmptyAction((v) -> {
            mStateLayout.showProgressView("加载中...");
            getCollectData();
        });
        mStateLayout.setErrorAction((v -> {
            mStateLayout.showProgressView("加载中...");
            getCollectData();
        }));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        getCollectData();

    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("我的收藏")
                .setIvLeftClickListener(v -> finish());
    }
    /**
     * The adapter and its click handler are created once, on the first non-empty result. Later
     * results only notify the adapter, which depends on mList staying the same instance.
     */
    private void bindGoodsData() {
        if (mAdapterCollect == null) {
            mAdapterCollect = new MyCollectAdapter(mList);
            recyclerView.setAdapter(mAdapterCollect);
            mAdapterCollect.setOnItemClickListener((adapter, view, position) -> {
                // Picks the product page call: the referrer is passed only when custom properties
                // exist and the referrer is neither null nor empty. Otherwise the one-argument
                // call is used.
                if (mFavoritesModelBean.getCustomProperties() != null &&!TextUtils.isEmpty(mFavoritesModelBean.getCustomProperties().getReferrer())){
                    ProductInfoActivity.start(this, String.valueOf(mList.get(position).getProductId()), mFavoritesModelBean.getCustomProperties().getReferrer());
                }else{
                    ProductInfoActivity.start(this,String.valueOf(mList.get(position).getProductId()));
                }
            });
        } else {
            mAdapterCollect.notifyDataSetChanged();
        }
    }

    @Override
    protected void initPresenter() {
        new MyCollectPresenter(this,this,this);
    }

    @Override
    public void getCollectListSucceed(FavoritesModelBean favoritesModelBean) {
        mRefreshLayout.finishRefresh();
        mFavoritesModelBean = favoritesModelBean;
        // Each response replaces the whole list, because no paging is done. An empty result shows
        // the empty message instead of the grid.
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(favoritesModelBean.getFavorites());
        if (mList.size() > 0) {
            bindGoodsData();
            mStateLayout.showContentView();
        } else {
            mStateLayout.showEmptyView("您还没有任何收藏哦!");
        }

    }
    private void getCollectData() {
        mPresenter.getCollectList();
    }

    @Override
    public void setPresenter(IMyCollectContract.ICollectPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh();
        // When the message contains "9000", the current view stays as it is instead of switching
        // to the error view. The toast is shown in both cases.
        if (!msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more only ends the footer animation, and no further page is fetched.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getCollectData();
    }
}
