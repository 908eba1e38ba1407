/*
 * Edits the payee details (name, ID number and phone) for one order parcel. The Parcelable "data"
 * extra fills in the form and supplies the order and parcel ids. Saving checks the inputs and
 * passes them to the presenter, which reports back through updatePayeeInfoSucceed or onFailure. On
 * success the entered values go back to the caller as the activity result and the screen closes.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.order.OrderPayeeInfoModelBean;
import com.kd.cloudo.module.mine.order.contract.IPayeePersonContract;
import com.kd.cloudo.module.mine.order.presenter.PayeePersonPresenter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;

public class PayeePersonActivity extends BaseCommonActivity implements
        IPayeePersonContract.IPayeePersonView {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.et_person)
    EditText etPerson;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * Null when the launching intent has no "data" extra. In that case bindData leaves the form as
     * laid out and every save is refused.
     */
    private OrderPayeeInfoModelBean orderPayeeInfoModelBean;

    /**
     * Assigned only through setPresenter. A save click depends on it having been set by then.
     */
    private IPayeePersonContract.IPayeePersonPresenter mPresenter;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_payee_person);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mCusTitle.setTvTitleText("代付信息").setIvLeftClickListener(v -> finish());
    }

    @Override
    public void initData() {
        orderPayeeInfoModelBean = getIntent().getParcelableExtra("data");
    }

    @Override
    public void bindData() {
        if (orderPayeeInfoModelBean != null) {
            // Only non-empty values are written, so a blank value in the bean leaves that field's
            // layout text untouched.
            if (!TextUtils.isEmpty(orderPayeeInfoModelBean.getPayeeFullname())) {
                etPerson.setText(orderPayeeInfoModelBean.getPayeeFullname());
            }
            if (!TextUtils.isEmpty(orderPayeeInfoModelBean.getPayeeIdentityNumber())) {
                etIdCard.setText(orderPayeeInfoModelBean.getPayeeIdentityNumber());
            }
            if (!TextUtils.isEmpty(orderPayeeInfoModelBean.getPayeePhoneNumber())) {
                etPhone.setText(orderPayeeInfoModelBean.getPayeePhoneNumber());
            }
        }
    }

    @Override
    protected void initPresenter() {
        // The created presenter is not kept here. mPresenter arrives only through setPresenter.
        new PayeePersonPresenter(this, this, this);
    }

    @OnClick({R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Values are trimmed, so input of only spaces counts as empty below, and the
                // trimmed text is what gets sent.
                String name = etPerson.getText().toString().trim();
                String idCard = etIdCard.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();

                // Checks run in this order: name, ID number, phone, phone format, then the bean.
                // The first failure shows its message and returns, so one click shows at most one
                // toast.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showMessage("请输入清关人真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.showMessage("请输入清关人身份证号");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMessage("请输入清关人联系电话");
                    return;
                }

                //输入的手机号验证
                if (!Utils.isPhoneNumberValid(phone)) {
                    ToastUtils.showMessage(getString(R.string.string_address_phone_correct));
                    return;
                }

                //验证是否数据异常
                if (orderPayeeInfoModelBean == null ||
                        TextUtils.isEmpty(orderPayeeInfoModelBean.getDisplayMessage())) {
                    // Save is refused when the bean is missing or its display message is empty,
                    // even if all three fields are valid.
                    ToastUtils.showMessage("数据异常，请稍后重试");
                    return;
                }

                //请求服务器
                mPresenter.addOrUpdateOrderPayeeInfo(String.valueOf(orderPayeeInfoModelBean.getOrderId()),
                        String.valueOf(orderPayeeInfoModelBean.getParcelId()),
                        name,
                        phone,
                        idCard);

                // Nothing is handled here after the request. The outcome arrives later through
                // updatePayeeInfoSucceed or onFailure, and the request passes phone before idCard.
                break;
            default:
                break;
        }
    }

    @Override
    public void updatePayeeInfoSucceed() {
        //回传数据并finish
        Intent intent = new Intent();
        // The extras carry the trimmed field texts under "name", "idCard" and "phone" for the
        // caller to read from the RESULT_OK intent.
        intent.putExtra("name", etPerson.getText().toString().trim());
        intent.putExtra("idCard", etIdCard.getText().toString().trim());
        intent.putExtra("phone", etPhone.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void setPresenter(IPayeePersonContract.IPayeePersonPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        // Shows the presenter's message unchanged. The form stays open, so the user can edit and
        // save again.
        ToastUtils.showMessage(msg);
    }
}
