/*
 * Hosts a HomeChannelFragment for a channel id passed in the launch intent, under a white status
 * bar with dark status icons. start packs the id and an optional name into extras, and onCreate
 * closes the page when the id is empty. The activity adds itself to the ActivityUtils registry on
 * create and removes itself on destroy. A name of "advert" makes back and the title-bar icon open
 * HomeActivity; otherwise HomeActivity is opened only when this is the last registered activity.
 */
package com.kd.cloudo.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.home.fragment.HomeChannelFragment;
import com.kd.cloudo.utils.ActivityUtils;
import com.kd.cloudo.utils.StatusBarUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.widget.CusTitleView;

public class HomeChannelActivity extends FragmentActivity {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;

    private String mName;

    /**
     * Passes an empty name, so leaving this page takes the non-"advert" path.
     */
    public static void start(Context context, String id) {
        start(context,id,"");
    }

    public static void start(Context context, String id,String name) {
        Intent intent = new Intent(context, HomeChannelActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudo_activity_home_channel);
        ButterKnife.bind(this);
        ActivityUtils.getInstance().addActivity(this);
        StatusBarUtils.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.c_ffffff));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        String mId = getIntent().getStringExtra("id");
        mName = getIntent().getStringExtra("name");
        // An empty or missing id shows a toast and finishes before any fragment is added.
        if (TextUtils.isEmpty(mId)){
            ToastUtils.showMessage("数据异常");
            finish();
            return;
        }
        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids a second copy; the id must parse as an int after trimming.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, HomeChannelFragment.getInstance(Integer.parseInt(mId.trim()))).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.equals(mName,"advert")){
            startActivity(new Intent(this,HomeActivity.class));
        }else {
            onFinishThisPage();
        }
        super.onBackPressed();
    }

    /**
     * 关闭当前页或者返回首页
     */
    private void onFinishThisPage(){
        // When the registry holds only this activity, HomeActivity is started before finishing so
        // closing the page lands there.
        if (ActivityUtils.getInstance().getAllActivity().size() == 1){
            Intent intent = new Intent(this,HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public void setTitle(String name) {
        // A null or empty name shows an empty title; the left icon follows the same rules as back,
        // with "advert" opening HomeActivity and then finishing.
        mCusTitle.setTvTitleText(TextUtils.isEmpty(name)?"":name).setIvLeftClickListener(view -> {
            if (TextUtils.equals(mName,"advert")){
                startActivity(new Intent(this,HomeActivity.class));
                finish();
            }else {
                onFinishThisPage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
