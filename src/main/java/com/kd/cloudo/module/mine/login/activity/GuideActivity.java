/*
 * Shows a full-screen guide carousel of two images without autoplay. Once the second image has
 * been selected, a tap on the banner clears the first-launch flag and opens home. onPageSelected
 * sets isEnd, which the banner click listener reads; taps before that do nothing. The activity
 * registers itself with ActivityUtils in onCreate and removes itself in onDestroy.
 */
package com.kd.cloudo.module.mine.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.utils.ActivityUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.glide.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 功    能：引导页Activity（引导页）
 */
public class GuideActivity extends AppCompatActivity {
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Never reset, so after reaching the last image a tap still leaves even if the user swipes
     * back to the first one.
     */
    private boolean isEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cloudo_activity_guide);
        ActivityUtils.getInstance().addActivity(this);
        ButterKnife.bind(this);
        bindData();
    }

    private void bindData() {
        List<Integer> mImages = new ArrayList<>();
        mImages.add(R.mipmap.cloudo_icon_login_bg);
        mImages.add(R.mipmap.cloudo_icon_shopcart_bg);
        banner.setImageLoader(new GlideImageLoader(-1, -1, 2));
        banner.setImages(mImages);
        banner.isAutoPlay(false);
        banner.setBannerStyle(0);
        // The page and click listeners are attached after start.
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 1 is the last of the two images added above; adding images means changing
                // this check too.
                if (i == 1) {
                    isEnd = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner.setOnBannerListener(position -> {
            if (isEnd) {
                // The first-launch flag is cleared before home opens.
                RwspUtils.setIsFirstApp(false);
                startActivity(new Intent(this, HomeActivity.class));
                // The guide is closed through ActivityUtils, which also holds the registration
                // made in onCreate.
                ActivityUtils.getInstance().finishCurrentActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the registration before super.onDestroy so ActivityUtils does not keep a
        // destroyed activity.
        ActivityUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
