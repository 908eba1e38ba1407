/*
 * Lets the user pay an existing order either with a direct payment method or by handing it to an
 * on-behalf payment, using an order model passed in as JSON. initData parses the "dataString"
 * extra and fills two lists, each shown by its own adapter and kept single-select across both
 * lists by clearSelected. Tapping pay either asks the presenter to confirm a direct payment, whose
 * result goes to confirmPaymentSucceed and then to PayUtils, or opens ApplyPaidActivity for the
 * on-behalf flow. The PayResultListener callbacks send the user to ToPaidActivity when the page
 * type is "toPaid", otherwise to SubmitSuccessActivity. The listener is registered in
 * initContentView and removed in onDestroy, and back navigation always goes through an exit
 * dialog.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.OnBehalfPaymentsBean;
import com.kd.cloudo.bean.cloudo.order.PaymentMethodsBean;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.mine.order.contract.IOrderConfirmPayMethodContract;
import com.kd.cloudo.module.mine.order.presenter.OrderConfirmPayMethodPresenter;
import com.kd.cloudo.module.shopcart.adapter.OrderConfirmPayMethodAdapter;
import com.kd.cloudo.module.shopcart.adapter.OrderConfirmPayeeMethodAdapter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.pay.PayDialogUtils;
import com.kd.cloudo.utils.pay.PayListenerUtils;
import com.kd.cloudo.utils.pay.PayResultListener;
import com.kd.cloudo.utils.pay.PayUtils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.dialog.PayExitDialog;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*
 * 支付方式选择页面
 */
public class OrderConfirmPayMethodActivity extends BaseCommonActivity implements IOrderConfirmPayMethodContract.IOrderConfirmPayMethodView, PayResultListener {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recyclerView_pay)
    RecyclerView recyclerViewPay;
    @BindView(R.id.recyclerView_payee)
    RecyclerView recyclerViewPayee;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.view_hei)
    View viewHei;

    /**
     * Set only through setPresenter; initPresenter keeps no reference to the presenter it creates.
     */
    private IOrderConfirmPayMethodContract.IOrderConfirmPayMethodPresenter mPresenter;
    private OrderConfirmPayMethodAdapter mAdapterPayMethod;
    private OrderConfirmPayeeMethodAdapter mAdapterPayeeMethod;

    /**
     * Old is the model parsed from the intent and supplies the order guid, id and total; New is
     * set only in confirmPaymentSucceed and is read by the non-"toPaid" success and error routes.
     */
    private OrderPaymentModelBean mDataPaymentMethodOld, mDataPaymentMethodNew;
    private List<PaymentMethodsBean> mListPayMethod = new ArrayList<>(); // 支付方式列表
    private List<OnBehalfPaymentsBean> mListPayeeMethod = new ArrayList<>(); // 代付方式列表
    /**
     * mPayTitle is set when an on-behalf row is tapped, reset to "" by clearSelected and passed to
     * ApplyPaidActivity; the default over-limit selection in initData does not set it.
     */
    private String mPageType, mPayTitle;// 页面类型, 选中的代付标题

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_order_confirm_pay_method);
        ButterKnife.bind(this);
        // Registration is paired with removeListener in onDestroy, so a destroyed page stops
        // receiving pay results.
        PayListenerUtils.getInstance().addListener(this);// 添加支付状态的监听
    }

    @Override
    public void initView() {
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(this));
        // Both lists get the same 10dp gap between rows.
        recyclerViewPay.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10.0F)));
        recyclerViewPayee.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPayee.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10.0F)));
    }

    @Override
    public void initData() {
        // "type" is the page type; the value "toPaid" switches the success, error and exit routes
        // to ToPaidActivity.
        String dataString = getIntent().getStringExtra("dataString");
        mPageType = getIntent().getStringExtra("type");
        mDataPaymentMethodOld = Utils.getGson().fromJson(dataString, OrderPaymentModelBean.class); // 初始数据,包含完整的数据
        // The adapters are built on these same list instances, so changing a bean's selected flag
        // and notifying the adapter is enough to redraw.
        mListPayMethod.addAll(mDataPaymentMethodOld.getPaymentMethod().getPaymentMethods());
        bindPayMethod();
        if (mDataPaymentMethodOld.isShowOnBehalfPayments()) {
            mListPayeeMethod.addAll(mDataPaymentMethodOld.getOnBehalfPayments());
            recyclerViewPayee.setVisibility(View.VISIBLE);
            bindPayeeMethod();
            // Only the first entry is checked, so the list must be non-empty here; if it is over
            // limit, every over-limit entry becomes selected, e.g. flags true,false,true select
            // the first and third.
            if (mListPayeeMethod.get(0).isOverLimit()) { // 根据返回数据第一个判断是否超限, 如果超限, 则默认选中超限代付
                clearSelected();
                for (OnBehalfPaymentsBean bean : mListPayeeMethod) {
                    bean.setSelected(bean.isOverLimit());
                }
                // Both adapters are refreshed because clearSelected also cleared the
                // payment-method list.
                if (mAdapterPayMethod != null) {
                    mAdapterPayMethod.notifyDataSetChanged();
                }
                if (mAdapterPayeeMethod != null) {
                    mAdapterPayeeMethod.notifyDataSetChanged();
                }
            }
        } else {
            recyclerViewPayee.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData() {
        // Alias used by the lambdas below.
        final OrderConfirmPayMethodActivity activity = this;
        mCusTitle.setTvTitleText("支付方式")
                .setIvLeftClickListener(v -> activity.showExitDialog())
                .setTvRightText("服务与条款").setTvRightTextSize(9)
                .setTvRightClickListener(v -> WebViewActivity.start(activity, "https://web.example/Terms.html")).setTvRightVisibility(View.GONE);
        // The header shows the total exactly as the server formatted it, currency included.
        tvMoney.setText(mDataPaymentMethodOld.getOrderTotalWithCurrency());
    }


    @OnClick({R.id.tv_pay, R.id.view_hei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay: // 点击支付
                // Taps are dropped whenever Utils.needReturn(1000) returns true.
                if (Utils.needReturn(1000)) {
                    return;
                }
                String paymentMethodSystemName = null, name = null;
                // The loop does not break, so if several rows were selected the last one wins;
                // single-select normally leaves at most one.
                for (PaymentMethodsBean paymentMethodsBean : mListPayMethod) {
                    if (paymentMethodsBean.isSelected()) { // 选中支付方式
                        paymentMethodSystemName = paymentMethodsBean.getPaymentMethodSystemName();
                        name = paymentMethodsBean.getName();
                    }
                }

                // 存在选中的支付手段, 进行支付!
                if (!TextUtils.isEmpty(paymentMethodSystemName) && !TextUtils.isEmpty(name)) {
                    mPresenter.confirmPayment(mDataPaymentMethodOld.getOrderGuid(), String.valueOf(mDataPaymentMethodOld.getOrderId()), paymentMethodSystemName, name, "");
                    return;
                }

                // 选择了代付
                boolean isPayee = false;
                // On-behalf selection is looked at only when no usable direct method was found.
                for (OnBehalfPaymentsBean onBehalfPaymentsBean : mListPayeeMethod) {
                    if (onBehalfPaymentsBean.isSelected()) { // 选中代付
                        isPayee = true;
                        break;
                    }
                }
                if (isPayee) { // 选中代付, 跳转代付界面
                    Intent intent = new Intent(this, ApplyPaidActivity.class);
                    intent.putExtra("OrderGuid", mDataPaymentMethodOld.getOrderGuid());
                    intent.putExtra("OrderNumber", String.valueOf(mDataPaymentMethodOld.getOrderId()));
                    intent.putExtra("orderTotalWithCurrency", mDataPaymentMethodOld.getOrderTotalWithCurrency());
                    intent.putExtra("payTitle", mPayTitle);
                    // Request code 1 is matched in onActivityResult.
                    startActivityForResult(intent, 1);
                    return;
                }

                // Reached when nothing in either list is selected.
                ToastUtils.showMessage("支付信息异常");
                break;

            case R.id.view_hei:// 点击隐藏背景层
                viewHei.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed on-behalf flows leave the user on this page.
        if (resultCode != Activity.RESULT_OK) { // 非成功返回
            return;
        }
        // A successful on-behalf request opens the order detail page and closes this one.
        if (requestCode == 1) { // 代付结果返回
            Intent intent = new Intent(this, OrderInfoActivity.class);
            intent.putExtra("OrderGuid", mDataPaymentMethodOld.getOrderGuid());
            intent.putExtra("OrderNumber", String.valueOf(mDataPaymentMethodOld.getOrderId()));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initPresenter() {
        // The activity is passed three times, once for each role the presenter's constructor
        // takes.
        new OrderConfirmPayMethodPresenter(this, this, this);
    }

    @Override
    public void placeOrderWithOnBehalfPaymentSucceed(OrderPaymentModelBean bean) {
        // 不用处理
    }

    @Override
    public void addOrUpdateOnBehalfPaymentOrderSucceed(OrderPaymentModelBean bean) {
        // 不用处理
    }

    /**
     * The adapter is created once; later calls only redraw. A row tap clears both lists and
     * selects just that row.
     */
    private void bindPayMethod() {
        if (mAdapterPayMethod == null) {
            mAdapterPayMethod = new OrderConfirmPayMethodAdapter(mListPayMethod);
            final OrderConfirmPayMethodActivity activity = this;
            mAdapterPayMethod.setOnItemClickListener((adapter, view, position) -> {
                activity.clearSelected(); // 清除选中状态
                activity.mListPayMethod.get(position).setSelected(true); // 单选
                if (activity.mAdapterPayMethod != null) {
                    activity.mAdapterPayMethod.notifyDataSetChanged();
                }
                if (activity.mAdapterPayeeMethod != null) {
                    activity.mAdapterPayeeMethod.notifyDataSetChanged();
                }
            });
            recyclerViewPay.setAdapter(mAdapterPayMethod);
        } else {
            mAdapterPayMethod.notifyDataSetChanged();
        }
    }

    // 清除选中状态
    private void clearSelected() {
        // Clearing both lists keeps at most one selection across direct and on-behalf options.
        if (mListPayMethod.size() > 0) { // 支付方式
            for (PaymentMethodsBean paymentMethodsBean : mListPayMethod) {
                paymentMethodsBean.setSelected(false);
            }
        }
        if (mListPayeeMethod.size() > 0) { // 代付方式
            for (OnBehalfPaymentsBean onBehalfPaymentsBean : mListPayeeMethod) {
                onBehalfPaymentsBean.setSelected(false);
            }
        }
        mPayTitle = "";
    }

    private void bindPayeeMethod() {
        if (mAdapterPayeeMethod == null) {
            mAdapterPayeeMethod = new OrderConfirmPayeeMethodAdapter(mListPayeeMethod);
            final OrderConfirmPayMethodActivity activity = this;
            mAdapterPayeeMethod.setOnItemClickListener((adapter, view, position) -> {
                // 清除选中状态
                activity.clearSelected();
                // The title is stored before the selection flag is set, and the pay button later
                // passes it to ApplyPaidActivity.
                activity.mPayTitle = activity.mListPayeeMethod.get(position).getTitle();
                // 单选
                activity.mListPayeeMethod.get(position).setSelected(true);
                if (activity.mAdapterPayMethod != null) {
                    activity.mAdapterPayMethod.notifyDataSetChanged();
                }
                if (activity.mAdapterPayeeMethod != null) {
                    activity.mAdapterPayeeMethod.notifyDataSetChanged();
                }
            });
            recyclerViewPayee.setAdapter(mAdapterPayeeMethod);
        } else {
            mAdapterPayeeMethod.notifyDataSetChanged();
        }
    }

    @Override
    public void confirmPaymentSucceed(OrderPaymentModelBean bean) {
        // The pay button stays disabled while paying so confirmPayment cannot be sent twice;
        // onPaySuccess and onPayError enable it again.
        tvPay.setEnabled(false);
        mDataPaymentMethodNew = bean;
        // A total of 0.00 takes the immediate-success branch, while 12.50 goes to platform payment
        // when payment params are present.
        BigDecimal orderMoney = new BigDecimal(bean.getOrderTotal());
        if (orderMoney.doubleValue() > 0) { // 订单支付金额>0,需要支付
            // An empty payment-params string is treated as a cancel, which ends in the error
            // route.
            if (!TextUtils.isEmpty(bean.getPaymentParams())) { // 有支付参数,则调用平台支付
                PayUtils.getInstance(this).pay(bean);
            } else {
                ToastUtils.showMessage("支付未完成");
                onPayCancel();
            }
        } else { // 订单支付金额<=0,不需要支付,直接成功, 跳转支付成功界面
            onPaySuccess();
        }
    }

    @Override
    public void setPresenter(IOrderConfirmPayMethodContract.IOrderConfirmPayMethodPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        // A failure message containing "4090" is shown as a duplicate submission; the order list
        // opens at index 0 and this page closes.
        if (msg.contains("4090")) {
            ToastUtils.showMessage("请勿重复提交订单");
            Intent intent = new Intent(this, OrderListActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
            finish();
            return;
        }
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onPaySuccess() {
        tvPay.setEnabled(true);
        LogUtils.e("支付成功");
        // The "toPaid" route uses the intent model; the other route uses the model returned by
        // confirmPayment.
        if (TextUtils.equals("toPaid", mPageType)) { // 待付款页面进入, (支付页面流程扭转)跳转待付款页面
            Intent intent = new Intent(this, ToPaidActivity.class);
            intent.putExtra("OrderGuid", mDataPaymentMethodOld.getOrderGuid());
            intent.putExtra("OrderNumber", String.valueOf(mDataPaymentMethodOld.getOrderId()));
            intent.putExtra("payResult", "success");
            startActivity(intent);
        } else { // 跳转支付成功界面
            Intent intent = new Intent(this, SubmitSuccessActivity.class);
            intent.putExtra("pageType", mPageType);
            intent.putExtra("OrderNumber", String.valueOf(mDataPaymentMethodNew.getOrderId()));
            intent.putExtra("OrderGuid", mDataPaymentMethodNew.getOrderGuid());
            intent.putExtra("payResult", "success");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onPayError() {
        tvPay.setEnabled(true);
        LogUtils.e("支付失败");
        // Same split as onPaySuccess, with payResult set to "error".
        if (TextUtils.equals("toPaid", mPageType)) { // 流程扭转, (支付页面流程扭转)跳转待付款页面
            Intent intent = new Intent(this, ToPaidActivity.class);
            intent.putExtra("OrderGuid", mDataPaymentMethodOld.getOrderGuid());
            intent.putExtra("OrderNumber", String.valueOf(mDataPaymentMethodOld.getOrderId()));
            intent.putExtra("payResult", "error");
            startActivity(intent);
            finish();
        } else { // 跳转支付终止界面
            Intent intent = new Intent(this, SubmitSuccessActivity.class);
            intent.putExtra("pageType", mPageType);
            intent.putExtra("OrderNumber", String.valueOf(mDataPaymentMethodNew.getOrderId()));
            intent.putExtra("OrderGuid", mDataPaymentMethodNew.getOrderGuid());
            intent.putExtra("payResult", "error");
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onPayCancel() {
        // A cancel is handled exactly like an error, so the next page receives payResult "error".
        onPayError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the pay dialog and unregisters, which pairs with the registration in
        // initContentView.
        PayDialogUtils.dismissBs();
        PayListenerUtils.getInstance().removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit dialog; other keys continue with default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the key here means the back key never reaches onBackPressed; both paths
            // show the same dialog.
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Covers back navigation that does not arrive through onKeyDown.
        showExitDialog();
    }

    /**
     * Created on first use and reused afterwards.
     */
    private PayExitDialog mDialogPayExit;

    private void showExitDialog() {
        if (mDialogPayExit == null) {
            mDialogPayExit = new PayExitDialog(this, "您确认要离开?", "您的订单还未支付完成，请尽快支付", "确认离开", "继续支付");
            mDialogPayExit.setOnPayExitClickListener(new PayExitDialog.OnPayExitClickListener() {
                @Override
                public void onLeftClick() {
                    // Leaving from the "toPaid" flow returns to ToPaidActivity without a
                    // payResult; otherwise the order detail opens with type "toHome".
                    if (TextUtils.equals("toPaid", mPageType)) { // toPaid 从待付款页面流转的逻辑返回
                        Intent intent = new Intent(OrderConfirmPayMethodActivity.this, ToPaidActivity.class);
                        intent.putExtra("OrderGuid", mDataPaymentMethodOld.getOrderGuid());
                        intent.putExtra("OrderNumber", String.valueOf(mDataPaymentMethodOld.getOrderId()));
                        startActivity(intent);
                    } else { // 流转, 跳转订单详情
                        Intent intent = new Intent(OrderConfirmPayMethodActivity.this, OrderInfoActivity.class);
                        intent.putExtra("OrderNumber", String.valueOf(mDataPaymentMethodOld.getOrderId()));
                        intent.putExtra("OrderGuid", mDataPaymentMethodOld.getOrderGuid());
                        intent.putExtra("type", "toHome");
                        startActivity(intent);
                    }
                    finish();
                }

                @Override
                public void onRightClick() {
                    // "Continue paying" just closes the dialog and keeps the current selection.
                    mDialogPayExit.dismiss();
                }
            });
        }
        // The check stops an already visible dialog from being shown a second time.
        if (!mDialogPayExit.isShowing()) {
            mDialogPayExit.show();
        }
    }

}
