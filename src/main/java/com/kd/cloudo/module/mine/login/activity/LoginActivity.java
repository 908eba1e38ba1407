/*
 * Phone-code login screen. Clicks on back, get-code and login all go through one ButterKnife
 * handler to the presenter, and results come back as getVerifiSucceed, loginSucceed or onFailure.
 * mPresenter is assigned only in setPresenter. A successful code request starts a countdown on the
 * get-code button. A successful login posts a page-switch event and closes the screen, returning
 * RESULT_OK when the screen was opened with type "h5".
 */
package com.kd.cloudo.module.mine.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.bean.cloudo.login.LoginBean;
import com.kd.cloudo.module.mine.login.contract.ILoginContract;
import com.kd.cloudo.module.mine.login.presenter.LoginPresenter;
import com.kd.cloudo.utils.CountDownButtonHelper;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * ==============================================
 * <p>
 * 功    能：手机验证码登录
 * <p>
 * ==============================================
 */
public class LoginActivity extends BaseCommonActivity implements ILoginContract.ILoginView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    private ILoginContract.ILoginPresenter mPresenter;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_login);
        // Must follow setContentView, because ButterKnife looks up the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initPresenter() {
        // The new instance isn't stored here; mPresenter is filled only by setPresenter.
        new LoginPresenter(this, this, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.tv_login})
    void onViewClicked(View view) {
        // Read on every click, including back, because both the code request and the login need
        // it.
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                onFinishThisPage();
                break;
            case R.id.tv_get_code:
                mPresenter.getVerifi(phone);
                break;
            case R.id.tv_login:
                // The phone number is sent twice, as the account and as the phone, with an empty
                // credential and the method "Passcode".
                String code = etCode.getText().toString().trim();
                // account, Credential, Phone, Passcode, deviceCode, Method
                mPresenter.login(phone, "", phone, code, RwspUtils.getDeviceCode(), "Passcode");
                break;
        }
    }

    @Override
    public void setPresenter(ILoginContract.ILoginPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void getVerifiSucceed() {
        ToastUtils.showMessage("验证码已发送");
        // Started only after the code request succeeds, so a failed request does not start the
        // countdown.
        new CountDownButtonHelper(tvGetCode, "获取验证码", 60, 1, this).start();
    }

    /**
     * H5页面等待登录结果，其余返回来源页; 首页网页随之更新token
     */
    @Override
    public void loginSucceed(LoginBean loginBean) {
        EventBus.getDefault().post(new PageSwitchEvent(3));
        // TextUtils.equals tolerates a missing extra: null is simply not equal to "h5", so the
        // result is left unset.
        if (TextUtils.equals(getIntent().getStringExtra("type"), "h5")) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the case where setPresenter was never called.
        if (mPresenter != null) {
            mPresenter.doDestroy();
        }
    }
}
