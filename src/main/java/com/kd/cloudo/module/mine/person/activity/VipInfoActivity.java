/*
 * Displays the member's profile and a five-stop growth-point progress bar. initData asks the
 * presenter for the person; getPersonSucceed fills name, level, avatar and level logo, stores the
 * growth points in mProgress and calls bindProgress. Points fall into five tiers split at 1, 2000,
 * 5000 and 10000, and each handle method picks the same tier to update its part: stop icons, label
 * colours, segment widths and the marker's start margin. Segment widths and the marker depend on
 * mViewWidth, the measured width of rlBg, so that work waits for a global layout pass while icons
 * and colours are set at once.
 */
package com.kd.cloudo.module.mine.person.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.module.mine.person.contract.IVipContract;
import com.kd.cloudo.module.mine.person.presenter.VipPresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTitleView;

import java.math.BigDecimal;

public class VipInfoActivity extends BaseCommonActivity implements IVipContract.IVipView {

    /**
     * Tier bounds: 0 points, 1 to 1999, 2000 to 4999, 5000 to 9999, and 10000 or more. Each tier
     * maps to one stop (ivPoint, tvText and tvValue 1 to 5), and segments view1 to view4 lie
     * between the stops.
     */
    private static final int NUM_0 = 0;
    private static final int NUM_1 = 1;
    private static final int NUM_2000 = 2000;
    private static final int NUM_5000 = 5000;
    private static final int NUM_10000 = 10000;

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.iv_author)
    ImageView ivAuthor;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_pic)
    ImageView ivPic;


    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @BindView(R.id.iv_point_1)
    ImageView ivPoint1;
    @BindView(R.id.iv_point_2)
    ImageView ivPoint2;
    @BindView(R.id.iv_point_3)
    ImageView ivPoint3;
    @BindView(R.id.iv_point_4)
    ImageView ivPoint4;
    @BindView(R.id.iv_point_5)
    ImageView ivPoint5;

    @BindView(R.id.iv_progress)
    ImageView ivProgress;

    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;

    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.tv_text3)
    TextView tvText3;
    @BindView(R.id.tv_text4)
    TextView tvText4;
    @BindView(R.id.tv_text5)
    TextView tvText5;

    @BindView(R.id.tv_value1)
    TextView tvValue1;
    @BindView(R.id.tv_value2)
    TextView tvValue2;
    @BindView(R.id.tv_value3)
    TextView tvValue3;
    @BindView(R.id.tv_value4)
    TextView tvValue4;
    @BindView(R.id.tv_value5)
    TextView tvValue5;

    /**
     * Assigned only through setPresenter; initData dereferences it, so the presenter must have
     * been handed over before initData runs.
     */
    private IVipContract.IVipPresenter mPresenter;

    private int mSelectColor, mUnSelectColor;
    /**
     * Growth points from the last successful load; a negative value matches no tier in any handle
     * method, so nothing on the bar changes.
     */
    private int mProgress = 0;
    /**
     * Pixel width of rlBg, 0 until the first layout callback measures it; getViewWidth scales by
     * it.
     */
    private int mViewWidth = 0;


    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_vip_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mSelectColor = ContextCompat.getColor(this, R.color.c_000000);
        mUnSelectColor = ContextCompat.getColor(this, R.color.c_959595);
        mPresenter.getPerson();
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("会员中心")
                .setIvLeftClickListener(v -> onFinishThisPage());
    }

    /**
     * 处理进度
     */
    private void bindProgress() {
        // rlBg has no width before layout, so the width-dependent steps run in the global layout
        // callback.
        ViewTreeObserver viewTreeObserver = rlBg.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int widthView6 = rlBg.getLeft();
                int widthView7 = rlBg.getRight();
                LogUtils.e("widthView6 = " + widthView6);
                LogUtils.e("widthView7 = " + widthView7);
                mViewWidth = widthView7 - widthView6;
                LogUtils.e("widthView8 = " + mViewWidth);

                // Both calls need mViewWidth, which is why they run here rather than right after
                // the listener is added.
                handleProgress();
                handleProgressView();
                // 此处进行移除操作
                view1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Stop icons and label colours don't depend on width, so they are applied immediately.
        handleProgressPoint();
        handleProgressText();
    }

    /**
     * Returns the fraction value/total of mViewWidth in pixels, rounding the fraction half-up to
     * two decimals first. Example: value 999, total 2000 gives 0.4995, rounded to 0.50; with
     * mViewWidth 300 the result is 150. Every caller passes a nonzero total built from the
     * constants.
     */
    private int getViewWidth(int value, int total) {
        BigDecimal vWidth = new BigDecimal(value)
                .divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP)
                .multiply(new BigDecimal(mViewWidth))
                .setScale(0, BigDecimal.ROUND_HALF_UP);
        return vWidth.intValue();
    }

    /**
     * Positions the progress marker (in dp) according to the growth points.
     */
    private void handleProgress() {
        // Works in dp: the measured width is converted with px2dip, per-tier offsets are added,
        // and the sum is converted back with dip2px for the margin.
        int width = Utils.px2dip(mViewWidth);

        float margin = 0;
        // An exact tier start uses a fixed offset; points inside a tier add the proportional part
        // of one segment. Example with width 100 dp and mProgress 3500: getViewWidth(1500, 3000)
        // is half the pixel width, about 50 dp, so margin is 200 + 34 + 50 - 4 = 280 before the
        // final 25.
        if (mProgress == NUM_0) {
            margin = 0;
        } else if (mProgress >= NUM_1 && mProgress < NUM_2000) {
            // One point is the tier start and gets the fixed offset; 2 to 1999 scale mProgress - 1
            // over 2000.
            if (mProgress == NUM_1) {
                margin = width + 12;
            } else {
                int w = getViewWidth(mProgress - NUM_1, NUM_2000);
                margin = width + 22 + Utils.px2dip(w) - 4;
            }
        } else if (mProgress >= NUM_2000 && mProgress < NUM_5000) {
            if (mProgress == NUM_2000) {
                margin = (width) * 2 + 24;
            } else {
                int w = getViewWidth(mProgress - NUM_2000, NUM_5000 - NUM_2000);
                margin = width * 2 + 34 + Utils.px2dip(w) - 4;
            }
        } else if (mProgress >= NUM_5000 && mProgress < NUM_10000) {
            if (mProgress == NUM_5000) {
                margin = width * 3 + 36;
            } else {
                int w = getViewWidth(mProgress - NUM_5000, NUM_10000 - NUM_5000);
                margin = width * 3 + 46 + Utils.px2dip(w) - 4;
            }
        } else if (mProgress >= NUM_10000) {
            margin = width * 4 + 48;
        }
        // 25 dp is added in every tier, 0 points included.
        margin += 25;
        // The cast requires ivProgress to be a child of a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivProgress.getLayoutParams();
        layoutParams.setMarginStart(Utils.dip2px(margin));
        ivProgress.setLayoutParams(layoutParams);
        ivProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 处理view wd
     */
    private void handleProgressView() {
        // Segments before the current tier fill the parent. The current segment gets the
        // proportional width, and at 0 points all segments keep their layout widths.
        if (mProgress == NUM_0) {
        } else if (mProgress >= NUM_1 && mProgress < NUM_2000) {
            setViewWidth(view1, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Same proportion as the marker; mProgress 1000 with rlBg at 300 px gives view2 a
            // width of 150 px.
            int w = getViewWidth(mProgress - NUM_1, NUM_2000);
            setViewWidth(view2, w);

        } else if (mProgress >= NUM_2000 && mProgress < NUM_5000) {
            setViewWidth(view1, RelativeLayout.LayoutParams.MATCH_PARENT);
            setViewWidth(view2, RelativeLayout.LayoutParams.MATCH_PARENT);
            int w = getViewWidth(mProgress - NUM_2000, (NUM_5000 - NUM_2000));

            setViewWidth(view3, w);
        } else if (mProgress >= NUM_5000 && mProgress < NUM_10000) {
            setViewWidth(view1, RelativeLayout.LayoutParams.MATCH_PARENT);
            setViewWidth(view2, RelativeLayout.LayoutParams.MATCH_PARENT);
            setViewWidth(view3, RelativeLayout.LayoutParams.MATCH_PARENT);
            int w = getViewWidth(mProgress - NUM_5000, (NUM_10000 - NUM_5000));
            setViewWidth(view4, w);
        } else if (mProgress >= NUM_10000) {
            setViewWidth(view1, RelativeLayout.LayoutParams.MATCH_PARENT);
            setViewWidth(view2, RelativeLayout.LayoutParams.MATCH_PARENT);
            setViewWidth(view3, RelativeLayout.LayoutParams.MATCH_PARENT);
            setViewWidth(view4, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * width is in pixels or a LayoutParams constant; the cast requires the view to be a child of a
     * RelativeLayout.
     */
    private void setViewWidth(View view, int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * 处理点
     */
    private void handleProgressPoint() {
        // The current stop gets the select_last icon and earlier stops the select icon; later
        // stops keep the layout's image. Example: 3000 points marks stops 1 and 2 as passed and
        // stop 3 as current.
        if (mProgress == NUM_0) {
            ivPoint1.setImageResource(R.mipmap.cloudo_icon_vip_select_last);
        } else if (mProgress >= NUM_1 && mProgress < NUM_2000) {
            ivPoint1.setImageResource(R.mipmap.cloudo_icon_vip_select);
            ivPoint2.setImageResource(R.mipmap.cloudo_icon_vip_select_last);
        } else if (mProgress >= NUM_2000 && mProgress < NUM_5000) {
            ivPoint1.setImageResource(R.mipmap.cloudo_icon_vip_select);
            ivPoint2.setImageResource(R.mipmap.cloudo_icon_vip_select);
            ivPoint3.setImageResource(R.mipmap.cloudo_icon_vip_select_last);
        } else if (mProgress >= NUM_5000 && mProgress < NUM_10000) {
            ivPoint1.setImageResource(R.mipmap.cloudo_icon_vip_select);
            ivPoint2.setImageResource(R.mipmap.cloudo_icon_vip_select);
            ivPoint3.setImageResource(R.mipmap.cloudo_icon_vip_select);
            ivPoint4.setImageResource(R.mipmap.cloudo_icon_vip_select_last);
        } else if (mProgress >= NUM_10000) {
            ivPoint1.setImageResource(R.mipmap.cloudo_icon_vip_select);
            ivPoint2.setImageResource(R.mipmap.cloudo_icon_vip_select);
            ivPoint3.setImageResource(R.mipmap.cloudo_icon_vip_select);
            ivPoint4.setImageResource(R.mipmap.cloudo_icon_vip_select);
            ivPoint5.setImageResource(R.mipmap.cloudo_icon_vip_select_last);
        }
    }

    /**
     * Only the current tier's label and value are recoloured; the others keep their layout colour.
     */
    private void handleProgressText() {
        if (mProgress == NUM_0) {
            tvText1.setTextColor(mSelectColor);
            tvValue1.setTextColor(mSelectColor);
        } else if (mProgress >= NUM_1 && mProgress < NUM_2000) {
            tvText2.setTextColor(mSelectColor);
            tvValue2.setTextColor(mSelectColor);
        } else if (mProgress >= NUM_2000 && mProgress < NUM_5000) {
            tvText3.setTextColor(mSelectColor);
            tvValue3.setTextColor(mSelectColor);
        } else if (mProgress >= NUM_5000 && mProgress < NUM_10000) {
            tvText4.setTextColor(mSelectColor);
            tvValue4.setTextColor(mSelectColor);
        } else if (mProgress >= NUM_10000) {
            tvText5.setTextColor(mSelectColor);
            tvValue5.setTextColor(mSelectColor);
        }
    }

    @Override
    protected void initPresenter() {
        new VipPresenter(this, this, this);
    }

    /**
     * The only bound click is the edit icon, which opens UserInfoActivity.
     */
    @OnClick({R.id.iv_edit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_edit) {
            startActivity(new Intent(this, UserInfoActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        onFinishThisPage();
        super.onBackPressed();
    }

    @Override
    public void getPersonSucceed(CustomerInfoModelBean userInfoBean) {
        // For a null result the avatar gets the placeholder via an empty URL, and the progress bar
        // is left untouched.
        if (userInfoBean != null) {
            tvAuthor.setText(userInfoBean.getUsername());
            tvVip.setText(userInfoBean.getMembershipLevel());

            GlideEngine.getInstance().loadImageCircleBorder(this, userInfoBean.getAvatarUrl(), ivAuthor,
                                                            R.mipmap.placeholder_author, 2, R.color.c_ffffff);
            GlideEngine.getInstance().loadImage(this, userInfoBean.getMembershipLevelLogoUrl(), ivPic,
                                                R.mipmap.cloudo_icon_vip_demo);

            mProgress = userInfoBean.getMembershipGrowthPoint();
            // Points left to the top tier: 3000 points gives 7000 in the formatted tip, while
            // 10000 or more shows a fixed message.
            int residue = NUM_10000 - mProgress;
            if (residue > 0) {
                tvDescription.setText(String.format(getString(R.string.vip_tip), residue));
            } else {
                tvDescription.setText("您已是黑卡会员!");
            }

            // bindProgress is reached only from a non-null load, so mProgress is set before any
            // tier is chosen.
            bindProgress();
        } else {
            GlideEngine.getInstance().loadImageCircleBorder(this, "", ivAuthor,
                                                            R.mipmap.placeholder_author, 2, R.color.c_ffffff);
        }
    }

    @Override
    public void setPresenter(IVipContract.IVipPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A failure only shows the message; nothing on screen is reset.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }
}
