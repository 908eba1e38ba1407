/*
 * Checks the rules behind the cart jobs under Robolectric, reusing CartJobsTest's helpers to reach
 * the home, cart and payment screens. Some tests fill the address and clearance person forms field
 * by field and assert which check fires at each step. Others change the server state behind an
 * open screen, with an order placed or paid meanwhile, and expect the duplicate-submission toast
 * and the order list. The last test feeds each pay result code to the app, through PayUtils'
 * static handler or WeChat's entry screen, and compares the toast, the result text and the paid
 * flag.
 */
package com.kd.cloudo.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.kd.cloudo.AppRun;
import com.kd.cloudo.module.mine.address.activity.AddressAddActivity;
import com.kd.cloudo.module.mine.address.activity.AddressManagerActivity;
import com.kd.cloudo.module.mine.order.activity.OrderConfirm2Activity;
import com.kd.cloudo.module.mine.order.activity.OrderConfirmPayMethodActivity;
import com.kd.cloudo.module.mine.order.activity.OrderListActivity;
import com.kd.cloudo.module.mine.order.activity.SubmitSuccessActivity;
import com.kd.cloudo.module.mine.person.activity.UserInfoActivity;
import com.kd.cloudo.module.shopcart.activity.ClearancePersonActivity;
import com.kd.cloudo.utils.pay.PayUtils;
import com.kd.cloudo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** Adding an address, editing the clearance person, and the rules under the cart jobs: the address form's checks, the clearance person's checks, the 4090 answer, the pay result codes. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    @Test
    public void anAddressIsAddedWithTheRegionPickerEditedAndSwipedAway() {
        Shopper me = Shopper.create();
        AppRun run = CartJobsTest.home(me).clickText("我的").clickText("地址管理");
        run.top(AddressManagerActivity.class);
        run.click("tv_add");
        run.top(AddressAddActivity.class);
        run.type("et_name", "李雷").type("et_phone", me.phone).type("et_address_detail", "中关村大街2号").type("et_idCard", "110108199001010013");
        assertFalse(run.find("tv_add").isEnabled()); // no region yet
        run.click("ll_address").click("tv_finish"); // the picker's first province, city and district
        // The label joins province, city and district, and for Beijing the province and city are
        // both 北京市.
        assertEquals("北京市北京市东城区", run.text("tv_address"));
        run.click("tv_add");
        run.top(AddressManagerActivity.class);
        JsonObject saved = me.state().getAsJsonArray("Addresses").get(0).getAsJsonObject();
        assertEquals("北京市", saved.get("Province").getAsString());
        assertEquals("东城区", saved.get("District").getAsString());
        // The list shows the region label followed by the detail address.
        assertTrue(run.screenText(), run.screenText().contains("北京市北京市东城区中关村大街2号"));

        // tv_edit reopens the form filled with the saved address, and saving changes the first
        // saved address's detail.
        run.clickIn(run.row("李雷"), "tv_edit");
        run.top(AddressAddActivity.class);
        assertEquals("中关村大街2号", run.text("et_address_detail"));
        run.type("et_address_detail", "中关村大街3号").click("tv_add");
        run.top(AddressManagerActivity.class);
        assertEquals("中关村大街3号", me.state().getAsJsonArray("Addresses").get(0).getAsJsonObject().get("Address").getAsString());
        assertTrue(run.screenText(), run.screenText().contains("北京市北京市东城区中关村大街3号"));

        // Here menu index 0 deletes, unlike the cart, where index 0 moves a line to favourites.
        Shopper.swipeMenu(run, run.row("李雷"), 0);
        assertEquals("删除成功", Shopper.toast());
        assertEquals(0, me.state().getAsJsonArray("Addresses").size());
        assertFalse(run.screenText().contains("中关村大街3号"));
    }

    @Test
    public void theClearancePersonIsEditedFromTheProfile() {
        Shopper me = Shopper.create();
        // The clearance person is set through the API before the app starts, so the profile must
        // show it as loaded from the server.
        me.post("API/Customer/UpdatePayeeInfo", "{\"payeeFullname\":\"张三\",\"payeePhoneNumber\":\"" + me.phone
                + "\",\"payeeIdentityNumber\":\"310104199001010011\"}");
        AppRun run = CartJobsTest.home(me).clickText("我的").click("tv_author");
        run.top(UserInfoActivity.class);
        assertEquals("张三 310104199001010011", run.text("tv_add_clearance_person_text"));
        run.click("ll_clearance_person");
        run.top(ClearancePersonActivity.class);
        assertEquals("张三", run.text("et_person"));
        // Only the name changes; the ID number from the server stays in the label.
        run.type("et_person", "张三丰").click("tv_save");
        run.top(UserInfoActivity.class);
        assertEquals("张三丰 310104199001010011", run.text("tv_add_clearance_person_text"));
        assertEquals("张三丰", me.state().getAsJsonObject("Payee").get("PayeeFullname").getAsString());
    }

    @Test
    public void theAddressFormStaysClosedUntilEveryFieldIsSetThenChecksThePhone() {
        // The form is started directly with type add rather than through the address manager;
        // useApp makes this shopper the app's user.
        Shopper me = Shopper.create().useApp();
        AppRun run = new AppRun();
        run.start(AddressAddActivity.class, new Intent().putExtra("type", "add"));
        run.click("ll_address").click("tv_finish");
        // The add button must still be disabled before each field is typed, so each of the four
        // fields is required, on top of the region chosen above.
        String[][] fields = {{"et_name", "李雷"}, {"et_phone", "12345"}, {"et_address_detail", "中关村大街2号"}, {"et_idCard", "110108199001010013"}};
        for (String[] field : fields) {
            assertFalse(field[0], run.find("tv_add").isEnabled());
            run.type(field[0], field[1]);
        }
        assertTrue(run.find("tv_add").isEnabled());
        // 12345 fills the field but fails the phone check, which runs only on the click.
        run.click("tv_add");
        assertEquals("请输入正确的手机号码", Shopper.toast());
        run.type("et_name", " ");
        assertFalse(run.find("tv_add").isEnabled()); // blanks count as empty
        // The address reaches the server only once the phone is valid.
        run.type("et_name", "李雷").type("et_phone", me.phone).click("tv_add");
        assertEquals(1, me.state().getAsJsonArray("Addresses").size());
    }

    @Test
    public void theClearancePersonIsCheckedInTheFormsOrderAndThenByTheServer() {
        Shopper me = Shopper.create().useApp();
        AppRun run = new AppRun();
        run.start(ClearancePersonActivity.class, new Intent()); // as a notice opens it: the payee comes from the server
        // Each click reports only the first failing check, in the order name, ID number, phone
        // present, phone format.
        run.click("tv_save");
        assertEquals("请输入清关人真实姓名", Shopper.toast());
        run.type("et_person", "王芳").click("tv_save");
        assertEquals("请输入清关人身份证号", Shopper.toast());
        run.type("et_idCard", "3101").click("tv_save");
        assertEquals("请输入清关人手机号", Shopper.toast());
        run.type("et_phone", "1234").click("tv_save");
        assertEquals("请输入正确的清关人手机号", Shopper.toast());
        run.type("et_phone", me.phone).click("tv_save");
        // 3101 passes the local checks, so the server rejects the ID number and no payee is
        // stored.
        assertEquals("请输入正确的身份证号", Shopper.toast()); // the server's check
        assertFalse(me.state().has("Payee"));
        run.type("et_idCard", "310104199203040021").click("tv_save");
        // On success the single started screen finishes and the payee is stored on the server.
        assertTrue(run.screens.get(0).isFinishing());
        assertEquals("王芳", me.state().getAsJsonObject("Payee").get("PayeeFullname").getAsString());
    }

    @Test
    public void anOrderSubmittedTwiceIsRefusedWith4090AndTheOrderListOpens() {
        Shopper me = Shopper.create().addAddress("李雷", "漕溪北路1号", true).addToCart(108, 10801, 1, 1);
        AppRun run = CartJobsTest.cart(me);
        run.click("tv_clearing_delete");
        run.top(OrderConfirm2Activity.class);
        // The order is placed behind the open checkout, so the app's own submit of the same cart
        // is refused.
        me.placeOrder(); // the same cart was already submitted
        Shopper.pause();
        run.click("tv_pay");
        assertEquals("请勿重复提交订单", Shopper.toast());
        run.top(OrderListActivity.class);
        // The refusal leaves only the one order made by placeOrder.
        assertEquals(1, me.state().getAsJsonArray("Orders").size());
    }

    @Test
    public void paymentOfAnOrderPaidMeanwhileIsRefusedWith4090() {
        Shopper me = Shopper.create().addAddress("李雷", "漕溪北路1号", true).addToCart(108, 10802, 1, 1);
        AppRun run = payScreen(me);
        // The order is paid on the server while its payment screen is open, so paying with 支付宝 is
        // refused.
        assertTrue(AppRun.server().markPaid(me.state().getAsJsonArray("Orders").get(0).getAsJsonObject().get("Id").getAsString()));
        run.clickText("支付宝");
        Shopper.pause();
        run.click("tv_pay");
        assertEquals("请勿重复提交订单", Shopper.toast());
        run.top(OrderListActivity.class);
    }

    /**
     * The answer of the Alipay SDK reaches PayUtils as a message with its result status. The SDK itself cannot run here
     * (no wallet app; it would go online), so the payment is started with WeChat Pay, whose SDK stays silent without
     * the app, and the test hands PayUtils the wallet's answer. WeChat's answers (wx and its errCode) reach the app's
     * entry screen instead.
     */
    @Test
    public void thePayResultCodesDecideTheResultScreen() {
        // Each row holds a code, its expected toast and the result screen's text; after their wx
        // prefix the wx codes are WeChat errCodes, and the others are Alipay result statuses.
        String[][] cases = {{"6001", "支付未完成", "订单支付失败!"}, {"4000", "支付失败", "订单支付失败!"}, {"9000", "支付成功", "订单支付完成!"},
                {"wx-2", "支付未完成", "订单支付失败!"}, {"wx-1", "支付失败", "订单支付失败!"}};
        for (String[] c : cases) {
            // Each case uses a new shopper and order, so one case's payment cannot carry over to
            // the next.
            Shopper me = Shopper.create().addAddress("李雷", "漕溪北路1号", true).addToCart(108, 10802, 1, 1);
            AppRun run = payScreen(me);
            String number = me.state().getAsJsonArray("Orders").get(0).getAsJsonObject().get("Id").getAsString();
            run.clickText("微信支付");
            Shopper.pause();
            run.click("tv_pay");
            run.top(OrderConfirmPayMethodActivity.class);
            // Only the success case marks the order paid first, so the last Paid check expects
            // true for 9000 and false for every other code.
            if (c[0].equals("9000")) assertTrue(AppRun.server().markPaid(number)); // the wallet took the money
            Shopper.onlyTopListensForPay(run);
            if (c[0].startsWith("wx")) {
                PayResp answer = new PayResp();
                // substring(2) keeps the sign: wx-2 gives errCode -2 and wx-1 gives -1.
                answer.errCode = Integer.parseInt(c[0].substring(2));
                CartJobsTest.weChatAnswers(run, WXPayEntryActivity.class, answer);
            } else {
                Map<String, String> answer = new HashMap<>();
                answer.put("resultStatus", c[0]);
                // PayUtils' static mHandler is read by reflection and sent message 1001 with the
                // result map, standing in for the Alipay answer.
                Handler payUtils = ReflectionHelpers.getStaticField(PayUtils.class, "mHandler");
                payUtils.sendMessage(payUtils.obtainMessage(1001, answer));
                run.settle();
            }
            // Every code, success or not, ends on SubmitSuccessActivity; the codes differ only in
            // toast, message and paid flag.
            run.top(SubmitSuccessActivity.class);
            assertEquals(c[0], c[1], Shopper.toast());
            assertTrue(c[0], run.screenText().contains(c[2]));
            assertEquals(c[0], c[0].equals("9000"), me.order(number).get("Paid").getAsBoolean());
        }
    }

    /** Cart, checkout and submit: the payment screen of a new order. */
    static AppRun payScreen(Shopper me) {
        AppRun run = CartJobsTest.submitted(me);
        run.top(OrderConfirmPayMethodActivity.class);
        return run;
    }
}
