/*
 * Callback for the three outcomes a payment can end in.
 */
package com.kd.cloudo.utils.pay;

/**
 * 支付回调
 */
public interface PayResultListener {
    void onPaySuccess();                //支付成功
    void onPayError();                  //支付失败
    void onPayCancel();                 //支付取消
}
