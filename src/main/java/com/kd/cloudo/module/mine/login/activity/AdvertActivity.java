/*
 * Shows a launch advert image passed in the starting intent, counts down on a skip button, then
 * opens the home screen. initData reads the advert and an optional promotion from the intent
 * extras. bindData either loads the image and starts the countdown, or goes straight home when no
 * advert arrived. A tap on the image routes by the advert's link or catalog fields. Skip, an
 * advert tap, back press and onDestroy all cancel the shared countdown helper, whose own finish
 * listener also opens home.
 */
package com.kd.cloudo.module.mine.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.PagePromotionBean;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.bean.cloudo.home.PageBlockPicturesBean;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.home.activity.HomeChannelActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.mine.order.activity.OrderListActivity;
import com.kd.cloudo.module.mine.person.activity.MyCouponActivity;
import com.kd.cloudo.module.mine.person.activity.MyGiftCardActivity;
import com.kd.cloudo.module.mine.person.activity.MyIntegralActivity;
import com.kd.cloudo.module.shopcart.activity.ShopCartActivity;
import com.kd.cloudo.utils.CountDownAdvertHelper;
import com.kd.cloudo.utils.ZCSobotUtils;
import com.kd.cloudo.utils.glide.GlideEngine;

import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * ==============================================
 * <p>
 * 功    能：启动页广告
 * <p>
 * ==============================================
 */
public class AdvertActivity extends BaseCommonActivity {
    @BindView(R.id.iv_advert)
    ImageView ivAdvert;
    @BindView(R.id.tv_down)
    TextView tvDown;

    /**
     * Advert read from the "advertData" extra; null means no advert was passed, and bindData then
     * skips straight to home.
     */
    private PageBlockPicturesBean mDataAdvert;
    /**
     * Optional promotion that toHome forwards to HomeActivity under the same extra key; it is not
     * used for anything else here.
     */
    private PagePromotionBean mDataPagePromotion;
    private Disposable mDisposable;
    private int count = 4;
    /**
     * Created only in showCountDownButton, so it stays null on the no-advert path; cancelHelper
     * checks for that.
     */
    private CountDownAdvertHelper mHelper;

    @Override
    public void initContentView() {
        // requestWindowFeature has to run before setContentView or Android throws; the two calls
        // make the advert full screen with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cloudo_activity_advert);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Either extra may be missing, in which case getParcelableExtra returns null; bindData and
        // toHome both handle null.
        mDataAdvert = getIntent().getParcelableExtra("advertData");
        mDataPagePromotion = getIntent().getParcelableExtra("pagePromotion");
    }

    @Override
    public void bindData() {
        if (mDataAdvert != null) {
            GlideEngine.getInstance().loadImage(this, mDataAdvert.getImageUrl(), ivAdvert, R.mipmap.placeholder_empty);
            showCountDownButton();
        } else {
            // No advert: open home and finish right away, so this screen is never really shown and
            // no countdown is created.
            toHome();
            finish();
        }
    }

    /**
     * 初始化Presenter
     */
    @Override
    protected void initPresenter() {

    }

    @OnClick({R.id.iv_advert, R.id.tv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_advert:
                handleAdvertClick();
                break;
            // Skip cancels the countdown before leaving, so its finish listener cannot open home
            // again after this manual exit.
            case R.id.tv_down:
                // 跳过
                cancelHelper();
                toHome();
                finish();
                break;
        }
    }

    /**
     * Routes a tap on the advert. Catalog type 90 routes by the link string. Every other type
     * opens a product list keyed by the advert's catalog id and type.
     */
    private void handleAdvertClick() {
        if (mDataAdvert == null) {
            return;
        }
        if (mDataAdvert.getCatalogTypeId() == 90) {
            String link = mDataAdvert.getLink();
            // An empty link makes the tap do nothing, and the countdown keeps running.
            if (TextUtils.isEmpty(link)) {
                return;
            }

            // The countdown is cancelled before any navigation so it cannot fire while the target
            // screen is open.
            cancelHelper();
            Uri uri = Uri.parse(link);
            if (link.startsWith("app")) {
                // getQueryParameter returns null when the link has no id parameter, and that null
                // is passed on as is.
                HomeChannelActivity.start(AdvertActivity.this, uri.getQueryParameter("id"), "advert");
            } else if (link.startsWith("http")) {
                WebViewActivity.start(AdvertActivity.this, "advert", link);
            } else if (link.startsWith("cloudokids")) {
                // The host picks the target screen. Any host not listed falls through to the web
                // view with the whole link.
                String host = uri.getHost();
                if (TextUtils.equals(host, "homepage")) {
                    // 主页
                    EventBus.getDefault().post(new PageSwitchEvent(0));
                    toHome();
                } else if (TextUtils.equals(host, "page")) {
                    HomeChannelActivity.start(AdvertActivity.this, uri.getQueryParameter("id"));
                } else if (TextUtils.equals(host, "category")) {
                    // The category, manufacturer, subject, dynamic, producttag and vendor hosts
                    // differ only in the fixed code (10 to 60) passed as the last argument.
                    ProductListActivity.startForBase(AdvertActivity.this, uri.getQueryParameter("id"), 10);
                } else if (TextUtils.equals(host, "manufacturer")) {
                    ProductListActivity.startForBase(AdvertActivity.this, uri.getQueryParameter("id"), 20);
                } else if (TextUtils.equals(host, "subject")) {
                    ProductListActivity.startForBase(AdvertActivity.this, uri.getQueryParameter("id"), 30);
                } else if (TextUtils.equals(host, "dynamic")) {
                    ProductListActivity.startForBase(AdvertActivity.this, uri.getQueryParameter("id"), 40);
                } else if (TextUtils.equals(host, "producttag")) {
                    ProductListActivity.startForBase(AdvertActivity.this, uri.getQueryParameter("id"), 50);
                } else if (TextUtils.equals(host, "vendor")) {
                    ProductListActivity.startForBase(AdvertActivity.this, uri.getQueryParameter("id"), 60);
                } else if (TextUtils.equals(host, "product")) {
                    ProductInfoActivity.start(AdvertActivity.this, uri.getQueryParameter("id"));
                } else if (TextUtils.equals(host, "shoppingcart")) {
                    startActivity(new Intent(AdvertActivity.this, ShopCartActivity.class));
                } else if (TextUtils.equals(host, "rewardpoints")) {
                    startActivity(new Intent(AdvertActivity.this, MyIntegralActivity.class));
                } else if (TextUtils.equals(host, "discountcoupons")) {
                    startActivity(new Intent(AdvertActivity.this, MyCouponActivity.class));
                } else if (TextUtils.equals(host, "giftcards")) {
                    startActivity(new Intent(AdvertActivity.this, MyGiftCardActivity.class));
                } else if (TextUtils.equals(host, "orders")) {
                    startActivity(new Intent(AdvertActivity.this, OrderListActivity.class));
                } else if (TextUtils.equals(host, "customerservices")) {
                    ZCSobotUtils.toCustomerWithNone(AdvertActivity.this);
                } else if (TextUtils.equals(host, "login")) {
                    startActivity(new Intent(AdvertActivity.this, LoginActivity.class));
                } else {
                    // An unknown host opens the raw link through the WebViewActivity overload that
                    // takes no "advert" tag.
                    WebViewActivity.start(AdvertActivity.this, link);
                }
            } else {
                // A link with none of the three prefixes just goes home.
                toHome();

            }

            // Every link branch ends here, so the advert screen closes behind whichever screen was
            // started.
            finish();
            return;
        }

        // An empty catalog id is replaced with "0" on the bean itself before the product list is
        // started.
        if (TextUtils.isEmpty(mDataAdvert.getCatalogId())) {
            mDataAdvert.setCatalogId("0");
        }
        // On this path the helper is cancelled after the list starts but still before finish.
        ProductListActivity.startForBase(AdvertActivity.this, "advert", mDataAdvert.getCatalogId(), mDataAdvert.getCatalogTypeId());
        cancelHelper();
        finish();
    }

    /**
     * 显示跳过按钮倒计时
     */
    public void showCountDownButton() {
        // The helper drives the skip button's text. On finish, the listener writes the final
        // label, opens home and closes this screen.
        mHelper = new CountDownAdvertHelper(tvDown, "跳过", 4, 1, AdvertActivity.this);
        mHelper.setOnFinishListener(() -> {
            tvDown.setText("0 跳过");
            toHome();
            AdvertActivity.this.finish();
        });
        // Started only after the finish listener is attached, so the end of the countdown always
        // reaches it.
        mHelper.start();
    }

    /**
     * 进入主界面
     */
    private void toHome() {
        // toHome only starts HomeActivity; each caller decides whether to finish this screen as
        // well.
        Intent intent = new Intent(this, HomeActivity.class);
        if (mDataPagePromotion != null) {
            // 有推广信息时一并传给主界面
            intent.putExtra("pagePromotion", mDataPagePromotion);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here covers exits that bypassed the click handlers, so the timer does not
        // outlive the activity.
        cancelHelper();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves without opening home; without the cancel, the countdown could still start
        // home afterwards.
        cancelHelper();
        super.onBackPressed();
    }

    /**
     * 取消定时
     */
    private void cancelHelper() {
        // mHelper is null when bindData took the no-advert path.
        if (mHelper != null) {
            mHelper.cancel();
        }
    }
}
