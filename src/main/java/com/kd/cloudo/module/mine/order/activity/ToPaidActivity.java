/*
 * Lets a friend pay for someone else's order. Order identifiers and a pay result arrive as intent
 * extras. handlePageEngine reads them and asks the presenter for a notice topic and the order
 * details. The details callback then picks one of three layouts: paid, waiting for payment or no
 * longer active. A failed pay result shows the failure layout without asking the server. On the
 * waiting layout, the pay button sends the payee's name and ID number, and a countdown on the
 * button reloads the details when time runs out.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.DhmsEntity;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.cart.OnBehalfPaymentOrderDetailsBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.mine.order.contract.IToPaidContract;
import com.kd.cloudo.module.mine.order.presenter.ToPaidPresenter;
import com.kd.cloudo.utils.DateUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;

import org.greenrobot.eventbus.EventBus;

public class ToPaidActivity extends BaseCommonActivity implements IToPaidContract.IToPaidView {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.ll_layout_top)
    LinearLayout llLayoutTop;
    @BindView(R.id.ll_layout_input)
    LinearLayout llLayoutInput;
    @BindView(R.id.ll_layout_no_active)
    LinearLayout llLayoutNoActive;
    @BindView(R.id.ll_layout_fail)
    LinearLayout llLayoutFail;
    @BindView(R.id.ll_layout_success)
    LinearLayout llLayoutSuccess;
    @BindView(R.id.tv_money_success)
    TextView tvMoneySuccess;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idCard)
    TextView tvIdCard;

    @BindView(R.id.tv_fail)
    TextView tvFail;

    @BindView(R.id.tvOrderDefaultMessage)
    TextView tvOrderDefaultMessage;
    @BindView(R.id.tvOnBehalfPaymentMessage)
    TextView tvOnBehalfPaymentMessage;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Assigned only through setPresenter, which the presenter built in initPresenter is expected
     * to call. handlePageEngine uses it straight away, so it must be set before initData runs.
     */
    private IToPaidContract.IToPaidPresenter mPresenter;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    /**
     * Checkbox state toggled by tv_select and iv_select. In this class the toggle is the only
     * place that enables btnPay.
     */
    private boolean isSelect;

    /**
     * These three values are overwritten from each intent, the first one or a later one passed to
     * onNewIntent, so they always describe the most recent request.
     */
    private String mOrderGuid;
    private String mOrderNumber;
    private String mPayResult;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_to_paid);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.btn_pay, R.id.btn_fail, R.id.btn_left, R.id.btn_right, R.id.tv_select, R.id.iv_select, R.id.iv_wenhao1, R.id.iv_wenhao2, R.id.ll_wenhao3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Both values are only trimmed, with no local checks. The server's answer comes
                // back through addOrUpdateOnBehalfPaymentPayeeInfoSucceed or
                // onFailureAddOrUpdateOnBehalfPaymentPayeeInfo.
                String name = etName.getText().toString().trim();
                String idCard = etIdCard.getText().toString().trim();
                mPresenter.addOrUpdateOnBehalfPaymentPayeeInfo(mOrderNumber, name, idCard);
                break;
            case R.id.btn_fail:
                // Relaunches this page with an empty payResult, so handlePageEngine reloads the
                // order details instead of showing the failure layout again. The manifest launch
                // mode decides whether a new instance starts or onNewIntent runs.
                Intent intent = new Intent(this, ToPaidActivity.class);
                intent.putExtra("OrderGuid", mOrderGuid);
                intent.putExtra("OrderNumber", mOrderNumber);
                intent.putExtra("payResult", "");
                startActivity(intent);
                break;
            case R.id.btn_left:
            case R.id.btn_right:
                // Same action as the title's back arrow in bindData: it posts the page switch
                // event before opening HomeActivity.
                EventBus.getDefault().post(new PageSwitchEvent(0));
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.iv_wenhao1:
            case R.id.iv_wenhao2:
            case R.id.ll_wenhao3:
                // All three help icons show the same fixed hint about the customs declaration.
                ToastUtils.showMessage("跨境进口海关申报时，申报人的信息（即您刚填写的身份证信息）需与您微信支付或支付宝支付的账号人保持一致，否则会影响正常海关申报");
                break;
            case R.id.tv_select:
            case R.id.iv_select:
                // Flips the flag and keeps the button's enabled state and the icon in step with
                // it.
                if (isSelect) {
                    isSelect = false;
                    btnPay.setEnabled(false);
                    ivSelect.setImageResource(R.mipmap.cloudo_icon_unselect);
                } else {
                    isSelect = true;
                    btnPay.setEnabled(true);
                    ivSelect.setImageResource(R.mipmap.cloudo_icon_select);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        handlePageEngine(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed in directly because getIntent() still returns the old one;
        // setIntent is not called here.
        handlePageEngine(intent);
    }

    // An empty or "success" pay result reloads the order details; any other result shows the failure page.
    private void handlePageEngine(Intent intent) {
        mOrderGuid = intent.getStringExtra("OrderGuid");
        mOrderNumber = intent.getStringExtra("OrderNumber");
        mPayResult = intent.getStringExtra("payResult");
        // The topic request is sent whatever the pay result is, but its callback only fills
        // tvContent.
        mPresenter.getTopicBySystemName("onbehalfpaymentinfo");
        // Example: a null or empty payResult, or "success", fetches the details from the server.
        // Any other value, such as "fail", goes straight to bindPayFailData.
        if (TextUtils.isEmpty(mPayResult)) {
            mPresenter.getOnBehalfPaymentOrderDetails(mOrderGuid, mOrderNumber);
        } else {
            if (TextUtils.equals("success", mPayResult)) {
                mPresenter.getOnBehalfPaymentOrderDetails(mOrderGuid, mOrderNumber);
            } else {
                bindPayFailData();
            }
        }
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("微信好友代付").setIvLeftClickListener(v -> {
            EventBus.getDefault().post(new PageSwitchEvent(0));
            startActivity(new Intent(this, HomeActivity.class));
        });

    }

    @Override
    protected void initPresenter() {
        new ToPaidPresenter(this, this, this);
    }

    @Override
    public void getOnBehalfPaymentOrderDetails(OnBehalfPaymentOrderDetailsBean bean) {
        // Stored before the bind methods run, because they read mData rather than the argument. A
        // null bean would throw on the next line.
        mData = bean;
        // Paid takes priority: a paid order shows the success layout even if it is still marked
        // active.
        if (bean.isIsPaid()) {
            bindPaySucceedData();
        } else {
            if (bean.isIsActive()) {
                bindPayWaitData();
            } else {
                bindPayNoActiveData();
            }
        }
    }

    private void bindPayNoActiveData() {
        mCusTitle.setTvTitleText("好友代付");
        llLayoutTop.setVisibility(View.VISIBLE);
        llLayoutInput.setVisibility(View.GONE);
        llLayoutNoActive.setVisibility(View.VISIBLE);
        llLayoutFail.setVisibility(View.GONE);
        llLayoutSuccess.setVisibility(View.GONE);
        btnPay.setVisibility(View.VISIBLE);

        // Marks the order as expired and disables the button. No countdown starts in this state.
        btnPay.setText("已失效");
        btnPay.setEnabled(false);

        if (mData != null) {
            tvOrderDefaultMessage.setText(mData.getOrderDefaultMessage());
            tvOnBehalfPaymentMessage.setText(mData.getOnBehalfPaymentMessage());
        }
    }

    private void bindPayWaitData() {
        mCusTitle.setTvTitleText("好友代付");
        llLayoutTop.setVisibility(View.VISIBLE);
        llLayoutInput.setVisibility(View.VISIBLE);
        llLayoutNoActive.setVisibility(View.GONE);
        llLayoutFail.setVisibility(View.GONE);
        llLayoutSuccess.setVisibility(View.GONE);
        btnPay.setVisibility(View.VISIBLE);

        if (mData != null) {
            tvOrderDefaultMessage.setText(mData.getOrderDefaultMessage());
            tvOnBehalfPaymentMessage.setText(mData.getOnBehalfPaymentMessage());
            tvMoney.setText(mData.getOrderTotalWithCurrency());

            // The server gives seconds and CountDownTimer expects milliseconds. For example, 90
            // seconds becomes 90000 ms, which gives about 90 one-second ticks. Each call to
            // bindPayWaitData restarts the timer.
            startDownTimer(mData.getRemainingTimeInSecs() * 1000L);
        }
    }

    private void bindPaySucceedData() {
        mCusTitle.setTvTitleText("好友代付成功");
        llLayoutTop.setVisibility(View.GONE);
        llLayoutInput.setVisibility(View.GONE);
        llLayoutNoActive.setVisibility(View.GONE);
        llLayoutFail.setVisibility(View.GONE);
        llLayoutSuccess.setVisibility(View.VISIBLE);
        // The success layout hides the pay button entirely, and the payee shown is whatever the
        // server returned.
        btnPay.setVisibility(View.GONE);

        if (mData != null) {
            tvMoneySuccess.setText(mData.getOrderTotalWithCurrency());
            tvName.setText(mData.getPayeeFullname());
            tvIdCard.setText(mData.getPayeeIdentityNumber());
        }
    }

    /**
     * Reads no order data, so it works even when no details were ever loaded.
     */
    private void bindPayFailData() {
        mCusTitle.setTvTitleText("好友代付失败");
        llLayoutTop.setVisibility(View.GONE);
        llLayoutInput.setVisibility(View.GONE);
        llLayoutNoActive.setVisibility(View.GONE);
        llLayoutFail.setVisibility(View.VISIBLE);
        llLayoutSuccess.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);
    }

    @Override
    public void addOrUpdateOnBehalfPaymentPayeeInfoSucceed(OrderPaymentModelBean bean) {
        // Clears any error left from an earlier failed attempt.
        tvFail.setVisibility(View.GONE);
        // Continues only when at least one payment method exists. The whole bean is passed as JSON
        // under "dataString", with type "toPaid" so the next screen knows where it was opened
        // from.
        if (bean != null && bean.getPaymentMethod() != null && bean.getPaymentMethod().getPaymentMethods().size() > 0) {
            Intent intent = new Intent(this, OrderConfirmPayMethodActivity.class);
            intent.putExtra("dataString", Utils.getGson().toJson(bean));
            intent.putExtra("type", "toPaid");
            startActivity(intent);

        } else {
            ToastUtils.showMessage("支付异常");
        }
        // Finishes in both branches, so this page closes even when only the toast is shown.
        finish();
    }

    @Override
    public void onFailureAddOrUpdateOnBehalfPaymentPayeeInfo(String msg) {
        // Keeps the server message visible on the page, unlike onFailure, which only shows a
        // toast.
        tvFail.setVisibility(View.VISIBLE);
        tvFail.setText(msg);
    }

    @Override
    public void getTopicBySystemNameSucceed(TopicModelBean topicModelBean) {
        // The body is applied only when the topic title matches the expected title exactly. It is
        // rendered as HTML.
        if (TextUtils.equals(topicModelBean.getTitle(), "代付注意事项")) {
            tvContent.setText(Utils.getHtmlText(topicModelBean.getBody()));
        }
    }

    @Override
    public void setPresenter(IToPaidContract.IToPaidPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    /**
     * Holds at most one running countdown. It is cancelled before a restart and in onDestroy.
     */
    CountDownTimer mCountDownTimer;

    private OnBehalfPaymentOrderDetailsBean mData;

    // Shows the remaining payment time on the pay button and reloads the order details when it runs out.
    private void startDownTimer(long startTime) {
        // Cancels the old timer first, so two timers never write to the button at once after the
        // details reload.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // Ticks once per second. The first onTick arrives almost immediately with close to the
        // full remaining time.
        mCountDownTimer = new CountDownTimer(startTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                DhmsEntity mDhmsEntity = DateUtils.formatDhms(millisUntilFinished);
                // Joins hours, minutes and seconds with colons. Any zero-padding depends on what
                // DateUtils.formatDhms returns.
                String time = mDhmsEntity.getHour() + ":" + mDhmsEntity.getMinute() + ":" + mDhmsEntity.getSecond();
                btnPay.setText("帮忙付款(" + time + ")");
            }

            @Override
            public void onFinish() {
                btnPay.setText("帮忙付款(00:00:00)");
                // Reloads the details when time runs out, so the server's new state decides the
                // layout, for example the inactive one.
                mPresenter.getOnBehalfPaymentOrderDetails(mOrderGuid, mOrderNumber);
            }
        };
        mCountDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that onTick and onFinish do not touch views or call the presenter
        // after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
