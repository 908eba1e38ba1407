/*
 * Hosts a KCWebView page opened through start with title and URL extras, and bridges requests from
 * the page to native screens. initData reads the extras. bindData loads the URL, shows each
 * finished page's title in the header, and installs an H5JsInterface whose nativeDo dispatches on
 * a numeric "type" field. Opening login uses request code 0, and a RESULT_OK return pushes the
 * stored token into the page through its getFromApp function. Back navigation first walks the web
 * history, and a title extra of "advert" sends the user to HomeActivity instead of just leaving.
 */
package com.kd.cloudo.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.webview.H5JsInterface;
import com.kd.cloudo.widget.webview.KCWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseCommonActivity {

    /**
     * Holds the "webTitle" extra. The header shows page titles instead, so this value serves only
     * to detect "advert" when navigating back.
     */
    private String mTitle = "";
    private String mUrl = "";

    @BindView(R.id.webView)
    KCWebView   webView;
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;

    /**
     * Passes an empty title, so the "advert" branches are never taken for pages opened this way.
     */
    public static void start(Context context, String webUrl) {
        start(context,"", webUrl);
    }

    public static void start(Context context, String webTitle, String webUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webTitle",webTitle);
        intent.putExtra("webUrl",webUrl);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_webview);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // getStringExtra yields null when an extra is absent; TextUtils.equals in the back
        // handlers tolerates a null title.
        mTitle = getIntent().getStringExtra("webTitle");
        mUrl = getIntent().getStringExtra("webUrl");

    }

    @Override
    public void bindData() {

        webView.loadURL(mUrl);
        // Each loaded page's title replaces the header text.
        webView.setOnWebViewPageFinishedListener(title -> {
            mCusTitle.setTvTitleText(title);
        });
        webView.setH5JsInterface(new H5JsInterface() {
            @Override
            public String cookieOption(JSONObject json) {
                return null;
            }

            @Override
            public void nativeDo(JSONObject json) {
                LogUtils.e("h5json = " + json.toString());
                // A missing or non-numeric type gives -1, which falls to the default case and is
                // ignored.
                int type = json.optInt("type", -1);
                switch (type){
                    case 0://跳转到商品详情
                        // Type 0 expects "value" to be a string product id; the value is cast, not
                        // converted.
                        String productId = (String) json.opt("value");
                        ProductInfoActivity.start(WebViewActivity.this,productId);
                        break;
                    case 1://跳转到登录页面
                        Intent intentLogin =new Intent(WebViewActivity.this, LoginActivity.class);
                        // Request code 0 ties this login to the token hand-off in
                        // onActivityResult.
                        intentLogin.putExtra("type","h5");
                        startActivityForResult(intentLogin, 0);

                        break;
                    case 2://打开分享
                        try {
                            // Type 2 expects "value" to be an object. Absent keys give empty
                            // strings through optString, and a non-object value throws
                            // JSONException, which is caught, so no share opens.
                            JSONObject jsonShare = json.getJSONObject("value");
                            String imageUrl = jsonShare.optString("imageUrl");
                            String title = jsonShare.optString("title");
                            String path = jsonShare.optString("url");
                            Utils.toShare(WebViewActivity.this,imageUrl,"http://www.shop.example/","YOUR_MINI_PROGRAM_ID",
                                    path,title,"");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        break;
                    case 3://打开页面
                        // Type 3 opens a new instance of this screen with an empty title.
                        String url = (String) json.opt("value");
                        WebViewActivity.start(WebViewActivity.this,url);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String inviteCode(String s) {
                return null;
            }

            @Override
            public void canAppGoBack(boolean canGoBack) {

            }
        });

        mCusTitle.setIvLeftClickListener(v -> {
            // The title back arrow steps back through web history first. On the first page,
            // "advert" goes to HomeActivity and finishes; any other title calls onFinishThisPage.
            if (webView.getWebView().canGoBack()){
                webView.getWebView().goBack();
            }else{
                if (TextUtils.equals(mTitle,"advert")){
                    startActivity(new Intent(WebViewActivity.this, HomeActivity.class));
                    finish();
                }else{
                    onFinishThisPage();
                }
            }
        });

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key while history remains keeps onBackPressed from running, so it
        // only runs on the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.getWebView().canGoBack()){
            webView.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.equals(mTitle,"advert")){
            startActivity(new Intent(this,HomeActivity.class));
        }else{
            onFinishThisPage();
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; request code 0 is the login started from nativeDo.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                // 登录返回后把token传给H5
                String s = "{\"token\":\""+ RwspUtils.getToken() +"\"}";

                // The token JSON is embedded in a single-quoted JavaScript string, and the page
                // must define getFromApp. evaluateJavascript needs API 19, which the annotation on
                // this method reflects.
                webView.getWebView().evaluateJavascript("javascript:getFromApp('"+s+"')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                LogUtils.e("onReceiveValue: sendRegulationToJs success2");
                            }
                        }
                );
                break;


            default:
                break;
        }

    }
}
