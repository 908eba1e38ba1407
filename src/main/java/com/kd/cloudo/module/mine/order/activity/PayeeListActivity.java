/*
 * Hosts the payee management screen, which is a ViewPager of two PayeeListFragment pages joined to
 * a sliding tab strip. The starting tab comes from the "index" extra, which is read when the
 * content view is set and applied again in onNewIntent. initData must fill the fragment list
 * before bindData builds the adapter, because the adapter reads that list directly. A relaunch
 * with type "orderConfirmPayMethod" asks the first page to refresh.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseFragmentActivity;
import com.kd.cloudo.module.mine.order.fragment.PayeeListFragment;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.SlidingTabLayoutForDownTriangle;

import java.util.ArrayList;

/**
 * @Description:代付管理
 */
public class PayeeListActivity extends BaseFragmentActivity {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.vp_tab)
    SlidingTabLayoutForDownTriangle vpTab;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;// 订单列表

    private OrderPagerAdapter mAdapter;
    /**
     * Tab to select. It defaults to 0 when the intent has no "index" extra.
     */
    private int mIndex = 0;
    /**
     * Titles are looked up by page position, so this array must hold at least as many entries as
     * mListFragment.
     */
    private String[] mArrayTitles = {"待支付", "已完成"};
    private ArrayList<Fragment> mListFragment = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_payee_list);
        ButterKnife.bind(this);
        mIndex = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIndex = intent.getIntExtra("index", 0);
        vpTab.setCurrentTab(mIndex);

        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals("orderConfirmPayMethod", type)) {
                // Position 0 is the fragment created with getInstance(10), which backs the first
                // tab. mAdapter is only set in bindData.
                PayeeListFragment fragment = (PayeeListFragment) mAdapter.getItem(0);
                fragment.onlyActivityRefresh();
            }
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        //创建待支付、已完成的Fragment
        mListFragment.add(PayeeListFragment.getInstance(10));
        // List order decides tab order: the first entry pairs with the first title and the second
        // with the second.
        mListFragment.add(PayeeListFragment.getInstance(30));
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("代付管理").setIvLeftClickListener(v -> finish());
        // A limit of 2 covers both pages, so neither page is torn down when the user switches
        // tabs.
        vpOrder.setOffscreenPageLimit(2);
        mAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        vpOrder.setAdapter(mAdapter);
        vpTab.setViewPager(vpOrder, mArrayTitles);
        vpTab.setCurrentTab(mIndex);
    }

    @Override
    protected void initPresenter() {
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, not the title array.
            return mListFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mArrayTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }

    }
}
