/*
 * Shows a tab strip and a pager of channel pages built from the navigator tabs the server returns.
 * initPresenter creates a ClassifyPresenter, which hands itself back through setPresenter.
 * initData then asks it for the tabs, and getNavigatorTabsSucceed stores them in mListTab.
 * bindFragmentData turns mListTab into the parallel lists mListName and mListFragment, one
 * ClassifyChannelFragment per tab, and bindAdapterData attaches them to vpClassify and
 * stlClassify. The three lists must stay the same length, because the pager adapter reads its
 * count from one list and its titles from another.
 */
package com.kd.cloudo.module.classify.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseSiblingFragment;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorTabBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorTabsBean;
import com.kd.cloudo.module.classify.contract.IClassifyContract;
import com.kd.cloudo.module.classify.presenter.ClassifyPresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseSiblingFragment
        implements IClassifyContract.IClassifyView {

    @BindView(R.id.stl_classify)
    SlidingTabLayout stlClassify;
    @BindView(R.id.iv_pic_search)
    ImageView ivPicSearch;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.vp_classify)
    ViewPager vpClassify;

    /**
     * Tab titles in the same order as mListTab; they are copied into an array for the tab strip.
     */
    private List<String> mListName = new ArrayList<>();
    private List<NavigatorTabBean> mListTab = new ArrayList<>();
    /**
     * Pages for the pager, index-aligned with mListTab; the adapter reads this list directly, so
     * it is cleared and refilled rather than replaced.
     */
    private final ArrayList<Fragment> mListFragment = new ArrayList<>();
    private IClassifyContract.IClassifyPresenter mPresenter;
    /**
     * Set in initView and released in onDestroyView, so initView must have run before the view is
     * destroyed.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.cloudo_fragment_classify;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        ivPicSearch.setImageResource(R.mipmap.cloudo_icon_tusou);
    }



    @Override
    protected void initPresenter() {
        // The presenter constructor calls setPresenter on this fragment, so nothing is assigned
        // here; mPresenter stays null until this runs.
        new ClassifyPresenter(this, this, mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        String str = "---可见";
        if (!isVisible) {
            str = "---不可见";
        }
        LogUtils.e("onVisibleChanged---" + getClass().getName() + str);
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void initData() {
        // Relies on initPresenter having already set mPresenter.
        mPresenter.getNavigatorTabs();
    }

    @Override
    public void bindData() {

    }

    @Override
    public void setPresenter(IClassifyContract.IClassifyPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void getNavigatorTabsSucceed(NavigatorTabsBean bean) {
        // A null bean or an empty tab list is treated as bad data: only a message is shown and the
        // current tabs are left in place.
        if (null != bean && bean.getNavigatorTabs().size() > 0) {
            if (mListTab.size() > 0) {
                mListTab.clear();
            }
            mListTab.addAll(bean.getNavigatorTabs());
            bindFragmentData();
        } else {
            ToastUtils.showMessage("数据异常");
        }
    }

    /**
     * Rebuilds the names and pages from mListTab, so a second tabs response replaces the pages
     * instead of appending to them.
     */
    private void bindFragmentData() {
        if (mListName.size() > 0) {
            mListName.clear();
        }
        if (mListFragment.size() > 0) {
            mListFragment.clear();
        }
        for (NavigatorTabBean navigatorTabBean : mListTab) {
            mListName.add(navigatorTabBean.getTitle());
            // Each page is created with its tab's gender type id as the key for what it loads.
            mListFragment.add(ClassifyChannelFragment.getInstance(navigatorTabBean.getGenderTypeId()));
        }
        // With exactly one tab the strip and its divider are hidden, since there is nothing to
        // switch between; two or more tabs show them again.
        if (mListTab.size() == 1) {
            stlClassify.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            stlClassify.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }

        bindAdapterData();
    }

    /**
     * Serves pages and titles from the outer lists; getCount uses mListFragment while getPageTitle
     * uses mListTab, and bindFragmentData fills both in the same loop.
     */
    private class ClassifyPagerAdapter extends FragmentPagerAdapter {

        public ClassifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mListTab.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }
    }


    private void bindAdapterData() {
        String[] strings = new String[mListName.size()];
        mListName.toArray(strings);
        //设置预加载的数量
        vpClassify.setOffscreenPageLimit(mListTab.size());
        // A new adapter is built on each bind, using the child fragment manager because the pages
        // are nested inside this fragment.
        ClassifyPagerAdapter mAdapter = new ClassifyPagerAdapter(getChildFragmentManager());
        vpClassify.setAdapter(mAdapter);
        // Titles come from the array copied from mListName, so that list must be filled before
        // this call.
        stlClassify.setViewPager(vpClassify, strings);
        stlClassify.setCurrentTab(0);
    }

}
