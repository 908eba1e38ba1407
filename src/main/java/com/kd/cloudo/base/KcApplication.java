/*
 * Publishes the running Application object through a static getter; getInstance returns null until
 * onCreate has assigned it.
 */
package com.kd.cloudo.base;

import android.app.Application;

/**
 * 应用入口，持有全局的Application实例
 */
public class KcApplication extends Application {

    private static KcApplication instance;

    public static KcApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
