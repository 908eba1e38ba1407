/*
 * Launch screen that runs a fixed chain: privacy consent, then a storage permission request, then
 * either the guide screen on first launch or two presenter requests (advertisement, then
 * promotion) before AdvertActivity opens. Consent is remembered through RwspUtils, so later
 * launches skip the dialog. The permission callbacks are generated by PermissionsDispatcher from
 * the annotations, and both denial paths still continue to showState, so the permission never
 * blocks startup. mDataAdvert carries state from the advert callback to toAdvert, and the
 * promotion request runs whether the advert call succeeds or fails.
 */
package com.kd.cloudo.module.mine.login.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.PagePromotionBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockPicturesBean;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.mine.login.contract.IStartContract;
import com.kd.cloudo.module.mine.login.presenter.StartPresenter;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.widget.dialog.ProtocolDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * ==============================================
 * <p>
 * 功    能：启动页（隐私协议 → 存储权限 → 引导页 / 广告页）
 * <p>
 * ==============================================
 */
@RuntimePermissions
public class StartActivity extends BaseCommonActivity implements IStartContract.IStartView {

    private IStartContract.IStartPresenter mPresenter;
    private PageBlockPicturesBean mDataAdvert;

    @Override
    public void initContentView() {
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cloudo_activity_start);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initPresenter() {
        new StartPresenter(this, this, this);
    }

    @Override
    public void initData() {
        if (RwspUtils.isAgreeHomeProtocol()) {
            // Goes through the generated dispatcher instead of calling showState directly, so the
            // permission check and rationale run first.
            StartActivityPermissionsDispatcher.showStateWithPermissionCheck(this);
        } else {
            // On this path the dispatcher is reached only through the dialog's agree button.
            showProtocolDialog();
        }
    }

    @Override
    public void bindData() {

    }

    /**
     * 隐私协议，同意后才继续
     */
    private void showProtocolDialog() {
        ProtocolDialog dialog = new ProtocolDialog(this, "用户协议和隐私政策",
                "请您务必审慎阅读、充分理解《用户隐私政策》各条款，点击“同意”即表示您已阅读并同意上述协议。",
                "不同意", "同意");
        dialog.setOnProtocolClickListener(new ProtocolDialog.OnProtocolClickListener() {
            @Override
            public void onNoClick() {
                // Declining closes the launch screen without saving anything, so the dialog
                // appears again on the next launch.
                dialog.dismiss();
                finish();
            }

            @Override
            public void onOkClick() {
                // Saved before continuing, so the next launch takes the direct path in initData.
                RwspUtils.setAgreeHomeProtocol(true);
                dialog.dismiss();
                StartActivityPermissionsDispatcher.showStateWithPermissionCheck(StartActivity.this);
            }

            @Override
            public void onToProtocol() {
                // The dialog is not dismissed here, so it is still waiting when the user comes
                // back from the policy page.
                WebViewActivity.start(StartActivity.this, "隐私政策", "https://web.shop.example/Privacy.html");
            }
        });
        dialog.show();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showState() {
        // A first launch goes to the guide and closes this screen, skipping the advert and
        // promotion requests entirely.
        if (RwspUtils.isFirstApp()) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            // Starts the request chain: both getPageAdvertiseSucceed and onFailure lead on to
            // getPagePromotion.
            mPresenter.getPageAdvertise();
        }
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationale(PermissionRequest request) {
        // Not cancelable, so the user must choose. Proceed reissues the system permission request,
        // and cancel routes to onStateDenied.
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", (dialog, which) -> request.proceed())
                .setNegativeButton("拒绝", (dialog, which) -> request.cancel())
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("为了确保完整地使用Cloudo棵朵，需要您允许我们获取文件读取存储权限。")
                .show();
    }

    /**
     * 拒绝权限时照常进入
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStateDenied() {
        showState();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        // Treated like a plain denial: startup continues without the permission.
        showState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required; without it the dispatcher never learns the result, and none of
        // showState, onStateDenied or onNeverAskAgain runs after the system dialog.
        StartActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setPresenter(IStartContract.IStartPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getPageAdvertiseSucceed(PageBlockModelBean pageBlockModelBean) {
        // Only the first picture is used; a null model, a null list or an empty list leaves
        // mDataAdvert null.
        if (pageBlockModelBean != null && pageBlockModelBean.getPageBlockPictures() != null
                && !pageBlockModelBean.getPageBlockPictures().isEmpty()) {
            mDataAdvert = pageBlockModelBean.getPageBlockPictures().get(0);
        }
        // Runs after every successful advert response, whether or not a picture was found.
        mPresenter.getPagePromotion();
    }

    /**
     * 广告获取失败时仍获取推广信息
     */
    @Override
    public void onFailure(String msg) {
        // This is the advert request's error path; promotion errors arrive separately in
        // onFailurePagePromotion.
        mPresenter.getPagePromotion();
    }

    @Override
    public void getPagePromotionSucceed(PagePromotionBean pagePromotionBean) {
        toAdvert(pagePromotionBean);
    }

    @Override
    public void onFailurePagePromotion(String msg) {
        // A failed promotion still moves on, passing null as the promotion extra.
        toAdvert(null);
    }

    private void toAdvert(PagePromotionBean pagePromotionBean) {
        Intent intent = new Intent(this, AdvertActivity.class);
        // May still be null here if no advert picture arrived.
        intent.putExtra("advertData", mDataAdvert);
        intent.putExtra("pagePromotion", pagePromotionBean);
        startActivity(intent);
        // Finishing removes the launch screen, so back from AdvertActivity does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the case where setPresenter was never called.
        if (mPresenter != null) {
            mPresenter.doDestroy();
        }
    }
}
