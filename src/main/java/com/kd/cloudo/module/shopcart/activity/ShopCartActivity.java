/*
 * Hosts the shopping cart as a standalone screen: it places a ShopCartFragment created with
 * "activity" into the container and supplies the title bar. The activity adds itself to the
 * ActivityUtils list on create and removes itself on destroy. onFinishThisPage uses that list to
 * open HomeActivity when this screen is the only one registered, so closing the cart still leaves
 * a screen to return to. Both the title's back icon and the system back key go through it.
 */
package com.kd.cloudo.module.shopcart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.shopcart.fragment.ShopCartFragment;
import com.kd.cloudo.utils.ActivityUtils;
import com.kd.cloudo.utils.StatusBarUtils;
import com.kd.cloudo.widget.CusTitleView;

/**
 * 购物车
 */
public class ShopCartActivity extends FragmentActivity {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;

    private String mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudo_activity_shop_cart);
        ButterKnife.bind(this);
        ActivityUtils.getInstance().addActivity(this);
        // Gives a white status bar with the light-status-bar flag, so its icons and text are drawn
        // dark and stay readable.
        StatusBarUtils.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.c_ffffff));
        //设置状态栏文字为深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mCusTitle.setTvTitleText("购物车")
                .setIvLeftClickListener(v -> onFinishThisPage());

        mType = getIntent().getStringExtra("type");

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, ShopCartFragment.newInstance("activity"))
                .commit();
    }

    @Override
    public void onBackPressed() {
        onFinishThisPage();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void onFinishThisPage() {
        // A size of 1 means only this activity is registered, for example when the cart was opened
        // with no other registered screen beneath it.
        if (ActivityUtils.getInstance().getAllActivity().size() == 1) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

}
