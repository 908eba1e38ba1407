/*
 * Shows a three-tab pager of brand lists, one AllManufacturersFragment per title, and opens on the
 * tab named by the "type" intent extra. initData turns that extra into mPageType and builds the
 * fragment list in the same order as mArrayTitles, so each tab index, title and fragment line up.
 * bindData then wires the pager and the tab strip and selects mPageType, so it needs initData to
 * have run first. The back button finishes the screen and the search bar opens SearchActivity.
 */
package com.kd.cloudo.module.classify.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseFragmentActivity;
import com.kd.cloudo.module.classify.fragment.AllManufacturersFragment;
import com.kd.cloudo.module.home.activity.SearchActivity;

import java.util.ArrayList;

/**
 * @description 描述  全部制造商
 */
public class LookAllManufacturersActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.stl_classify)
    SlidingTabLayout stlClassify;
    @BindView(R.id.vp_classify)
    ViewPager vpClassify;
    /**
     * Index of the tab to open on; it is 0 when the extra equals mArrayTitles[0] or matches none
     * of the titles.
     */
    private int mPageType = 0;
    /**
     * Tab titles, whose order must match the order fragments are added in initData, since the tab
     * strip and getPageTitle both index them by position.
     */
    private String[] mArrayTitles = {"童装", "男装", "女装"};
    private ArrayList<Fragment> mListFragment = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_look_all_manu);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        viewLine.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {

    }

    @OnClick({R.id.iv_left, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_search:
                startActivity(new Intent(LookAllManufacturersActivity.this, SearchActivity.class));
                break;
        }
    }

    @Override
    public void initData() {
        tvTitle.setText("全部品牌");
        String type = getIntent().getStringExtra("type");
        // Example: an extra equal to mArrayTitles[2] sets mPageType to 2, while any value not
        // listed falls back to 0.
        switch (type) {
            case "男装":
                mPageType = 1;
                break;
            case "女装":
                mPageType = 2;
                break;
            case "童装":
                mPageType = 0;
                break;
            default:
                mPageType = 0;
                break;
        }
        mListFragment.add(AllManufacturersFragment.getInstance("童装"));
        mListFragment.add(AllManufacturersFragment.getInstance("男装"));
        mListFragment.add(AllManufacturersFragment.getInstance("女装"));
    }

    @Override
    public void bindData() {
        // A limit of 3 covers all three pages, so once created none of them is dropped while
        // switching tabs.
        vpClassify.setOffscreenPageLimit(3);
        AllPinPagerAdapter mAdapter = new AllPinPagerAdapter(getSupportFragmentManager());
        vpClassify.setAdapter(mAdapter);
        stlClassify.setViewPager(vpClassify, mArrayTitles);

        // The strip and the pager are both set to the same index so the highlighted tab and the
        // shown page agree.
        stlClassify.setCurrentTab(mPageType);
        vpClassify.setCurrentItem(mPageType);
    }

    /**
     * Hands out the fragments already built in mListFragment instead of creating them in getItem,
     * so the page count follows that list and the titles follow mArrayTitles.
     */
    private class AllPinPagerAdapter extends FragmentPagerAdapter {

        public AllPinPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Needs mArrayTitles to have at least getCount() entries; both it and mListFragment
            // hold three here.
            return mArrayTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }
    }
}
