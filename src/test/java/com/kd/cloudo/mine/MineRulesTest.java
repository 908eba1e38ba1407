/*
 * Runs further Mine screens and rules through AppRun against the test server, mostly as MOTHER;
 * the checkout test signs up a fresh customer through Shopper. Screens without a route are started
 * straight from an Intent on top of the Mine tab, then driven by taps and typing. Results are
 * checked by screen text, toasts, started Intents and the server's customer state. The helpers
 * mine, state, tapItem and returnResult come from MineJobsTest, so these tests share its login and
 * view search.
 */
package com.kd.cloudo.mine;

import static com.kd.cloudo.mine.MineJobsTest.MOTHER;
import static com.kd.cloudo.mine.MineJobsTest.mine;
import static com.kd.cloudo.mine.MineJobsTest.returnResult;
import static com.kd.cloudo.mine.MineJobsTest.state;
import static com.kd.cloudo.mine.MineJobsTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.kd.cloudo.AppRun;
import com.kd.cloudo.cart.Shopper;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine screens of other versions (no route reaches them: each is started by the Intent its code builds),
 * then the rules the mine jobs rest on: the coupon exchange's checks and lock, picking a coupon for checkout, and
 * the routing of a notice by its type.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    @Test
    public void feedbackAsksForTextThenSendsItOverTheLegacyCall() {
        AppRun run = mine(MOTHER);                     // the Mine tab keeps the customer the legacy calls name
        // Submitting an empty field only toasts. The screen is looked up after typing, so
        // isFinishing is checked on the instance that sends.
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
    public void systemMessagesCountListAndOpenTheOrderOfAnOrderMessage() {
        AppRun run = mine(MOTHER);
        run.start(MessageActivity.class, new Intent(run.top(), MessageActivity.class));
        String screen = run.screenText();
        // Only the two count labels are checked, not the numbers after them.
        assertTrue(screen, screen.contains("#tv_order_count: ") && screen.contains("#tv_realm_count: "));

        run.click("ll_order");
        run.top(MessageListActivity.class);
        // An order message opens that order's details. The loop then requires the order number and
        // both items, each with size and quantity.
        run.tapText("订单901已支付，正在备货。");
        run.top(OrderInfoActivity.class);
        screen = run.screenText();
        for (String shown : new String[]{"901", "Aurora 儿童弹力牛仔裤", "尺码: 100cm | 数量: 1", "Bluebell 儿童轻便运动鞋", "尺码: 28码 | 数量: 1"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
    }

    @Test
    public void membershipCentersShowTheLevelAndOpenOnlyThePrivilegesOfIt() {
        AppRun run = mine(MOTHER);
        run.start(VipInfoActivity.class, new Intent(run.top(), VipInfoActivity.class));
        String screen = run.screenText();
        // The member centre names the customer and a level, and its edit icon opens the profile.
        assertTrue(screen, screen.contains("#tv_author: 云朵妈妈") && screen.contains("#tv_vip: ") && screen.contains("会员"));
        run.click("iv_edit");
        run.top(UserInfoActivity.class);

        run.start(Vip2InfoActivity.class, new Intent(run.top(), Vip2InfoActivity.class));
        screen = run.screenText();
        // Only the start of the progress line is checked, so the amount that follows may vary.
        assertTrue(screen, screen.contains("#tv_MembershipInfo: 再获得"));
        run.tapText("免邮特权");                     // a privilege of higher levels stays closed
        run.top(Vip2InfoActivity.class);
        run.tapText("生日礼券");
        WebViewActivity web = run.top(WebViewActivity.class);
        // A privilege of the customer's level opens its detail page in WebViewActivity.
        assertEquals("https://web.vipstore.example/#/equitiesDetails/1", web.getIntent().getStringExtra("webUrl"));
    }

    @Test
    public void helpCenterRowsOpenTheirPages() {
        AppRun run = mine(MOTHER);
        run.start(HelpCenterActivity.class, new Intent(run.top(), HelpCenterActivity.class));
        run.click("ll_text3");
        WebViewActivity web = run.top(WebViewActivity.class);
        // ll_text3 opens WebViewActivity with this page title as an Intent extra.
        assertEquals("消费者告知书", web.getIntent().getStringExtra("webTitle"));
    }

    @Test
    public void accountSecurityLeadsToDeregistration() {
        AppRun run = mine(MOTHER);
        run.start(AccountSecurityActivity.class, new Intent(run.top(), AccountSecurityActivity.class));
        run.tapText("账户注销");
        run.top(AccountLogout1Activity.class);
    }

    @Test
    public void couponExchangeRejectsBadCodesLocksAfterFourFailuresAndAnEditUnlocks() {
        AppRun run = mine(MOTHER);
        run.tapText("优惠券");
        run.top(MyCouponActivity.class);
        // Kept to show that neither the invalid codes nor the expired one add a coupon.
        String before = state(MOTHER).getAsJsonArray("CouponCodes").toString();
        run.click("tv_exchange");
        ((TextView) AppRun.inPopup("et_exchange")).setText("NOSUCHCODE");
        // Four invalid tries. Commit is checked as enabled before each one, and settle lets the
        // reply's toast land.
        for (int i = 0; i < 4; i++) {
            assertTrue("try " + i, AppRun.inPopup("tv_commit_exchange").isEnabled());
            AppRun.inPopup("tv_commit_exchange").performClick();
            run.settle();
            assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(AppRun.inPopup("tv_commit_exchange").isEnabled());

        ((TextView) AppRun.inPopup("et_exchange")).setText("OLDCODE");
        AppRun.inPopup("tv_commit_exchange").performClick();
        run.settle();
        assertEquals("兑换码已过期", ShadowToast.getTextOfLatestToast());
        ((TextView) AppRun.inPopup("et_exchange")).setText("");
        assertFalse(AppRun.inPopup("tv_commit_exchange").isEnabled());
        assertEquals(before, state(MOTHER).getAsJsonArray("CouponCodes").toString());
    }

    @Test
    public void aCouponPickedAtCheckoutIsSavedToTheCheckout() {
        // A new phone number each run: seven fixed digits plus the last four digits of nanoTime.
        // For example, 123456789 gives 6789 and the number 13500176789, so sign-up likely meets an
        // unused number.
        String phone = "1350017" + String.format("%04d", System.nanoTime() % 10000);
        Shopper customer = Shopper.signUp(phone);
        // A selected address, a redeemed brand code and one cart item give the checkout something
        // to price and a coupon to pick.
        customer.post("API/Customer/AddOrUpdateAddress", "{\"Address\":{\"Name\":\"韩梅梅\",\"PhoneNumber\":\"" + phone
                + "\",\"Province\":\"上海市\",\"ProvinceId\":9,\"City\":\"上海市\",\"District\":\"徐汇区\",\"Address\":\"漕溪北路1号\","
                + "\"IdentityNumber\":\"310101199001010011\",\"Selected\":true}}");
        customer.post("API/Customer/ExchangeDiscount", "{\"CouponCode\":\"CEDARVIP\"}");
        customer.post("API/ShoppingCart/AddOrUpdateProductToShoppingCart",
                "{\"ProductId\":\"106\",\"productAttributeCombinationId\":\"10602\",\"dispatchId\":\"2\",\"quantity\":\"1\"}");
        customer.useApp();

        AppRun run = new AppRun();
        // Started with no Intent, after useApp.
        OrderConfirm2Activity checkout = run.start(OrderConfirm2Activity.class, null);
        run.click("tv_coupon");
        MyCouponActivity coupons = run.top(MyCouponActivity.class);
        // pageType 1 comes from the checkout. In the Mine tile, tapping a coupon opened a product
        // list instead.
        assertEquals(1, coupons.getIntent().getIntExtra("pageType", 0));
        tapItem(run, "recyclerView", 0);
        // Here a tap finishes the coupon screen with the coupon's code as its result.
        assertTrue(coupons.isFinishing());
        assertEquals("CEDAR100", org.robolectric.Shadows.shadowOf(coupons).getResultIntent().getStringExtra("CouponCode"));
        returnResult(checkout, coupons);
        run.settle();
        // The server's checkout now holds the code, and the screen shows the coupon and a 100.00
        // discount.
        assertEquals("CEDAR100", state(phone).getAsJsonObject("Checkout").get("CouponCode").getAsString());
        String screen = run.screenText();
        assertTrue(screen, screen.contains("Cedar & Co 品牌券(CEDAR100)") && screen.contains("#tv_discounts_money: -¥100.00"));
    }

    @Test
    public void aNoticeOpensWhatItsTypeNames() {
        AppRun run = mine(MOTHER);
        run.tapText("站内消息");
        run.tapText("订单通知");
        run.tapText("订单901已支付，正在备货。");      // 10/20/110–140: the order named by the entity identifier
        OrderInfoActivity order = run.top(OrderInfoActivity.class);
        assertEquals("901", order.getIntent().getStringExtra("OrderNumber"));
        assertEquals("8d0c1a52-0000-4000-8000-000000000901", order.getIntent().getStringExtra("OrderGuid"));
        // Back returns to the order notice list for the next notice.
        run.back();
        run.tapText("跨境订单需要清关人实名信息");        // 150: the clearance person
        run.top(ClearancePersonActivity.class);
        // Two backs from the clearance screen return through the order notices to the notice
        // groups.
        run.back();
        run.back();

        run.tapText("优惠活动");
        run.tapText("Cedar & Co 品牌周开启");            // 260 with a link: the link's brand list
        ProductListActivity brand = run.top(ProductListActivity.class);
        // The same extras as the coupon route: brand id 3 and list type 20.
        assertEquals("3", brand.getIntent().getStringExtra("id"));
        assertEquals(20, brand.getIntent().getIntExtra("type", 0));
        run.back();
        run.tapText("夏日清凉专题，满80减15");            // 250: its catalog and catalog type
        ProductListActivity subject = run.top(ProductListActivity.class);
        // A catalog notice passes catalog id 1 with list type 30.
        assertEquals("1", subject.getIntent().getStringExtra("id"));
        assertEquals(30, subject.getIntent().getIntExtra("type", 0));
    }
}
