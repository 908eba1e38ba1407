/*
 * Shows a non-cancelable two-button confirmation whose title, message and button labels are fixed
 * at construction. onCreate puts those strings into the layout and wires each button to one method
 * of OnPayExitClickListener. The dialog never closes itself, so the listener decides whether to
 * dismiss. setProperty can size the window to the display.
 */
package com.kd.cloudo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.TextView;

import com.kd.cloudo.R;

public class PayExitDialog extends Dialog {

    private TextView mNo;
    private TextView mOk;
    private TextView tvTitle;
    private TextView tvMessage;
    private String mTitle;
    private String mMessage;
    private String mLeft;
    private String mRight;

    public interface OnPayExitClickListener {
        void onRightClick();

        void onLeftClick();
    }

    private OnPayExitClickListener onPayExitClickListener;

    /**
     * The strings are only stored here; they reach the views in onCreate. A null value shows as
     * empty text.
     */
    public PayExitDialog(Context context,String title,String message,String left,String right) {
        super(context, R.style.smart_dialog_base_info);
        this.mTitle = title;
        this.mMessage = message;
        this.mLeft = left;
        this.mRight = right;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_pay_exit);
        //实例化控件
        mNo = findViewById(R.id.no);
        mOk = findViewById(R.id.ok);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);

        tvTitle.setText(mTitle);
        tvMessage.setText(mMessage);
        mNo.setText(mLeft);
        mOk.setText(mRight);

        // The left button maps to onLeftClick and the right to onRightClick. Neither button
        // dismisses the dialog, so the listener must do it.
        mNo.setOnClickListener(v -> {
            if (onPayExitClickListener != null) {
                onPayExitClickListener.onLeftClick();
            }
        });
        mOk.setOnClickListener(v -> {
            if (onPayExitClickListener != null) {
                onPayExitClickListener.onRightClick();
            }
        });



        // Back press and outside taps are disabled, so the dialog closes only through the
        // listener's own dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置dialog属性（宽等于屏幕的宽、高等于屏幕的高）
     */
    public void setProperty() {
        //这里把dialog的大小设置为屏幕的大小，注意，不是手机屏幕大小，去掉状态栏和底部的虚拟按键之类的
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Sizes the window to the display's reported width and height, which exclude the status
        // and navigation bars.
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width, height);
    }

    public void setOnPayExitClickListener(OnPayExitClickListener listener) {
        onPayExitClickListener = listener;
    }

}
