/*
 * Starts an Alipay or WeChat Pay payment from an order's payment parameters and turns the Alipay
 * result into a toast and a listener event. getInstance must be called first with an Activity
 * context, because toAliPay builds its PayTask from the stored activity. pay picks the channel
 * from the payment method's system name. The Alipay path runs payV2 on a new thread and posts the
 * result map to a static Handler, which maps the status to success, cancel or error through
 * PayListenerUtils. The WeChat path only sends the request, and no result for it is handled here.
 */
package com.kd.cloudo.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.kd.cloudo.bean.alipay.PayResult;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.cart.WeChatPayParams;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付工具类
 */
public class PayUtils {

    /**
     * Overwritten by every getInstance call, so a payment uses the context passed most recently.
     */
    private static Context mContext;
    private static Activity mActivity;
    private static PayUtils instance;
    private static String TAG = PayUtils.class.getSimpleName();

    public static final int PAY_TYPE_WX = 1;                //微信支付
    public static final int PAY_TYPE_ALI = 2;               //支付宝支付

    static final int SDK_PAY_FLAG = 1001;

    /**
     * Created during class initialization, so its messages run on the looper of the thread that
     * first loads PayUtils.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    LogUtils.e("resultInfo = " + resultInfo);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessage("支付成功");
                        PayListenerUtils.getInstance().addSuccess();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showMessage("支付未完成");
                        PayListenerUtils.getInstance().addCancel();
                    } else {
                        showMessage("支付失败");
                        PayListenerUtils.getInstance().addError();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };


    private PayUtils() {

    }

    public static PayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayUtils();
        }
        mContext = context;
        // The cast throws ClassCastException when the context is not an Activity, for example an
        // application context.
        mActivity = ((Activity) mContext);
        return instance;
    }


    /**
     * 支付
     *
     * @param pay 订单支付方式
     */
    public void pay(OrderPaymentModelBean pay) {
        // Empty or null params stop here with a toast. A method name containing neither "AliPay"
        // nor "WeChatPay" passes this check, but neither branch below starts a payment.
        if (TextUtils.isEmpty(pay.getPaymentParams())) {
            ToastUtils.showMessage("订单支付参数异常");
            return;
        }

        if (pay.getPaymentMethodSystemName().contains("AliPay")) {
            toAliPay(pay);
        } else if (pay.getPaymentMethodSystemName().contains("WeChatPay")) {
            toWXPay(pay);
        }
    }

    /**
     * 微信支付
     *
     * @param pay
     */
    private void toWXPay(OrderPaymentModelBean pay) {
        if (TextUtils.isEmpty(pay.getPaymentParams())) {
            return;
        }

        // The params string is JSON that Gson maps onto WeChatPayParams, and its fields are copied
        // one for one into the PayReq.
        WeChatPayParams weChatPayParams = Utils.getGson().fromJson(pay.getPaymentParams(), WeChatPayParams.class);

        // The API is built from the context supplied by Utils rather than the stored activity, and
        // the app id is registered before the request is sent.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(Utils.getContext(), null);
        //注册
        mWxApi.registerApp(weChatPayParams.getAppId());
        PayReq request = new PayReq();
        request.appId = weChatPayParams.getAppId();
        request.partnerId = weChatPayParams.getPartnerId();
        request.prepayId = weChatPayParams.getPrepayId();
        request.packageValue = weChatPayParams.getPackageX();
        request.nonceStr = weChatPayParams.getNonceStr();
        request.timeStamp = weChatPayParams.getTimestamp();
        request.sign = weChatPayParams.getSign();

        mWxApi.sendReq(request);
    }

    /**
     * 支付宝支付
     *
     * @param pay
     */
    private void toAliPay(OrderPaymentModelBean pay) {
        // payV2 blocks until the Alipay flow returns, so it runs on a worker thread; the true
        // argument asks the SDK to show its loading indicator.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(mActivity);
            Map<String, String> result = alipay.payV2(pay.getPaymentParams(), true);
            // The result goes through the handler so that the toast and the listener calls run on
            // the handler's thread, not on the worker.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
            LogUtils.i(TAG, "aliresult--->" + result);

        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static void showMessage(String str) {
        ToastUtils.showMessage(str);
    }

}
