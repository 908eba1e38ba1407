package com.kd.cloudo.utils;

import android.os.CountDownTimer;

/**
 * 付款倒计时定时器
 */
public class CountDownPayTimeHelper {

    private CountDownTimer countDownTimer;
    private OnFinishListener listener;

    public CountDownPayTimeHelper(final int countDownInterval, final int stopTime, final String createOrderTime) {
        // stopTime is in minutes, e.g. 30 gives 1800000 ms.
        countDownTimer = new CountDownTimer(stopTime * 60 * 1000, countDownInterval * 1000 - 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    // The text comes from stopTime and createOrderTime, not from
                    // millisUntilFinished, so the timer only paces refreshes. Once it reads
                    // "订单超时", the timer is ended and finish() fires once.
                    String s = DateUtils.paymentRemainingTime(stopTime, createOrderTime);
                    if("订单超时".equals(s)){
                        finishL();
                    } else {
                        listener.tick(s);
                    }
                }
            }

            @Override
            public void onFinish() {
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
     * 设置时间回调接口
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 主动结束
     */
    public void finishL(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            // cancel() alone would skip onFinish, so it is called by hand to report finish.
            // Nulling the timer makes a second call do nothing.
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    public interface OnFinishListener {

        /**
         * 支付超时
         */
        void finish();

        /**
         * 每个时间间隔回调
         *
         * @param hms 时分秒
         */
        void tick(String hms);
    }
}
