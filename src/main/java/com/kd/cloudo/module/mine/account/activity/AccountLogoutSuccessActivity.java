/*
 * Shows the final screen after account deletion and clears the local session when the user leaves
 * it. initData loads the "CloudoUserCancelTxt" topic and shows its body as HTML. Every exit path
 * (back icon, button and system back) goes through toHome. toHome wipes stored login data while
 * keeping a few preferences, then opens the home screen.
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
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.mine.account.contract.IAccountLogoutSuccessContract;
import com.kd.cloudo.module.mine.account.presenter.AccountLogoutSuccessPresenter;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.sobot.chat.ZCSobotApi;

import org.greenrobot.eventbus.EventBus;

public class AccountLogoutSuccessActivity extends BaseCommonActivity implements IAccountLogoutSuccessContract.IAccountLogoutSuccessView {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.tv_text)
    TextView tvText;

    private IAccountLogoutSuccessContract.IAccountLogoutSuccessPresenter mPresenter;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_account_logout_success);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // The back icon calls toHome without finishing this activity, unlike system back, which
        // also calls super.
        mCusTitle.setTvTitleText("").setIvLeftClickListener(v -> toHome());
        tvText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @OnClick({R.id.tv_logout})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                toHome();
                break;
        }
    }

    /**
     * Order matters here. The protocol flag, phone, remember flag and password are read before
     * cleanData wipes shared preferences, then written back afterwards. Saving them after the wipe
     * would store the defaults instead. The device code, token and customer info are cleared and
     * not restored, and isFirstApp is forced to false. The chat library's current-user info is
     * dropped through ZCSobotApi. HomeActivity is then started and PageSwitchEvent(4) is posted
     * for its page switch.
     */
    private void toHome() {
        RwspUtils.setDeviceCode("");//deviceCode
        RwspUtils.setToken("");
        boolean agreeHomeProtocol = RwspUtils.isAgreeHomeProtocol();//是否同意协议
        String phone = (String) SharedPreferencesUtil.getData(this, "Phone", "");
        boolean isRemember = (boolean) SharedPreferencesUtil.getData(this, "isRemember", true);
        String password = (String) SharedPreferencesUtil.getData(this, "password", "");
        SharedPreferencesUtil.cleanData();//清除customerInfo
        RwspUtils.setIsFirstApp(false);//isFirstApp
        SharedPreferencesUtil.saveData(this, "isRemember", isRemember);//记住密码
        SharedPreferencesUtil.saveData(this, "Phone", phone);//Phone
        SharedPreferencesUtil.saveData(this, "password", password);//password
        RwspUtils.setAgreeHomeProtocol(agreeHomeProtocol);//isAgreeHomeProtocol是否同意协议
        RwspUtils.saveCustomerInfo(this, null);//清空用户信息
        ZCSobotApi.outCurrentUserZCLibInfo(this);
        startActivity(new Intent(this, HomeActivity.class));
        EventBus.getDefault().post(new PageSwitchEvent(4));
    }

    @Override
    public void onBackPressed() {
        toHome();
        // Runs toHome first and then the default back handling, which closes this screen.
        super.onBackPressed();
    }

    @Override
    public void initData() {
        mPresenter.cloudoUserCancelTxt("CloudoUserCancelTxt");
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {
        new AccountLogoutSuccessPresenter(this, this, this);
    }

    @Override
    public void setPresenter(IAccountLogoutSuccessContract.IAccountLogoutSuccessPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void cloudoUserCancelTxtSucceed(TopicModelBean data) {
        // An empty or missing body leaves the text view as it is.
        if (data != null && !TextUtils.isEmpty(data.getBody()))
            tvText.setText(Utils.getHtmlText(data.getBody()));
    }
}
