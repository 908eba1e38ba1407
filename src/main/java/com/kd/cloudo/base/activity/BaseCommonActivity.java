/*
 * Base Activity that registers itself with ActivityUtils for its lifetime and drives page setup
 * through a fixed sequence of template hooks. onCreate adds the page before any hook runs, and
 * onDestroy removes it before the framework teardown. Subclasses supply the layout, views,
 * presenter, data and binding. setOnClickListener is an optional hook with an empty default.
 * setFullScreen adjusts window flags for a transparent status bar, depending on the API level.
 */
package com.kd.cloudo.base.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kd.cloudo.utils.ActivityUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Activity基类。子类把自己作为生命周期提供者传给Presenter（bindToLifecycle）。
 * onCreate中依次调用：initContentView → initView → initPresenter → setOnClickListener → initData → bindData，
 * 所以initData运行时mPresenter已经设置好。
 */
public abstract class BaseCommonActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the AppCompat delegate is set up before initContentView calls
        // setContentView.
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addActivity(this);
        // initContentView must set the layout before initView looks up views in it.
        initContentView();
        initView();
        initPresenter();
        setOnClickListener();
        initData();
        bindData();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the addActivity call in onCreate, and runs before super.onDestroy.
        ActivityUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 设置布局（setContentView）
     */
    public abstract void initContentView();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化Presenter，Presenter在构造时通过setPresenter回传给View
     */
    protected abstract void initPresenter();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 绑定数据
     */
    public abstract void bindData();

    /**
     * 设置监听
     */
    public void setOnClickListener() {

    }

    /**
     * 关闭当前页
     */
    protected void onFinishThisPage() {
        // Subclasses can override this to do extra work before the page closes.
        finish();
    }

    /**
     * 设置状态栏透明效果，需在setContentView之前调用
     */
    protected void setFullScreen(Activity activity) {
        // On Lollipop and later, the translucent flags are cleared and the window draws a fully
        // transparent status bar itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN lets content extend beneath the status bar, and LAYOUT_STABLE
            // keeps the insets steady when the bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat only supports the translucent flag, which gives a translucent rather than
            // fully transparent bar. Older versions are left unchanged.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
