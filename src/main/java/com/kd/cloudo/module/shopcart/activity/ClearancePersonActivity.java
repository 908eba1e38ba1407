/*
 * Lets the user view and edit the customs clearance person (full name, identity number and phone)
 * and returns the saved values to the caller. The record comes from the "data" intent extra. When
 * that extra is absent, the presenter's getPayeeInfo fetches it, and the answer arrives in
 * getPayeeInfoSucceed, which draws it through bindData. Saving checks the three fields, then sends
 * them with the record's customer id through updatePayeeInfo. On success the values go back in a
 * RESULT_OK intent. Every presenter call relies on setPresenter having stored mPresenter first.
 */
package com.kd.cloudo.module.shopcart.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.module.shopcart.contract.IClearPersonContract;
import com.kd.cloudo.module.shopcart.presenter.ClearPersonPresenter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;

public class ClearancePersonActivity extends BaseCommonActivity implements IClearPersonContract.IClearPersonView {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.et_person)
    EditText etPerson;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.et_phone)
    EditText etPhone;

    private IClearPersonContract.IClearPersonPresenter mPresenter;
    /**
     * Holds the record being edited. A save needs it to be non-null and to carry a customer id,
     * and a fetched record replaces it entirely.
     */
    private PayeeInfoModelBean payeeInfoModelBean;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_clearance_person);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mCusTitle.setTvTitleText("编辑清关人").setIvLeftClickListener(v -> finish());
    }

    @Override
    public void initData() {
        payeeInfoModelBean = getIntent().getParcelableExtra("data");
        // The server is asked only when the caller passed no record; a passed record is used as it
        // is.
        if (payeeInfoModelBean == null) {
            mPresenter.getPayeeInfo();
        }
    }

    @Override
    public void bindData() {
        // A field is filled only when its value is non-empty, so a blank name, id or phone in the
        // record leaves the field's current text in place.
        if (payeeInfoModelBean != null) {
            if (!TextUtils.isEmpty(payeeInfoModelBean.getPayeeFullname())) {
                etPerson.setText(payeeInfoModelBean.getPayeeFullname());
            }
            if (!TextUtils.isEmpty(payeeInfoModelBean.getPayeeIdentityNumber())) {
                etIdCard.setText(payeeInfoModelBean.getPayeeIdentityNumber());
            }
            if (!TextUtils.isEmpty(payeeInfoModelBean.getPayeePhoneNumber())) {
                etPhone.setText(payeeInfoModelBean.getPayeePhoneNumber());
            }
        }
    }

    @Override
    protected void initPresenter() {
        // The activity is passed as all three constructor arguments; mPresenter is filled later,
        // through setPresenter.
        new ClearPersonPresenter(this, this, this);
    }

    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Checks run in a fixed order and stop at the first failure: name, id number,
                // phone presence, phone format, then the record's customer id. For example, a
                // phone of only spaces trims to empty and fails the presence check before
                // Utils.isPhoneNumberValid is reached.
                String name = etPerson.getText().toString().trim();
                String idCard = etIdCard.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showMessage("请输入清关人真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.showMessage("请输入清关人身份证号");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMessage("请输入清关人手机号");
                    return;
                }
                if (!Utils.isPhoneNumberValid(phone)) {
                    ToastUtils.showMessage("请输入正确的清关人手机号");
                    return;
                }
                // Even with valid input, the save is refused when no record has loaded, for
                // example after a failed fetch, or when the record has no customer id, because the
                // update is keyed by that id.
                if (payeeInfoModelBean == null || TextUtils.isEmpty(payeeInfoModelBean.getCustomerId())) {
                    ToastUtils.showMessage("数据异常，请稍后重试");
                    return;
                }
                mPresenter.updatePayeeInfo(payeeInfoModelBean.getCustomerId(), name, phone, idCard);
                break;
        }
    }

    @Override
    public void updatePayeeInfoSucceed() {
        // The result is read again from the text fields, not from payeeInfoModelBean, so the
        // caller receives the trimmed text as typed under the keys "name", "idCard" and "phone".
        Intent intent = new Intent();
        intent.putExtra("name", etPerson.getText().toString().trim());
        intent.putExtra("idCard", etIdCard.getText().toString().trim());
        intent.putExtra("phone", etPhone.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getPayeeInfoSucceed(PayeeInfoModelBean payeeInfo) {
        payeeInfoModelBean = payeeInfo;
        // Redraws the fields from the freshly fetched record.
        bindData();
    }

    @Override
    public void setPresenter(IClearPersonContract.IClearPersonPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        // A failure from either presenter call is only shown as a toast; the screen stays open, so
        // the user can try again.
        ToastUtils.showMessage(msg);
    }
}
