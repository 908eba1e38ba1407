/*
 * Drives the app's shopping screens end to end under Robolectric, then reads each test shopper's
 * server state back as JSON to check what every step stored. The static helpers build on each
 * other. home makes the shopper the app's user and opens the home screen, cart adds the cart tab,
 * and submitted checks out and submits to reach the payment screen of a new unpaid order; the
 * other test class reuses them. WeChat's replies are played by starting the app's entry screen and
 * calling its onResp. A QR picture is drawn with ZXing so the scan-from-album path gets a real
 * image.
 */
package com.kd.cloudo.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kd.cloudo.AppRun;
import com.kd.cloudo.module.ScanActivity;
import com.kd.cloudo.module.mine.order.activity.ApplyPaidActivity;
import com.kd.cloudo.module.mine.order.activity.OnBehalfPayeeActivity;
import com.kd.cloudo.module.mine.order.activity.OrderConfirm2Activity;
import com.kd.cloudo.module.mine.order.activity.OrderConfirmPayMethodActivity;
import com.kd.cloudo.module.mine.order.activity.OrderInfoActivity;
import com.kd.cloudo.module.mine.order.activity.SubmitSuccessActivity;
import com.kd.cloudo.module.mine.order.activity.ToPaidActivity;
import com.kd.cloudo.wxapi.WXEntryActivity;
import com.kd.cloudo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The cart, checking out, paying (unpaid without a wallet app), asking a friend to pay and paying for a friend. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /** The home screen, logged in, with its weekly popup closed. */
    static AppRun home(Shopper me) {
        // The shopper becomes the app's user before the home screen starts, so the screen opens
        // with their session.
        me.useApp();
        return new AppRun().startHome();
    }

    /** Home, then the cart tab. */
    static AppRun cart(Shopper me) {
        return home(me).clickText("购物车");
    }

    /** From the cart through checkout (结算) to the payment screen (提交). */
    static AppRun submitted(Shopper me) {
        AppRun run = cart(me);
        // tv_clearing_delete is the checkout button; run.top serves throughout as the check that
        // the named screen is in front before the next click.
        run.click("tv_clearing_delete");
        run.top(OrderConfirm2Activity.class);
        Shopper.pause();
        run.click("tv_pay");
        run.top(OrderConfirmPayMethodActivity.class);
        return run;
    }

    /**
     * Polls done at most 100 times, sleeping 100 ms and settling the app between polls, so it
     * waits about ten seconds at most; on timeout it returns quietly and leaves the caller's next
     * assertion to fail.
     */
    static void until(AppRun run, BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than swallowing it; the loop still settles
                // and checks again.
                Thread.currentThread().interrupt();
            }
            run.settle();
        }
    }

    /**
     * Each call goes through me.state(), so the lines seen are those on the server at the time of
     * the call.
     */
    static JsonArray cartOf(Shopper me) {
        return me.state().getAsJsonArray("Cart");
    }

    /**
     * Returns the first cart line whose ProductId matches, or null when none does; the tests use
     * null to show that a line was deleted or moved to favourites.
     */
    static JsonObject line(Shopper me, int productId) {
        for (com.google.gson.JsonElement l : cartOf(me)) {
            if (l.getAsJsonObject().get("ProductId").getAsInt() == productId) return l.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void cartSelectsChangesQuantityDeletesMovesToFavouritesAndClearsTheUnavailable() {
        // Three lines: product 109 is the wool jacket, 108 the Dune T-shirt and 111 the Aurora
        // T-shirt, as the later row and line checks pair them.
        Shopper me = Shopper.create().addToCart(109, 10902, 2, 1).addToCart(108, 10801, 1, 1).addToCart(111, 11101, 1, 1);
        Shopper.create().addAddress("李雷", "漕溪北路1号", true).addToCart(109, 10902, 2, 1).placeOrder(); // the last jacket is sold
        AppRun run = cart(me);
        String screen = run.screenText();
        assertTrue(screen, screen.contains("Dune Studio 男士纯棉T恤") && screen.contains("Aurora 亲子装T恤（儿童款）"));
        assertTrue(screen, screen.contains("Elmwood 男士羊毛夹克"));
        // The jacket line never counts toward the total: once 108 and 111 have left the cart the
        // total is ¥0.00 while the jacket is still listed. So ¥228.00 is ¥129.00 for the Dune line
        // plus ¥99.00 for the Aurora line.
        assertEquals("合计金额:¥228.00", run.text("tv_total"));
        assertEquals("商品优惠:-¥40.00", run.text("tv_discount"));

        run.clickIn(run.row("Dune Studio 男士纯棉T恤"), "iv_check");
        assertFalse(line(me, 108).get("Selected").getAsBoolean());
        assertEquals("合计金额:¥99.00", run.text("tv_total"));

        run.click("tv_total"); // select all
        assertTrue(line(me, 108).get("Selected").getAsBoolean());
        assertEquals("合计金额:¥228.00", run.text("tv_total"));

        run.clickIn(run.row("Aurora 亲子装T恤（儿童款）"), "btnIncrease");
        assertEquals(2, line(me, 111).get("Quantity").getAsInt());
        // Going from one Aurora shirt to two adds another ¥99.00: 228 + 99 = 327.
        assertEquals("合计金额:¥327.00", run.text("tv_total"));

        // In the cart's swipe menu, index 1 deletes and index 0 moves the line to favourites; both
        // change the server cart at once.
        Shopper.swipeMenu(run, run.row("Dune Studio 男士纯棉T恤"), 1); // 删除
        assertEquals(null, line(me, 108));
        Shopper.swipeMenu(run, run.row("Aurora 亲子装T恤（儿童款）"), 0); // 移入收藏
        assertEquals(null, line(me, 111));
        assertTrue(me.state().getAsJsonArray("FavoriteProductIds").toString().contains("111"));
        assertEquals("合计金额:¥0.00", run.text("tv_total"));

        // The sold-out jacket is removed only by tv_clear, which empties whatever is left in the
        // cart.
        run.click("tv_clear");
        assertEquals(0, cartOf(me).size());
        assertFalse(run.screenText().contains("Elmwood 男士羊毛夹克"));
    }

    @Test
    public void checkoutTakesAddressClearancePersonCouponAndPointsThenPlacesTheOrder() {
        Shopper me = Shopper.create().addAddress("李雷", "漕溪北路1号", true).addToCart(111, 11101, 1, 1);
        // A first order placed and marked paid earns the points offered at the second checkout,
        // and the coupon is exchanged before the new cart is filled.
        assertTrue(AppRun.server().markPaid(me.placeOrder().get("OrderId").getAsString())); // an earlier order earns 109 points
        me.post("API/Customer/ExchangeDiscount", "{\"CouponCode\":\"SUMMER2021\"}");
        // The second address is not the default, so checkout must start on 漕溪北路1号 and switch only
        // when the other one is picked.
        me.addAddress("韩梅梅", "南京西路2号", false).addToCart(108, 10801, 1, 1);
        AppRun run = cart(me);
        run.click("tv_clearing_delete");
        run.top(OrderConfirm2Activity.class);
        assertTrue(run.text("tv_address"), run.text("tv_address").endsWith("漕溪北路1号"));
        // For the single 108 line: ¥139.00, then the ¥15.00 coupon gives ¥124.00, then the 109
        // points take off ¥1.09 to reach ¥122.91.
        assertEquals("¥139.00", run.text("tv_all_money"));
        assertEquals("109", run.text("tv_integral"));
        assertEquals("添加清关人信息以便清关", run.text("tv_add_clearance_person_text"));

        run.click("rl_address").clickText("韩梅梅"); // AddressManagerActivity in select mode
        run.top(OrderConfirm2Activity.class);
        assertTrue(run.text("tv_address"), run.text("tv_address").endsWith("南京西路2号"));

        run.click("tv_add_clearance_person_text");
        run.type("et_person", "王芳").type("et_idCard", "310104199203040021").type("et_phone", "13912345678").click("tv_save");
        run.top(OrderConfirm2Activity.class);
        assertEquals("王芳 310104199203040021", run.text("tv_add_clearance_person_text"));
        assertEquals("王芳", me.state().getAsJsonObject("Payee").get("PayeeFullname").getAsString());

        run.click("tv_coupon_select").clickText("夏日专题券"); // MyCouponActivity in pick mode
        run.top(OrderConfirm2Activity.class);
        assertEquals("-¥15.00", run.text("tv_discounts_money"));
        assertEquals("¥124.00", run.text("tv_all_money"));

        run.click("tv_integral_select");
        assertEquals("¥122.91", run.text("tv_all_money"));

        Shopper.pause();
        run.click("tv_pay");
        run.top(OrderConfirmPayMethodActivity.class);
        assertEquals("¥122.91", run.text("tv_money"));
        // tv_pay creates the order. It is unpaid and carries the chosen address and clearance
        // person, and the cart is emptied.
        JsonObject order = me.state().getAsJsonArray("Orders").get(0).getAsJsonObject();
        assertEquals(122.91, order.get("Total").getAsDouble(), 0.001);
        assertFalse(order.get("Paid").getAsBoolean());
        assertEquals("南京西路2号", order.getAsJsonObject("Address").get("Address").getAsString());
        assertEquals("王芳", order.getAsJsonObject("Payee").get("PayeeFullname").getAsString());
        assertEquals(0, cartOf(me).size());
        assertFalse(me.state().getAsJsonArray("CouponCodes").toString().contains("SUMMER15"));
    }

    /** WeChat's part (WeChat is not on these machines): it starts the app's entry screen and hands it the answer. */
    static void weChatAnswers(AppRun run, Class<? extends Activity> entry, BaseResp answer) {
        // The cast needs entry to implement IWXAPIEventHandler; onResp runs as WeChat's callback
        // would, and settle lets the app act on the answer.
        Activity screen = run.start(entry, new Intent(RuntimeEnvironment.getApplication(), entry));
        ((IWXAPIEventHandler) screen).onResp(answer);
        run.settle();
    }

    @Test
    public void weChatPayWaitsForWeChatsAnswerThenShowsTheResult() {
        Shopper me = Shopper.create().addAddress("李雷", "漕溪北路1号", true).addToCart(108, 10801, 1, 1);
        AppRun run = submitted(me);
        assertEquals("¥139.00", run.text("tv_money"));
        run.clickText("微信支付");
        Shopper.pause();
        run.click("tv_pay");
        // tv_pay saves the order with its payment method, but the order stays unpaid and the pay
        // button disabled until WeChat's answer arrives.
        JsonObject order = me.state().getAsJsonArray("Orders").get(0).getAsJsonObject();
        assertEquals("Payments.WeChatPay", order.get("PaymentMethodSystemName").getAsString());
        assertFalse(order.get("Paid").getAsBoolean());
        run.top(OrderConfirmPayMethodActivity.class); // until WeChat answers
        assertFalse(run.find("tv_pay").isEnabled());

        Shopper.onlyTopListensForPay(run);
        // A fresh PayResp carries errCode 0, which the app shows as a successful payment.
        weChatAnswers(run, WXPayEntryActivity.class, new PayResp());
        assertEquals("支付成功", Shopper.toast());
        run.top(SubmitSuccessActivity.class);
        assertTrue(run.screenText(), run.screenText().contains("订单支付完成!"));
    }

    @Test
    public void anOrderOfTotalZeroSucceedsWithoutPayment() {
        // An existing shopper whose gift card GC-200-0003 covers the whole order.
        Shopper me = Shopper.existing("13700137000").addToCart(111, 11101, 1, 1);
        AppRun run = cart(me);
        run.click("tv_clearing_delete");
        run.click("tv_gift_card_select").clickText("GC-200-0003"); // MyGiftCardActivity in pick mode
        run.top(OrderConfirm2Activity.class);
        assertEquals("¥0.00", run.text("tv_all_money"));
        Shopper.pause();
        // With a ¥0.00 total, tv_pay skips the payment screen and goes straight to the success
        // screen.
        run.click("tv_pay");
        run.top(SubmitSuccessActivity.class);
        assertTrue(run.screenText(), run.screenText().contains("订单支付完成!"));
        JsonObject order = me.state().getAsJsonArray("Orders").get(0).getAsJsonObject();
        assertEquals(0, order.get("Total").getAsDouble(), 0.001);
        run.clickText("查看订单");
        run.top(OrderInfoActivity.class);
    }

    @Test
    public void askingAFriendToPayGetsAQrCodeSavesTheMessageAndIsReachedAgainFromTheOrder() {
        Shopper me = Shopper.create().addAddress("李雷", "漕溪北路1号", true).addToCart(108, 10802, 1, 1);
        AppRun run = submitted(me);
        run.clickText("找人代付");
        Shopper.pause();
        run.click("tv_pay");
        run.top(ApplyPaidActivity.class);
        // The order's Id is the number under which the server keeps the QR text and the on-behalf
        // request.
        String number = me.state().getAsJsonArray("Orders").get(0).getAsJsonObject().get("Id").getAsString();
        assertNotNull(AppRun.server().qrText(number));
        assertEquals("¥139.00", run.text("tv_money"));
        String screen = run.screenText();
        assertTrue(screen, screen.contains("代付人需填写真实姓名和身份证号"));

        // The message is saved on the order even though sharing fails because WeChat is missing.
        run.type("editText", "帮我付一下吧").click("rl_share");
        assertEquals("帮我付一下吧", me.order(number).getAsJsonObject("OnBehalf").get("Message").getAsString());
        assertEquals("您还没有安装微信", Shopper.toast());
        run.top(ApplyPaidActivity.class);
        assertFalse(run.screenText().contains("已分享完成?"));
        // The 已分享完成? question appears only once WeChat's share answer reaches WXEntryActivity; 还没有
        // dismisses it and leaves the order unpaid.
        weChatAnswers(run, WXEntryActivity.class, new SendMessageToWX.Resp());
        run.top(ApplyPaidActivity.class);
        assertTrue(run.screenText(), run.screenText().contains("已分享完成?"));
        run.clickText("还没有");
        assertFalse(me.order(number).get("Paid").getAsBoolean());

        // later, from the order's parcel: the notice must be ticked first
        run.click("iv_left");
        run.back(); // the back key asks first too, and the payment stays open
        run.top(OrderConfirmPayMethodActivity.class);
        run.clickText("继续支付");
        // 继续支付 keeps the payment open, and only 确认离开 leads on to the order's detail.
        run.click("iv_left").clickText("确认离开");
        run.top(OrderInfoActivity.class);
        run.clickText("等待好友代付");
        run.top(OnBehalfPayeeActivity.class);
        screen = run.screenText();
        assertTrue(screen, screen.contains("跨境商品需要清关人实名信息。") && screen.contains("代付失败后，可在订单详情中重新发起代付。"));
        // Before iv_select is ticked, tv_next only shows a toast; once ticked it opens the request
        // screen again for the same ¥139.00.
        run.click("tv_next");
        assertEquals("请仔细阅读后勾选底部内容", Shopper.toast());
        run.click("iv_select").click("tv_next");
        run.top(ApplyPaidActivity.class);
        assertEquals("¥139.00", run.text("tv_money"));
        assertTrue(run.screenText(), run.screenText().contains("好友代付"));
    }

    @Test
    public void payingForAFriendFromTheirQrCodeSavesThePayerAndOpensThePayment() throws Exception {
        Shopper friend = Shopper.create().addAddress("李雷", "漕溪北路1号", true).addToCart(108, 10802, 1, 1);
        JsonObject payment = friend.placeOrder();
        String number = payment.get("OrderId").getAsString();
        // The friend's order gets an on-behalf request with the message 拜托啦, which the payer's
        // screen must show.
        friend.post("API/Order/addOrUpdateOnBehalfPaymentOrder", "{\"OrderGuid\":\"" + payment.get("OrderGuid").getAsString()
                + "\",\"OrderNumber\":\"" + number + "\",\"OnBehalfPaymentMessage\":\"拜托啦\"}");
        // The server's QR text for this order becomes a PNG that the album picker can hand back.
        File qr = qrImage(AppRun.server().qrText(number));

        Shopper me = Shopper.create();
        AppRun run = home(me).clickText("我的");
        Shopper.clickInTitle(run, "我的", "iv_right1"); // the scan icon
        run.top(ScanActivity.class);
        // tv_xiangce makes the scan screen read the code from a picture in the album.
        run.click("tv_xiangce");
        run.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr))); // the platform's picker returns the picture
        // ToPaidActivity may not be in front yet after the picker's answer, so until polls for up
        // to about ten seconds before top asserts it.
        until(run, () -> run.top() instanceof ToPaidActivity);
        run.top(ToPaidActivity.class);
        String screen = run.screenText();
        assertTrue(screen, screen.contains("拜托啦") && screen.contains("¥139.00"));

        run.type("et_name", "韩梅梅").type("et_idCard", "310104199203040021");
        // A name and an ID card alone leave btn_pay disabled; the notice tick at iv_select is also
        // needed.
        assertFalse(run.find("btn_pay").isEnabled());
        run.click("iv_select").click("btn_pay");
        run.top(OrderConfirmPayMethodActivity.class);
        assertEquals("¥139.00", run.text("tv_money"));
        // Paying for a friend records the payer's name and id on the friend's order but does not
        // pay it; the payment is left to the payment screen.
        JsonObject onBehalf = friend.order(number).getAsJsonObject("OnBehalf");
        assertEquals("韩梅梅", onBehalf.get("PayerName").getAsString());
        assertEquals(me.state().get("Id").getAsInt(), onBehalf.get("PayerId").getAsInt());
        assertFalse(friend.order(number).get("Paid").getAsBoolean());
    }

    /** A picture of the QR code with this text, in the app's cache folder. */
    static File qrImage(String text) throws Exception {
        // A 400 by 400 matrix drawn at one pixel per cell: each set cell becomes a black pixel and
        // every other cell a white one.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        // The nanoTime suffix gives each call its own file name in the cache folder.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr-" + System.nanoTime() + ".png");
        ImageIO.write(img, "png", file);
        return file;
    }
}
