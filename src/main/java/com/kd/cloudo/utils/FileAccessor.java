/*
 * Builds folder paths under a cloudo directory in the external storage root: an image folder
 * created when the class loads, and a crop folder created on demand.
 */
package com.kd.cloudo.utils;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件目录
 */
public class FileAccessor {

    /**
     * Read once at class load, so every path shares the storage root found then.
     */
    private static final String APP_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cloudo";

    /**
     * 保存图片的目录
     */
    public static final String IMESSAGE_IMAGE = APP_ROOT + "/image";

    static {
        // Runs once per process on first use of the class; the boolean result of mkdirs is
        // ignored.
        new File(IMESSAGE_IMAGE).mkdirs();
    }

    /**
     * 裁剪图片的目录（不存在时创建）
     */
    public static String getImagePathNameCrop() {
        File dir = new File(APP_ROOT + "/crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
