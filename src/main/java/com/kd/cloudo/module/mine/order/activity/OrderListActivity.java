/*
 * Hosts the order list as five tabbed pages, each an OrderListFragment built for one status id
 * (10, 20, 30, 40, and 0 for all), shown in a ViewPager tied to a sliding tab strip.
 * initContentView reads the starting tab, initData builds the fragments, and bindData wires the
 * title bar, the adapter and the tabs, so the fragments exist before the adapter counts them. A
 * new intent can switch tabs and, when its type is orderConfirmPayMethod, refreshes the first
 * page.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseFragmentActivity;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.mine.order.fragment.OrderListFragment;
import com.kd.cloudo.utils.ActivityUtils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.SlidingTabLayoutForDownTriangle;

import java.util.ArrayList;

/**
 * 描述：订单列表
 */
public class OrderListActivity extends BaseFragmentActivity {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.vp_tab)
    SlidingTabLayoutForDownTriangle vpTab;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    /**
     * The tab index comes from the index extra, or 0 when absent; it is applied in bindData and
     * again on each new intent.
     */
    private int mIndex = 0;
    private OrderPagerAdapter mAdapter;
    /**
     * Titles pair by position with the fragments from initData: position 0 is status 10, and
     * position 4, 全部, uses status 0.
     */
    private String[] mArrayTitles = new String[]{
            "待支付",
            "待收货",
            "已完成",
            "已取消",
            "全部",
    };
    private ArrayList<Fragment> mListFragment = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_order_list);
        ButterKnife.bind(this);
        mIndex = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIndex = intent.getIntExtra("index", 0);
        vpTab.setCurrentTab(mIndex);

        String type = intent.getStringExtra("type");
        if(!TextUtils.isEmpty(type) && TextUtils.equals("orderConfirmPayMethod",type)){
            // Index 0 holds the status-10 fragment, and getItem returns the stored instance, so
            // the cast holds and that page is refreshed.
            OrderListFragment orderListFragment = (OrderListFragment) mAdapter.getItem(0);
            orderListFragment.onlyActivityRefresh();
        }
    }

    public void onFinishThisPage(){
        // When ActivityUtils tracks only this activity, HomeActivity is started before finishing;
        // otherwise the page just finishes.
        if (ActivityUtils.getInstance().getAllActivity().size() == 1){
            Intent intent = new Intent(this,HomeActivity.class);
            startActivity(intent);
            finish();
        }else {
            finish();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mListFragment.add(OrderListFragment.getInstance(10));
        mListFragment.add(OrderListFragment.getInstance(20));
        mListFragment.add(OrderListFragment.getInstance(30));
        mListFragment.add(OrderListFragment.getInstance(40));
        mListFragment.add(OrderListFragment.getInstance(0));
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("订单")
                .setIvLeftClickListener(view -> onFinishThisPage())
                .setTvRightText("历史订单")
                .setTvRightTextSize(14)
                .setTvRightTextColor(R.color.c_232323)
                .setTvRightTypeface(Typeface.NORMAL)
                .setTvRightVisibility(View.VISIBLE)
                .setTvRightClickListener(view -> startActivity(new Intent(this, OrderHistoryActivity.class)));
        // A limit of 5 covers all four neighbours of any page, so none of the five fragments is
        // torn down when off screen.
        vpOrder.setOffscreenPageLimit(5);
        mAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        vpOrder.setAdapter(mAdapter);
        vpTab.setViewPager(vpOrder,mArrayTitles);
        vpTab.setCurrentTab(mIndex);
    }

    @Override
    protected void initPresenter() {

    }

    private class OrderPagerAdapter extends FragmentPagerAdapter{

        public OrderPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from mListFragment, so initData must have filled it before bindData
            // sets this adapter.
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
