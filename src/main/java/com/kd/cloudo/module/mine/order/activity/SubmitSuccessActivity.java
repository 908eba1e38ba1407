/*
 * Shows the result of an order payment and sends the user on. Intent extras supply the page type,
 * order number, order guid and pay result. bindData picks the failure or success layout from the
 * pay result. The left button uses the page type to choose between the order details screen and
 * home, and the right button always goes home.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.widget.CusTextView;
import com.kd.cloudo.widget.CusTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:支付结果
 */
public class SubmitSuccessActivity extends BaseCommonActivity {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_money)
    CusTextView tvMoney;
    @BindView(R.id.tv_text1)
    CusTextView tvText1;
    @BindView(R.id.tv_text2)
    CusTextView tvText2;
    @BindView(R.id.btn_left)
    CusTextView btnLeft;
    @BindView(R.id.btn_right)
    CusTextView btnRight;
    @BindView(R.id.tv_type)
    CusTextView tvType;

    /** 订单编号 */
    private String mOrderNumber;
    /** 订单Guid */
    private String mOrderGuid;
    /**
     * Identifies the screen that opened this one. It decides where the left button leads.
     */
    private String mPageType;
    /**
     * The default is replaced in initData by the "payResult" extra, which is null when that extra
     * is absent.
     */
    private String mPayResult = "success";//success或者error

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_submit_success);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mPageType = getIntent().getStringExtra("pageType");
        mOrderNumber = getIntent().getStringExtra("OrderNumber");
        mOrderGuid = getIntent().getStringExtra("OrderGuid");
        // If the intent has no "payResult", this stores null, not "success".
        mPayResult = getIntent().getStringExtra("payResult");
    }

    @Override
    public void bindData() {
        // Only the exact text "error" selects the failure layout. Null or any other value,
        // including a missing extra, falls through to the success layout.
        if (TextUtils.equals(mPayResult, "error")){
            mCusTitle.setTvTitleText("支付失败");
            tvType.setText("订单支付失败!");
            ivPic.setImageResource(R.mipmap.cloudo_icon_order_pay_error);
            tvMoney.setVisibility(View.GONE);
            tvText1.setVisibility(View.GONE);
            tvText2.setVisibility(View.GONE);
            btnLeft.setText("查看订单");
            btnRight.setText("继续逛逛");
        }else {
            mCusTitle.setTvTitleText("支付成功");
            tvType.setText("订单支付完成!");
            ivPic.setImageResource(R.mipmap.cloudo_icon_order_pay_success);
            // Both layouts hide the amount and the first text line. They differ in title, status
            // text and picture, and the second text line shows only on success.
            tvMoney.setVisibility(View.GONE);
            tvText1.setVisibility(View.GONE);
            tvText2.setVisibility(View.VISIBLE);
            btnLeft.setText("查看订单");
            btnRight.setText("继续逛逛");
        }

        // The back arrow only closes this screen, whatever the pay result.
        mCusTitle.setIvLeftClickListener(v-> finish());
    }

    @Override
    protected void initPresenter() {
    }

    /*底部按钮点击事件*/
    @OnClick({R.id.btn_left, R.id.btn_right})
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_left://查看订单(查看某个订单)
                // A missing or empty page type sends the user home: it posts PageSwitchEvent(0) on
                // the default EventBus and launches HomeActivity, but does not finish this screen.
                if (TextUtils.isEmpty(mPageType)){
                    //回到首页
                    EventBus.getDefault().post(new PageSwitchEvent(0));
                    startActivity(new Intent(this, HomeActivity.class));
                    return;
                }

                // All three recognised page types open OrderInfoActivity with the order number and
                // guid, then finish this screen. Any other non-empty type makes the button do
                // nothing.
                if (TextUtils.equals("orderConfirm2", mPageType)){
                    //订单详情
                    Intent intent = new Intent(this,OrderInfoActivity.class);
                    intent.putExtra("OrderNumber",mOrderNumber);
                    intent.putExtra("OrderGuid",mOrderGuid);
                    startActivity(intent);
                    finish();
                }else if (TextUtils.equals("orderList", mPageType)){
                    //订单详情
                    Intent intent = new Intent(this,OrderInfoActivity.class);
                    intent.putExtra("OrderNumber",mOrderNumber);
                    intent.putExtra("OrderGuid",mOrderGuid);
                    startActivity(intent);
                    finish();
                }else if (TextUtils.equals("orderInfo", mPageType)){
                    //订单详情
                    Intent intent = new Intent(this,OrderInfoActivity.class);
                    intent.putExtra("OrderNumber",mOrderNumber);
                    intent.putExtra("OrderGuid",mOrderGuid);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.btn_right://继续逛逛（回到首页）
                // Follows the same home route as the empty page type case. This screen is not
                // finished here.
                EventBus.getDefault().post(new PageSwitchEvent(0));
                startActivity(new Intent(this, HomeActivity.class));
                break;
            default:

                break;

        }

    }
}
