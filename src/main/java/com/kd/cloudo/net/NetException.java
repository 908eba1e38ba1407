/*
 * Turns a server error code and server message into the exception's detail text, so code that
 * catches it reads a user-facing message through getMessage. The int constructor runs
 * getNetExceptionMessage before calling the String constructor. Many codes map to a fixed Chinese
 * message, some keep the server text, and a few put the code in front of it. The token-error code
 * also clears the stored credentials and opens the login screen while the exception is being
 * built.
 */
package com.kd.cloudo.net;

import android.content.Intent;

import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.Utils;

public class NetException extends RuntimeException {

    public static final int FAILED = 1;
    public static final int ERROR_TOKEN = 9000;
    public static final int ERROR_TOO_MANY_REQUEST = 429;//太多请求
    public static final int ERROR_REFUSE = 403;//拒绝访问
    public static final int ERROR_NOT_FIND = 404;//找不到资源
    public static final int ERROR_PARAMETER = 400;//参数错误
    public static final int ERROR_SERVER = 500;//服务器错误
    public static final int ERROR_SHOP_STOP = 420;//店铺停业中
    public static final int ERROR_PRODUCT_DOES_NOT_EXIST = 3101;//商品不存在
    public static final int ERROR_SHOP_CART_ADD = 3200;//加入购物车失败
    public static final int ERROR_NOTHING_TO_CHECKOUT = 4090;//没有可结算的商品
    public static final int ACCOUNT_OR_PASSWORD_IS_ERROR = 1007;
    public static final int USER_EXISTS = 1001;//该用户已存在
    public static final int VERIFICATION_CODE_ERROR = 1002;//验证码错误
    public static final int VERIFICATION_CODE_EXPIRED = 1003;//验证码过期
    public static final int WRONG_PASSWORD = 1006;//原始密码不正确
    public static final int USER_NOT_EXIST = 1004;//该用户不存在
    public static final int USER_NICKNAME_REPEAT = 1005;//昵称重复
    public static final int PARAM_ERROR = 10008;//参数错误
    public static final int IMREGISTERFAIL = 100005;//IM注册失败

    /**
     * Building with code 9000 starts LoginActivity, so for that code creating the exception has
     * side effects.
     */
    public NetException(int errCode, String msg) {
        this(getNetExceptionMessage(errCode, msg));
    }

    public NetException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Any code not listed falls to default and returns msg unchanged, whatever it holds.
     */
    private static String getNetExceptionMessage(int code, String msg) {
        String errMsg;
        switch (code) {
            case PARAM_ERROR:
                errMsg = "请求参数错误";
                break;
            case FAILED:
                errMsg = "请求失败";
                break;
            case ERROR_NOTHING_TO_CHECKOUT:
            case ERROR_PRODUCT_DOES_NOT_EXIST:
            case ERROR_SHOP_CART_ADD:
                // The code and message are joined with no separator: code 3101 with message "x"
                // gives "3101x".
                errMsg = code + msg;
                break;
            case ERROR_SHOP_STOP:
                errMsg = msg;
                break;
            case ERROR_SERVER:
                errMsg = "服务器错误";
                break;
            case ERROR_REFUSE:
            case ERROR_NOT_FIND:
            case ERROR_PARAMETER:
            case ERROR_TOO_MANY_REQUEST:
                errMsg = msg;
                break;
            case ERROR_TOKEN:
                // Clears the stored token and device code before opening login.
                RwspUtils.setToken("");
                RwspUtils.setDeviceCode("");
                Intent mainToIntent = new Intent(Utils.getContext(), LoginActivity.class);
                // Utils.getContext() need not be an Activity, and Android requires NEW_TASK when
                // an activity is started from a non-Activity context.
                mainToIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getContext().startActivity(mainToIntent);

                // The message still carries the code, for example "9000" followed by the server
                // text.
                errMsg = code + msg;
                break;
            case ACCOUNT_OR_PASSWORD_IS_ERROR:
                errMsg = "账号或密码错误";
                break;
            case USER_EXISTS:
                errMsg = "该用户已注册";
                break;
            case VERIFICATION_CODE_ERROR:
                errMsg = "验证码错误";
                break;
            case VERIFICATION_CODE_EXPIRED:
                errMsg = "验证码过期";
                break;
            case WRONG_PASSWORD:
                errMsg = "原始密码不正确";
                break;
            case USER_NOT_EXIST:
                errMsg = "该用户不存在";
                break;
            case USER_NICKNAME_REPEAT:
                errMsg = "用户昵称重复";
                break;
            case IMREGISTERFAIL:
                errMsg = "IM注册失败";
                break;
            default:
                errMsg = msg;
                break;
        }
        return errMsg;
    }
}
