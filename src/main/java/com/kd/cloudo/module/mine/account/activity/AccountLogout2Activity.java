/*
 * Collects a reason for deleting the account, gets an SMS-style verification code, and confirms
 * the deletion. The reason text and four tick boxes together decide whether the get-code button is
 * enabled, and updateGetCodeEnabled rechecks this after each text change or box toggle. A
 * successful code request starts a 60-second countdown that keeps the button disabled. The confirm
 * button only sends once a code has been requested in this screen and one has been typed. The
 * reason string sent to the server is built in the same way for both requests.
 */
package com.kd.cloudo.module.mine.account.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.account.DeRegisterRequestBean;
import com.kd.cloudo.module.mine.account.contract.IAccountLogout2Contract;
import com.kd.cloudo.module.mine.account.presenter.AccountLogout2Presenter;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.widget.CusTextView;
import com.kd.cloudo.widget.CusTitleView;

import rx.Observer;

public class AccountLogout2Activity extends BaseCommonActivity implements IAccountLogout2Contract.IAccountLogout2View {
    @BindView(R.id.et_reason)
    EditText etReason;//原因
    @BindView(R.id.iv_check1)
    ImageView ivCheck1;//选择框
    /**
     * Each isSelectN flag records whether tick box N is checked; the click handler flips it and
     * swaps the box image.
     */
    private boolean isSelect1;
    @BindView(R.id.iv_check2)
    ImageView ivCheck2;//选择框
    private boolean isSelect2;
    @BindView(R.id.iv_check3)
    ImageView ivCheck3;//选择框
    private boolean isSelect3;
    @BindView(R.id.iv_check4)
    ImageView ivCheck4;//选择框
    private boolean isSelect4;
    @BindView(R.id.tv_get_code)
    CusTextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;

    private IAccountLogout2Contract.IAccountLogout2Presenter mPresenter;
    /**
     * Countdown length in seconds. It must be declared before mCountDownTimer, because the timer
     * reads it during field initialisation: 60 * 1000 gives a 60000 ms run with 1000 ms ticks.
     */
    private int code = 60;
    /**
     * Set once the first code request succeeds and never reset while the screen lives. It gates
     * the confirm step.
     */
    private boolean isGetCode;
    /**
     * True while the countdown runs, so updateGetCodeEnabled cannot re-enable the button
     * mid-countdown.
     */
    private boolean isCounting;
    private CountDownTimer mCountDownTimer = new CountDownTimer(code * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated. For example, 59400 ms displays "59S".
            tvGetCode.setText(String.valueOf(millisUntilFinished / 1000 + "S"));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled and its label reset directly; the
            // reason check is not run here.
            isCounting = false;
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }
    };

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_account_logout2);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mCusTitle.setIvLeftClickListener(v -> finish());

        // Every change to the reason text rechecks the button state. RxBinding's textChanges also
        // emits the current text when subscribing, so the initial state is set here too.
        RxTextView.textChanges(etReason)
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        updateGetCodeEnabled();
                    }
                });
    }

    /**
     * The get-code button is enabled when the trimmed reason text is non-empty or at least one box
     * is ticked. It is disabled when both are empty or while the countdown runs.
     */
    private void updateGetCodeEnabled() {
        boolean noReasonText = TextUtils.isEmpty(etReason.getText().toString().trim());
        boolean noReason = noReasonText && !isSelect1 && !isSelect2 && !isSelect3 && !isSelect4;
        tvGetCode.setEnabled(!noReason && !isCounting);
    }

    @OnClick({R.id.tv_logout, R.id.iv_check1, R.id.iv_check2, R.id.iv_check3, R.id.iv_check4, R.id.tv_get_code, R.id.tv_text1, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_check1:
            case R.id.tv_text1:
                // The box image and its label both toggle the same flag. The image is chosen from
                // the old value before the flag flips.
                if (isSelect1) ivCheck1.setImageResource(R.drawable.shape_shop_cart_vendor_unselect_bg);
                else ivCheck1.setImageResource(R.drawable.shape_shop_cart_vendor_select_bg);
                isSelect1 = !isSelect1;
                updateGetCodeEnabled();
                break;
            case R.id.iv_check2:
            case R.id.tv_text2:
                if (isSelect2) ivCheck2.setImageResource(R.drawable.shape_shop_cart_vendor_unselect_bg);
                else ivCheck2.setImageResource(R.drawable.shape_shop_cart_vendor_select_bg);
                isSelect2 = !isSelect2;
                updateGetCodeEnabled();
                break;
            case R.id.iv_check3:
            case R.id.tv_text3:
                if (isSelect3) ivCheck3.setImageResource(R.drawable.shape_shop_cart_vendor_unselect_bg);
                else ivCheck3.setImageResource(R.drawable.shape_shop_cart_vendor_select_bg);
                isSelect3 = !isSelect3;
                updateGetCodeEnabled();
                break;
            case R.id.iv_check4:
            case R.id.tv_text4:
                if (isSelect4) ivCheck4.setImageResource(R.drawable.shape_shop_cart_vendor_unselect_bg);
                else ivCheck4.setImageResource(R.drawable.shape_shop_cart_vendor_select_bg);
                isSelect4 = !isSelect4;
                updateGetCodeEnabled();
                break;
            case R.id.tv_get_code:
                // Builds the reason as the trimmed free text followed by each ticked reason, every
                // part ending with a comma. For example, text "moving" with boxes 1 and 3 gives
                // "moving,安全/隐私顾虑,需要解绑手机,".
                String str1 = "";
                String editText = etReason.getText().toString().trim();
                if (!TextUtils.isEmpty(editText)) str1 = editText + ",";
                if (isSelect1) str1 += "安全/隐私顾虑,";
                if (isSelect2) str1 += "这是多余的账户,";
                if (isSelect3) str1 += "需要解绑手机,";
                if (isSelect4) str1 += "需要解绑邮箱,";
                if (TextUtils.isEmpty(str1)) {
                    ToastUtils.showMessage("请选择或输入注销原因");
                    return;
                }
                // The stored customer phone must be non-empty before a code is requested, although
                // only the reason is passed to the presenter.
                String phone = RwspUtils.getCustomerInfo(this).getPhone();
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showMessage("获取验证码失败，请联系客服");
                    return;
                }
                mPresenter.deRegisterRequest(str1);
                break;
            case R.id.tv_logout:
                // Repeats the reason and phone checks from the get-code case, so any change to the
                // reason format must be made in both places.
                String str2 = "";
                String editText2 = etReason.getText().toString().trim();
                if (!TextUtils.isEmpty(editText2)) str2 = editText2 + ",";
                if (isSelect1) str2 += "安全/隐私顾虑,";
                if (isSelect2) str2 += "这是多余的账户,";
                if (isSelect3) str2 += "需要解绑手机,";
                if (isSelect4) str2 += "需要解绑邮箱,";
                if (TextUtils.isEmpty(str2)) {
                    ToastUtils.showMessage("请选择或输入注销原因");
                    return;
                }
                String phone2 = RwspUtils.getCustomerInfo(this).getPhone();
                if (TextUtils.isEmpty(phone2)){
                    ToastUtils.showMessage("获取验证码失败，请联系客服");
                    return;
                }
                // Confirmation is refused until a code request has succeeded in this activity.
                if (!isGetCode) {
                    ToastUtils.showMessage("请先获取验证码");
                    return;
                }
                // This local code shadows the countdown-length field of the same name.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showMessage("请输入验证码");
                    return;
                }
                mPresenter.deRegisterRequestConfirm(str2, code);
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {
        new AccountLogout2Presenter(this, this, this);
    }

    @Override
    public void setPresenter(IAccountLogout2Contract.IAccountLogout2Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void deRegisterRequestSucceed(DeRegisterRequestBean data) {
        ToastUtils.showMessage("获取验证码成功");
        isGetCode = true;
        isCounting = true;
        // The button is disabled here as well, because the timer's first tick only updates the
        // label.
        mCountDownTimer.start();
        tvGetCode.setEnabled(false);
    }

    @Override
    public void deRegisterRequestConfirmSucceed(String data) {
        ToastUtils.showMessage("成功");
        // Opens the success screen without finishing this one.
        startActivity(new Intent(this, AccountLogoutSuccessActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching views after the activity is
        // destroyed.
        mCountDownTimer.cancel();
    }
}
