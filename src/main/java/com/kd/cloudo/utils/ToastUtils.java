/*
 * Shows short toasts through the application context and skips null or empty text.
 */
package com.kd.cloudo.utils;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtils {

    public static void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(@StringRes int resId) {
        // The resource is resolved first, so a string resource that is empty shows nothing either.
        showMessage(Utils.getString(resId));
    }
}
