/*
 * Screen for asking someone else to pay an order. On start it registers the order for on-behalf
 * payment with an empty message and loads a topic whose body shows as the payment notes. Each
 * success refreshes the amount and shows or hides the QR code. Tapping share sends the typed
 * message through the same request and then opens a share for the order. A ShareEvent then asks
 * whether to return, and a long press on the QR code saves it once storage permission is granted.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.eventbus.ShareEvent;
import com.kd.cloudo.module.mine.login.activity.ApplyPermissionActivity;
import com.kd.cloudo.module.mine.order.contract.IApplyPaidContract;
import com.kd.cloudo.module.mine.order.presenter.ApplyPaidPresenter;
import com.kd.cloudo.utils.FileAccessor;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.dialog.PayExitDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyPaidActivity extends BaseCommonActivity implements IApplyPaidContract.IApplyPaidView {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ivQr)
    ImageView ivQr;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.tvQr)
    TextView tvQr;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private PayExitDialog mDialogPayExit;

    /**
     * Order identifiers, amount text and title arrive as Intent extras in initData; the amount is
     * later replaced by the value the server returns.
     */
    private String mOrderNumber, mOrderGuid, mOrderTotalWithCurrency, mPayTitle;
    private IApplyPaidContract.IApplyPaidPresenter mPresenter;
    /**
     * Latest server result. The QR save in onActivityResult reads its QR code URL, so a save needs
     * a successful request first.
     */
    private OrderPaymentModelBean mData;
    /**
     * Taken once in initView, so every save during one visit writes the same file name; for
     * example, 1700 gives qr_1700.png.
     */
    private long currTime;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_apply_paid);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        currTime = System.currentTimeMillis();
        // Returning false leaves the long press unconsumed.
        ivQr.setOnLongClickListener(v -> {
            toApplyPermission();
            return false;
        });
    }

    /**
     * 跳转到文件权限申请界面
     */
    private void toApplyPermission() {
        Intent intent = new Intent(ApplyPaidActivity.this, ApplyPermissionActivity.class);
        startActivityForResult(intent, ApplyPermissionActivity.APPLY_PERMISSION_REQUEST_CODE);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the permission screen, ends
        // handling here.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case ApplyPermissionActivity.APPLY_PERMISSION_REQUEST_CODE:
                /*
                 * 0：表示有存储权限
                 * 1表示文件权限被拒绝
                 * -1表示没有权限
                 * */
                int state = data.getIntExtra("state", -1);
                // A missing state extra reads as -1 and is handled like a refusal: the permission
                // screen opens again.
                switch (state) {
                    case ApplyPermissionActivity.APPLY_PERMISSION_SUCCEED:
                        String name = "qr_" + currTime + ".png";
                        GlideEngine.getInstance().saveImgToLocal(ApplyPaidActivity.this, mData.getQRCodeUrl(), name);
                        ToastUtils.showMessage("保存成功\n文件路径：" + FileAccessor.IMESSAGE_IMAGE + "/" + name);
                        break;
                    case ApplyPermissionActivity.APPLY_PERMISSION_FAIL:
                    case -1:
                        toApplyPermission();
                        break;
                }

                break;
        }
    }

    @OnClick({R.id.rl_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_share:
                // Marks this request as coming from the share button so the success callback opens
                // the share; the initial load leaves it false.
                isClick = true;
                String onBehalfPaymentMessage = editText.getText().toString().trim();
                mPresenter.addOrUpdateOnBehalfPaymentOrder(mOrderGuid, mOrderNumber, onBehalfPaymentMessage);
                break;
        }
    }

    /**
     * Set only by the share button and cleared after every success or failure, so a later refresh
     * never shares again.
     */
    private boolean isClick = false;

    @Override
    public void initData() {
        mOrderGuid = getIntent().getStringExtra("OrderGuid");
        mOrderNumber = getIntent().getStringExtra("OrderNumber");
        mOrderTotalWithCurrency = getIntent().getStringExtra("orderTotalWithCurrency");
        mPayTitle = getIntent().getStringExtra("payTitle");
        // Empty message: this first call only creates or refreshes the payment order and fetches
        // the QR code, without sharing.
        mPresenter.addOrUpdateOnBehalfPaymentOrder(mOrderGuid, mOrderNumber, "");
        mPresenter.getTopicBySystemName("onbehalfpaymentinfo");
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText(mPayTitle)
                .setIvLeftClickListener(v -> {
                    finish();
                });
        tvMoney.setText(mOrderTotalWithCurrency);
    }

    @Override
    protected void initPresenter() {
        // The activity serves as view, lifecycle provider and context; mPresenter is only filled
        // when setPresenter is called.
        new ApplyPaidPresenter(this, this, this);
    }

    @Override
    public void addOrUpdateOnBehalfPaymentOrderSucceed(OrderPaymentModelBean bean) {
        mData = bean;
        if (isClick) {
            // Query built from the returned order guid and order id; for example, guid g1 and id
            // 42 give pages/behalfpay/behalfpay?orderGuid=g1&orderNumber=42.
            String path = "pages/behalfpay/behalfpay?orderGuid=" + bean.getOrderGuid() + "&orderNumber=" + bean.getOrderId();
            String title = editText.getText().toString().trim();
            // An empty message falls back to a fixed text, which is then passed twice to toShare.
            if (TextUtils.isEmpty(title)) {
                title = "考验友谊的时刻到了";
            }
            Utils.toShare(ApplyPaidActivity.this, Utils.handleShareImage(bean.getPictureUrl()), "http://www.shop.example/", "MINI_PROGRAM_ORIGINAL_ID", path, title, title);
        }
        mOrderTotalWithCurrency = bean.getOrderTotalWithCurrency();
        tvMoney.setText(mOrderTotalWithCurrency);
        // The QR image and its caption are shown together only when the server sent a QR code URL;
        // otherwise both are hidden.
        if (!TextUtils.isEmpty(bean.getQRCodeUrl())) {
            ivQr.setVisibility(View.VISIBLE);
            tvQr.setVisibility(View.VISIBLE);
            GlideEngine.getInstance().loadImage(ApplyPaidActivity.this, bean.getQRCodeUrl(), ivQr);
        } else {
            ivQr.setVisibility(View.GONE);
            tvQr.setVisibility(View.GONE);
        }
        isClick = false;
    }

    /**
     * 确认退出代付 弹窗
     */
    private void showExitDialog() {
        // Created once and reused; the isShowing check keeps repeated share events from showing it
        // twice.
        if (mDialogPayExit == null) {
            mDialogPayExit = new PayExitDialog(ApplyPaidActivity.this, "已分享完成?", "代付完成后，订单状态将自动更新", "还没有", "是的，返回订单详情页");
            mDialogPayExit.setOnPayExitClickListener(new PayExitDialog.OnPayExitClickListener() {
                @Override
                public void onLeftClick() {
                    mDialogPayExit.dismiss();
                }

                @Override
                public void onRightClick() {
                    mDialogPayExit.dismiss();
                    // RESULT_OK tells the calling screen that the user came back after sharing.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            });
        }

        if (!mDialogPayExit.isShowing()) mDialogPayExit.show();
    }

    /**
     * 订阅分享成功
     *
     * @param event 分享事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareEvent event) {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initContentView so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mDialogPayExit != null && mDialogPayExit.isShowing()) {
            mDialogPayExit.dismiss();
        }
    }

    @Override
    public void getTopicBySystemNameSucceed(TopicModelBean bean) {
        // The body is shown only when the topic title matches this exact text; any other title
        // leaves the notes unchanged.
        if (TextUtils.equals(bean.getTitle(), "代付注意事项")) {
            tvContent.setText(Utils.getHtmlText(bean.getBody()));
        }
    }

    @Override
    public void setPresenter(IApplyPaidContract.IApplyPaidPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        // Clearing the flag makes the next successful request a plain refresh rather than a share.
        isClick = false;
    }

}
