/*
 * Shows the C-coin help page, which holds a title bar, a help text loaded as an HTML topic, a
 * customer-service link and a QR image that can be saved to storage. initData asks the presenter
 * for the "cloudocoinservice" topic, and the reply comes back through getTopicBySystemNameSucceed
 * or onFailure. A long press on the QR image opens ApplyPermissionActivity, and onActivityResult
 * reads its "state" extra to decide whether to save the bundled QR bitmap or to ask for permission
 * again.
 */
package com.kd.cloudo.module.mine.coin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.kd.cloudo.module.mine.coin.contract.ICoinHelpContract;
import com.kd.cloudo.module.mine.coin.presenter.CoinHelpPresenter;
import com.kd.cloudo.module.mine.login.activity.ApplyPermissionActivity;
import com.kd.cloudo.utils.FileAccessor;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.ZCSobotUtils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTitleView;

/**
 * C币帮助页面
 */

public class CoinHelpActivity extends BaseCommonActivity implements ICoinHelpContract.IMyHelpView {

    /**
     * Assigned only in setPresenter; the presenter built in initPresenter is not kept here, so
     * initData depends on setPresenter having run first.
     */
    private ICoinHelpContract.IMyHelpPresenter mPresenter;

    @BindView(R.id.cus_title)
    CusTitleView        mCusTitle;
    @BindView(R.id.iv_QrCode)
    ImageView ivQrCode;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_my_coin_help);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_customer)
    void click(View v) {
        // Only tv_customer is bound to this handler, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.tv_customer:
                ZCSobotUtils.toCustomerWithNone(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        ivQrCode.setOnLongClickListener(v -> {
            // Returning false reports the long click as not consumed.
            toApplyPermission();
            return false;
        });

    }

    private void toApplyPermission() {
        Intent intent = new Intent(this, ApplyPermissionActivity.class);
        startActivityForResult(intent, ApplyPermissionActivity.APPLY_PERMISSION_REQUEST_CODE);
        // Passing 0 for both animations opens the permission screen without a transition.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns early, so a cancelled permission screen saves
        // nothing.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case ApplyPermissionActivity.APPLY_PERMISSION_REQUEST_CODE:
                // The default -1 covers a missing "state" extra and is handled the same way as a
                // failed permission.
                int state = data.getIntExtra("state", -1);
                switch (state) {
                    case ApplyPermissionActivity.APPLY_PERMISSION_SUCCEED://有权限
                        // The name uses the current time in milliseconds; at 123 ms it would be
                        // "qr_123.png".
                        String photoName = "qr_" + System.currentTimeMillis() + ".png";
                        // Saves the bundled erweima mipmap, not whatever ivQrCode currently shows.
                        Bitmap bp = BitmapFactory.decodeResource(getResources(), R.mipmap.erweima);

                        GlideEngine.getInstance().saveToLocal(bp, photoName);
                        ToastUtils.showMessage("保存成功\n文件路径：" + FileAccessor.IMESSAGE_IMAGE + "/" + photoName);
                        break;
                    case -1://未知
                    case ApplyPermissionActivity.APPLY_PERMISSION_FAIL://无权限
                        // Without permission the permission screen is opened again, so each failed
                        // result starts a new request.
                        toApplyPermission();
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void initData() {
        mPresenter.getTopicBySystemName("cloudocoinservice");
    }


    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("帮助")
                .setIvLeftClickListener(v -> onFinishThisPage());
    }

    @Override
    protected void initPresenter() {
        new CoinHelpPresenter(this, this, this);
    }

    @Override
    public void getTopicBySystemNameSucceed(TopicModelBean topicModelBean) {
        // A null or empty body clears the text instead of passing it to the HTML conversion.
        if(TextUtils.isEmpty(topicModelBean.getBody())) {
            tvContent.setText("");
        } else {
            tvContent.setText(Utils.getHtmlText(topicModelBean.getBody()));
        }
    }


    @Override
    public void setPresenter(ICoinHelpContract.IMyHelpPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }
}
