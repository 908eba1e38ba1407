// Stand-in for Umeng verify's LogUtils (com.umeng.umverify.utils): debug lines to the platform log.
package com.umeng.umverify.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "UMVerify";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
