/*
 * Checks only the current grant state of one runtime permission; it never shows a request to the
 * user.
 */
package com.kd.cloudo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionsUtils {

    /**
     * 是否已获得该权限
     */
    public static boolean checkIsAskPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
