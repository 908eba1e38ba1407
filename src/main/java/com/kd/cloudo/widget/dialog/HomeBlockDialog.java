/*
 * Shows a non-cancelable popup with one image taken from a page block, plus a close button. Both
 * constructors only store data, and onCreate builds the views when the dialog is first shown.
 * Tapping the image calls the registered listener without closing the dialog, and only the close
 * button dismisses it.
 */
package com.kd.cloudo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;

import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

public class HomeBlockDialog extends Dialog {

    private ImageView image;
    private ImageView close;
    private PageBlockModelBean mDataBlocksDialog;

    private OnImageClickListener onImageClickListener;

    public interface OnImageClickListener {
        void onImageClick();
    }



    public HomeBlockDialog(Context context) {
        super(context);
    }

    /**
     * The block is kept until onCreate; the one-argument constructor leaves it null, so no image
     * is loaded.
     */
    public HomeBlockDialog(Context context, PageBlockModelBean blockModelBean) {
        super(context, R.style.smart_dialog_base_info);
        this.mDataBlocksDialog = blockModelBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_home_block);
        //实例化控件
        image = findViewById(R.id.image);
        close = findViewById(R.id.close);
        if (mDataBlocksDialog != null) {
            // The image fills the screen width minus 60dp and is loaded from the first picture of
            // the block, so that picture list must not be empty. For example, a 1080px screen at
            // 3x density gives 1080 - 180 = 900px.
            int width = ScreenUtils.getScreenWidth(Utils.getContext())-Utils.dip2px(60);
            GlideEngine.getInstance().loadImageByWidthHeight(getContext(),mDataBlocksDialog.getPageBlockPictures().get(0).getImageUrl(),image,-1,width);
        }
        image.setOnClickListener(v -> {
            if (onImageClickListener != null) {
                onImageClickListener.onImageClick();
            }
        });
        close.setOnClickListener(v -> {
            dismiss();
        });

        // Back press and outside taps cannot close it, leaving the close button as the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置dialog属性（宽等于屏幕的宽、高等于屏幕的高）
     */
    public void setProperty() {
        //这里把dialog的大小设置为屏幕的大小，注意，不是手机屏幕大小，去掉状态栏和底部的虚拟按键之类的
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The display's reported size excludes system bars, and the window is set to exactly that
        // size.
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width, height);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

}
