/*
 * Started service that downloads an installer from a URL given in the start intent, shows a
 * notification and updates its progress while writing the file to the cache directory, then opens
 * HomeActivity with the file path and stops itself. The URL and name sit in static fields, so a
 * start without extras reuses them. The request goes through NetEngine.downloadApk, the body is
 * copied on a new thread, and every notification or activity step is posted back to a main-thread
 * Handler. Any failure along the way shows an error notification and stops the service.
 */
package com.kd.cloudo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.utils.NotificationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 后台下载安装包，通知栏显示进度，完成后交给HomeActivity安装
 */
public class DownLoadService extends Service {

    /**
     * 失败通知重新启动时不带参数，沿用上次的地址
     */
    private static String sUrl;
    private static String sName;

    private NotificationUtils mNotificationUtils;
    /**
     * writeFile runs on a worker thread, so notification updates and the activity launch are
     * posted through this main-looper Handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an intent that carries a url replaces the saved values; a null intent or one
        // without extras keeps the previous url and name.
        if (intent != null && intent.getStringExtra("url") != null) {
            sUrl = intent.getStringExtra("url");
            sName = intent.getStringExtra("name");
        }
        // With no url ever supplied there is nothing to download, so the service stops at once.
        if (sUrl == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Assigned before any callback can call onFailed, which relies on this field being set.
        mNotificationUtils = new NotificationUtils(this);
        mNotificationUtils.sendNotification(sName);
        NetEngine.downloadApk(sUrl, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    onFailed();
                    return;
                }
                // Copying the stream is blocking I/O, so it runs on its own thread instead of
                // inside the callback.
                new Thread(() -> writeFile(response.body())).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onFailed();
            }
        });
        return START_NOT_STICKY;
    }

    private void writeFile(ResponseBody body) {
        // getExternalCacheDir returns null when external storage is unavailable, in which case the
        // internal cache directory is used.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // A fixed file name means each download overwrites the previous one.
        File file = new File(dir, "cloudo_update.apk");
        // contentLength is -1 when the size is unknown; then the guard below skips every progress
        // update.
        long total = body.contentLength();
        long read = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                if (total > 0) {
                    // Multiplying before dividing keeps integer precision: 2,500,000 of 10,000,000
                    // bytes gives 25.
                    long progress = read * 100 / total;
                    // One post per chunk read, so a 10,000,000-byte file at 8 KB per read posts
                    // about 1,221 updates.
                    mHandler.post(() -> mNotificationUtils.updateNotification(progress));
                }
            }
        } catch (Exception e) {
            // Any failure while opening, reading or writing ends in the failure path, run on the
            // main thread.
            mHandler.post(this::onFailed);
            return;
        }
        mHandler.post(() -> {
            mNotificationUtils.cancelNotification();
            Intent intent = new Intent(this, HomeActivity.class);
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The downloaded file's location reaches HomeActivity through the filePath extra.
            intent.putExtra("filePath", file.getAbsolutePath());
            startActivity(intent);
            stopSelf();
        });
    }

    private void onFailed() {
        mNotificationUtils.errorNotification();
        stopSelf();
    }
}
