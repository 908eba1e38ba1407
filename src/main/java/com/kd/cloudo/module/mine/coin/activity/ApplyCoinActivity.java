/*
 * Shows the terms for turning on the C coin service and lets the user activate it once they tick
 * the agreement. On data load it asks the presenter for the topic named cloudocoinservice and
 * renders that topic's HTML body into a scrollable text view. The tick icon and its label both
 * toggle isSelect together with the next button's enabled state and icon. The next button sends
 * the customer id to the presenter only while isSelect is true. On success the screen shows a
 * toast and opens MyCoinActivity.
 */
package com.kd.cloudo.module.mine.coin.activity;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.module.mine.coin.contract.IApplyCoinContract;
import com.kd.cloudo.module.mine.coin.presenter.ApplyCoinPresenter;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;

/**
 * Describe: 开通C币服务页面
 */

public class ApplyCoinActivity extends BaseCommonActivity implements IApplyCoinContract.IMyApplyCoinView {

    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * 是否已勾选同意
     */
    private boolean isSelect;
    private IApplyCoinContract.IMyApplyCoinPresenter mPresenter;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_coin_apply);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        // The system name picks which stored topic fills tvContent; the result arrives in
        // getTopicBySystemNameSucceed.
        mPresenter.getTopicBySystemName("cloudocoinservice");
    }

    @OnClick({R.id.iv_select, R.id.tv_next, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
            case R.id.tv_select:
                // Both the icon and its label flip the same flag, so a tap on either toggles
                // agreement, and after each tap tvNext's enabled state matches isSelect.
                if (isSelect) {
                    //不选择按钮改变
                    isSelect = false;
                    tvNext.setEnabled(false);
                    ivSelect.setImageResource(R.mipmap.cloudo_icon_unselect);
                } else {
                    //选中按钮改变
                    isSelect = true;
                    tvNext.setEnabled(true);
                    ivSelect.setImageResource(R.mipmap.cloudo_icon_select);
                }
                break;
            case R.id.tv_next:
                // This check repeats the button's enabled state as a guard. The customer id is
                // sent as a string, made by appending empty text to it.
                if (isSelect) {
                    //开通C币服务
                    mPresenter.activateCloudoCoin(RwspUtils.getCustomerInfo(this).getCustomerId() + "");
                } else {
                    return;
                }
                break;
        }
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("开通C币服务")
                .setIvLeftClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
        // mPresenter is filled only through setPresenter, so the new presenter must call it back
        // before initData runs.
        new ApplyCoinPresenter(this, this, this);
    }

    @Override
    public void getTopicBySystemNameSucceed(TopicModelBean topicModelBean) {
        tvContent.setText(Utils.getHtmlText(topicModelBean.getBody()));
    }

    @Override
    public void activateCloudoCoinSucceed(String topicModelBean) {
        ToastUtils.showMessage("开通成功");
        // finish is not called, so this screen stays open underneath MyCoinActivity.
        startActivity(new Intent(this, MyCoinActivity.class));
    }

    @Override
    public void setPresenter(IApplyCoinContract.IMyApplyCoinPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }
}
