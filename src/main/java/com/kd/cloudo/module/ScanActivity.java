/*
 * Shows a live camera QR scanner and also lets the user pick one cropped gallery image to decode
 * instead. Both paths end in onScanQRCodeSuccess, which hands the decoded text back to the caller
 * under "scan_result" with result code 123 and closes the screen. initView wires the title back
 * button and the scanner delegate, then asks for camera permission either directly or after a
 * non-cancelable dialog whose refuse button closes the screen. The camera is started in onStart
 * and in the permission callback, stopped in onStop, and the scanner view is released in
 * onDestroy. Gallery picks go through the shared ImagePicker configured in initImagePicker and
 * come back through onActivityResult with request code 2015.
 */
package com.kd.cloudo.module;

import android.Manifest;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.PermissionsUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.PickerImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 扫描二维码
 */
public class ScanActivity extends BaseCommonActivity implements QRCodeView.Delegate {

    /**
     * Injected by ButterKnife in initContentView; it is used from initView onward, so it must not
     * be touched earlier.
     */
    @BindView(R.id.zxingview)
    QRCodeView mQRCodeView;
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    private ImagePicker mImagePicker;
    @Override
    public void initContentView() {

        setContentView(R.layout.cloudo_activity_scan);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; otherwise both fields stay null.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

        mCusTitle.setTvTitleText("扫一扫")
                .setIvLeftClickListener(v -> {
                    finish();
                });
        // Registers this activity so that results decoded from the live camera arrive in
        // onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);

        // When the helper returns true, the system prompt is requested at once; otherwise an
        // explanation dialog comes first, and choosing refuse finishes the activity.
        if (PermissionsUtils.checkIsAskPermission(this, Manifest.permission.CAMERA)) {
            requestEachRxPermission(Manifest.permission.CAMERA);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("扫一扫需要开启相机权限,请允许开启权限，如拒绝则无法使用扫一扫功能。")
                    .setPositiveButton("允许", (dialog, which) -> requestEachRxPermission(Manifest.permission.CAMERA))
                    .setNegativeButton("拒绝", (dialog, which) -> finish())
                    .setCancelable(false)
                    .create()
                    .show();
        }
        initImagePicker();
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {

    }

    @OnClick({R.id.tv_xiangce})
    void onViewClick(View view) {
        // Request code 2015 must match the check in onActivityResult, or the picked image is never
        // decoded.
        if (view.getId() == R.id.tv_xiangce) {
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 2015);
        }


    }


    /**
     * Settings go onto the instance returned by getInstance: one image, single mode, no camera
     * tile, and a rectangular crop with an 800 by 800 pixel frame and an 800 by 800 pixel output
     * file.
     */
    private void initImagePicker() {
        mImagePicker = ImagePicker.getInstance();
        mImagePicker.setImageLoader(new PickerImageLoader());   //设置图片加载器
        mImagePicker.setSelectLimit(1);    //选中数量限制
        mImagePicker.setMultiMode(false);
        mImagePicker.setShowCamera(false);  //是否显示拍照按钮
        mImagePicker.setCrop(true);        //允许裁剪（单选才有效）
        mImagePicker.setSaveRectangle(true); //是否按矩形区域保存
        mImagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the frame stays 800
        // pixels on any screen density.
        mImagePicker.setFocusWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 800, getResources().getDisplayMetrics()));   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        mImagePicker.setFocusHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 800, getResources().getDisplayMetrics()));  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        mImagePicker.setOutPutX(800);//保存文件的宽度。单位像素
        mImagePicker.setOutPutY(800);//保存文件的高度。单位像素
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports a selection with its own result code rather than RESULT_OK; any other
        // result, such as backing out of the grid, is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {  //1004
            if (requestCode == 2015) { //添加图片返回(图片二维码)

                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                    // The select limit is 1, so the first item is the whole selection.
                    final ImageItem imageItem = images.get(0);

                    // Decoding a file blocks, so it runs on a worker thread; the result is posted
                    // back with runOnUiThread because the toast and finishing the activity belong
                    // on the main thread.
                    new Thread(()->{
                        LogUtils.e("图片二维码识别出来的内容是： "+imageItem.path);
                        final String picContent = QRCodeDecoder.syncDecodeQRCode(imageItem.path);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("图片二维码识别出来的内容是： "+picContent);
                                // A null result means no code was found; a success reuses the same
                                // exit as live scanning.
                                if (picContent!=null){
                                    onScanQRCodeSuccess(picContent);
                                }
                                else{
                                    ToastUtils.showMessage("扫描失败");
                                }
                            }
                        });
                    }).start();

                }
            }
        }
    }



    /**
     * requestEach emits one Permission per requested name. When it is granted, the camera starts,
     * the scan frame appears and recognition begins after a 10 ms delay. Denials only show a
     * toast, and the rationale flag separates a plain denial from one marked as never ask again.
     */
    protected void requestEachRxPermission(String ... permissions) {
        RxPermissions rxPermissions = new RxPermissions(ScanActivity.this);
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // `permission.name` is granted !
                    // show camera view
                    // 显示扫描框
                    mQRCodeView.startCamera();
                    mQRCodeView.showScanRect();
                    // 开始延时扫描
                    mQRCodeView.startSpotDelay(10);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    ToastUtils.showMessage(String.format("已拒绝权限%1$s", permission.name));
                } else {
                    // Denied permission with ask never again
                    ToastUtils.showMessage(String.format("已拒绝权限%1$s并不再询问", permission.name));
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting here as well resumes scanning whenever the screen becomes visible again, for
        // example after returning from the picker; this pairs with stopCamera in onStop.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        // 开始延时扫描
        mQRCodeView.startSpotDelay(10);
    }

    @Override
    protected void onStop() {
        // The camera is released before the superclass stop runs.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    /**
     * The caller must check for result code 123 rather than RESULT_OK and read the text from the
     * "scan_result" extra.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent intent = new Intent();
        intent.putExtra("scan_result", result);
        setResult(123, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    private void vibrate() {
        // The null check covers a missing vibrator service; when one is present, it vibrates for
        // 200 ms.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
