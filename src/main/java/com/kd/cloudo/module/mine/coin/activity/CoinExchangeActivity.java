/*
 * Lets the user turn part or all of their C coin balance into an exchange request. The balance is
 * read once from the stored customer info, shown without a trailing .0, and copied into the field
 * by the exchange-all text. The commit text is enabled only while the field has text. A tap parses
 * the amount, asks for confirmation, then sends the customer id and the trimmed text to the
 * presenter, and the screen closes on success.
 */
package com.kd.cloudo.module.mine.coin.activity;

import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.module.mine.coin.contract.ICoinExchangeContract;
import com.kd.cloudo.module.mine.coin.presenter.CoinExchangePresenter;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.widget.CusTitleView;

/**
 * Describe:我的兑换界面
 */
public class CoinExchangeActivity extends BaseCommonActivity implements ICoinExchangeContract.IMyExchangeCoinView {


    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.et_exchange)
    EditText etExchange;
    @BindView(R.id.tv_commit_exchange)
    TextView tvCommitExchange;

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    private ICoinExchangeContract.IMyExchangeCoinPresenter mPresenter;
    private String balance;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_coin_exchange);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        etExchange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                requestCount = 0;
                // Any edit resets the failure count, so the commit text can be enabled again after
                // repeated failures switched it off.
                tvCommitExchange.setEnabled(editable.toString().length() > 0);
            }
        });
    }

    @Override
    public void initData() {
        balance = RwspUtils.getCustomerInfo(this).getCloudoCoinBalance() + "";
        // Example: a balance of 25.0 becomes the text 25.0 and is cut to 25, while 25.5 is kept as
        // it is.
        if (balance.endsWith(".0")) {
            balance = balance.substring(0, balance.lastIndexOf(".0"));
        }
        tv1.setText("当前可兑换余额" + balance);
    }

    @OnClick({R.id.tv_commit_exchange, R.id.tv_all_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_exchange:
                double amount;
                // Input that is not a number, such as a lone dot, counts as 0 and gets the same
                // prompt as a negative value.
                try {
                    amount = Double.parseDouble(etExchange.getText().toString().trim());
                } catch (NumberFormatException e) {
                    //无法解析的输入按非正数处理
                    amount = 0;
                }
                if (amount > 0) {
                    new AlertDialog.Builder(this)
                            .setMessage("确定兑换" + etExchange.getText().toString().trim() + "个C币？")
                            .setPositiveButton("确定", (dialogInterface, i) -> mPresenter.exchangeCloudoCoinPOST(RwspUtils.getCustomerInfo(this).getCustomerId() + "", etExchange.getText().toString().trim()))
                            .setNegativeButton("取消", null).setCancelable(false).create().show();
                } else {
                    ToastUtils.showMessage("请输入大于0的数值");
                }
                break;
            case R.id.tv_all_exchange:
                etExchange.setText(balance);
                etExchange.setSelection(balance.length());
                break;
            default:
                break;
        }
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("C币兑换")
                .setIvLeftClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
        new CoinExchangePresenter(this, this, this);
    }

    @Override
    public void exchangeCloudoCoinPOSTSucceed(String text) {
        ToastUtils.showMessage("兑换成功");
        finish();
    }

    @Override
    public void setPresenter(ICoinExchangeContract.IMyExchangeCoinPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Counts failed exchanges since the last edit to the field.
     */
    private int requestCount = 0;

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        // Trace: failures one to three raise the count to 3, and the fourth disables the commit
        // text until the next edit resets the count.
        if (requestCount > 2) {
            tvCommitExchange.setEnabled(false);
        } else {
            requestCount++;
        }
    }
}
