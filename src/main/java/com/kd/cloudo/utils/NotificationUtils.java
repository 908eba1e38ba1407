/*
 * Shows a single download progress notification with id 1, built by one of three builders chosen
 * by SDK level: API 26 and up with a high-importance channel, API 25 through NotificationCompat
 * with sound, vibration and lights silenced, and the plain builder below that. sendNotification
 * creates the builder and posts it at 0 %, and updateNotification and errorNotification then
 * change that same builder and repost it, so sendNotification must come first. Progress is only
 * reposted when the percentage rises, an error turns the notification into a failure message whose
 * tap starts DownLoadService, and cancelNotification removes it.
 */
package com.kd.cloudo.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.kd.cloudo.R;
import com.kd.cloudo.service.DownLoadService;

public class NotificationUtils extends ContextWrapper {

    /**
     * 通知渠道的id
     */
    public static final String channelId = "channel_1";
    /**
     * 用户可以看到的通知渠道的名字.
     */
    public static final String channelName = "应用更新";

    /**
     * Fetched lazily by getManager; code that reads this field directly relies on getManager
     * having run before.
     */
    private NotificationManager manager;
    private Context mContext;

    /**
     * Only the builder matching the running SDK level is ever set; the others stay null.
     */
    private Notification.Builder builder26;
    private NotificationCompat.Builder builder25;
    private Notification.Builder builder24;

    /**
     * Last percentage seen by an update call, shared by all three update paths.
     */
    private int preProgress = 0;

    public NotificationUtils(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 创建通知通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // On API 26 and up a notification needs a channel, so the channel is created before
        // anything is posted on that path.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    /**
     * 获取通知管理器
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 创建通知
     */
    public void sendNotification(String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            // The manager field can be read directly because createNotificationChannel just called
            // getManager and filled it.
            NotificationChannel notificationChannel = manager.getNotificationChannel(channelId);
            // Importance 0 is NotificationManager.IMPORTANCE_NONE, which means the user has
            // blocked this channel, so the channel's settings page is opened and a toast asks for
            // it to be enabled.
            if(notificationChannel.getImportance() == 0){
                // 跳转设置对应的channel的页面
                Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                // This wrapper need not be an Activity, and starting an activity from a
                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ToastUtils.showMessage("请手动将通知打开");
            }
            // The builder is kept in a field so later updates and the error notice change this
            // same notification instead of building a new one.
            builder26 = getNotification26(title);
            getManager().notify(1, builder26.build());
        } else if (Build.VERSION.SDK_INT == 25) {
            builder25 = getNotification25(title);
            getManager().notify(1, builder25.build());
        } else {
            builder24 = getNotification24(title);
            getManager().notify(1, builder24.build());
        }
    }

    /**
     * 8.0及以上通知管理器
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotification26(String title) {
        return new Notification.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .setContentText(setProgress(0))
                .setSmallIcon(R.mipmap.cloudo_icon_logo)
                .setProgress(100, 0, false)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false);
    }

    /**
     * 7.1通知管理器
     */
    public NotificationCompat.Builder getNotification25(String title) {
        // This builder is given no channel; the vibration, sound and light settings keep progress
        // posts silent, and they are set again on every update and error post.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(setProgress(0))
                .setSmallIcon(R.mipmap.cloudo_icon_logo)
                .setProgress(100, 0, false)
                .setVibrate(null)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setLights(0, 0, 0)
                .setAutoCancel(false);
    }

    /**
     * 7.0及以下通知管理器
     */
    public Notification.Builder getNotification24(String title) {
        return new Notification.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(setProgress(0))
                .setSmallIcon(R.mipmap.cloudo_icon_logo)
                .setProgress(100, 0, false)
                .setAutoCancel(false);
    }

    /**
     * 刷新通知
     *
     * @param progress 下载进度（百分比）
     */
    public void updateNotification(long progress) {
        // The same SDK split as sendNotification, so the builder it filled is the one updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            updateNotification26(progress);
        } else if (Build.VERSION.SDK_INT == 25) {
            updateNotification25(progress);
        } else {
            updateNotification24(progress);
        }
    }

    /**
     * 刷新8.0及以上的通知
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void updateNotification26(long progress) {
        // Posting only on a rise saves repeated posts of the same value: 10, 10, 12 posts once for
        // 12 and skips the second 10.
        if (preProgress < (int) progress) {
            builder26.setContentText(setProgress(progress));
            builder26.setProgress(100, (int) progress,false);
            getManager().notify(1, builder26.build());
        }
        // Stored even when nothing was posted, so a lower value also becomes the new baseline.
        preProgress = (int) progress;
    }

    private void updateNotification25(long progress) {
        if (preProgress < (int) progress) {
            builder25.setContentText(setProgress(progress));
            builder25.setProgress(100, (int) progress, false);
            builder25.setVibrate(null);
            builder25.setVibrate(new long[]{0});
            builder25.setSound(null);
            builder25.setLights(0, 0, 0);
            getManager().notify(1, builder25.build());
        }
        preProgress = (int) progress;
    }

    /**
     * 刷新7.0及以下的通知
     */
    private void updateNotification24(long progress) {
        if (preProgress < (int) progress) {
            builder24.setContentText(setProgress(progress));
            builder24.setProgress(100, (int) progress, false);
            getManager().notify(1, builder24.build());
        }
        preProgress = (int) progress;
    }

    /**
     * 取消通知
     */
    public void cancelNotification() {
        // cancelAll also clears any other notification this app has posted.
        getManager().cancel(1);
        getManager().cancelAll();
    }

    /**
     * 错误通知
     */
    public void errorNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            errorNotification26();
        } else if (Build.VERSION.SDK_INT == 25) {
            errorNotification25();
        } else {
            errorNotification24();
        }
    }

    private void errorNotification26() {
        // Tapping the failure notice starts DownLoadService through a service PendingIntent.
        Intent anewIntent = new Intent(mContext, DownLoadService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, anewIntent, 0);
        // The bar is reset to 0 and the title becomes the app name, with the failure text as
        // content.
        builder26.setSmallIcon(R.mipmap.cloudo_icon_logo)
                .setContentText(Utils.getString(R.string.string_download_fail))
                .setContentTitle(Utils.getString(R.string.app_name))
                .setProgress(100, 0, false)
                .setContentIntent(pendingIntent);
        getManager().notify(1, builder26.build());
    }

    private void errorNotification25() {
        Intent anewIntent = new Intent(mContext, DownLoadService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, anewIntent, 0);
        builder25.setSmallIcon(R.mipmap.cloudo_icon_logo)
                .setContentText(Utils.getString(R.string.string_download_fail))
                .setContentTitle(Utils.getString(R.string.app_name))
                .setProgress(100, 0, false)
                .setVibrate(null)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setLights(0, 0, 0)
                .setContentIntent(pendingIntent);
        getManager().notify(1, builder25.build());
    }

    private void errorNotification24() {
        Intent anewIntent = new Intent(mContext, DownLoadService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, anewIntent, 0);
        builder24.setSmallIcon(R.mipmap.cloudo_icon_logo)
                .setContentText(Utils.getString(R.string.string_download_fail))
                .setContentTitle(Utils.getString(R.string.app_name))
                .setProgress(100, 0, false)
                .setContentIntent(pendingIntent);
        getManager().notify(1, builder24.build());
    }

    /**
     * Formats the percentage as content text, so 42 becomes "42 %".
     */
    private String setProgress(long progress) {
        return progress + " %";
    }
}
