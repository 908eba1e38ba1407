/*
 * Runs a one-shot countdown that writes the remaining whole seconds followed by " 跳过" into a
 * TextView on each tick, then shows defaultString and calls the optional listener when time runs
 * out. The timer is built in the constructor but only runs once start is called, and cancel stops
 * it and drops the reference.
 */
package com.kd.cloudo.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 广告倒计时工具类
 */
public class CountDownAdvertHelper {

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
    public CountDownAdvertHelper(final TextView button, final String defaultString, final int total, final int countDownInterval, Context context) {
        this.button = button;
        mContext = context;

        // Both arguments are seconds and become milliseconds here, and the tick spacing is 10 ms
        // short of the interval: total 5 and interval 1 give a 5000 ms timer that ticks about
        // every 990 ms.
        countDownTimer = new CountDownTimer(total * 1000, countDownInterval * 1000 - 10) {

            @Override
            public void onTick(long l) {
                // The extra 15 ms lets a reading just under a whole second count as that second,
                // so 3990 ms left gives (3990 + 15) / 1000 = 4.
                String s = (l + 15) / 1000 + " 跳过";
                button.setText(s);
            }

            @Override
            public void onFinish() {
                button.setText(defaultString);
                // The listener is optional; without one the countdown only resets the text.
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
        countDownTimer.start();
    }

    /**
     * 停止倒计时
     */
    public void cancel(){
        // A second call finds the timer already null and does nothing.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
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
