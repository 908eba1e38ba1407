/*
 * Shows a full-screen image pager on black, opened at a given index; tapping an image or the
 * cancel icon closes it. initData reads the image list and start index from the intent, and
 * bindData, which depends on them, configures the banner with no indicator and no auto play before
 * moving to the start page.
 */
package com.kd.cloudo.module.home.activity;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.utils.StatusBarUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.glide.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;

/**
 * 多图-点击关闭
 */
public class ProductSingleImageActivity extends BaseCommonActivity {

    @BindView(R.id.banner)
    Banner banner;

    private ArrayList<String> mListImage = new ArrayList<>();
    private int position;

    @Override
    public void initContentView() {
        StatusBarUtils.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.c_000000));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Setting the navigation bar color needs API 21 or higher.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.c_000000));
        }
        setContentView(R.layout.cloudo_activity_product_single_image);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mListImage = getIntent().getStringArrayListExtra("list");
        // Falls back to the first image when no position extra is given.
        position = getIntent().getIntExtra("position",0);
    }

    @Override
    public void bindData() {
        // An empty list shows a toast and closes the page instead of starting an empty pager.
        if (mListImage.size() == 0) {
            ToastUtils.showMessage("图片为空");
            finish();
            return;
        }

        banner.setImageLoader(new GlideImageLoader(R.mipmap.placeholder_empty, R.mipmap.placeholder_empty, 1));
        banner.setImages(mListImage);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.isAutoPlay(false);
        // The lambda's own position parameter hides the field; any tap on an image closes the
        // page.
        banner.setOnBannerListener(position -> finish());
        banner.start();
        // Uses the field, not the lambda argument; the +1 maps a list index to the pager item, so
        // position 2 selects pager item 3.
        banner.viewPager.setCurrentItem(position +1 );

    }

    @Override
    protected void initPresenter() {
    }

    @OnClick(R.id.iv_product_cancel)
    public void onViewClicked() {
        finish();
    }
}
