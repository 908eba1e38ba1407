/*
 * Stores and reads values in one private preferences file; booleans stay booleans and every other
 * value is kept as its String.valueOf text, so numbers come back as strings.
 */
package com.kd.cloudo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取，值为 String 或 boolean（按存入值/默认值的类型）
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "cloudo_sp";

    private static SharedPreferences getSp(Context context) {
        // The application context is used, so a passed Activity is not retained and every caller
        // gets the same file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            // Saving 5 stores "5", while saving null removes the key.
            editor.putString(key, data == null ? null : String.valueOf(data));
        }
        // apply writes to disk in the background, but the next read already sees the new value in
        // memory.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = getSp(context);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        // The default's type decides the read: a boolean default reads a boolean, anything else a
        // string, and a key stored with the other type throws ClassCastException.
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    /**
     * 清除全部数据
     */
    public static void cleanData() {
        // Uses the context from Utils instead of taking one as a parameter.
        getSp(Utils.getContext()).edit().clear().apply();
    }
}
