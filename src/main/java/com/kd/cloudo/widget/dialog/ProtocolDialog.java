/*
 * Shows a full-screen, non-cancelable agreement dialog with a title, scrollable message text and
 * two buttons. onCreate sizes the window, then fills the views from the constructor strings. When
 * the message contains 《, it turns part of the text into a tappable link to onToProtocol. Each
 * button calls the listener and does not dismiss, so closing is left to the caller.
 */
package com.kd.cloudo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.kd.cloudo.R;

/**
 * 协议对话框
 */
public class ProtocolDialog extends Dialog {

    /**
     * Only set by the five-argument constructor. The link colour and highlight lookups in onCreate
     * depend on it.
     */
    private Context mContext;
    private TextView tvNo;
    private TextView tvOk;
    private TextView tvText;
    private TextView tvTitle;
    private String mTitle;
    private String mMessage;
    private String mLeftBtnText;
    private String mRightBtnText;

    public interface OnProtocolClickListener {
        void onNoClick();

        void onOkClick();

        void onToProtocol();
    }

    private OnProtocolClickListener onProtocolClickListener;

    /**
     * This constructor leaves mMessage and mContext null, so onCreate shows no message and adds
     * no link.
     */
    public ProtocolDialog(Context context) {
        super(context);
    }

    public ProtocolDialog(Context context, String title, String message, String leftBtnText, String rightBtnText) {
        super(context, R.style.dialog_patient_state);
        this.mContext = context;
        this.mTitle = title;
        this.mMessage = message;
        this.mLeftBtnText = leftBtnText;
        this.mRightBtnText = rightBtnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_protocol);
        //这里把dialog的大小设置为屏幕的大小，注意，不是手机屏幕大小，去掉状态栏和底部的虚拟按键之类的
        setProperty();
        //实例化控件
        tvTitle = findViewById(R.id.tv_title);
        tvText = findViewById(R.id.tv_text);
        tvNo = findViewById(R.id.tv_no);
        tvOk = findViewById(R.id.tv_ok);
        //设置可以滚动
        tvText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Empty title and button texts keep the layout's default labels, but the message is always
        // applied.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }

        // Only the first 《 is used as the link start.
        if (mMessage != null && mMessage.contains("《")) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(mMessage);

            int start = mMessage.indexOf("《");
            // The link covers 8 characters starting at 《. For example, with 《 at index 5 the span
            // is 5..13. The message must therefore hold at least 8 characters from 《 onward. The
            // span draws blue text without an underline and calls onToProtocol when tapped.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onProtocolClickListener != null) {
                        onProtocolClickListener.onToProtocol();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(mContext, R.color.c_0082E5));
                    ds.setUnderlineText(false);
                }
            }, start, start + 8, 0);
            // LinkMovementMethod replaces the scrolling method set earlier. It handles taps on the
            // span and still scrolls the text.
            tvText.setMovementMethod(LinkMovementMethod.getInstance());
            tvText.setText(ssb, TextView.BufferType.SPANNABLE);
            // A transparent highlight stops the link from flashing a background colour when
            // pressed.
            tvText.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        } else {
            // Without 《, the message is plain text and keeps the scrolling method.
            tvText.setText(mMessage);
        }


        if (!TextUtils.isEmpty(mLeftBtnText)) {
            tvNo.setText(mLeftBtnText);
        }

        if (!TextUtils.isEmpty(mRightBtnText)) {
            tvOk.setText(mRightBtnText);
        }

        // Both buttons only report to the listener; the dialog stays open until someone dismisses
        // it.
        tvNo.setOnClickListener(v -> {
            if (onProtocolClickListener != null) {
                onProtocolClickListener.onNoClick();
            }
        });
        tvOk.setOnClickListener(v -> {
            if (onProtocolClickListener != null) {
                onProtocolClickListener.onOkClick();
            }
        });


        // Back press and outside taps are disabled, so a choice through the listener is the only
        // exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置dialog属性（宽等于屏幕的宽、高等于屏幕的高）
     */
    public void setProperty() {
        //这里把dialog的大小设置为屏幕的大小，注意，不是手机屏幕大小，去掉状态栏和底部的虚拟按键之类的
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Uses the display's reported size, which excludes system bars. onCreate calls this before
        // inflating the views.
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width, height);
    }

    public void setOnProtocolClickListener(OnProtocolClickListener listener) {
        onProtocolClickListener = listener;
    }
}
