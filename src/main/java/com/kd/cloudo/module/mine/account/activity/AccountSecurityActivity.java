/*
 * Lists account-security options and opens the deletion flow from them. initData fills the option
 * list, and bindListData attaches a SetAdapter on first use or refreshes the existing one. Item
 * clicks are routed by the option's name, so the label added in initData must match the case label
 * exactly.
 */
package com.kd.cloudo.module.mine.account.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.user.SetBean;
import com.kd.cloudo.module.mine.person.adapter.SetAdapter;
import com.kd.cloudo.widget.CusTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户安全
 */

public class AccountSecurityActivity extends BaseCommonActivity {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SetAdapter mAdapterSet;
    /**
     * Backs the adapter. Clicks look up entries by position in this list.
     */
    private List<SetBean> mListSet = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_account_security);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCusTitle.setTvTitleText("账户安全").setIvLeftClickListener(v -> finish());
    }

    @Override
    public void initData() {
        mListSet.add(new SetBean("账户注销", ""));
        bindListData();
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {

    }

    private void bindListData() {
        // The adapter and its click listener are created only once; later calls only notify the
        // adapter of data changes.
        if (mAdapterSet == null) {
            mAdapterSet = new SetAdapter(mListSet);
            recyclerView.setAdapter(mAdapterSet);
            mAdapterSet.setOnItemClickListener((adapter, view, position) -> {
                String name = mListSet.get(position).getName();
                // Matching is done on the visible label text rather than position. Renaming "账户注销"
                // in initData without changing this case would make the click do nothing.
                switch (name) {
                    case "账户注销":
                        startActivity(new Intent(this, AccountLogout1Activity.class));
                        break;
                }
            });
        } else mAdapterSet.notifyDataSetChanged();
    }
}
