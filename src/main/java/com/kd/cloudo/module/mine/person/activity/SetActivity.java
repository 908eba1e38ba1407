/*
 * Settings screen with a fixed list of entries that open web pages or the account-cancellation
 * screen, plus a logout button that clears the session after confirmation. Tapping the title
 * exactly six times and then the back arrow opens a local test screen instead of closing. A photo
 * flow uses EasyPhotos for camera or album picking. onActivityResult takes the first returned
 * path, turns it into a content or file Uri depending on the Android version, and passes it to the
 * system crop action. Logout keeps a few remembered values across the wipe of shared preferences,
 * then posts a PageSwitchEvent and finishes.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.bean.cloudo.user.SetBean;
import com.kd.cloudo.bean.other.ApkUpdateBean;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.mine.account.activity.AccountLogout1Activity;
import com.kd.cloudo.module.mine.person.adapter.SetAdapter;
import com.kd.cloudo.module.mine.person.contract.ISetContract;
import com.kd.cloudo.module.mine.person.presenter.SetPresenter;
import com.kd.cloudo.module.test.LocalTestActivity;
import com.kd.cloudo.utils.FileAccessor;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.downloadmanager.UpdateManager;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.dialog.BaseBottomSheetDialog;
import com.sobot.chat.ZCSobotApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:设置界面
 */
public class SetActivity extends BaseCommonActivity implements ISetContract.ISetView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;

    private SetAdapter mAdapterSet;

    private ISetContract.ISetPresenter mPresenter;
    /**
     * Counts title taps. Back checks for exactly 6, so seven taps just close the screen; opening
     * the test screen resets the count to 0.
     */
    private int count = 0;

    private List<SetBean> mListSet = new ArrayList<>();

    /**
     * Request codes. CAMERA and ALBUM go to the photo picker and are handled together in
     * onActivityResult; PHOTO_PHOTOCLIP is the crop request.
     */
    public static final int MODIFY = 1;
    public static final int CAMERA = 2;
    public static final int ALBUM = 3;
    public static final int PHOTO_PHOTOCLIP = 4;

    /**
     * Where the crop action writes its output; it gets a new time-stamped file name on each
     * startPhotoZoom call.
     */
    private Uri uriClipUri;

    /**
     * Paths from the latest picker result; cleared before each fill, so it never mixes results
     * from earlier picks.
     */
    private List<String> mSelected = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_set);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_logout})
    void click(View view) {
        if (view.getId() == R.id.tv_logout) {
            // The dialog cannot be cancelled, so the user must pick a button; confirming calls
            // logoutSucceed directly, without going through the presenter.
            new AlertDialog.Builder(SetActivity.this)
                    .setMessage("是否退出登录？")
                    .setPositiveButton("确定", (dialogInterface, i) -> logoutSucceed())
                    .setNegativeButton("取消", null)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    private void initImgDialog() {
        BaseBottomSheetDialog bsAuthor = new BaseBottomSheetDialog(this);
        bsAuthor.setData(Arrays.asList("拍照", "从相册选择"));
        bsAuthor.setClickListener(new BaseBottomSheetDialog.OnSpecDialogListener() {
            @Override
            public void onDialogClick(String spec) {
                // Any choice other than the camera label opens the album.
                if ("拍照".equals(spec)) {
                    EasyPhotos.createCamera(SetActivity.this)
                            .setFileProviderAuthority("com.kd.cloudo.fileprovider")
                            .start(CAMERA);
                } else {
                    EasyPhotos
                            .createAlbum(SetActivity.this, false, GlideEngine.getInstance())
                            .setOriginalMenu(true, true, null)
                            .start(ALBUM);
                }
            }
        });
        bsAuthor.show();
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mCusTitle.setTvTitleText("设置").setTvTitleClickListener(v -> {
            count++;
        }).setIvLeftClickListener(v -> {
            if (count == 6) {
                count = 0;
                startActivity(new Intent(this, LocalTestActivity.class));
            } else finish();
        });
    }

    @Override
    public void initData() {
        // The display names also serve as switch keys in bindListData, so renaming an entry
        // requires the same change there.
        mListSet.add(new SetBean("关于我们", ""));
        mListSet.add(new SetBean("隐私政策", ""));
        mListSet.add(new SetBean("用户协议", ""));
        mListSet.add(new SetBean("帮助中心", ""));
        mListSet.add(new SetBean("账户注销", ""));


        bindListData();
    }

    private void bindListData() {
        if (null == mAdapterSet) {

            mAdapterSet = new SetAdapter(mListSet);
            recyclerView.setAdapter(mAdapterSet);

            mAdapterSet.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                // Dispatches on the entry's name rather than its position, so reordering the list
                // keeps each action attached to its label.
                switch (mListSet.get(i).getName()) {
                    case "关于我们":
                        WebViewActivity.start(this, "关于我们", "https://web.shop.example/AboutUs.html");
                        break;
                    case "隐私政策":
                        WebViewActivity.start(this, "隐私政策", "https://web.shop.example/Privacy.html");
                        break;
                    case "用户协议":
                        WebViewActivity.start(this, "用户协议", "https://web.shop.example/Terms.html");
                        break;
                    case "帮助中心":
                        WebViewActivity.start(this, "帮助中心", "https://web.shop.example/Help.html");
                        break;
                    case "账户注销":
                        startActivity(new Intent(this, AccountLogout1Activity.class));
                        break;
                    case "当前版本":
                        UpdateManager.checkVersionUpdate(this, null);
                        break;
                }
            });
        } else {
            mAdapterSet.notifyDataSetChanged();
        }
    }

    /**
     * @Function 检查更新APP
     */
    private void checkVersion() {
        UpdateManager.checkVersionUpdate(SetActivity.this, new UpdateManager.OnVersionListener() {
            @Override
            public void onNoUpdated(ApkUpdateBean info) {
            }

            @Override
            public void onUpdated(ApkUpdateBean info) {
            }

            @Override
            public void onMustUpdated(ApkUpdateBean info) {
            }
        });
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results of every request code are ignored, crop included.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA:
            case ALBUM:
                // The picker returns its chosen paths under this extra key. data is read without a
                // null check.
                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");

                for (String resultPath : resultPaths) {
                    LogUtils.e(resultPath);
                }
                // Only the first selected path is cropped.
                mSelected.clear();
                mSelected.addAll(resultPaths);

                Uri clipUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    clipUri = getImageContentUri(SetActivity.this, new File(mSelected.get(0)));
                } else clipUri = Uri.fromFile(new File(mSelected.get(0)));
                startPhotoZoom(clipUri);

                break;
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
        // The cursor is closed on both branches before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        LogUtils.e("uri=====", uri + "");
        // The extras below are read by whichever crop activity answers this implicit action.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 960);
        intent.putExtra("outputY", 960);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The current time in milliseconds becomes the file name, so each crop writes a new
            // file in the crop directory.
            uriClipUri = Uri.parse("file:///" + FileAccessor.getImagePathNameCrop() + "/" + System.currentTimeMillis() + ".jpg");
        } else {
            uriClipUri = Uri.parse("file:///" + FileAccessor.getImagePathNameCrop() + "/" + System.currentTimeMillis() + ".jpg");
        }
        LogUtils.e("uriClipUri=====", uriClipUri + "");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriClipUri);
        // With return-data off, the cropped image is written to EXTRA_OUTPUT instead of being
        // carried back in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_PHOTOCLIP);
    }

    @Override
    protected void initPresenter() {
        new SetPresenter(this, this, this);
    }

    @Override
    public void setPresenter(ISetContract.ISetPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void logoutSucceed() {
        // The device code and token are blanked first, which ends the session locally.
        RwspUtils.setDeviceCode("");
        RwspUtils.setToken("");
        // These values are read before cleanData wipes the preferences and written back
        // afterwards; isRemember defaults to true if it was never stored.
        boolean isRemember = (boolean) SharedPreferencesUtil.getData(this, "isRemember", true);
        boolean isAgreeHome = RwspUtils.isAgreeHomeProtocol();
        String phone = (String) SharedPreferencesUtil.getData(this, "Phone", "");
        String password = (String) SharedPreferencesUtil.getData(this, "password", "");
        SharedPreferencesUtil.cleanData();
        RwspUtils.setIsFirstApp(false);
        SharedPreferencesUtil.saveData(this, "isRemember", isRemember);
        SharedPreferencesUtil.saveData(this, "Phone", phone);
        SharedPreferencesUtil.saveData(this, "password", password);
        RwspUtils.setAgreeHomeProtocol(isAgreeHome);
        // Stored customer info is set to null, in addition to the preference wipe.
        RwspUtils.saveCustomerInfo(this, null);
        // Posts the event with page value 4 so subscribers elsewhere can react to the logout.
        EventBus.getDefault().post(new PageSwitchEvent(4));
        //删除当前用户客服信息
        ZCSobotApi.outCurrentUserZCLibInfo(this);
        // The settings screen closes once the local state has been reset.
        finish();
    }
}
