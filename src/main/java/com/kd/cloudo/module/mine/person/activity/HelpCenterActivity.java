/*
 * Help menu with three rows, and each row opens the shared web view screen under its own title.
 * The back icon in the title bar closes the screen, and no presenter or data loading is involved.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.widget.CusTitleView;

public class HelpCenterActivity extends BaseCommonActivity {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_help);
        // Views are bound right after the layout is set, because initData uses mCusTitle.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mCusTitle.setTvTitleText("帮助中心").setIvLeftClickListener(v -> finish());
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * The three rows differ only in the title passed to the web view, since all three use the same
     * address.
     */
    @OnClick({R.id.ll_text1, R.id.ll_text2, R.id.ll_text3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_text1:
                WebViewActivity.start(this, "经营证明", "https://www.baidu.com");
                break;
            case R.id.ll_text2:
                WebViewActivity.start(this, "CLOUDO KIDS LIMTED", "https://www.baidu.com");
                break;
            case R.id.ll_text3:
                WebViewActivity.start(this, "消费者告知书", "https://www.baidu.com");
                break;
        }
    }
}
