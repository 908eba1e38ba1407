/*
 * Shows a notice page for a friend-pays order: it loads two text topics into the page and requires
 * the user to tick an agreement before moving on. initData reads the order from the "data" extra
 * and asks the presenter for both topics, and each reply is routed to one of two text views.
 * Tapping next opens ApplyPaidActivity with request code 1. An OK result for that code opens
 * OrderInfoActivity for the same order and closes this page.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.order.PostOnBehalfPaymentOrderInfoBean;
import com.kd.cloudo.module.mine.message.contract.IMessagePayeeContract;
import com.kd.cloudo.module.mine.message.presenter.MessagePayeePresenter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;

/**
 * Describe: 代付须知页面
 */

public class OnBehalfPayeeActivity extends BaseCommonActivity implements IMessagePayeeContract.IMessagePayeeView
{
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.iv_select)
    ImageView ivSelect;

    private IMessagePayeeContract.IMessagePayeePresenter mPresenter;
    private PostOnBehalfPaymentOrderInfoBean mData;

    /**
     * Agreement state; starts unchecked, is flipped by the checkbox or its label, and gates the
     * next button.
     */
    private boolean isSelect = false;
    
    @Override
    public void initContentView()
    {
        setContentView(R.layout.cloudo_activity_on_behalf_payee);
        ButterKnife.bind(this);
    }

    @Override
    public void initView()
    {
        mCusTitle.setTvTitleText("通知")
                .setIvLeftClickListener(view -> finish());
    }

    @OnClick({R.id.iv_select, R.id.tv_text3, R.id.tv_next})
    void click(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_select:
            // The icon and tv_text3 share one toggle, so tapping either flips the flag and swaps
            // the icon to match it.
            case R.id.tv_text3:
                if (isSelect)
                {
                    isSelect = false;
                    ivSelect.setImageResource(R.mipmap.cloudo_icon_unselect);
                }
                else
                {
                    isSelect = true;
                    ivSelect.setImageResource(R.mipmap.cloudo_icon_select);
                }
                break;
            case R.id.tv_next:
                // Until the box is ticked, a toast is shown and nothing is launched.
                if (!isSelect)
                {
                    ToastUtils.showMessage("请仔细阅读后勾选底部内容");
                    return;
                }

                Intent intent = new Intent(this, ApplyPaidActivity.class);
                intent.putExtra("OrderGuid", mData.getOrderGuid());
                intent.putExtra("OrderNumber", mData.getOrderNumber());
                intent.putExtra("orderTotalWithCurrency", "");
                intent.putExtra("payTitle", "好友代付");
                // Request code 1 pairs with case 1 in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other non-OK result leaves this page open as it was.
        if (resultCode != RESULT_OK) return;
        switch (requestCode)
        {
            case 1:
                Intent intent = new Intent(this, OrderInfoActivity.class);
                intent.putExtra("OrderGuid", mData.getOrderGuid());
                intent.putExtra("OrderNumber", mData.getOrderNumber());
                startActivity(intent);
                // Finishing here means Back from the order details does not return to this notice.
                finish();
                break;
        }
    }

    @Override
    public void initData()
    {
        // Holds the order GUID and number, which both navigation steps forward.
        mData = getIntent().getParcelableExtra("data");
        // The two requests are independent, and each success arrives separately through
        // getTopicBySystemNameSucceed.
        mPresenter.getTopicBySystemName("customsclearance");
        mPresenter.getTopicBySystemName("repaymentprocess");
    }

    @Override
    public void bindData() { }

    @Override
    protected void initPresenter()
    {
        new MessagePayeePresenter(this, this, this);
    }

    @Override
    public void getTopicBySystemNameSucceed(TopicModelBean data)
    {
        // Replies are matched by their returned title, not by the requested system name, so
        // arrival order does not matter. A title matching neither is ignored. The HTML body is
        // converted by Utils.getHtmlText.
        if (TextUtils.equals(data.getTitle(), "清关必读"))
        {
            tvText1.setText(Utils.getHtmlText(data.getBody()));
        }
        else if (TextUtils.equals(data.getTitle(), "重新支付流程"))
        {
            tvText2.setText(Utils.getHtmlText(data.getBody()));
        }
    }

    @Override
    public void setPresenter(IMessagePayeeContract.IMessagePayeePresenter presenter)
    {
        // The only place mPresenter is assigned, so this must run before initData calls it.
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg)
    {
        // A failure from either request is shown as a toast.
        ToastUtils.showMessage(msg);
    }
}
