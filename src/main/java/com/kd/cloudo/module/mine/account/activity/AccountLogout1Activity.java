/*
 * Shows the first account-deletion screen and decides whether the user may go on to the next step.
 * initData fetches the "CloudoUserCancel" topic; its success callback stores the topic and then
 * asks for the customer's asset balances. The balances are filled into the topic body, which is
 * shown as HTML. The logout button asks the server whether deregistration is allowed, which leads
 * either to AccountLogout2Activity or back to the home screen. A hidden tap counter on the title
 * changes what the back icon does.
 */
package com.kd.cloudo.module.mine.account.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.account.AccountAssetBean;
import com.kd.cloudo.bean.cloudo.account.GetCustomerDeRegisterStatusBean;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.mine.account.contract.IAccountLogout1Contract;
import com.kd.cloudo.module.mine.account.presenter.AccountLogout1Presenter;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;

import org.greenrobot.eventbus.EventBus;

public class AccountLogout1Activity extends BaseCommonActivity implements IAccountLogout1Contract.IAccountLogout1View {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Set only through setPresenter, so initData and the click handler depend on that callback
     * having run first.
     */
    private IAccountLogout1Contract.IAccountLogout1Presenter mPresenter;
    /**
     * Holds the topic from cloudoUserCancelSucceed until the asset balances arrive;
     * getCustomerAssetSucceed reads its body.
     */
    private TopicModelBean mTopicData;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_account_logout1);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Each tap on the title raises count. The back icon then checks for exactly 6 taps: in
        // that case it resets the counter and stores "accountLogout" = "0" instead of closing the
        // screen. Any other count, including 7 or more, just finishes the activity.
        mCusTitle.setTvTitleText("注销账户").setTvTitleClickListener(v -> {
            count++;
        }).setIvLeftClickListener(v -> {
            if (count == 6) {
                count = 0;
                SharedPreferencesUtil.saveData(Utils.getContext(), "accountLogout", "0");
            } else finish();
        });
        // Lets the long topic text scroll inside its TextView.
        tvText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @OnClick({R.id.tv_logout})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                mPresenter.getCustomerDeRegisterStatus();
                break;
        }
    }

    @Override
    public void initData() {
        mPresenter.cloudoUserCancel("CloudoUserCancel");
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {
        new AccountLogout1Presenter(this, this, this);
    }

    @Override
    public void setPresenter(IAccountLogout1Contract.IAccountLogout1Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void getCustomerAssetSucceed(AccountAssetBean data) {
        // Returns early if the topic is missing or has no body, because there is nothing to fill
        // in. In the normal flow the topic is always loaded first, since the asset request is only
        // made from cloudoUserCancelSucceed.
        if (mTopicData == null || TextUtils.isEmpty(mTopicData.getBody())) return;
        String text = mTopicData.getBody();
        // Only the exact string "0" blanks a placeholder. For example, "{##CloudoCoinBalance##}
        // coins" becomes " coins" for "0" and "12 coins" for "12", while a value such as "0.00"
        // would be shown as is. The same rule applies to the next two placeholders.
        if (TextUtils.equals("0", data.getCloudoCoinBalance()))
            text = text.replace("{##CloudoCoinBalance##}", "");
        else text = text.replace("{##CloudoCoinBalance##}", data.getCloudoCoinBalance());
        if (TextUtils.equals("0", data.getRewardPointBalance()))
            text = text.replace("{##RewardPointBalance##}", "");
        else text = text.replace("{##RewardPointBalance##}", data.getRewardPointBalance());
        if (TextUtils.equals("0", data.getNumberOfGiftCards()))
            text = text.replace("{##NumberOfGiftCards##}", "");
        else text = text.replace("{##NumberOfGiftCards##}", data.getNumberOfGiftCards());
        tvText.setText(Utils.getHtmlText(text));
    }

    @Override
    public void getCustomerDeRegisterStatusSucceed(GetCustomerDeRegisterStatusBean data) {
        // If deletion is not allowed, the user gets a toast about unfinished orders, is sent to
        // HomeActivity, and PageSwitchEvent(5) is posted so the home screen can switch page.
        if (data.isDeRegisterAllowed()) {
            startActivity(new Intent(this, AccountLogout2Activity.class));
        } else {
            ToastUtils.showMessage("您还有未完成的订单，暂时无法注销");
            startActivity(new Intent(this, HomeActivity.class));
            EventBus.getDefault().post(new PageSwitchEvent(5));
        }
    }

    /**
     * Counts title taps for the hidden back-icon behaviour set up in initView.
     */
    private int count = 0;

    @Override
    public void cloudoUserCancelSucceed(TopicModelBean data) {
        // The topic is kept first and the asset call is chained after it, so the placeholders can
        // be replaced once balances arrive.
        mTopicData = data;
        mPresenter.getCustomerAsset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
