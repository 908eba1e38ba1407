/*
 * Base Activity for pages that host paged fragments. It registers with ActivityUtils from onCreate
 * to onDestroy, and runs initContentView, initView, initPresenter, initData and bindData in that
 * order. Unlike BaseCommonActivity, it has no setOnClickListener hook and no status-bar helper.
 */
package com.kd.cloudo.base.activity;

import android.os.Bundle;

import com.kd.cloudo.utils.ActivityUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 承载Fragment（ViewPager分页）的Activity基类，调用顺序同BaseCommonActivity
 */
public abstract class BaseFragmentActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addActivity(this);
        initContentView();
        initView();
        initPresenter();
        initData();
        bindData();
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract void initContentView();

    public abstract void initView();

    protected abstract void initPresenter();

    public abstract void initData();

    public abstract void bindData();
}
