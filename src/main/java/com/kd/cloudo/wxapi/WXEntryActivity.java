/*
 * Turns a WeChat share response into a ShareEvent carrying its error code, posts it on the default
 * EventBus, then closes.
 */
package com.kd.cloudo.wxapi;

import com.kd.cloudo.bean.cloudo.eventbus.ShareEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信分享结果回调, 以分享事件通知订阅的页面
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new ShareEvent(resp.errCode));
        finish();
    }
}
