/*
 * Shows a shipment's status, courier, tracking number and a list of shipping events. bindData
 * fills the event list with five identical entries and fixed texts, then hands the list to
 * LogisticsAdapter. No presenter or data loading is set up.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.order.ShippingEventModelBean;
import com.kd.cloudo.module.mine.order.adapter.LogisticsAdapter;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LogisticsInfoActivity extends BaseCommonActivity {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_courier)
    TextView tvCourier;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LogisticsAdapter mAdapterLogistics;
    /**
     * The adapter holds this same list instance, so changes made here become visible through
     * notifyDataSetChanged.
     */
    private List<ShippingEventModelBean> mListLogistics = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_logistics);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mCusTitle.setTvTitleText("物流详情").setIvLeftClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Utils.dip2px converts 1dp to pixels for the spacing between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1.0F)));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {
        for (int i = 0; i < 5; i++) {
            mListLogistics.add(new ShippingEventModelBean("123", "456", "789"));
        }
        bindLogisticsData();
        tvStatus.setText("丢失中...");


        tvCourier.setText("不靠谱物流公司");
        tvNo.setText("1234567890");
    }

    private void bindLogisticsData() {
        // The first call creates the adapter and attaches it; later calls only refresh, keeping
        // one adapter per RecyclerView.
        if (mAdapterLogistics == null) {
            mAdapterLogistics = new LogisticsAdapter(mListLogistics);
            recyclerView.setAdapter(mAdapterLogistics);
        } else {
            mAdapterLogistics.notifyDataSetChanged();
        }
    }

    @Override
    protected void initPresenter() {

    }

    @OnClick({R.id.tv_no, R.id.tv_copy})
    public void onViewClicked(View view) {
        // Tapping either the number or the copy control runs the same clipboard copy under the
        // label 快递单号.
        switch (view.getId()) {
            case R.id.tv_no:
            case R.id.tv_copy:
                Utils.copyToClipLabel(LogisticsInfoActivity.this, "快递单号", "");
                break;
        }
    }
}
