/*
 * Checks for a newer app version. It reads the installed version code, requests the server's
 * ApkUpdateBean through NetEngine, and compares the two in the callback. With a listener, the
 * result goes to exactly one of its three methods; without one, a toast reports it.
 */
package com.kd.cloudo.utils.downloadmanager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.kd.cloudo.bean.other.ApkUpdateBean;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.net.subscriber.ProgressSubscriber;
import com.kd.cloudo.net.subscriber.SubscriberOnNextListener;
import com.kd.cloudo.utils.ToastUtils;

/**
 * 版本检查：服务器版本号大于本机版本号时有更新，ForceUpdate 为强制更新
 */
public class UpdateManager {

    public interface OnVersionListener {
        /**
         * 有新版本
         */
        void onUpdated(ApkUpdateBean info);

        /**
         * 已是最新版本
         */
        void onNoUpdated(ApkUpdateBean info);

        /**
         * 必须更新
         */
        void onMustUpdated(ApkUpdateBean info);
    }

    /**
     * @param listener 为 null 时只提示检查结果
     */
    public static void checkVersionUpdate(Context context, OnVersionListener listener) {
        int localVersionCode = getVersionCode(context);
        NetEngine.requestGetApkInfo(new ProgressSubscriber<>(new SubscriberOnNextListener<ApkUpdateBean>() {
            @Override
            public void onNext(ApkUpdateBean info) {
                // The comparison is strictly greater, so equal codes mean no update. A local 5
                // against a server 6 with force set reaches onMustUpdated; a server 5 reaches
                // onNoUpdated.
                boolean hasNew = info != null && info.getVersionCode() > localVersionCode;
                if (listener == null) {
                    ToastUtils.showMessage(hasNew ? "发现新版本" : "当前已是最新版本");
                } else if (!hasNew) {
                    // A null response also lands here, so onNoUpdated may receive null.
                    listener.onNoUpdated(info);
                } else if (info.isForceUpdate()) {
                    listener.onMustUpdated(info);
                } else {
                    listener.onUpdated(info);
                }
            }

            @Override
            public void onError(String msg) {
                // When a listener is given, errors are dropped and no callback fires.
                if (listener == null) {
                    ToastUtils.showMessage(msg);
                }
            }
        }, context, false));
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives 0, so any positive server code counts as newer.
            return 0;
        }
    }
}
