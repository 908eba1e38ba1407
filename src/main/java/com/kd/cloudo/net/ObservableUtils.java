/*
 * Runs an RxJava 1 observable's subscription work on the io scheduler and delivers its results on
 * the Android main thread; goToSubscribe applies that routing and subscribes in one call,
 * returning the Subscription for later cancellation.
 */
package com.kd.cloudo.net;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换：请求在io线程，结果回到主线程
 */
public class ObservableUtils {

    public static <T> Observable.Transformer<T, T> io_main() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Subscription goToSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        return observable.compose(ObservableUtils.<T>io_main()).subscribe(subscriber);
    }
}
