package com.kd.cloudo.net.subscriber;

/**
 * 请求结果回调
 */
public interface SubscriberOnNextListener<T> {

    void onNext(T t);

    /**
     * @param msg 错误信息（NetException 给出的文字）
     */
    void onError(String msg);
}
