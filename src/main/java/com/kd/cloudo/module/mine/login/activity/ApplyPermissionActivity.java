/*
 * Asks for write-external-storage permission and reports the outcome to its caller as a "state"
 * extra, always with RESULT_OK. onCreate starts the check through
 * ApplyPermissionActivityPermissionsDispatcher, which calls back into the annotated methods. A
 * grant ends in showState and a denial in onStateDenied. A rationale case shows an allow/deny
 * dialog. A never-ask-again case shows a dialog that can open the app's system settings; on
 * return, onActivityResult either restarts the request or reports success.
 */
package com.kd.cloudo.module.mine.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.kd.cloudo.R;
import com.kd.cloudo.utils.PermissionsUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ApplyPermissionActivity extends Activity {
    public static final int APPLY_PERMISSION_REQUEST_CODE = 99;
    /**
     * Values placed in the "state" extra. The result code is RESULT_OK for both, so callers have
     * to read the extra to tell success from failure.
     */
    public static final int APPLY_PERMISSION_SUCCEED = 0;
    public static final int APPLY_PERMISSION_FAIL = 1;

    /**
     * Request code for the system settings screen. onActivityResult does not check it and treats
     * any returning result the same way.
     */
    private static int REQUEST_PERMISSION_SETTING = 12;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cloudo_activity_apply_permission);
        // Runs after the layout is set, so any dialog the check raises appears over this screen.
        ApplyPermissionActivityPermissionsDispatcher.showStateWithPermissionCheck(ApplyPermissionActivity.this);
    }

    /**
     * Called only once the permission is held, either immediately or after the system request is
     * granted.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showState() {
        Intent intent = new Intent();
        intent.putExtra("state", APPLY_PERMISSION_SUCCEED);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onShowRationale(PermissionRequest request) {
        showRationaleDialog(request);
    }

    /**
     * Reached when the system request is denied while a rationale would still be shown, and
     * through the rationale request's cancel.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStateDenied() {
        Intent intent = new Intent();
        intent.putExtra("state", APPLY_PERMISSION_FAIL);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reached when the request is denied and the system will no longer show a rationale, so only
     * the settings screen can grant it.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onNeverAskAgain() {
        showSystemSettingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ApplyPermissionActivityPermissionsDispatcher.onRequestPermissionsResult(ApplyPermissionActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When checkIsAskPermission returns false the whole check runs again, which may show the
        // dialogs once more; when it returns true, success is reported without another check.
        if (!PermissionsUtils.checkIsAskPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ApplyPermissionActivityPermissionsDispatcher.showStateWithPermissionCheck(ApplyPermissionActivity.this);
        } else {
            Intent intent = new Intent();
            intent.putExtra("state", APPLY_PERMISSION_SUCCEED);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must pick a button. Allow
     * hands off to the system request; deny ends with APPLY_PERMISSION_FAIL.
     */
    private void showRationaleDialog(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", (dialog, which) -> request.proceed())
                .setNegativeButton("拒绝", (dialog, which) -> {
                    request.cancel();
                    Intent intent = new Intent();
                    intent.putExtra("state", APPLY_PERMISSION_FAIL);
                    setResult(RESULT_OK, intent);
                    finish();
                })
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("为了确保完整地使用Cloudo棵朵，需要您允许我们获取文件读取存储权限。")
                .show();
    }

    private void showSystemSettingDialog() {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", (dialogInterface, which) -> {
                    // 去系统设置
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package URI of this app's own package opens its app details page in system
                    // settings.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // Started for result so that onActivityResult runs the recheck when the user
                    // comes back.
                    startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.putExtra("state", APPLY_PERMISSION_FAIL);
                    setResult(RESULT_OK, intent);
                    finish();
                })
                .setTitle("权限申请")
                .setMessage("为了确保完整地使用Cloudo棵朵，去系统开启相关权限")
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void finish() {
        super.finish();
        // This override is used by every exit in the class, so none of them play a closing
        // animation.
        overridePendingTransition(0, 0);
    }
}
