/*
 * Checks how a reply in the server's Status, Message and Data envelope is decoded with the app's
 * own Gson and then unwrapped by the result function. With status 2000 the call returns Data, and
 * nulls become defaults. Other statuses surface as a NetException, whose message failureText
 * captures for comparison. The token case also checks the stored token and the next activity
 * started.
 */
package com.kd.cloudo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.reflect.TypeToken;
import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server envelope as the app reads it: nulls, success and the error codes. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    /**
     * Uses the Gson the network client builds, so null handling matches real replies; the
     * TypeToken keeps the generic Data type that fromJson would otherwise lose.
     */
    private static HttpResult<AddressModelInfoBean> decode(String json) {
        return RetrofitClient.buildGson().fromJson(json, new TypeToken<HttpResult<AddressModelInfoBean>>() {
        }.getType());
    }

    @Test
    public void nullsInAnAnswerDecodeAsEmptyTextAndZero() {
        // Name and Id arrive as null, while the phone number has a value, so each kind of field
        // can be checked after unwrapping.
        HttpResult<AddressModelInfoBean> result = decode("{\"Status\":2000,\"Message\":null,"
                + "\"Data\":{\"Address\":{\"Id\":null,\"Name\":null,\"PhoneNumber\":\"13800138000\"}}}");
        AddressModelInfoBean address = new RetrofitClient.HttpResultFunc<AddressModelInfoBean>().call(result);
        // A null string comes back as empty text and a null number as 0, so callers never meet
        // null here.
        assertEquals("", address.getAddresses().getName());
        assertEquals(0, address.getAddresses().getId());
        assertEquals("13800138000", address.getAddresses().getPhoneNumber());
    }

    @Test
    public void aFailedStatusReachesTheCallerAsTheTextNetExceptionMakes() {
        // Status 3101 yields the status followed by the server's message. Statuses 10008 and 500
        // yield fixed texts, and the "x" message is dropped.
        assertEquals("3101商品不存在", failureText("{\"Status\":3101,\"Message\":\"商品不存在\",\"Data\":null}"));
        assertEquals("请求参数错误", failureText("{\"Status\":10008,\"Message\":\"x\",\"Data\":null}"));
        assertEquals("服务器错误", failureText("{\"Status\":500,\"Message\":\"x\",\"Data\":null}"));
    }

    @Test
    public void aTokenErrorClearsTheTokenAndOpensLogin() {
        // Stores a token first, so the test can show that status 9000 clears it back to empty text
        // and starts the login screen.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", "abc");
        assertEquals("9000登录已过期", failureText("{\"Status\":9000,\"Message\":\"登录已过期\",\"Data\":null}"));
        assertEquals("", RwspUtils.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs the same unwrap as a real call and returns the exception's message. fail throws an
     * AssertionError, which the NetException catch does not take, so the return null after it is
     * never reached.
     */
    private static String failureText(String json) {
        try {
            new RetrofitClient.HttpResultFunc<AddressModelInfoBean>().call(decode(json));
            fail("no exception for " + json);
            return null;
        } catch (NetException e) {
            return e.getMessage();
        }
    }
}
