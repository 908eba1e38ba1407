package com.kd.cloudo.widget.webview;

import org.json.JSONObject;

/**
 * H5 调用的原生方法（见 KCWebView）
 */
public interface H5JsInterface {

    String cookieOption(JSONObject json);

    /**
     * type 0 商品详情，1 登录，2 分享，3 打开网页
     */
    void nativeDo(JSONObject json);

    String inviteCode(String s);

    void canAppGoBack(boolean canGoBack);
}
