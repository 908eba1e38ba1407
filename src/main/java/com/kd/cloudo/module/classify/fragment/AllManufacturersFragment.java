/*
 * Lists the brands of one category as a letter-grouped RecyclerView, with a side bar for jumping
 * to a letter. getInstance stores the page title, and initData maps it to the id string
 * mTypeValue. The first time the page becomes visible with an empty list, the presenter fetches
 * that id. onGetClassifyPinListSucceed refills and sorts mListPin and shows the list or the empty
 * view, while a failure shows the error view; both views retry the same fetch. A row tap opens
 * ProductListActivity for that brand.
 */
package com.kd.cloudo.module.classify.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseSiblingFragment;
import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.module.classify.adapter.AllManuAdapter;
import com.kd.cloudo.module.classify.contract.IAllManuContract;
import com.kd.cloudo.module.classify.presenter.AlllManuPresenter;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.PinyinComparator;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.SideBar;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 描述  全部制造商
 */
public class AllManufacturersFragment extends BaseSiblingFragment implements IAllManuContract.ILookAllManuView {

    @BindView(R.id.rv_product_classify2)
    RecyclerView rvProductClassify2;
    @BindView(R.id.side_bar)
    SideBar mSideBar;
    @BindView(R.id.hint_text)
    TextView mHintText;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    Unbinder unbinder;
    /**
     * Assigned only through setPresenter, and every fetch goes through it, so it must be set
     * before the page first becomes visible.
     */
    private IAllManuContract.ILookAllManuPresenter mPresenter;
    /**
     * The single list the adapter is built on. It is refilled in place rather than replaced, so
     * the adapter and the click handler keep seeing the current data.
     */
    private List<CategoriesBean> mListPin = new ArrayList<>();
    /**
     * Set by getInstance and kept in the arguments, so it is read back after the fragment is recreated.
     */
    private String mPageType;
    /**
     * Id sent to getClassifyPinList; its default "10" is the same value initData picks for the
     * first title or an unknown one.
     */
    private String mTypeValue = "10";
    private LinearLayoutManager mLayoutManager;
    private AllManuAdapter mAdapterAllManu;

    public static AllManufacturersFragment getInstance(String pageType) {
        AllManufacturersFragment sf = new AllManufacturersFragment();
        sf.mPageType = pageType;
        Bundle args = new Bundle();
        args.putString("pageType", pageType);
        sf.setArguments(args);
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudo_fragment_all_manu;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(mActivity);
        rvProductClassify2.setLayoutManager(mLayoutManager);

        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays until a result or a failure arrives.
        mStateLayout.showProgressView("加载中...");

        this.initSideBar();
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // The empty and error views both switch back to progress and retry with the same
        // mTypeValue.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            mPresenter.getClassifyPinList(mTypeValue);
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            mPresenter.getClassifyPinList(mTypeValue);
        });
    }

    private void initSideBar() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // The hint shows the letter being touched and is hidden again in onNoChooseLetter.
                mHintText.setVisibility(View.VISIBLE);
                mHintText.setText(s);
                upDateRcvToPos(s);
            }

            @Override
            public void onNoChooseLetter() {
                mHintText.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Scrolls so the first item whose first letter equals s sits at the top, which is the start of
     * that letter's group when the list is sorted. If no item matches, the list does not move.
     */
    private void upDateRcvToPos(String s) {
        for (int i = 0; i < mListPin.size(); i++) {
            String headerLetter = mListPin.get(i).getNameFirstLetter();
            if (TextUtils.equals(headerLetter, s)) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    private void bindListData() {
        // The adapter and its click listener are set up only once. Later results just refresh it,
        // because the adapter was built on mListPin itself.
        if (mAdapterAllManu == null) {
            mAdapterAllManu = new AllManuAdapter(mListPin);
            rvProductClassify2.setAdapter(mAdapterAllManu);

            mAdapterAllManu.setOnItemChildClickListener((adapter, view, position) -> {
                Intent intent = new Intent(mActivity, ProductListActivity.class);
                // Reads mListPin by position, which matches the adapter rows because both use the
                // same list; the id is sent as a string and "type" is fixed at "1".
                intent.putExtra("name", mListPin.get(position).getName());
                intent.putExtra("id", String.valueOf(mListPin.get(position).getId()));
                intent.putExtra("type", "1");
                startActivity(intent);
            });
        } else {
            mAdapterAllManu.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑定
        unbinder.unbind();
    }

    @Override
    protected void initPresenter() {
        // The presenter is built with this fragment as its view; the fragment holds it only once
        // setPresenter is called.
        new AlllManuPresenter(this, this, mActivity);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void initData() {
        // The field set by getInstance takes priority, and the argument copy is read only when
        // that field is null.
        if (mPageType == null && getArguments() != null) {
            mPageType = getArguments().getString("pageType");
        }
        LogUtils.e("pageType = " + mPageType);
        // Example: mArrayTitles' second entry maps to "30" and its third to "20", while the first
        // entry or any other value maps to "10".
        switch (mPageType) {
            case "女装":
                mTypeValue = "20";
                break;
            case "男装":
                mTypeValue = "30";
                break;
            case "童装":
                mTypeValue = "10";
                break;
            default:
                mTypeValue = "10";
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onGetClassifyPinListSucceed(List<CategoriesBean> result) {
        // Clears and then refills the same list, so an earlier result is fully replaced.
        if (mListPin.size() > 0)
            mListPin.clear();
        mListPin.addAll(result);
        // Letter headers and side-bar jumps both expect items with the same first letter to sit
        // next to each other, which this sort is relied on to provide.
        Collections.sort(mListPin, new PinyinComparator());
        String s = Utils.getGson().toJson(mListPin);
        LogUtils.d("abc = " + s);
        // An empty result shows the empty view instead of the list. mListPin stays empty, so the
        // page fetches again the next time it becomes visible.
        if (mListPin.size() > 0) {
            mStateLayout.showContentView();
            this.bindListData();
        } else {
            mStateLayout.showEmptyView("暂无数据!");
        }
    }

    @Override
    public void setPresenter(IAllManuContract.ILookAllManuPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        // The message is shown as a toast, and the error view offers a retry.
        ToastUtils.showMessage(msg);
        mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isVisible) {
            //可见--再去加载数据
            if (mListPin.size() == 0) {
                mPresenter.getClassifyPinList(mTypeValue);
            }
        }
    }
}
