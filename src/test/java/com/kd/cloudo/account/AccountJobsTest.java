/*
 * Logging in, logging out, closing an account and updating the app are each driven under
 * Robolectric through an AppRun. Outcomes are checked on the app side through RwspUtils,
 * SharedPreferencesUtil, toasts and screen text, and on the server side through the ShopServer
 * from AppRun.server(). That server hands out the passcodes the tests type and holds each phone's
 * customer state. Accounts are made beforehand with Shopper.signUp, and the tests that sign up
 * each use a different phone number.
 */
package com.kd.cloudo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.kd.cloudo.AppRun;
import com.kd.cloudo.cart.Shopper;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.home.fragment.HomeFragment;
import com.kd.cloudo.module.mine.account.activity.AccountLogout1Activity;
import com.kd.cloudo.module.mine.account.activity.AccountLogout2Activity;
import com.kd.cloudo.module.mine.account.activity.AccountLogoutSuccessActivity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.module.mine.person.activity.SetActivity;
import com.kd.cloudo.service.DownLoadService;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.kd.cloudo.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import shopstub.ShopServer;

/** Logging in and out, closing the account, updating the app; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets a new AppRun.
     */
    private final AppRun run = new AppRun();
    /**
     * Read for the passcode last issued to a phone and for the customer state the server holds for
     * it.
     */
    private final ShopServer server = AppRun.server();

    @Test
    public void mineTabGateLogsInWithTheIssuedPasscodeAndReturnsHome() {
        // The name checked at the end, 用户0001, ends in the same four digits as this phone.
        String phone = "13712000001";
        HomeActivity home = run.start(HomeActivity.class, null);
        run.tab(1);
        run.tab(4);
        // Without a login, asking for tab 4 puts LoginActivity on top of home.
        run.top(LoginActivity.class);

        run.type("et_phone", phone).click("tv_get_code");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // lastPasscode returns the code the server issued for this phone after tv_get_code, so the
        // login is made with a code the server accepts.
        run.type("et_code", server.lastPasscode(phone)).click("tv_login");

        run.top(HomeActivity.class);
        assertFalse(RwspUtils.getToken().isEmpty());
        assertEquals(HomeFragment.class, shownFragment(home).getClass()); // the login went back to the home page
        assertNotNull(server.customerState(phone));
        // Asked for again once logged in, tab 4 leaves HomeActivity on top instead of opening the
        // login.
        run.tab(4);
        run.top(HomeActivity.class);
        assertTrue(run.screenText(), run.screenText().contains("用户0001"));
    }

    @Test
    public void aWebPageThatAskedForLoginGetsOk() {
        String phone = "13712000006";
        // With the type extra set to h5, the asserts below expect the login to finish with
        // RESULT_OK rather than go on to home.
        LoginActivity login = run.start(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "h5"));
        run.type("et_phone", phone).click("tv_get_code");
        run.type("et_code", server.lastPasscode(phone)).click("tv_login");

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(RwspUtils.getToken().isEmpty());
    }

    @Test
    public void logOutFromSettingsClearsTheLoginAndShowsTheHomeTab() {
        signUp("13712000002");
        // The stored Phone is checked after logout, which shows that logging out keeps it.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "Phone", "13712000002");
        HomeActivity home = run.start(HomeActivity.class, null);
        run.tab(4);
        assertEquals("13712000002", RwspUtils.getCustomerInfo(home).getPhone());
        run.click("iv_set").top(SetActivity.class);
        run.click("tv_logout");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive dialog button starts the logout, and settle lets it run through before the
        // checks.
        run.settle();

        run.top(HomeActivity.class);
        assertEquals("", RwspUtils.getToken());
        assertEquals("", RwspUtils.getDeviceCode());
        assertNull(RwspUtils.getCustomerInfo(home).getPhone());
        assertEquals("13712000002", SharedPreferencesUtil.getData(home, "Phone", ""));
        assertEquals(HomeFragment.class, shownFragment(home).getClass());
        // After logout, tab 4 leads to the login again.
        run.tab(4);
        run.top(LoginActivity.class);
    }

    @Test
    public void closingTheAccountFillsTheNoticeAsksACodeAndClosesItOnTheServer() {
        String phone = "13712000003";
        signUp(phone);
        run.start(HomeActivity.class, null);
        run.tab(4);
        run.click("iv_set").top(SetActivity.class);
        // The settings row is found by its label, not by an id.
        clickText("账户注销");

        run.top(AccountLogout1Activity.class);
        // the figures of a new customer filled in: an exact "0" is left out
        String notice = run.screenText();
        assertTrue(notice, notice.contains("积分分，礼品卡张。") && !notice.contains("{##"));
        run.click("tv_logout").top(AccountLogout2Activity.class);
        // iv_check2 picks a reason; without one, tv_logout is refused, as the order test below
        // shows.
        run.click("iv_check2").click("tv_get_code");
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        run.type("et_code", server.lastPasscode(phone)).click("tv_logout");

        run.top(AccountLogoutSuccessActivity.class);
        assertNull(server.customerState(phone));   // the phone no longer names an open account
        run.click("tv_logout");
        run.top(HomeActivity.class);
        // The success screen's tv_logout returns home with the token emptied.
        assertEquals("", RwspUtils.getToken());
    }

    @Test
    public void closingIsRefusedWhileAnOrderIsUnfinished() {
        String phone = "13712000004";
        // The token from signUp authorises the three calls below: adding an address, putting
        // product 108 in the cart and placing an order, which leaves an order open.
        String token = signUp(phone);
        Shopper.callForData("POST", "API/Customer/AddOrUpdateAddress", token, "{\"Address\":{\"Name\":\"张三\",\"PhoneNumber\":\"" + phone
                + "\",\"Province\":\"上海市\",\"City\":\"上海市\",\"District\":\"浦东新区\",\"Address\":\"世纪大道1号\","
                + "\"IdentityNumber\":\"310101199001010011\"}}");
        Shopper.callForData("POST", "API/ShoppingCart/AddOrUpdateProductToShoppingCart", token,
                "{\"ProductId\":\"108\",\"productAttributeCombinationId\":\"10801\",\"dispatchId\":\"1\",\"quantity\":\"1\"}");
        Shopper.callForData("POST", "API/Checkout/PlaceOrder", token, "{}");
        HomeActivity home = run.start(HomeActivity.class, null);
        // AccountLogout1Activity is started over home, so the refusal can be seen to leave that
        // same home on top.
        run.start(AccountLogout1Activity.class, null);

        run.click("tv_logout");
        assertEquals("您还有未完成的订单，暂时无法注销", ShadowToast.getTextOfLatestToast());
        run.top(HomeActivity.class);
        assertTrue(run.screenText(), run.screenText().contains("用户0004"));
        assertFalse(server.customerState(phone).contains("Deregistered"));
        assertEquals(home, run.top());
    }

    @Test
    public void theNewVersionIsDownloadedFromTheServerAndHandedBackToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run.start(HomeActivity.class, null);
        // Starting home shows an update popup, and iv_background in it starts the download in the
        // background.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(AppRun.id("iv_background")).performClick();
        run.settle();
        assertEquals("后台开始下载", ShadowToast.getTextOfLatestToast());

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records a started service, so the service is built and given its start
        // command here.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        Intent handed = null;
        // The download completes off the main thread, so the loop idles the main looper and polls
        // for a started activity up to 500 times with 20 ms pauses, about 10 s; if none arrives,
        // handed stays null and the next line fails the test.
        for (int i = 0; i < 500 && handed == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            handed = shadowOf(app).peekNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(HomeActivity.class.getName(), handed.getComponent().getClassName());
        byte[] file = Files.readAllBytes(new File(handed.getStringExtra("filePath")).toPath());
        // The saved file must match, byte for byte, a fresh read of androidupdate.apk from the
        // server's url.
        assertTrue(Arrays.equals(bytes(server.url() + "androidupdate.apk"), file));

        run.settle();
        run.top(HomeActivity.class);
        // the served file is not an archive of this app: the install check stops without a prompt or installer
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(run.screenText().contains("安装权限"));
    }

    @Test
    public void anExpiredLoginAnsweredByTheServerSendsTheUserToLogin() {
        // A token the server does not accept: its answer on the mine tab empties the token and
        // opens the login.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", "expired-token");
        run.start(HomeActivity.class, null);
        run.tab(4);

        run.top(LoginActivity.class);
        assertEquals("", RwspUtils.getToken());
    }

    @Test
    public void closingChecksReasonPhoneRequestedCodeAndCodeInThatOrder() {
        String phone = "13712000005";
        signUp(phone);
        // Started without any saved customer info, so the screen has no phone to ask a code for.
        run.start(AccountLogout2Activity.class, null);
        run.click("tv_logout");
        assertEquals("请选择或输入注销原因", ShadowToast.getTextOfLatestToast());
        run.type("et_reason", "不再使用").click("tv_logout");
        // With a reason given but no phone, tv_logout stops at the phone check with the
        // customer-service message.
        assertEquals("获取验证码失败，请联系客服", ShadowToast.getTextOfLatestToast());
        // The sign-up passcode is kept so that the next check can show that tv_get_code, with no
        // phone, issued no new code.
        String signUpCode = server.lastPasscode(phone);
        run.click("tv_get_code");
        assertEquals("获取验证码失败，请联系客服", ShadowToast.getTextOfLatestToast());
        assertEquals(signUpCode, server.lastPasscode(phone));

        // Saving customer info that holds only the phone lets the remaining checks get past the
        // phone check.
        RwspUtils.saveCustomerInfo(run.top(), Utils.getGson().fromJson("{\"Phone\":\"" + phone + "\"}", CustomerInfoModelBean.class));
        run.click("tv_logout");
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        // Once a code has been asked for, an empty code field is the next refusal.
        run.click("tv_get_code").click("tv_logout");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the activity on top and the account open on the server.
        run.type("et_code", "000000x").click("tv_logout");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        run.top(AccountLogout2Activity.class);
        assertFalse(server.customerState(phone).contains("Deregistered"));
    }

    // ---- helpers ----

    /** Taps the shown text (or the row that holds it). */
    private void clickText(String text) {
        View root = run.top().getWindow().getDecorView();
        run.screenText(); // lays the screen out
        run.tap(AppRun.withText(root, text));
    }

    private static Fragment shownFragment(HomeActivity home) {
        // Returns the first fragment, in getFragments order, that is added and not hidden, or null
        // when there is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    /** A new customer, signed up with a passcode the way the app does it, logged in on the device. */
    private String signUp(String phone) {
        return Shopper.signUp(phone).useApp().token;
    }

    private static byte[] bytes(String url) throws java.io.IOException {
        return read(new URL(url).openStream());
    }

    /**
     * try-with-resources closes the stream even when a read throws; bytes are copied in chunks of
     * up to 8192 until read returns -1.
     */
    private static byte[] read(InputStream in) throws java.io.IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = i.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
