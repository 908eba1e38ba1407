/*
 * Turns a TextView into a countdown button. start disables and greys it and runs the timer, each
 * tick shows defaultString with the remaining seconds in brackets, and the finish callback
 * re-enables it, restores the darker text colour and the plain label, then calls the optional
 * listener. The timer is created once in the constructor, and start always reuses that same
 * instance.
 */
package com.kd.cloudo.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import com.kd.cloudo.R;

/**
 * 倒计时按钮工具类
 */
public class CountDownButtonHelper {

    private CountDownTimer countDownTimer;
    private OnFinishListener listener;
    private TextView button;
    private Context mContext;

    /**
     * 构造方法
     *
     * @param button            需要设置倒计时的按钮
     * @param defaultString     默认结束时显示当内容
     * @param total             倒计时总时间（秒）
     * @param countDownInterval 倒计时间隔（秒）
     */
    public CountDownButtonHelper(final TextView button, final String defaultString, final int total, final int countDownInterval, Context context) {
        this.button = button;
        mContext = context;

        // Arguments are seconds; the tick spacing is the interval in milliseconds minus 10, so an
        // interval of 1 ticks about every 990 ms.
        countDownTimer = new CountDownTimer(total * 1000, countDownInterval * 1000 - 10) {

            @Override
            public void onTick(long l) {
                // Adding 15 ms before the integer division counts a value just under a whole
                // second as that second, so with 3990 ms left and a label "Send" the button reads
                // "Send(4s)".
                button.setText(defaultString + "(" + (l + 15) / 1000 + "s)");
                Log.d("CountDownButtonHelper","time = " + l + " text = " + (l+15)/1000);
            }

            @Override
            public void onFinish() {
                // These three steps undo what start set, so the button is usable and looks normal
                // again before the listener runs.
                button.setEnabled(true);
                button.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
                button.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    /**
     * 开启倒计时
     */
    public void start() {
        // The button stays disabled until onFinish, so it cannot be tapped again while the count
        // is running.
        button.setEnabled(false);
        button.setTextColor(ContextCompat.getColor(mContext, R.color.c_999999));
        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {

        /**
         * 结束倒计时
         */
        void finish();
    }

}
