package com.kd.cloudo.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kd.cloudo.AppRun;
import com.kd.cloudo.cart.Shopper;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.mine.coin.activity.ApplyCoinActivity;
import com.kd.cloudo.module.mine.coin.activity.CoinBillActivity;
import com.kd.cloudo.module.mine.coin.activity.CoinExchangeActivity;
import com.kd.cloudo.module.mine.coin.activity.CoinHelpActivity;
import com.kd.cloudo.module.mine.coin.activity.MyBindingActivity;
import com.kd.cloudo.module.mine.coin.activity.MyCoinActivity;
import com.kd.cloudo.module.mine.login.activity.ApplyPermissionActivity;
import com.kd.cloudo.utils.FileAccessor;
import com.kd.cloudo.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The C-coin screens, reached from the Mine tab's service tiles. */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest {

    /** The seeded customer with the C-coin service on, coins and two bound customers. */
    static final String PHONE = "13800138000";

    @Test
    public void tickingTheTermsAndActivatingOpensTheCoinAccount() throws Exception {
        // signUp requests a passcode for this phone, logs in with it and returns the new
        // customer's token.
        String phone = "13700001847";
        AppRun run = mine(Shopper.signUp(phone).token);
        run.tapText("我的C币");

        run.top(ApplyCoinActivity.class);
        assertTrue(run.screenText(), run.screenText().contains("开通C币后，好友通过您的分享下单"));
        // tv_next stays disabled until the terms are ticked with tv_select.
        assertFalse(run.find("tv_next").isEnabled());
        run.click("tv_select");
        assertTrue(run.find("tv_next").isEnabled());
        run.click("tv_next");

        assertTrue(ShadowToast.showedToast("开通成功"));
        run.top(MyCoinActivity.class);
        assertEquals("0", run.text("tv_balance"));
        assertTrue(state(phone).get("CloudoCoinActivated").getAsBoolean());
    }

    @Test
    public void coinAccountShowsTheBalancesExplainsThemAndDownloadsAPoster() {
        AppRun run = mine(AppRun.server().loginToken(PHONE));
        run.tapText("我的C币");

        run.top(MyCoinActivity.class);
        assertEquals("云朵妈妈", run.text("tv_author2"));
        assertEquals("爱生活，爱宝贝", run.text("tv_signature"));
        assertEquals(plain(state(PHONE).get("CloudoCoinBalance").getAsDouble()), run.text("tv_balance"));
        assertEquals("12", run.text("tv_wait"));

        // The question icon opens a popup that explains the pending amount. The test closes it and
        // waits before the next tap.
        run.click("iv_wenhao2");
        assertEquals("待到账", ((TextView) AppRun.inPopup("tv_title")).getText().toString());
        assertTrue(((TextView) AppRun.inPopup("tv_content")).getText().toString().contains("好友订单完成前"));
        AppRun.inPopup("iv_close").performClick();
        run.waitFor(1000);

        run.click("ll_share_weixin");
        // Sharing to chat reports that the app is not installed.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        run.click("ll_share_pengyouquan");
        // The moments button opens a poster popup, and its download must end in a toast that
        // starts with 下载成功.
        AppRun.inPopup("tv_download").performClick();
        run.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("下载成功"));
    }

    @Test
    public void billListsTheCoinsEarnedWithThePendingOnes() {
        AppRun run = mine(AppRun.server().loginToken(PHONE));
        run.tapText("我的C币");
        run.click("tv_balance");

        run.top(CoinBillActivity.class);
        String screen = run.screenText();
        // The screen text prints each view as "AppCompatTextView #id: text", one per line. The
        // pending reward of 12 must appear with its type, time and value in that order.
        assertTrue(screen, screen.contains("tv_msg: 好友下单奖励（待到账）\nAppCompatTextView #tv_type: 交易类型：收入"
                + "\nAppCompatTextView #tv_time: 2021-06-01 10:00:00\nAppCompatTextView #tv_value: 12"));
        assertTrue(screen, screen.contains("tv_time: 2021-04-01 10:00:00\nAppCompatTextView #tv_value: 30"));
    }

    @Test
    public void exchangeTakesTheCoinsOffTheBalance() {
        // The balance is read before the exchange so the expected remainder can be computed from
        // it.
        double before = state(PHONE).get("CloudoCoinBalance").getAsDouble();
        AppRun run = mine(AppRun.server().loginToken(PHONE));
        run.tapText("我的C币");
        run.click("tv_exchange");

        run.top(CoinExchangeActivity.class);
        assertEquals("当前可兑换余额" + plain(before), run.text("tv_1"));
        // The all-exchange button fills the whole balance into the box, and typing 5 then replaces
        // it.
        run.click("tv_all_exchange");
        assertEquals(plain(before), run.text("et_exchange"));
        run.type("et_exchange", "5");
        run.click("tv_commit_exchange");
        assertEquals("确定兑换5个C币？", confirm(run));

        assertTrue(ShadowToast.showedToast("兑换成功"));
        run.top(MyCoinActivity.class);
        assertEquals(before - 5, state(PHONE).get("CloudoCoinBalance").getAsDouble(), 0);
    }

    @Test
    public void helpShowsTheServiceTermsAndSavesTheQrCode() {
        AppRun run = mine(AppRun.server().loginToken(PHONE));
        run.tapText("我的C币");
        run.click("tv_help");

        CoinHelpActivity help = run.top(CoinHelpActivity.class);
        assertTrue(run.text("tv_content").contains("C币可兑换积分"));
        // A long click on the QR code goes through ApplyPermissionActivity before the image is
        // saved.
        run.find("iv_QrCode").performLongClick();
        run.settle();
        // The last screen started must be the permission screen, and it must already be finishing.
        Activity permission = run.screens.get(run.screens.size() - 1);
        assertTrue(permission instanceof ApplyPermissionActivity && permission.isFinishing());
        // Its result code and intent are handed to the help screen by hand, as the platform would
        // do on return, and only then is the image saved.
        shadowOf(help).receiveResult(new Intent(help, ApplyPermissionActivity.class),
                shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());
        run.settle();

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存成功\n文件路径：" + FileAccessor.IMESSAGE_IMAGE + "/"));
        // The saved file's name is the toast text after its last '/', and the file must not be
        // empty.
        assertTrue(new File(FileAccessor.IMESSAGE_IMAGE, toast.substring(toast.lastIndexOf('/') + 1)).length() > 0);
    }

    @Test
    public void bindingsListTheBoundCustomersAndWhichHaveLapsed() {
        AppRun run = mine(AppRun.server().loginToken(PHONE));
        run.tapText("我的绑定");

        run.top(MyBindingActivity.class);
        String screen = run.screenText();
        // A lapsed binding carries 已失效 both in its time line and in a tv_status view, while an
        // active binding has no status line.
        assertTrue(screen, screen.contains("tv_msg: 小明妈妈\nAppCompatTextView #tv_time: 2021-03-02 绑定\n"
                + "AppCompatTextView #tv_msg: 乐乐爸爸\nAppCompatTextView #tv_time: 2020-01-02 绑定，已失效\n"
                + "AppCompatTextView #tv_status: 已失效\n"));
    }

    // ---- shared with CoinRulesTest ----

    /** Starts the home screen logged in with this token, closes the update notice and opens the Mine tab. */
    static AppRun mine(String token) {
        // The token is stored before HomeActivity starts, as Shopper.useApp does.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", token);
        AppRun run = new AppRun();
        run.start(HomeActivity.class, null);
        // The popup may be absent or have no close button. Only a popup with iv_close is closed,
        // so a popup without one is left open rather than failing here.
        if (AppRun.shownPopup() != null && AppRun.shownPopup().findViewById(AppRun.id("iv_close")) != null) {
            AppRun.inPopup("iv_close").performClick();
            run.waitFor(1000);
        }
        run.tapText("我的");
        return run;
    }

    /** Answers 确定 on the confirm dialog and returns what it asked. */
    static String confirm(AppRun run) {
        // The latest dialog must be the support AlertDialog with a message view. Otherwise the
        // cast or getText fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The positive button confirms, and settling then lets the exchange's result show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run.settle();
        return message;
    }

    /** The customer as the shop server stand-in now holds it. */
    static JsonObject state(String phone) {
        return new Gson().fromJson(AppRun.server().customerState(phone), JsonObject.class);
    }

    /** A coin amount as the coin screens show it: "30.0" as "30". */
    static String plain(double coins) {
        String s = "" + coins;
        // Only a trailing ".0" is cut: "30.0" becomes "30", and "12.5" stays as it is.
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }
}
