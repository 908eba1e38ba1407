/*
 * Hosts one web page inside a pull-to-refresh layout and links the page to native screens through
 * the H5JsInterface callbacks. The URL and two flags are set by getInstance and read back from the
 * arguments in initView. initData starts the first load through onRefresh. nativeDo routes page
 * requests by their numeric type, and a login started from the page returns its token to the page
 * in onActivityResult. onVisibleChanged refreshes at most once per clock hour, using a static map
 * shared by all instances.
 */
package com.kd.cloudo.module.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseSiblingFragment;
import com.kd.cloudo.constant.Constants;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.utils.DateUtils;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.kd.cloudo.widget.webview.H5JsInterface;
import com.kd.cloudo.widget.webview.KCWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWebViewFragment extends BaseSiblingFragment implements H5JsInterface, OnRefreshListener, OnLoadMoreListener {
    Unbinder unbinder;
    @BindView(R.id.webView)
    public KCWebView webView;
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    private String mUrl;
    private boolean isShowTitle;
    /**
     * When set, the login token and an app marker are appended as query parameters on each load.
     */
    private boolean isNeedToken;//是否需要获取token链接

    @Override
    protected int getLayoutId() {
        return R.layout.cloudo_fragment_home_webview;
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * 获取WebView链接
     *
     * @param url String
     * @return WebViewFragment
     */
    public static HomeWebViewFragment getInstance(String url) {
        return getInstance(url,false,false);
    }

    /**
     * @param url        String
     * @param showTitle  是否显示title true显示
     * @param needIdJump 是否需要拼接登录token
     * @return WebViewFragment
     */
    public static HomeWebViewFragment getInstance(String url, boolean showTitle, boolean needIdJump) {
        // Values go into both the fields and a Bundle. initView re-reads the Bundle, so the
        // settings survive when the framework recreates the fragment and only the arguments are
        // restored.
        HomeWebViewFragment homeWebViewFragment = new HomeWebViewFragment();
        homeWebViewFragment.mUrl = url;
        homeWebViewFragment.isShowTitle = showTitle;
        homeWebViewFragment.isNeedToken = needIdJump;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("showTitle", showTitle);
        args.putBoolean("needIdJump", needIdJump);
        homeWebViewFragment.setArguments(args);
        return homeWebViewFragment;
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString("url");
            isShowTitle = args.getBoolean("showTitle");
            isNeedToken = args.getBoolean("needIdJump");
        }
        // Only pull-to-refresh is used; a refresh reloads the whole page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setBottomHomeBtn(false);
        }
        // The back icon is always hidden; the title bar is shown only when showTitle was true.
        mCusTitle.setIvLeftVisibility(View.GONE)
                .setRlTitleVisibility(isShowTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // The first load uses the same path as a pull-to-refresh, so the token rule applies from
        // the start.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void nativeDo(JSONObject jsonData) {
        LogUtils.e("h5json = " + jsonData.toString());
        // A missing type becomes -1, which matches no case, so the request is ignored.
        int type = jsonData.optInt("type", -1);
        switch (type) {
            case 0:
                //0 跳转到商品详情
                String productId = (String) jsonData.opt("value");
                ProductInfoActivity.start(mActivity, productId);
                break;
            case 1:
                //1 跳转登录，登录后回传token
                Intent intentLogin = new Intent(mActivity, LoginActivity.class);
                intentLogin.putExtra("type", "h5");
                // Request code 0 is the one that onActivityResult answers by sending the token to
                // the page.
                startActivityForResult(intentLogin, 0);
                break;
            case 2:
                //2 分享，需要分享的图片、标题、链接
                try {
                    // The share details are read from the nested "value" object; a non-object
                    // value throws and is only logged.
                    JSONObject jsonShare = jsonData.getJSONObject("value");
                    String imageUrl = jsonShare.optString("imageUrl");
                    String title = jsonShare.optString("title");
                    String path = jsonShare.optString("url");
                    Utils.toShare(mActivity, imageUrl, "http://www.shop.example/", "YOUR_MINI_PROGRAM_ID", path, title, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                //3 打开网页,直接传跳转的链接地址
                String url = (String) jsonData.opt("value");
                WebViewActivity.start(mActivity, url);
                break;
        }
    }

    @Override
    public String cookieOption(JSONObject jsonData) {
        return null;
    }

    @Override
    public String inviteCode(String jsonData) {
        return null;
    }

    @Override
    public void canAppGoBack(boolean onBackPressed) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //判断是否需要拼接token
        String url = mUrl;
        if (isNeedToken) {
            // A base URL of <url> becomes <url>?token=<token>&app=Android. The parameters are
            // appended with "?", so a base URL that already has a query string gets a second "?".
            url = mUrl + "?token=" + RwspUtils.getToken() + "&app=Android";
        }
        webView.loadURL(url);
        //注入H5方法
        webView.setH5JsInterface(this);

        // The listener is set again on each refresh. When the page finishes, its title fills the
        // title bar and the refresh spinner is closed.
        webView.setOnWebViewPageFinishedListener(title -> {
            mCusTitle.setTvTitleText(title);
            mRefreshLayout.finishRefresh();
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, such as an abandoned login, are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                //登录回调，把token传给H5
                String mid = "{\"token\":\"" + RwspUtils.getToken() + "\"}";
                String javascript = "javascript:getFromApp('" + mid + "')";

                webView.getWebView().evaluateJavascript(javascript, value -> {
                    LogUtils.e("onReceiveValue: sendRegulationToJs success2");
                });

                break;

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        LogUtils.e("onVisibleChanged---" + this.getClass().getName() + (isVisible ? "---可见" : "---不可见"));
        if (isVisible) {
            // The key is shared by every HomeWebViewFragment, so one refresh per hour is recorded
            // for all web tabs together.
            String keyTab = "homeTabWeb";
            /**刷新判断*/
            //与上次记录的小时不同则刷新数据
            if (Constants.mMapHomeTabClickRecord.containsKey(keyTab)) {
                String mTime1 = Constants.mMapHomeTabClickRecord.get(keyTab);
                String mTime2 = DateUtils.getCurrentStringHour();
                // Works on hour strings. If the stored hour is "10" and the current hour is "11",
                // the page refreshes and "11" is stored; in the same hour nothing happens.
                if (!TextUtils.equals(mTime1, mTime2)) {
                    mRefreshLayout.autoRefresh();
                    //更新记录
                    Constants.mMapHomeTabClickRecord.put(keyTab, mTime2);
                }
            } else {
                // The first time any web tab becomes visible, only the hour is recorded; the load
                // from initData already supplies fresh content.
                Constants.mMapHomeTabClickRecord.put(keyTab, DateUtils.getCurrentStringHour());
            }
        }
    }


}
