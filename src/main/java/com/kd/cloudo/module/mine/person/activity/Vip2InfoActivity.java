/*
 * Shows membership privileges for four levels from the locally cached customer info: privileges
 * are split into two three-column grids by group, and a four-page card pager picks the level being
 * viewed. mCurrentLevel starts as the customer's level name. Each page change replaces it with the
 * matching key from arrays and pushes it into both grid adapters before refreshing them. A grid
 * tap opens the privilege's detail web page only when that privilege's on-list contains
 * mCurrentLevel at tap time. initView fills the views directly, so the views must already be bound
 * in initContentView.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.bean.cloudo.user.MembershipPrivilegesBean;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.mine.person.adapter.Vip2Adapter;
import com.kd.cloudo.module.mine.person.adapter.Vip2ViewPagerAdapter;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CardTransformer2;
import com.kd.cloudo.widget.CusTextView;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Vip2InfoActivity extends BaseCommonActivity {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;

    @BindView(R.id.tv_MembershipInfo)
    CusTextView tvMembershipInfo;

    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @BindView(R.id.vp)
    ViewPager viewPager;

    private List<MembershipPrivilegesBean> mListPrivileges1 = new ArrayList<>();
    private List<MembershipPrivilegesBean> mListPrivileges2 = new ArrayList<>();
    private Vip2Adapter mAdapterVip1;
    private Vip2Adapter mAdapterVip2;
    private CustomerInfoModelBean mCustomerInfo;
    /**
     * Level key shared by the pager listener, both adapters and both click listeners; it follows
     * the selected page, not the customer's own level.
     */
    private String mCurrentLevel;

    /**
     * Page index i stands for arrays.get(i) when choosing the start page and when a page is
     * selected, so the entries must stay in page order and match the four inflated cards.
     */
    private List<String> arrays = Arrays.asList("cloudonewbie", "cloudomembership", "cloudohonor", "cloudohonorplus");

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_vip2_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mCusTitle.setTvTitleText("会员中心")
                .setIvLeftClickListener(v -> finish());

        recyclerView1.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView1.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(1), true));

        recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView2.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(1), true));

        handleData();
    }

    @Override
    public void initData() {

    }

    /**
     * When the cached info is null the method returns early, leaving the pager without an adapter
     * and both grid adapters null.
     */
    private void handleData() {
        mCustomerInfo = RwspUtils.getCustomerInfo(this);
        if (mCustomerInfo == null) {
            return;
        }

        // Privileges whose group is neither 1 nor 2 are dropped and appear in neither grid.
        for (MembershipPrivilegesBean membershipPrivilege : mCustomerInfo.getMembershipPrivileges()) {
            if (membershipPrivilege.getPrivilegeGroup() == 1) {
                mListPrivileges1.add(membershipPrivilege);
            } else if (membershipPrivilege.getPrivilegeGroup() == 2) {
                mListPrivileges2.add(membershipPrivilege);
            }
        }

        mCurrentLevel = mCustomerInfo.getMembershipLevelName();

        // initViewPage runs before the adapters exist. This works because setCurrentItem is called
        // before the change listener is added, and both adapters are created in this same call
        // before any swipe can reach onPageSelected.
        initViewPage();
        bindList1Data();
        bindList2Data();

        // A null or empty info string is shown as empty text.
        tvMembershipInfo.setText(TextUtils.isEmpty(mCustomerInfo.getMembershipInfo()) ? "" : mCustomerInfo.getMembershipInfo());
    }

    private void initViewPage() {
        List<View> viewList = new ArrayList<>();
        // Four card views, one per entry in arrays, are handed to the pager adapter as a
        // ready-made list.
        for (int i = 0; i < 4; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.cloudo_layout_vip_card, null);
            viewList.add(v);
        }
        viewPager.setAdapter(new Vip2ViewPagerAdapter(this, viewList));
        viewPager.setPageTransformer(true, new CardTransformer2());
        viewPager.setPageMargin(Utils.dip2px(20));
        // indexOf gives -1 when the customer's level name is not one of the four keys.
        viewPager.setCurrentItem(arrays.indexOf(mCurrentLevel));
        // A limit of 4 exceeds the three neighbours any page of a four-page pager can have, so
        // every card stays built while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both grids are refreshed with the newly selected level, so they show privileges
                // for the page being viewed.
                mCurrentLevel = arrays.get(position);
                mAdapterVip1.setLevel(mCurrentLevel);
                mAdapterVip2.setLevel(mCurrentLevel);
                mAdapterVip1.notifyDataSetChanged();
                mAdapterVip2.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void bindList1Data() {
        // Only the first call creates the adapter and its click listener; a later call just
        // refreshes the existing adapter over the same list.
        if (mAdapterVip1 == null) {
            mAdapterVip1 = new Vip2Adapter(mListPrivileges1, mCurrentLevel);

            recyclerView1.setAdapter(mAdapterVip1);
            mAdapterVip1.setOnItemClickListener((adapter, view, position) -> {
                // The check reads mCurrentLevel at tap time, so a privilege's link opens only on
                // pages whose level is in its getOn(); the display order becomes the last path
                // segment.
                boolean isOpen = mListPrivileges1.get(position).getOn().contains(mCurrentLevel);
                if (isOpen)
                    WebViewActivity.start(this, "https://web.vipstore.example/#/equitiesDetails/" + mListPrivileges1.get(position).getDisplayOrder());

            });
        } else {
            mAdapterVip1.notifyDataSetChanged();
        }

    }

    private void bindList2Data() {
        // Same as the first grid, over the group 2 list.
        if (mAdapterVip2 == null) {
            mAdapterVip2 = new Vip2Adapter(mListPrivileges2, mCurrentLevel);
            recyclerView2.setAdapter(mAdapterVip2);

            mAdapterVip2.setOnItemClickListener((adapter, view, position) -> {
                boolean isOpen = mListPrivileges2.get(position).getOn().contains(mCurrentLevel);
                if (isOpen)
                    WebViewActivity.start(this, "https://web.vipstore.example/#/equitiesDetails/" + mListPrivileges2.get(position).getDisplayOrder());
            });
        } else {
            mAdapterVip2.notifyDataSetChanged();
        }
    }

    @Override
    public void bindData() {

    }
}
