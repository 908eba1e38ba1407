package com.kd.cloudo.mine;

import static com.kd.cloudo.mine.MineJobsTest.MOTHER;
import static com.kd.cloudo.mine.MineJobsTest.mine;
import static com.kd.cloudo.mine.MineJobsTest.popupText;
import static com.kd.cloudo.mine.MineJobsTest.popupView;
import static com.kd.cloudo.mine.MineJobsTest.returnResult;
import static com.kd.cloudo.mine.MineJobsTest.state;
import static com.kd.cloudo.mine.MineJobsTest.tapItem;
import static com.kd.cloudo.mine.MineJobsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kd.cloudo.AppRun;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.mine.account.activity.AccountLogout1Activity;
import com.kd.cloudo.module.mine.account.activity.AccountSecurityActivity;
import com.kd.cloudo.module.mine.message.activity.MessageActivity;
import com.kd.cloudo.module.mine.message.activity.MessageListActivity;
import com.kd.cloudo.module.mine.order.activity.OrderConfirm2Activity;
import com.kd.cloudo.module.mine.order.activity.OrderInfoActivity;
import com.kd.cloudo.module.mine.person.activity.FeedbackActivity;
import com.kd.cloudo.module.mine.person.activity.HelpCenterActivity;
import com.kd.cloudo.module.mine.person.activity.MyCouponActivity;
import com.kd.cloudo.module.mine.person.activity.UserInfoActivity;
import com.kd.cloudo.module.mine.person.activity.Vip2InfoActivity;
import com.kd.cloudo.module.mine.person.activity.VipInfoActivity;
import com.kd.cloudo.module.shopcart.activity.ClearancePersonActivity;
import com.kd.cloudo.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * J41–J45, the mine screens of other versions (no route reaches them: each is started by the Intent its code builds),
 * then the rules the mine jobs rest on: the coupon exchange's checks and lock, picking a coupon for checkout, and
 * the routing of a notice by its type.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    @Test
    public void j41FeedbackAsksForTextThenSendsItOverTheLegacyCall() {
        AppRun run = mine(MOTHER);                     // the Mine tab keeps the customer the legacy calls name
        run.start(FeedbackActivity.class, new Intent(run.top(), FeedbackActivity.class));
        run.click("tv_right");
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        run.type("et_feedback", "希望多上新款童装");
        FeedbackActivity feedback = run.top(FeedbackActivity.class);
        run.click("tv_right");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void j42SystemMessagesCountListAndOpenTheOrderOfAnOrderMessage() {
        AppRun run = mine(MOTHER);
        run.start(MessageActivity.class, new Intent(run.top(), MessageActivity.class));
        String screen = run.screenText();
        assertTrue(screen, screen.contains("#tv_order_count: ") && screen.contains("#tv_realm_count: "));

        run.click("ll_order");
        run.top(MessageListActivity.class);
        tapText(run, "订单901已支付，正在备货。");
        OrderInfoActivity order = run.top(OrderInfoActivity.class);
        assertEquals("901", order.getIntent().getStringExtra("OrderNumber"));
    }

    @Test
    public void j43MembershipCentersShowTheLevelAndOpenOnlyThePrivilegesOfIt() {
        AppRun run = mine(MOTHER);
        run.start(VipInfoActivity.class, new Intent(run.top(), VipInfoActivity.class));
        String screen = run.screenText();
        assertTrue(screen, screen.contains("#tv_author: 云朵妈妈") && screen.contains("#tv_vip: ") && screen.contains("会员"));
        run.click("iv_edit");
        run.top(UserInfoActivity.class);

        run.start(Vip2InfoActivity.class, new Intent(run.top(), Vip2InfoActivity.class));
        screen = run.screenText();
        assertTrue(screen, screen.contains("#tv_MembershipInfo: 再获得"));
        tapText(run, "免邮特权");                     // a privilege of higher levels stays closed
        run.top(Vip2InfoActivity.class);
        tapText(run, "生日礼券");
        WebViewActivity web = run.top(WebViewActivity.class);
        assertEquals("https://web.vipstore.example/#/equitiesDetails/1", web.getIntent().getStringExtra("webUrl"));
    }

    @Test
    public void j44HelpCenterRowsOpenTheirPages() {
        AppRun run = mine(MOTHER);
        run.start(HelpCenterActivity.class, new Intent(run.top(), HelpCenterActivity.class));
        run.click("ll_text3");
        WebViewActivity web = run.top(WebViewActivity.class);
        assertEquals("消费者告知书", web.getIntent().getStringExtra("webTitle"));
    }

    @Test
    public void j45AccountSecurityLeadsToDeregistration() {
        AppRun run = mine(MOTHER);
        run.start(AccountSecurityActivity.class, new Intent(run.top(), AccountSecurityActivity.class));
        tapText(run, "账户注销");
        run.top(AccountLogout1Activity.class);
    }

    @Test
    public void couponExchangeRejectsBadCodesLocksAfterFourFailuresAndAnEditUnlocks() {
        AppRun run = mine(MOTHER);
        tapText(run, "优惠券");
        run.top(MyCouponActivity.class);
        String before = state(MOTHER).getAsJsonArray("CouponCodes").toString();
        run.click("tv_exchange");
        popupText("et_exchange").setText("NOSUCHCODE");
        for (int i = 0; i < 4; i++) {
            assertTrue("try " + i, popupView("tv_commit_exchange").isEnabled());
            popupView("tv_commit_exchange").performClick();
            run.settle();
            assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(popupView("tv_commit_exchange").isEnabled());

        popupText("et_exchange").setText("OLDCODE");
        popupView("tv_commit_exchange").performClick();
        run.settle();
        assertEquals("兑换码已过期", ShadowToast.getTextOfLatestToast());
        popupText("et_exchange").setText("");
        assertFalse(popupView("tv_commit_exchange").isEnabled());
        assertEquals(before, state(MOTHER).getAsJsonArray("CouponCodes").toString());
    }

    @Test
    public void aCouponPickedAtCheckoutIsSavedToTheCheckout() {
        String phone = "1350017" + String.format("%04d", System.nanoTime() % 10000);
        call(null, "GET", "API/Customer/GetCustomerOneTimePasscode?Phone=" + phone, null);
        String token = call(null, "POST", "API/Customer/Login", "{\"Phone\":\"" + phone + "\",\"Passcode\":\""
                + AppRun.server().lastPasscode(phone) + "\"}").get("Token").getAsString();
        call(token, "POST", "API/Customer/AddOrUpdateAddress", "{\"Address\":{\"Name\":\"韩梅梅\",\"PhoneNumber\":\"" + phone
                + "\",\"Province\":\"上海市\",\"ProvinceId\":9,\"City\":\"上海市\",\"District\":\"徐汇区\",\"Address\":\"漕溪北路1号\","
                + "\"IdentityNumber\":\"310101199001010011\",\"Selected\":true}}");
        call(token, "POST", "API/Customer/ExchangeDiscount", "{\"CouponCode\":\"CEDARVIP\"}");
        call(token, "POST", "API/ShoppingCart/AddOrUpdateProductToShoppingCart",
                "{\"ProductId\":\"106\",\"productAttributeCombinationId\":\"10602\",\"dispatchId\":\"2\",\"quantity\":\"1\"}");
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", token);

        AppRun run = new AppRun();
        OrderConfirm2Activity checkout = run.start(OrderConfirm2Activity.class, null);
        run.click("tv_coupon");
        MyCouponActivity coupons = run.top(MyCouponActivity.class);
        assertEquals(1, coupons.getIntent().getIntExtra("pageType", 0));
        tapItem(run, "recyclerView", 0);
        assertTrue(coupons.isFinishing());
        assertEquals("CEDAR100", org.robolectric.Shadows.shadowOf(coupons).getResultIntent().getStringExtra("CouponCode"));
        returnResult(checkout, coupons);
        run.settle();
        assertEquals("CEDAR100", state(phone).getAsJsonObject("Checkout").get("CouponCode").getAsString());
        String screen = run.screenText();
        assertTrue(screen, screen.contains("Cedar & Co 品牌券(CEDAR100)") && screen.contains("#tv_discounts_money: -¥100.00"));
    }

    @Test
    public void aNoticeOpensWhatItsTypeNames() {
        AppRun run = mine(MOTHER);
        tapText(run, "站内消息");
        tapText(run, "订单通知");
        tapText(run, "订单901已支付，正在备货。");      // 10/20/110–140: the order named by the entity identifier
        OrderInfoActivity order = run.top(OrderInfoActivity.class);
        assertEquals("901", order.getIntent().getStringExtra("OrderNumber"));
        assertEquals("8d0c1a52-0000-4000-8000-000000000901", order.getIntent().getStringExtra("OrderGuid"));
        run.back();
        tapText(run, "跨境订单需要清关人实名信息");        // 150: the clearance person
        run.top(ClearancePersonActivity.class);
        run.back();
        run.back();

        tapText(run, "优惠活动");
        tapText(run, "Cedar & Co 品牌周开启");            // 260 with a link: the link's brand list
        ProductListActivity brand = run.top(ProductListActivity.class);
        assertEquals("3", brand.getIntent().getStringExtra("id"));
        assertEquals(20, brand.getIntent().getIntExtra("type", 0));
        run.back();
        tapText(run, "夏日清凉专题，满80减15");            // 250: its catalog and catalog type
        ProductListActivity subject = run.top(ProductListActivity.class);
        assertEquals("1", subject.getIntent().getStringExtra("id"));
        assertEquals(30, subject.getIntent().getIntExtra("type", 0));
    }

    /** A call to the shop server stand-in's HTTP API (the set-up another phone would do); the envelope's Data. */
    private static JsonObject call(String token, String method, String path, String body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(AppRun.server().url() + path).openConnection();
            http.setRequestMethod(method);
            if (token != null) http.setRequestProperty("token", token);
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            JsonObject envelope = new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
            if (envelope.get("Status").getAsInt() != 2000) throw new AssertionError(path + ": " + envelope);
            return envelope.get("Data").isJsonObject() ? envelope.getAsJsonObject("Data") : new JsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
