/*
 * Hosts the five bottom tabs of the app's main screen (home, classify, a promotion slot, shopping
 * cart and personal page) and swaps their fragments in one shared container. bindData builds the
 * bottom bar and fills the middle tab from the PagePromotionBean, which comes from the intent or
 * from the single-channel request. Every tab change goes through setTabSelection, which hides all
 * held fragments and then adds or shows the chosen one. Tabs 3 and 4 send the user to
 * LoginActivity while no token is stored, and PageSwitchEvent posts on EventBus switch tabs from
 * elsewhere. The activity also prompts for and installs app updates, picks and crops images for
 * image search, and forwards every touch to registered HomeTouchListener objects.
 */
package com.kd.cloudo.module;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.huantansheng.easyphotos.EasyPhotos;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.PagePromotionBean;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.bean.other.ApkUpdateBean;
import com.kd.cloudo.constant.Constants;
import com.kd.cloudo.module.classify.fragment.ClassifyFragment;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.home.fragment.HomeChannelFragment;
import com.kd.cloudo.module.home.fragment.HomeFragment;
import com.kd.cloudo.module.home.fragment.HomeWebViewFragment;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.module.mine.person.fragment.PersonFragment;
import com.kd.cloudo.module.shopcart.fragment.ShopCartFragment;
import com.kd.cloudo.module.showcase.fragment.ShowcaseFragment;
import com.kd.cloudo.net.NetEngine;
import com.kd.cloudo.service.DownLoadService;
import com.kd.cloudo.utils.ActivityUtils;
import com.kd.cloudo.utils.DateUtils;
import com.kd.cloudo.utils.FileAccessor;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.StatusBarUtils;
import com.kd.cloudo.utils.StringUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.downloadmanager.UpdateManager;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.OnlyIconMaterialItemView2;
import com.kd.cloudo.widget.popupwindow.UpdatePopup;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * HomeActivity
 * <p>
 * description：底部5个页面的根布局 目前包括 首页、分类、频道页、购物车、我的
 */
public class HomeActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * 首页
     */
    private HomeFragment                 mHomeFragment;
    /**
     * 分类
     */
    private ClassifyFragment             mClassifyFragment;
    /**
     * 秀
     */
    private ShowcaseFragment             mShowcaseFragment;
    /**
     * 频道
     */
    private HomeChannelFragment          mHomeChannelFragment;
    /**
     * 外链H5页
     */
    private HomeWebViewFragment          mHomeWebViewFragment;
    /**
     * 购物车
     */
    private ShopCartFragment             mShopCartFragment;
    /**
     * 我的
     */
    private PersonFragment               mPersonFragment;
    /**
     * tab底部布局
     */
    private PageNavigationView           mTabLayout;
    /**
     * 当前tab索引
     */
    private int                          mTabIndex   = 0;
    /**
     * fragment管理器
     */
    private FragmentManager              mFragmentManager;
    /**
     * 是否连击两次退出app
     */
    private boolean                      mBackKeyPressed = false;

    /**
     * Promotion for the middle tab, read from the launching intent or filled by the single-channel
     * request; while it stays null, tab 2 shows ShowcaseFragment and the bar shows a placeholder
     * icon there.
     */
    private PagePromotionBean mDataPagePromotion;

    /**
     * Built on the first update callback and then reused, so a later call keeps the ApkUpdateBean
     * and isMust value it was first built with.
     */
    private UpdatePopup mUpdatePopup;

    /**
     * 数据请求=====================start
     */
    private static Subscription mSubscription;
    /**
     * 数据请求=====================end
     */

    private NavigationController mTabController;

    /**
     * Every touch reaching dispatchTouchEvent is handed to each listener here before normal
     * dispatch; entries stay until unRegisterMyTouchListener removes them.
     */
    private ArrayList<HomeTouchListener> homeTouchListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration right after the superclass setup lets PageSwitchEvent posts arrive
        // from the start; onDestroy unregisters, since the bus would otherwise keep referring to a
        // destroyed activity.
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);

        //加入到activity管理栈
        ActivityUtils.getInstance().addActivity(this);
        //全屏
        setFullScreen(this);
        //键盘弹起时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The layout must be set before initView, which looks up tab_layout, and initView must
        // precede bindData, which builds the bar on mTabLayout and commits fragments through
        // mFragmentManager.
        setContentView(R.layout.cloudo_activity_home);
        initView();

        // With a promotion in the intent this already calls bindData and the next line rebuilds
        // the bar; without one, bindData runs next with a placeholder middle tab and again from
        // each request callback once data or an error arrives.
        initSingleChannelData();
        bindData();

        setOnClickListener();


        //设置状态栏不透明
        StatusBarUtils.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.c_ffffff));
        //设置状态栏字体为灰色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // onUpdated shows a dismissible prompt and onMustUpdated a mandatory one; onNoUpdated does
        // nothing.
        UpdateManager.checkVersionUpdate(this, new UpdateManager.OnVersionListener() {
            @Override
            public void onUpdated(ApkUpdateBean info) {
                showUpdateDialog(info, false);
            }
            @Override
            public void onNoUpdated(ApkUpdateBean info) { }
            @Override
            public void onMustUpdated(ApkUpdateBean info) {
                showUpdateDialog(info, true);
            }
        });
    }

    private void showUpdateDialog(ApkUpdateBean info, boolean isMust) {
        if (mUpdatePopup == null) {
            mUpdatePopup = new UpdatePopup(this, info, isMust);
            Activity activity = this;
            // The action starts DownLoadService with a download URL built from
            // Constants.getBaseUrl() plus a fixed file name and with the update title as the name,
            // then dismisses the popup while the service carries on the download.
            mUpdatePopup.setListener(() -> {
                ToastUtils.showMessage("后台开始下载");
                Intent intent = new Intent(activity, DownLoadService.class);
                intent.putExtra("url", Constants.getBaseUrl() + "androidupdate.apk");
                intent.putExtra("name", info.getTitle());
                activity.startService(intent);
                mUpdatePopup.dismiss();
            });
        }
        // Skips showPopupWindow while the popup is already on screen, so a repeated call does not
        // show it twice.
        if (!mUpdatePopup.isShowing()) {
            mUpdatePopup.showPopupWindow();
        }
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * Maps event codes to tabs: 2 selects tab 2, 1 selects the cart (3), 5 the personal page (4),
     * and any other code, including 3 and 4, selects home. mTabController must already exist,
     * which holds once onCreate has run bindData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onMessageEvent(PageSwitchEvent event) {
        if (event.getCode() == 2){
            mTabController.setSelect(2);
        }else if (event.getCode() == 1){
            mTabController.setSelect(3);
        }else if (event.getCode() == 5){
            mTabController.setSelect(4);
        }else{
            mTabController.setSelect(0);
        }
        // Code 4 removes every fragment except home and classify in one transaction and nulls
        // their fields, so the next visit to those tabs builds fresh instances through
        // setTabSelection; nulling also keeps hideAllFragment from touching removed fragments.
        if(event.getCode() == 4){
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (Fragment fragment : new Fragment[]{mShowcaseFragment, mHomeChannelFragment,
                    mHomeWebViewFragment, mShopCartFragment, mPersonFragment}) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
            mShowcaseFragment = null;
            mHomeChannelFragment = null;
            mHomeWebViewFragment = null;
            mShopCartFragment = null;
            mPersonFragment = null;
        }
        // Codes 3 and 4 both make the home page's web view update its token through a JavaScript
        // call; this is skipped when the home fragment was never created.
        if(event.getCode() == 4 ||
                event.getCode() == 3){
            //通知首页webview执行js方法更新token
            if(mHomeFragment != null){
                mHomeFragment.webView2JsToken();
            }
        }
    }

    private void setOnClickListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After leaving the activity stack and the bus, the single-channel request is cancelled if
        // still running, so its callbacks no longer rebuild the bar of this destroyed activity.
        ActivityUtils.getInstance().removeActivity(this);
        //取消EventBus注册
        EventBus.getDefault().unregister(this);
        //取消数据请求
        isUnSubscribedRequest();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the activity becomes visible on the cart or personal tab (index 3 or 4) and no
        // token is stored, the same index is selected again through mTabController.
        if (mTabIndex == 3 ||
                mTabIndex == 4) {
            if (TextUtils.isEmpty(RwspUtils.getToken())) {
                mTabController.setSelect(mTabIndex);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code handled below requires RESULT_OK; a cancelled picker, crop or
        // settings screen returns without action.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Both codes rerun the install check after the settings screen returns, using
            // mInstallApkFilePath saved in onNewIntent; 11 is the code passed when opening the
            // unknown-sources settings.
            case REQUEST_CODE_INSTALL:
            case 10012:
                checkIsAndroidO();
                break;
            case CAMERA:
            case ALBUM: {
                // The picker returns its chosen paths under this extra key; they replace
                // mSelected, and only the first path is passed on to the image-search product
                // list. An empty selection shows a toast instead.
                ArrayList<String>
                        resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                for (String path : resultPaths) {
                    LogUtils.e("select pic path = " + path);
                }
                mSelected.clear();
                mSelected.addAll(resultPaths);
                if (mSelected.size() == 0) {
                    ToastUtils.showMessage("图片异常");
                    return;
                }
                ProductListActivity.startForImageSearch(this, mSelected.get(0));
            }
            break;
          case PHOTO_PHOTOCLIP: {
            // The crop screen wrote its output to uriClipUri, chosen in startPhotoZoom before
            // launch, so that file's path is what the search receives.
            LogUtils.e("select pic path2 = " + uriClipUri.getPath());
              ProductListActivity.startForImageSearch(this, uriClipUri.getPath());
          }
          break;
            default:
        }
    }

    /**
     * 加载频道数据
     */
    private void initSingleChannelData() {
        // A promotion passed by the launching activity skips the network request entirely.
        mDataPagePromotion = getIntent().getParcelableExtra("pagePromotion");
        if (mDataPagePromotion != null) {
            bindData();
        } else {
            // The subscription is kept in the static field so isUnSubscribedRequest can cancel it
            // from onNext, onError, onDestroy or the app-exit path.
            mSubscription = NetEngine.requestSingleChannel(new Subscriber<PagePromotionBean>() {
                @Override
                public void onCompleted() {
                    LogUtils.e("requestSingleChannel.onCompleted");
                    bindData();
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the request is cancelled and the bar rebuilt with whatever
                    // promotion is held, which is the placeholder unless one was set earlier.
                    LogUtils.e("requestSingleChannel.onError");
                    isUnSubscribedRequest();
                    bindData();
                }

                @Override
                public void onNext(PagePromotionBean pagePromotionBean) {
                    LogUtils.e("requestSingleChannel.onNext");
                    // A null response keeps the current promotion; either way bindData rebuilds
                    // all five tabs and reselects home.
                    isUnSubscribedRequest();
                    if (pagePromotionBean != null) {
                        mDataPagePromotion = pagePromotionBean;
                    }
                    bindData();
                }
            });
        }
    }

    /**
     * Static because mSubscription is static; it cancels only a subscription that exists and is
     * still active, so calling it repeatedly or before any request has no effect.
     */
    private static void isUnSubscribedRequest() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Reassigns mTabController with a newly built controller on each call, then shows the home
     * fragment. The middle item is built from the promotion's logo URL, or is an empty placeholder
     * item with no title when no promotion is held.
     */
    private void bindData() {
        BaseTabItem tabItem;
        if (mDataPagePromotion != null) {
            tabItem = newItem2(mDataPagePromotion.getLogoUrl());
        } else {
            tabItem = newItem(R.mipmap.placeholder_empty, R.mipmap.placeholder_empty, "");
        }
        // Item order fixes the indexes used throughout: 0 home, 1 classify, 2 promotion or
        // showcase, 3 cart, 4 personal page.
        mTabController = mTabLayout.custom()
                .addItem(newItem(R.mipmap.cloudo_icon_home_default, R.mipmap.cloudo_icon_home_select, "首页"))
                .addItem(newItem(R.mipmap.cloudo_icon_search_default, R.mipmap.cloudo_icon_search_select, "分类"))
                .addItem(tabItem)
                .addItem(newItem(R.mipmap.cloudo_icon_cart_default, R.mipmap.cloudo_icon_cart_select, "购物车"))
                .addItem(newItem(R.mipmap.cloudo_icon_mine_default, R.mipmap.cloudo_icon_mine_select, "我的"))
                .build();
        // The home fragment is shown and selected before the listener is attached, so this initial
        // selection does not pass through onSelected.
        setTabSelection(0);
        //默认选中首页
        mTabController.setSelect(0);
        //切换页面监听
        mTabController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                //从秀的输入框切换tab时：收起键盘
                if(mShowcaseFragment != null && mShowcaseFragment.isInputShow) {
                    // The showcase input is closed before any switch so the keyboard does not stay
                    // up over another tab.
                    mShowcaseFragment.hideInput();
                }
                mTabIndex = index;
                // Cart and personal page need a token: without one the login screen opens and the
                // bar is set back to the previous index; mTabIndex is assigned before this check,
                // so it holds the refused index as well.
                if ((index == 3 || index == 4) && TextUtils.isEmpty(RwspUtils.getToken())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    mTabController.setSelect(old);
                } else {
                    setTabSelection(index);
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onRepeat(int index) {
                // Tapping the already selected home tab: if it shows the back-to-top label, the
                // home page scrolls up and refreshes and the label returns to home; otherwise the
                // home page goes back to its first inner tab.
                if (index == 0) {
                    if (TextUtils.equals("回到顶部", mTabController.getItemTitle(0))) {
                        mHomeFragment.scrollToTopAndRefresh();
                        setBottomHomeBtn(false);
                    } else {
                        mHomeFragment.setCurrentTab(0);
                    }
                }
            }
        });
    }

    /**
     * 设置底部首页的文字和图标（ 首页 && h5（子页面h5语言切换） <--> 回到顶部 ）
     *
     * @param isShowToTop
     */
    public void setBottomHomeBtn(boolean isShowToTop) {
        // A home fragment in web-view mode always gets the plain home label and icons, whatever
        // isShowToTop says; otherwise isShowToTop chooses between the back-to-top and home forms.
        // Each branch returns early when the title already matches, so repeated calls do not reset
        // the drawables.
        if (mHomeFragment.isWebView() ? false : isShowToTop) {
            if (TextUtils.equals("回到顶部", mTabController.getItemTitle(0))) {
                return;
            }
            mTabController.setTitle(0, "回到顶部");
            mTabController.setDefaultDrawable(0, ContextCompat.getDrawable(this, R.mipmap.cloudo_icon_to_top));
            mTabController.setSelectedDrawable(0, ContextCompat.getDrawable(this, R.mipmap.cloudo_icon_to_top));
        } else {
            if (TextUtils.equals("首页", mTabController.getItemTitle(0))) {
                return;
            }
            mTabController.setTitle(0, "首页");
            mTabController.setDefaultDrawable(0, ContextCompat.getDrawable(this, R.mipmap.cloudo_icon_home_default));
            mTabController.setSelectedDrawable(0, ContextCompat.getDrawable(this, R.mipmap.cloudo_icon_home_select));
        }
    }

    public int getCurrentIndex() {
        return mTabIndex;
    }

    /**
     * 初始化底部bar item
     *
     * @param drawable
     * @param checkedDrawable
     * @param text
     * @return
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        // Text turns from grey (0xffABABAB) to near-black (0xff232323) when the item is checked;
        // icons switch between the two drawable resources.
        NormalItemView mainTab = new NormalItemView(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(0xffABABAB);
        mainTab.setTextCheckedColor(0xff232323);
        return mainTab;
    }

    private BaseTabItem newItem2(Bitmap bitmap) {
        OnlyIconMaterialItemView2 mainTab = new OnlyIconMaterialItemView2(this);
        mainTab.initialization("", bitmap);
        return mainTab;
    }

    private BaseTabItem newItem2(String url) {
        OnlyIconMaterialItemView2 mainTab = new OnlyIconMaterialItemView2(this);
        mainTab.initialization("", url);
        return mainTab;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * onKeyDown()和dispatchKeyEvent()都是处理按键响应事件，区别是：onKeyDown()时间在dispatchKeyEvent()之后调用，
     * 也就是如果在dispatchKeyEvent()中return true的话，系统就不会调用到onKeyDown()，因为事件已经被消耗了，所以要在onkeyDown()中响应某些按键事件必须在dispatchKeyEvent()中return false，否则事件就得不到响应。
     * <p>
     * note dispatchKeyEvent事件比onKeyDown优先获取到事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on the release of the back key: with the showcase input open, the input is hidden
        // and the release consumed, so it does not go on to trigger onBackPressed.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP){
            if (mShowcaseFragment != null && mShowcaseFragment.isInputShow) {
                mShowcaseFragment.hideInput();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the home tab, a visible in-page web view with history goes back one page instead of
        // leaving; otherwise an open showcase input is hidden. Returning true consumes the
        // key-down before the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //回退h5上一页
            if (getCurrentIndex() == 0 &&
                    mHomeFragment.getKcWebView() != null &&
                    mHomeFragment.getKcWebView().getVisibility() == View.VISIBLE &&
                    mHomeFragment.getKcWebView().getWebView().canGoBack()) {
                mHomeFragment.getKcWebView().getWebView().goBack();
                return true;
            }
            //秀 输入中 返回键隐藏输入框
            if(mShowcaseFragment != null && mShowcaseFragment.isInputShow) {
                mShowcaseFragment.hideInput();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 秀 输入框点击返回键隐藏输入框
     */
    @Override
    public void onBackPressed() {
        if (mShowcaseFragment != null && mShowcaseFragment.isInputShow) {
            mShowcaseFragment.hideInput();
        } else {
            // Exit needs two back presses within 2000 ms: the first shows a toast and sets
            // mBackKeyPressed, which a one-shot timer clears after 2000 ms. For example presses at
            // 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only show the toast twice.
            if (!mBackKeyPressed) {
                ToastUtils.showMessage(getString(R.string.string_click_exit));
                mBackKeyPressed = true;
                new Timer().schedule(new TimerTask() {//延时两秒，如果超出则擢销此次操作
                    @Override
                    public void run() {
                        // Runs on the timer's own thread, not the main thread.
                        mBackKeyPressed = false;
                    }
                }, 2000);
            } else {//按下的如果是BACK，同时没有重复
                // The pending single-channel request is cancelled before ActivityUtils.AppExit is
                // called.
                isUnSubscribedRequest();
                ActivityUtils.getInstance().AppExit(this);
            }
        }
    }

    /**
     * 设置tab的选中项
     *
     * @param index
     */
    private void setTabSelection(int index) {
        // All steps share one transaction: every held fragment is hidden, then the target is added
        // on first use or shown again, so each page keeps its state between switches.
        // commitAllowingStateLoss lets a switch go through even after state has been saved, at the
        // cost of that change possibly not being restored.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // 首先将所有的Fragment隐藏，防止重叠
        hideAllFragment(transaction);
        switch (index) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.fl_context, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                // Selecting home always puts the home page back on its first inner tab.
                mHomeFragment.setCurrentTab(0);
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                if (mClassifyFragment == null) {
                    mClassifyFragment = new ClassifyFragment();
                    transaction.add(R.id.fl_context, mClassifyFragment);
                } else {
                    transaction.show(mClassifyFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                /**
                 * 1、pagePromotionBean有外链且在有效日期内 >>>> 外链H5页Fragment
                 * 2、pagePromotionBean != null 其余 >>>> 频道Fragment
                 * 3、pagePromotionBean == null >>>> 秀的Fragment
                 */
                if (mDataPagePromotion != null) {
                    // The link page is used only while the day count computed for the fixed date
                    // string is below zero and the promotion has a link; otherwise the promotion's
                    // id and title open the channel page.
                    int times = DateUtils.getDaysBetweenByCurrentTime("2021-11-14");
                    boolean isLinkShow = times < 0;
                    if (!TextUtils.isEmpty(mDataPagePromotion.getLink()) && isLinkShow) {
                        if (mHomeWebViewFragment == null) {
                            mHomeWebViewFragment = HomeWebViewFragment.getInstance(mDataPagePromotion.getLink(), true, true);
                            transaction.add(R.id.fl_context, mHomeWebViewFragment);
                        } else {
                            transaction.show(mHomeWebViewFragment);
                        }
                    } else {
                        if (mHomeChannelFragment == null) {
                            mHomeChannelFragment = HomeChannelFragment.getInstance(mDataPagePromotion.getId(), mDataPagePromotion.getTitle());
                            transaction.add(R.id.fl_context, mHomeChannelFragment);
                        } else {
                            transaction.show(mHomeChannelFragment);
                        }
                    }
                } else {
                    if (mShowcaseFragment == null) {
                        mShowcaseFragment = new ShowcaseFragment();
                        transaction.add(R.id.fl_context, mShowcaseFragment);
                    } else {
                        transaction.show(mShowcaseFragment);
                    }
                }
                transaction.commitAllowingStateLoss();
                break;
            case 3:
                if (mShopCartFragment == null) {
                    mShopCartFragment = new ShopCartFragment();
                    transaction.add(R.id.fl_context, mShopCartFragment);
                } else {
                    transaction.show(mShopCartFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case 4:
                if (mPersonFragment == null) {
                    mPersonFragment = new PersonFragment();
                    transaction.add(R.id.fl_context, mPersonFragment);
                } else {
                    transaction.show(mPersonFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            // Indexes outside 0 to 4 commit nothing; the transaction with its hide operations is
            // simply dropped.
            default:
                break;
        }
    }

    /**
     * 将所有的Fragment都置为隐藏状态
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // Hides each non-null fragment field; fragments reattached after recreation are only
        // covered once onAttachFragment has put them back into these fields.
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mClassifyFragment != null) {
            transaction.hide(mClassifyFragment);
        }
        if (mShowcaseFragment != null) {
            transaction.hide(mShowcaseFragment);
        }
        if (mHomeChannelFragment != null) {
            transaction.hide(mHomeChannelFragment);
        }
        if (mHomeWebViewFragment != null) {
            transaction.hide(mHomeWebViewFragment);
        }
        if (mShopCartFragment != null) {
            transaction.hide(mShopCartFragment);
        }
        if (mPersonFragment != null) {
            transaction.hide(mPersonFragment);
        }
    }

    /**
     * 设置状态栏透明效果
     *
     * @param activity
     */
    private void setFullScreen(Activity activity) {
        // From Lollipop the layout extends under a transparent status bar; on KitKat only the
        // translucent status flag is available. onCreate later applies an opaque white status bar
        // color and dark status bar icons on top of this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // After the activity is recreated the fragment manager restores and reattaches the old
        // fragments while these fields are still null; capturing them here lets hideAllFragment
        // and setTabSelection reuse them instead of stacking new copies. Only the first instance
        // of each type fills a field.
        if (mHomeFragment == null && fragment instanceof HomeFragment) {
            this.mHomeFragment = (HomeFragment) fragment;
        } else if (mClassifyFragment == null && fragment instanceof ClassifyFragment) {
            this.mClassifyFragment = (ClassifyFragment) fragment;
        } else if (mShowcaseFragment == null && fragment instanceof ShowcaseFragment) {
            this.mShowcaseFragment = (ShowcaseFragment) fragment;
        } else if (mHomeChannelFragment == null && fragment instanceof HomeChannelFragment) {
            this.mHomeChannelFragment = (HomeChannelFragment) fragment;
        } else if (mHomeWebViewFragment == null && fragment instanceof HomeWebViewFragment) {
            this.mHomeWebViewFragment = (HomeWebViewFragment) fragment;
        } else if (mShopCartFragment == null && fragment instanceof ShopCartFragment) {
            this.mShopCartFragment = (ShopCartFragment) fragment;
        } else if (mPersonFragment == null && fragment instanceof PersonFragment) {
            this.mPersonFragment = (PersonFragment) fragment;
        }
    }

    /*================== 更新 start ==================*/
    private static final int REQUEST_CODE_INSTALL = 11;

    /**
     * Path of the downloaded package, delivered through a filePath extra in onNewIntent and reused
     * when returning from the install-permission settings.
     */
    private String mInstallApkFilePath;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mInstallApkFilePath = intent.getStringExtra("filePath");
        if (StringUtils.isNotEmpty(mInstallApkFilePath)) {
            checkIsAndroidO();
        }
    }

    /**
     * 判断是否是8.0,8.0需要处理未知应用来源权限问题,否则直接安装
     */
    private void checkIsAndroidO() {
        // Installation proceeds only for an existing file whose package name equals this app's.
        if (!isOwnPackageArchive(mInstallApkFilePath)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, installing a package needs the unknown-sources permission for this
            // app; without it a non-cancelable dialog leads to that settings page, and a RESULT_OK
            // return reruns this check through onActivityResult.
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                Utils.installApk(this, new File(mInstallApkFilePath));
            } else {
                Activity activity = this;
                //请求安装未知应用来源的权限
                new AlertDialog.Builder(this).setTitle("安装权限")
                        .setMessage("需要打开允许来自此来源，请去设置中开启此权限")
                        .setPositiveButton("确定", (dialogInterface, i) -> {
                            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                            activity.startActivityForResult(intent, REQUEST_CODE_INSTALL);
                        }).setNegativeButton("取消", (dialogInterface, i) -> ToastUtils.showMessage("取消安装")).setCancelable(false)
                        .create().show();
            }
        } else {
            Utils.installApk(this, new File(mInstallApkFilePath));
        }
    }

    /**
     * 判断安装包是否为本应用的安装包
     */
    private boolean isOwnPackageArchive(String path) {
        // Empty paths and non-files are rejected before parsing; getPackageArchiveInfo returns
        // null for a file that is not a readable package, which also yields false.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        PackageInfo info = getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null && TextUtils.equals(info.packageName, getPackageName());
    }
    /*================== end ==================*/

    /* 点击动作 */
    public interface HomeTouchListener {
        void onTouchEvent(MotionEvent event);
    }

    public void registerMyTouchListener(HomeTouchListener listener) {
        homeTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(HomeTouchListener listener) {
        homeTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see each event before the view tree and cannot consume it; the activity's
        // normal dispatch result is returned unchanged.
        for (HomeTouchListener listener : homeTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setTabBarHeight(int height) {
        // Replaces the bar's layout params: full width, pinned to the bottom of the parent
        // RelativeLayout, with the height given in dp and converted by Utils.dip2px.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.height = Utils.dip2px(height);
        mTabLayout.setLayoutParams(layoutParams);
    }

    /**
     * Request codes checked in onActivityResult; CAMERA and ALBUM share the picker-result path and
     * PHOTO_PHOTOCLIP the crop path.
     */
    public final static int CAMERA = 2;
    public final static int ALBUM  = 3;
    public static final int PHOTO_PHOTOCLIP = 4;
    /**
     * Holds the latest picker selection; it is cleared and refilled on each result.
     */
    private List<String> mSelected = new ArrayList<>();

    public void toSelectPic() {
        // Opens the image picker through the Glide-backed engine and the app's file provider
        // authority; the selection comes back to onActivityResult under ALBUM.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setOriginalMenu(true, true, null)
                .setFileProviderAuthority("com.kd.cloudo.fileprovider")
                .start(ALBUM);

    }

    /**
     * 改变路径(更换照片之后的path).
     * @param context the context
     * @param imageFile 路径
     * @return the image content uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Looks up the image's row in the external MediaStore by its absolute file path; a match
        // yields the media base URI with the row id appended, so id 42 gives a URI ending in /42.
        String  filePath          = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id          = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri     = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // With no match the cursor is still closed; an existing file is inserted as a new
            // media row and that row's URI returned, while a missing file gives null.
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
    private Uri uriClipUri;
    public void startPhotoZoom(Uri uri) {
        LogUtils.e("uri=====", uri+"");
        // Asks the system crop action for a square crop (aspect 1 by 1) scaled to 960 by 960
        // pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 960);
        intent.putExtra("outputY", 960);
        if (Build.VERSION.SDK_INT >= 24) {
            // The output file sits in the crop directory and is named after the current time in
            // milliseconds; it is kept in uriClipUri because onActivityResult reads the result
            // path from there, not from the returned intent.
            uriClipUri = Uri.parse("file:///" + FileAccessor.getImagePathNameCrop() + "/" + System.currentTimeMillis() + ".jpg");
        }else {
            uriClipUri = Uri.parse("file:///" + FileAccessor.getImagePathNameCrop() + "/" + System.currentTimeMillis() + ".jpg");
        }
        LogUtils.e("uriClipUri=====", uriClipUri+"");
        //需要保存地址
        intent.putExtra("output", uriClipUri);
        // return-data false makes the crop write to the output URI instead of returning the bitmap
        // in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_PHOTOCLIP);
    }
}
