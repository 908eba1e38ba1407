/*
 * Base for WeChat SDK callback screens: when the screen is created, and for each new intent, it
 * hands the launching intent to the SDK. The SDK calls back onReq or onResp on this activity.
 * Requests are ignored, and subclasses implement onResp.
 */
package com.kd.cloudo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kd.cloudo.constant.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面: 微信启动本页面, 把结果交给onResp, 处理后关闭
 */
public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest callback.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }
}
