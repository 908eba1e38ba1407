/*
 * Turns a WeChat payment response into a toast and a call on the shared payment listeners, then
 * closes.
 */
package com.kd.cloudo.wxapi;

import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.pay.PayListenerUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果回调, 微信只把支付结果交给本页面, 这里分发给支付监听
 */
public class WXPayEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        // 0 成功, -2 用户取消, 其余为失败; 提示与支付宝一致
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                ToastUtils.showMessage("支付成功");
                // Every listener registered with PayListenerUtils at this moment is told of the
                // success.
                PayListenerUtils.getInstance().addSuccess();
            } else if (resp.errCode == -2) {
                ToastUtils.showMessage("支付未完成");
                PayListenerUtils.getInstance().addCancel();
            } else {
                ToastUtils.showMessage("支付失败");
                PayListenerUtils.getInstance().addError();
            }
        }
        // Also closes for responses of other types, which are otherwise ignored.
        finish();
    }
}
