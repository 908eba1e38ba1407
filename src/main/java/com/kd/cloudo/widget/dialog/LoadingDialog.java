/*
 * Shows a non-cancelable dialog with an animated GIF loading indicator. onCreate inflates the
 * layout, starts the GIF through Glide, and adjusts window flags. setProperty can then make the
 * window full height with no open or close animation.
 */
package com.kd.cloudo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kd.cloudo.R;
import com.kd.cloudo.base.KcApplication;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {
    
    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_loading);

        ImageView loadingImg = findViewById(R.id.iv_loading);
        // The request uses the application context, so it is tied to the app rather than to this
        // dialog. DATA caching keeps the raw GIF bytes on disk.
        Glide.with(KcApplication.getInstance().getApplicationContext()).asGif().load(R.mipmap.icon_loading)
                .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA)).into(loadingImg);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Fullscreen hides the status bar while loading. ALT_FOCUSABLE_IM changes how the window
        // relates to the input method. Clearing DIM_BEHIND leaves the screen behind undimmed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 设置dialog属性（高度充满屏幕，无窗口动画）
     */
    public void setProperty() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen height.
        p.height = -1;
        p.windowAnimations = -1;
        getWindow().setAttributes(p);
    }
}
