/*
 * Update prompt popup filled once from an ApkUpdateBean in the constructor. When the bean has a
 * background picture, only that image is shown; otherwise a header image, title and description
 * are shown. Tapping whichever block is visible calls toUpdate on the listener. For a mandatory
 * update, the close icon is hidden and the back key is consumed while the popup is showing.
 */
package com.kd.cloudo.widget.popupwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kd.cloudo.R;
import com.kd.cloudo.bean.other.ApkUpdateBean;
import com.kd.cloudo.utils.glide.GlideEngine;

import razerdp.basepopup.BasePopupWindow;

/**
 * 更新界面弹窗
 */
public class UpdatePopup extends BasePopupWindow {
    private Context mContext;
    private ImageView ivClose;
    private ImageView ivHeadImg;
    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvText;
    private TextView tvUpdate;
    private ImageView ivBackground;
    private LinearLayout llContent;

    /**
     * Stored once at construction; there is no setter, so changing the content needs a new popup.
     */
    private ApkUpdateBean mData;
    private OnUpdateClickListener listener;

    /**
     * Marks a mandatory update; it controls whether the close icon is visible and whether back
     * presses are blocked.
     */
    private boolean isMust;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.cloudo_dialog_update);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 400);
    }

    public UpdatePopup(@NonNull Context context, ApkUpdateBean info, boolean ismust) {
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mContext = context;
        mData = info;
        isMust = ismust;
        // initView reads mData and isMust, so those fields must be assigned before it runs.
        initView();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        ivHeadImg = findViewById(R.id.iv_head_img);
        tvTitle = findViewById(R.id.tv_title);
        tvDescription = findViewById(R.id.tv_description);
        tvText = findViewById(R.id.tv_text);
        tvUpdate = findViewById(R.id.tv_update);
        ivBackground = findViewById(R.id.iv_background);
        llContent = findViewById(R.id.ll_content);
        // The close listener stays attached even when the icon is hidden, but a gone view cannot
        // be tapped.
        ivClose.setVisibility(isMust ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(v -> dismiss());
        // 如果有背景图 显示背景图 不显示标题、描述
        if (!TextUtils.isEmpty(mData.getBackgroundPictureUrl())) {
            ivBackground.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            GlideEngine.getInstance().loadImage(mContext, mData.getBackgroundPictureUrl(), ivBackground);
            // The listener is read when the tap happens, not when the view is set up, so
            // setListener can be called after construction.
            ivBackground.setOnClickListener(v -> {
                if (listener != null) {
                    listener.toUpdate();
                }
            });
        } else {
            ivBackground.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            GlideEngine.getInstance().loadImage(mContext, mData.getHeaderPictureUrl(), ivHeadImg);
            tvTitle.setText(mData.getTitle());
            tvDescription.setText(mData.getDescription());
            llContent.setOnClickListener(v -> {
                if (listener != null) {
                    listener.toUpdate();
                }
            });
        }
    }

    public OnUpdateClickListener getListener() {
        return listener;
    }

    public void setListener(OnUpdateClickListener listener) {
        this.listener = listener;
    }


    /**
     * Returning true consumes the back press, which keeps a mandatory prompt open; in every other
     * case the base class handles it.
     */
    @Override
    public boolean onBackPressed() {
        // 强制更新时拦截返回键
        if (isShowing()) {
            if (isMust) {
                return true;
            }
        }
        return super.onBackPressed();
    }
    
    /**
     * Single callback fired when the visible update area is tapped.
     */
    public interface OnUpdateClickListener {
        void toUpdate();


    }
}
