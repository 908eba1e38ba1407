/*
 * Lets the user view and edit their profile: avatar, nickname, gender, birthday, signature, a list
 * of kids and a clearance person (payee). initData asks mPresenter for the profile and the payee
 * data, and the getPersonSucceed and getPayeeInfoSucceed callbacks copy the results into fields
 * and views; mPresenter is assigned only through setPresenter. The birthday lives in three string
 * fields and is shown as "yyyy | MM | dd", which the save click splits back on "|". Kids are kept
 * in mListBaby, which the adapter shares, and are sent as "gender:yyyy.MM.dd" entries joined by
 * ";". The avatar goes from the EasyPhotos album (ALBUM) to the system crop screen
 * (PHOTO_PHOTOCLIP) and then to uploadAvatar as Base64.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.bean.cloudo.user.UserInfoBabyBean;
import com.kd.cloudo.module.mine.person.adapter.UserInfoBabyAdapter;
import com.kd.cloudo.module.mine.person.contract.IUserInfoContract;
import com.kd.cloudo.module.mine.person.presenter.UserInfoPresenter;
import com.kd.cloudo.module.shopcart.activity.ClearancePersonActivity;
import com.kd.cloudo.utils.BitmapUtils;
import com.kd.cloudo.utils.DateUtils;
import com.kd.cloudo.utils.FileAccessor;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.encryption.aes.Base64Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.dialog.BaseBottomSheetDialog;
import com.kd.cloudo.widget.popupwindow.WheelViewBottomSheetPopup;
import com.kd.cloudo.widget.recyclerview.common.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 个人信息页
 */
public class UserInfoActivity extends BaseCommonActivity implements IUserInfoContract.IUserInfoView {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.iv_author)
    ImageView ivAuthor;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_personalized)
    EditText etPersonalized;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.view_baby)
    View viewBaby;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewBaby;
    @BindView(R.id.tv_add_clearance_person_text)
    TextView tvAddClearancePersonText;

    /**
     * Customer id as text, taken from the loaded profile and sent back unchanged on save.
     */
    private String mCustomerId;
    private String mUsername;
    private String mGender;
    /**
     * Birthday parts are numeric text; initTimePicker passes them to Integer.parseInt, and
     * bindUserData fills them with defaults when the profile lacks them.
     */
    private String mDateOfBirthDay;
    private String mDateOfBirthMonth;
    private String mDateOfBirthYear;
    /**
     * Set to "" by bindUserData and passed to updateCustomerInfo as is; etEmail is not read on
     * save.
     */
    private String mEmail;
    private String mSignature;
    /**
     * Serialized kid list in the form parsed by getKidList and produced by getKidString.
     */
    private String mKids;
    /**
     * Paths returned by EasyPhotos; only the first entry is cropped.
     */
    private List<String> mSelected = new ArrayList<>();
    /**
     * The same list object is handed to UserInfoBabyAdapter, so every change here must be followed
     * by bindBabyListData to refresh the rows.
     */
    private List<UserInfoBabyBean> mListBaby = new ArrayList<>();
    private IUserInfoContract.IUserInfoPresenter mPresenter;
    private UserInfoBabyAdapter mAdapterBaby;
    private CustomerInfoModelBean mCustomerInfo;
    /**
     * Crop output target: set by startPhotoZoom before the crop screen opens, and read when
     * PHOTO_PHOTOCLIP returns.
     */
    private Uri uriClipUri;
    /**
     * Payee data from getPayeeInfoSucceed; passed to ClearancePersonActivity and updated with its
     * result. It stays null until a non-null payee arrives.
     */
    private PayeeInfoModelBean payeeInfoModelBean;

    /**
     * Request codes that onActivityResult switches on; ALBUM, PHOTO_PHOTOCLIP and CLEAR_PERSON are
     * the ones passed to startActivityForResult here.
     */
    public static final int MODIFY = 1;
    public static final int CAMERA = 2;
    public static final int ALBUM = 3;
    public static final int PHOTO_PHOTOCLIP = 4;
    public static final int CLEAR_PERSON = 5;
    /**
     * Created on first use and reused; onBackPressed closes them if they are showing.
     */
    private WheelViewBottomSheetPopup mBsSex;
    private WheelViewBottomSheetPopup mBsSexBaby;


    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_userinfo);
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        mCusTitle
                .setTvTitleText("个人信息")
                .setIvLeftClickListener(v -> this.finish());

        // Kid rows stack vertically, with no divider after the last row.
        recyclerViewBaby.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this);
        dividerItemDecoration.setShowLastDivider(false);
        recyclerViewBaby.addItemDecoration(dividerItemDecoration);

    }

    @Override
    public void initData() {
        // Both requests are sent at once; each result arrives through its own succeed callback.
        mPresenter.getPerson();
        mPresenter.getPayeeInfo();
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {
        // The instance is not kept here; this activity gets it only through setPresenter.
        new UserInfoPresenter(this, this, this);
    }

    @OnClick({R.id.iv_author, R.id.iv_edit, R.id.tv_sex, R.id.tv_birthday, R.id.tv_save, R.id.tv_add, R.id.ll_clearance_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_author:
            case R.id.iv_edit:
                initImgDialog();
                break;
            case R.id.tv_sex:
                initSexDialog();
                break;
            case R.id.tv_birthday:
                initTimePicker();
                break;
            case R.id.tv_save:
                // Collects the form for saving. The birthday text must keep the "yyyy | MM | dd"
                // shape: "2000 | 01 | 01" splits into "2000 ", " 01 ", " 01", which are trimmed to
                // "2000", "01", "01".
                mUsername = etNick.getText().toString().trim();
                mGender = tvSex.getText().toString();
                String[] list = tvBirthday.getText().toString().split("\\|");
                mDateOfBirthYear = list[0].trim();
                mDateOfBirthMonth = list[1].trim();
                mDateOfBirthDay = list[2].trim();
                mSignature = etPersonalized.getText().toString().trim();
                // Serializes the current kid rows, including edits made in the pickers.
                mKids = getKidString();

                mPresenter.updateCustomerInfo(mCustomerId, mUsername, mGender, mDateOfBirthDay,
                        mDateOfBirthMonth, mDateOfBirthYear, mEmail, mSignature, mKids);
                break;
            case R.id.tv_add:
                // A new kid starts as "男宝" born 2008-01-01, so its birthday picker has numeric
                // parts to parse.
                UserInfoBabyBean bean = new UserInfoBabyBean();
                bean.setGender("男宝");
                bean.setDateOfBirthYear("2008");
                bean.setDateOfBirthMonth("01");
                bean.setDateOfBirthDay("01");
                mListBaby.add(bean);
                bindBabyListData();
                viewBaby.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_clearance_person:
                Intent intent = new Intent(this, ClearancePersonActivity.class);
                // Passes the loaded payee, or null if getPayeeInfo has not returned one.
                intent.putExtra("data", payeeInfoModelBean);
                startActivityForResult(intent, CLEAR_PERSON);

                break;
            default:
                break;
        }

    }

    private void initImgDialog() {
        BaseBottomSheetDialog bsAuthor = new BaseBottomSheetDialog(this);
        bsAuthor.setData(Arrays.asList("更换头像"));
        // The sheet has one option, so any click opens the album with a camera button; the result
        // comes back under ALBUM.
        bsAuthor.setClickListener(spec -> {
            //参数说明：上下文，是否显示相机按钮，图片加载引擎
            EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.kd.cloudo.fileprovider")
                    .setOriginalMenu(true, true, null)
                    .start(ALBUM);
        });
        bsAuthor.show();
    }

    private void initSexDialog() {
        if (mBsSex == null)
            mBsSex = new WheelViewBottomSheetPopup(this, -1, -1);
        mBsSex.setTitle("性别");
        mBsSex.setData(Arrays.asList("男", "女"));
        // The listener is replaced each time; the chosen text goes to tvSex, which the save click
        // reads.
        mBsSex.setClickListener(spec -> tvSex.setText(spec));
        if (!mBsSex.isShowing()) {
            mBsSex.showPopupWindow();
        }
    }

    private void initBabySexDialog(final int position) {
        if (mBsSexBaby == null)
            mBsSexBaby = new WheelViewBottomSheetPopup(this, -1, -1);
        mBsSexBaby.setTitle("宝宝性别");
        mBsSexBaby.setData(Arrays.asList("男宝", "女宝"));
        // Set again on every call, so the callback updates the row at the position tapped last,
        // not the one from when the popup was created.
        mBsSexBaby.setClickListener(spec -> {
            mListBaby.get(position).setGender(spec);
            bindBabyListData();
        });
        if (!mBsSexBaby.isShowing()) {
            mBsSexBaby.showPopupWindow();
        }
    }

    private void initTimePicker() {
        // 系统Calendar的月份是从0-11的,所以调用Calendar的set方法设置时间时,月份的范围也要是0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The picker allows dates from 1 January 1900 up to the current day as returned by
        // DateUtils.
        startDate.set(1900, 0, 1);
        String[] cStr = DateUtils.getCurrentStringDay().split("-");
        int[] cTime = DateUtils.parseTime(cStr);
        endDate.set(cTime[0], cTime[1], cTime[2]);

        // For example a stored month "01" becomes Calendar month 0, January.
        selectedDate.set(Integer.parseInt(mDateOfBirthYear), Integer.parseInt(mDateOfBirthMonth) - 1, Integer.parseInt(mDateOfBirthDay));

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> { //选中事件回调
            // Formatting as yyyyMMdd gives zero-padded parts: 15 March 2008 becomes "20080315",
            // split into "2008", "03" and "15".
            String time = DateUtils.format(date, "yyyyMMdd");
            mDateOfBirthYear = time.substring(0, 4);
            mDateOfBirthMonth = time.substring(4, 6);
            mDateOfBirthDay = time.substring(6, 8);

            // Rewrites the label in the "yyyy | MM | dd" shape that the save click splits.
            tvBirthday.setText(mDateOfBirthYear + " | " + handleMonthAndDay(mDateOfBirthMonth) + " | " + handleMonthAndDay(mDateOfBirthDay));
            LogUtils.e("mDateOfBirthYear = " + mDateOfBirthYear);
            LogUtils.e("mDateOfBirthMonth = " + mDateOfBirthMonth);
            LogUtils.e("mDateOfBirthDay = " + mDateOfBirthDay);

        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setSubCalSize(13)//确定和取消文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(0xFF232323)//确定按钮文字颜色
                .setCancelColor(0xFF232323)//取消按钮文字颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setTitleText("生日")
                .setTitleSize(13)
                .setTitleColor(0xFF232323)
                .setTitleBgColor(0xFFFFFFFF)
                .setDecorView(this.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pvTime.show();
    }

    private void initBaByTimePicker(final int position) {
        // 系统Calendar的月份是从0-11的,所以调用Calendar的set方法设置时间时,月份的范围也要是0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        String[] cStr = DateUtils.getCurrentStringDay().split("-");
        int[] cTime = DateUtils.parseTime(cStr);
        endDate.set(cTime[0], cTime[1], cTime[2]);

        // Starts the picker on this kid's stored birthday; its parts must be numeric text.
        selectedDate.set(Integer.parseInt(mListBaby.get(position).getDateOfBirthYear()), Integer.parseInt(mListBaby.get(position).getDateOfBirthMonth()) - 1, Integer.parseInt(mListBaby.get(position).getDateOfBirthDay()));

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> { //选中事件回调
            String time = DateUtils.format(date, "yyyyMMdd");
            // Writes the chosen date back into the shared list, zero-padded, then refreshes the
            // rows.
            mListBaby.get(position).setDateOfBirthYear(time.substring(0, 4));
            mListBaby.get(position).setDateOfBirthMonth(time.substring(4, 6));
            mListBaby.get(position).setDateOfBirthDay(time.substring(6, 8));

            bindBabyListData();

        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setSubCalSize(13)//确定和取消文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(0xFF232323)//确定按钮文字颜色
                .setCancelColor(0xFF232323)//取消按钮文字颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setTitleText("宝宝生日")
                .setTitleSize(13)
                .setTitleColor(0xFF232323)
                .setTitleBgColor(0xFFFFFFFF)
                .setDecorView(this.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //EasyPhotos选相册，拍照，裁剪
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ALBUM:
                case CAMERA:
                    // 结果
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    for (String resultPath : resultPaths) {
                        LogUtils.e(resultPath);
                    }
                    mSelected.clear();
                    mSelected.addAll(resultPaths);
                    Uri clipUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        clipUri = getImageContentUri(this, new File(mSelected.get(0)));
                    } else {
                        clipUri = Uri.fromFile(new File(mSelected.get(0)));
                    }
                    startPhotoZoom(clipUri);//裁剪
                    break;
                case PHOTO_PHOTOCLIP:
                    //裁剪本地的Uri
                    byte[] bytes = BitmapUtils.calculateInSampleSizesFor1024(uriClipUri.getPath());
                    String base64 = Base64Utils.encode(bytes);
                    // Removes a data-URI header if there is one: "data:image/jpeg;base64,AAAA"
                    // becomes "AAAA".
                    if (base64.startsWith("data:image")) {
                        base64 = base64.substring(base64.indexOf(",") + 1);
                    }
                    mPresenter.uploadAvatar(base64);
                    break;
                case CLEAR_PERSON:
                    // Copies the name, ID number and phone returned by ClearancePersonActivity
                    // into the payee object obtained from getPayeeInfo, when there is one, then
                    // shows the name and ID number.
                    if (payeeInfoModelBean != null) {
                        payeeInfoModelBean.setPayeeFullname(data.getStringExtra("name"));
                        payeeInfoModelBean.setPayeeIdentityNumber(data.getStringExtra("idCard"));
                        payeeInfoModelBean.setPayeePhoneNumber(data.getStringExtra("phone"));
                    }

                    tvAddClearancePersonText.setText(data.getStringExtra("name") + " " + data.getStringExtra("idCard"));

                    break;
            }
        }
    }

    /**
     * 通过文件路径获取uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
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
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    public void startPhotoZoom(Uri uri) {
        LogUtils.e("uri=====", "" + uri);
        // Opens the system crop screen with a square 1:1 frame and a 960 x 960 output.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //开启裁剪
        intent.putExtra("crop", "true");
        //裁剪宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪输出尺寸
        intent.putExtra("outputX", 960);
        intent.putExtra("outputY", 960);
        //将裁剪后的图片保存在Uri中
//====裁剪后将图片输出到uriClipUri
        if (Build.VERSION.SDK_INT >= 24) {
            // Each crop writes a new JPEG named by the current time in milliseconds inside
            // FileAccessor's crop directory. Both branches build the same Uri.
            uriClipUri = Uri.parse("file:///" + FileAccessor.getImagePathNameCrop() + "/" + System.currentTimeMillis() + ".jpg");
        } else {
            uriClipUri = Uri.parse("file:///" + FileAccessor.getImagePathNameCrop() + "/" + System.currentTimeMillis() + ".jpg");
        }
        LogUtils.e("uriClipUri=====", "" + uriClipUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriClipUri);

        // The cropped image is not returned in the result Intent; onActivityResult reads it from
        // uriClipUri.
        intent.putExtra("return-data", false);
//====输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
//====关闭人脸识别
        intent.putExtra("noFaceDetection", true); // no face detection
        // The result comes back as PHOTO_PHOTOCLIP, which leads to the upload.
        startActivityForResult(intent, PHOTO_PHOTOCLIP);
    }

    @Override
    public void getPersonSucceed(CustomerInfoModelBean userInfoBean) {
        // Keeps the bean, because bindUserData reads every profile field from mCustomerInfo.
        mCustomerInfo = userInfoBean;
        bindUserData();
    }

    @Override
    public void updateCustomerInfoSucceed() {
        ToastUtils.showMessage("保存成功");
        // A successful save closes the page.
        this.finish();
    }

    @Override
    public void getPayeeInfoSucceed(PayeeInfoModelBean payeeInfo) {
        // A null payee leaves the stored one and the label unchanged; the label shows name and ID
        // number only when the name is not empty.
        if (payeeInfo != null) {
            this.payeeInfoModelBean = payeeInfo;
            if (!TextUtils.isEmpty(payeeInfo.getPayeeFullname()))
                tvAddClearancePersonText.setText(payeeInfo.getPayeeFullname() + " " + payeeInfo.getPayeeIdentityNumber());
        }
    }

    @Override
    public void uploadAvatarSucceed(String avatarUrl) {
        ToastUtils.showMessage("上传成功");
        // Shows the new avatar from the URL the server returned, drawn as a circle with the
        // placeholder until it loads.
        GlideEngine.getInstance().loadImageCircle(this, avatarUrl, ivAuthor, R.mipmap.placeholder_author);
    }

    private void bindUserData() {
        mCustomerId = String.valueOf(mCustomerInfo.getCustomerId());
        // Empty profile values fall back to defaults: username "cloudo", gender "女" and birthday
        // 2000-1-1, so the pickers and the save click always have values to work with.
        mUsername = TextUtils.isEmpty(mCustomerInfo.getUsername()) ? "cloudo" : mCustomerInfo.getUsername();
        mGender = TextUtils.isEmpty(mCustomerInfo.getGender()) ? "女" : mCustomerInfo.getGender();
        mDateOfBirthDay = TextUtils.isEmpty(mCustomerInfo.getDateOfBirthDay()) ? "1" : mCustomerInfo.getDateOfBirthDay();
        mDateOfBirthMonth = TextUtils.isEmpty(mCustomerInfo.getDateOfBirthMonth()) ? "1" : mCustomerInfo.getDateOfBirthMonth();
        mDateOfBirthYear = TextUtils.isEmpty(mCustomerInfo.getDateOfBirthYear()) ? "2000" : mCustomerInfo.getDateOfBirthYear();
        mEmail = "";
        mSignature = TextUtils.isEmpty(mCustomerInfo.getSignature()) ? "" : mCustomerInfo.getSignature();
        mKids = TextUtils.isEmpty(mCustomerInfo.getKids()) ? "" : mCustomerInfo.getKids();

        //加载头像
        GlideEngine.getInstance().loadImageCircle(this, mCustomerInfo.getAvatarUrl(), ivAuthor, R.mipmap.placeholder_author);
        etNick.setText(mUsername);
        // Puts the cursor after the last trimmed character of the nickname.
        etNick.setSelection(etNick.getText().toString().trim().length());
        tvSex.setText(mGender);
        // Pads month and day for display, so "1" and "1" show as "2000 | 01 | 01".
        tvBirthday.setText(mDateOfBirthYear + " | " + handleMonthAndDay(mDateOfBirthMonth) + " | " + handleMonthAndDay(mDateOfBirthDay));
        // Shows the phone masked by Utils.phoneHide, or blank when there is none.
        etPhone.setText(TextUtils.isEmpty(mCustomerInfo.getPhone()) ? "" : Utils.phoneHide(mCustomerInfo.getPhone()));
        etPersonalized.setText(mSignature);
        // Appends the parsed kids to the shared list; the kid section stays hidden when there are
        // none.
        mListBaby.addAll(getKidList());
        if (mListBaby.size() > 0) {
            bindBabyListData();
            viewBaby.setVisibility(View.VISIBLE);
        } else {
            viewBaby.setVisibility(View.GONE);
        }
    }

    private String handleMonthAndDay(String value) {
        // Adding 0 to a String joins them as text, so "5" becomes "05" and "12" stays "12"; value
        // must not be null.
        return value.length() == 1 ? 0 + value : value;
    }

    /**
     * 绑定宝宝信息
     */
    private void bindBabyListData() {
        // The first call creates the adapter over mListBaby itself and wires the row clicks. Later
        // calls only notify, which works because the adapter holds the same list.
        if (mAdapterBaby == null) {
            mAdapterBaby = new UserInfoBabyAdapter(mListBaby);
            mAdapterBaby.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.tv_birthday:
                        initBaByTimePicker(position);
                        break;
                    case R.id.tv_sex:
                        initBabySexDialog(position);
                        break;
                    case R.id.iv_close:
                        // Removes the row, refreshes, then hides the kid section once the list is
                        // empty.
                        mListBaby.remove(position);
                        bindBabyListData();
                        if (mListBaby.size() > 0) {
                            viewBaby.setVisibility(View.VISIBLE);
                        } else {
                            viewBaby.setVisibility(View.GONE);
                        }
                        break;
                }
            });
            recyclerViewBaby.setAdapter(mAdapterBaby);
        } else {
            mAdapterBaby.notifyDataSetChanged();
        }
    }

    private List<UserInfoBabyBean> getKidList() {
        // This local list shadows the field; the caller adds the result to the field. Input like
        // "男宝:2008.01.01;女宝:2010.05.20" gives two beans, and text without ";" is read as one kid.
        // Each entry needs a gender, a ":" and a date with three parts split by ".".
        List<UserInfoBabyBean> mListBaby = new ArrayList<>();
        if (TextUtils.isEmpty(mKids)) {
            return mListBaby;
        } else {
            if (mKids.contains(";")) {
                String[] returns = mKids.split(";");
                String[] all;
                for (String kid : returns) {
                    all = kid.split(":");
                    UserInfoBabyBean babyBean = new UserInfoBabyBean();
                    babyBean.setGender(all[0]);
                    String[] birth = all[1].split("\\.");
                    babyBean.setDateOfBirthYear(birth[0]);
                    babyBean.setDateOfBirthMonth(birth[1]);
                    babyBean.setDateOfBirthDay(birth[2]);
                    mListBaby.add(babyBean);
                }
            } else {
                String[] all = mKids.split(":");
                UserInfoBabyBean babyBean = new UserInfoBabyBean();
                babyBean.setGender(all[0]);
                String[] birth = all[1].split("\\.");
                babyBean.setDateOfBirthYear(birth[0]);
                babyBean.setDateOfBirthMonth(birth[1]);
                babyBean.setDateOfBirthDay(birth[2]);
                mListBaby.add(babyBean);
            }
        }
        return mListBaby;
    }

    private String getKidString() {
        StringBuilder kids = new StringBuilder();
        if (mListBaby.size() > 0) {
            for (UserInfoBabyBean bean : mListBaby) {
                // Every entry gets a leading ";", and the first one is cut off below, so two kids
                // give "男宝:2008.01.01;女宝:2010.05.20" and an empty list gives "".
                kids.append(";")
                        .append(bean.getGender())
                        .append(":")
                        .append(bean.getDateOfBirthYear())
                        .append(".")
                        .append(bean.getDateOfBirthMonth())
                        .append(".")
                        .append(bean.getDateOfBirthDay());
            }
        } else {
            kids = new StringBuilder();
        }
        if (kids.length() > 0) {
            kids = new StringBuilder(kids.substring(1));
        }

        return kids.toString();
    }

    @Override
    public void setPresenter(IUserInfoContract.IUserInfoPresenter presenter) {
        // The only place mPresenter is set; initData and the click handlers depend on it.
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        // Each failure is logged and shown to the user as a toast.
        LogUtils.e(msg);
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open gender popup, adult before kid, and leaves the page only when
        // neither popup is showing.
        if (mBsSex != null && mBsSex.isShowing()) {
            mBsSex.dismiss();
        } else if (mBsSexBaby != null && mBsSexBaby.isShowing()) {
            mBsSexBaby.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
