/*
 * Drives the order screens end to end under Robolectric. Static helpers create customers, carts
 * and orders through the shop server's HTTP API using a login token, then store that token so the
 * app opens signed in. A second group finds views by resource id name, climbs from a view to its
 * list row, picks the page a ViewPager shows and reads the clipboard. Most tests build their own
 * customer and orders this way, start a screen through AppRun, and check screen text, copied text,
 * started intents and saved server state. OrderRulesTest reuses these helpers.
 */
package com.kd.cloudo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.kd.cloudo.AppRun;
import com.kd.cloudo.cart.Shopper;
import com.kd.cloudo.bean.cloudo.order.OrderPayeeInfoModelBean;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.mine.order.activity.LogisticsInfoActivity;
import com.kd.cloudo.module.mine.order.activity.OnBehalfPayeeActivity;
import com.kd.cloudo.module.mine.order.activity.OrderConfirmActivity;
import com.kd.cloudo.module.mine.order.activity.OrderConfirmPayMethodActivity;
import com.kd.cloudo.module.mine.order.activity.OrderHistoryActivity;
import com.kd.cloudo.module.mine.order.activity.OrderInfoActivity;
import com.kd.cloudo.module.mine.order.activity.OrderListActivity;
import com.kd.cloudo.module.mine.order.activity.PayeeListActivity;
import com.kd.cloudo.module.mine.order.activity.PayeePersonActivity;
import com.kd.cloudo.module.shopcart.activity.ClearancePersonActivity;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.kd.cloudo.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sobot.chat.ZCSobotApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Orders by status, order details, history, shadow orders and the screens no route reaches. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Seeded from the clock so phone numbers made in separate runs are unlikely to repeat;
     * newCustomer advances it once per call.
     */
    private static int phones = (int) (System.nanoTime() % 9000);

    // ---- the shop server's own API, as another client would call it ----

    /** A new customer, signed up by passcode as the app does, with one shipping address; returns the phone. */
    static String newCustomer() {
        // Adds the counter's last four digits, zero-padded, after a seven-digit prefix. A counter
        // of 41 becomes 42, formatted as 0042, giving an eleven-digit phone.
        String phone = "1360000" + String.format("%04d", ++phones % 10000);
        // Saves one selected address with an identity number. The order-details and older-checkout
        // tests expect this address line on screen.
        Shopper.signUp(phone).post("API/Customer/AddOrUpdateAddress", "{\"Address\":{\"Name\":\"李雷\",\"PhoneNumber\":\"" + phone
                + "\",\"Province\":\"上海市\",\"ProvinceId\":9,\"City\":\"上海市\",\"District\":\"徐汇区\",\"Address\":\"漕溪北路1号\","
                + "\"IdentityNumber\":\"310101199001010011\",\"Selected\":true}}");
        return phone;
    }

    /** One piece of a size of product 108 (the men's T-shirt, ¥129, from warehouse 1) into the cart. */
    static void addToCart(String token, int combinationId) {
        // The ids are sent as JSON strings: product 108, the given size combination, dispatch 1
        // and quantity 1.
        Shopper.callForData("POST", "API/ShoppingCart/AddOrUpdateProductToShoppingCart", token, "{\"ProductId\":\"108\",\"productAttributeCombinationId\":\""
                + combinationId + "\",\"dispatchId\":\"1\",\"quantity\":\"1\"}");
    }

    /** Buys one piece of a size of product 108 (¥129 plus ¥10 shipping); returns the order number. */
    static String placeOrder(String token, int combinationId) {
        addToCart(token, combinationId);
        // The empty body places an order from whatever the cart holds. The reply's OrderId is
        // returned and used as the order number the screens show; one piece costs 129 plus 10
        // shipping, hence the ¥139.00 checked later.
        return Shopper.callForData("POST", "API/Checkout/placeOrderWithOnBehalfPaymentV2", token, "{}").getAsJsonObject().get("OrderId").getAsString();
    }

    static String guidOf(String token, String number) {
        // Fetches the order list with status id 0 and scans it for the matching OrderNumber to get
        // the GUID that other endpoints need.
        for (JsonElement o : Shopper.callForData("GET", "API/Order/GetOrders?OrderStatusId=0", token, null).getAsJsonObject().getAsJsonArray("Orders")) {
            if (o.getAsJsonObject().get("OrderNumber").getAsString().equals(number)) return o.getAsJsonObject().get("OrderGuid").getAsString();
        }
        // Fails the test at once when the number is absent, rather than returning null to the
        // caller.
        throw new AssertionError("no order " + number);
    }

    /** The customer asks a friend to pay for the order. */
    static void askAFriendToPay(String token, String number) {
        // The endpoint wants both the GUID and the number, so the GUID is looked up first; the
        // message is sent empty.
        Shopper.callForData("POST", "API/Order/addOrUpdateOnBehalfPaymentOrder", token, "{\"OrderGuid\":\"" + guidOf(token, number) + "\",\"OrderNumber\":\""
                + number + "\",\"OnBehalfPaymentMessage\":\"\"}");
    }

    static String token(String phone) {
        // Asks the server for a login token for this phone without going through the login
        // screens.
        return AppRun.server().loginToken(phone);
    }

    static void signIn(String token) {
        // Sets both first-launch flags along with the token, so a started screen sees a signed-in
        // returning user.
        RwspUtils.setAgreeHomeProtocol(true);
        RwspUtils.setIsFirstApp(false);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", token);
    }

    // ---- the screens ----

    /** The page a pager shows now. */
    static View shownPage(View pager) {
        // Checks each child's left edge against the pager's scroll offset. The child that starts
        // where the pager is scrolled is the page in view, so this needs a laid-out pager.
        ViewPager vp = (ViewPager) pager;
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) return vp.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    static List<View> views(View root, String idName) {
        // Resolves the id name in the app's package. collect then gathers every match depth first,
        // so index 0 is the first match in tree order.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /**
     * Checks the view itself before its children, which keeps the results in layout order.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The first view with this id name in the root whose text contains this text. */
    static View withText(View root, String idName, String text) {
        for (View v : views(root, idName)) {
            // Each match must be a TextView. The substring match lets callers leave out fixed
            // captions, such as the order-number label in front of the number.
            if (((TextView) v).getText().toString().contains(text)) return v;
        }
        throw new AssertionError("no " + idName + " with " + text);
    }

    /** The view with this id name in the same list row as the given view. */
    static View inRow(View inside, String idName) {
        View row = inside;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return views(row, idName).get(0);
    }

    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Expects a copy tap to have set the primary clip and reads the text of its first item.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Opens the mine tab of the home page. */
    static void mineTab(AppRun run) {
        run.start(HomeActivity.class, null);
        // Switches to tab index 4 of the home page, after start has brought the home page up.
        run.tab(4);
    }

    @Test
    public void ordersByStatusPageTrackAndPayAgain() {
        // A fresh customer keeps the order counts below exact.
        String token = token(newCustomer());
        List<String> numbers = new ArrayList<>();
        // Eleven unpaid orders of one size, one more than the first page shows, so loading more
        // has to bring in the eleventh.
        for (int i = 0; i < 11; i++) numbers.add(placeOrder(token, 10801));
        // A second size, marked paid, so it shows only on the awaiting-delivery tab and not among
        // the eleven.
        String paid = placeOrder(token, 10802);
        assertTrue(AppRun.server().markPaid(paid));
        signIn(token);
        AppRun run = new AppRun();
        mineTab(run);
        // The awaiting-payment entry on the mine tab opens the order list at that status.
        run.tap(withText(run.top().getWindow().getDecorView(), "tv_wait_pay", "待支付"));

        // 待支付: ten a page, the eleventh after loading more
        run.top(OrderListActivity.class);
        View page = shownPage(run.find("vp_order"));
        RecyclerView rows = (RecyclerView) views(page, "rv_order").get(0);
        // The first page holds ten rows. autoLoadMore plus a two-second wait fetches the rest,
        // making 11.
        assertEquals(10, rows.getAdapter().getItemCount());
        ((SmartRefreshLayout) views(page, "refreshLayout").get(0)).autoLoadMore();
        run.waitFor(2000);
        assertEquals(11, rows.getAdapter().getItemCount());
        View no = views(page, "tv_order_no").get(0);
        // Strips the caption to get the bare number, which must be one of the eleven unpaid
        // orders.
        String first = ((TextView) no).getText().toString().replace("订单编号：", "");
        assertTrue(numbers.contains(first));
        // 129 for the piece plus 10 shipping gives the ¥139.00 still owed.
        assertEquals("待支付总额：¥139.00", ((TextView) inRow(no, "tv_amount_paid2")).getText().toString());
        run.tap(inRow(no, "tv_copy"));
        assertEquals(first, clip());

        // 待收货: the paid order with its tracking
        run.page("vp_order", 1);
        // The tracking number is SF, then the order number, then 1; the row is found by it.
        View shipped = withText(shownPage(run.find("vp_order")), "tv_logistics_no", "顺丰速运 SF" + paid + "1");
        View more = inRow(shipped, "tv_logistics_information_more");
        // The detail line may start shown or hidden, so its state is recorded and the tap must
        // flip it.
        boolean open = more.isShown();
        run.tap(inRow(shipped, "tv_logistics_information"));
        assertEquals(!open, inRow(shipped, "tv_logistics_information_more").isShown());
        run.tap(inRow(shipped, "tv_copy_logistics"));
        assertEquals("SF" + paid + "1", clip());
        // If the last tap hid the detail line, one more tap shows it again so its link can be
        // tapped.
        if (open) run.tap(inRow(shipped, "tv_logistics_information")); // shown again, to follow its link
        run.tap(inRow(shipped, "tv_logistics_information_more"));
        WebViewActivity web = run.top(WebViewActivity.class);
        // The web screen receives a tracking URL in its webUrl extra, ending with the same parcel
        // number.
        assertEquals("https://web.shop.example/#/tracking?parcelNumber=SF" + paid + "1", web.getIntent().getStringExtra("webUrl"));
        run.back();

        // pay again from the list: the payment methods for what the order still owes
        run.page("vp_order", 0);
        run.tap(inRow(views(shownPage(run.find("vp_order")), "tv_order_no").get(0), "tv_to_pay"));
        OrderConfirmPayMethodActivity pay = run.top(OrderConfirmPayMethodActivity.class);
        // The type extra tells the payment screen it was opened from the order list.
        assertEquals("orderList", pay.getIntent().getStringExtra("type"));
        String screen = run.screenText();
        // The whole screen text is the failure message, so a missing amount or method shows what
        // was on screen.
        assertTrue(screen, screen.contains("tv_money: ¥139.00") && screen.contains("支付宝") && screen.contains("微信支付"));
    }

    /** On a screen tall enough for the parcels (the guide only shows over a target inside the window). */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void orderDetailsShowParcelsGuideClearancePersonAndPayAgain() {
        String phone = newCustomer();
        String token = token(phone);
        // Buys the second size and asks a friend to pay. The details screen then shows the
        // friend-payment labels as well as the amount still owed.
        String number = placeOrder(token, 10802);
        askAFriendToPay(token, number);
        signIn(token);
        AppRun run = new AppRun();
        mineTab(run);
        run.tap(withText(run.top().getWindow().getDecorView(), "tv_wait_pay", "待支付"));
        // Tapping the status in the order's row opens its details.
        run.tap(inRow(withText(shownPage(run.find("vp_order")), "tv_order_no", number), "tv_status"));

        run.top(OrderInfoActivity.class);
        String screen = run.screenText();
        // Each entry is an id name and its text as screenText prints them. The list covers status,
        // address, the first parcel and its number, the friend-payment state, the amount, the
        // order number and the clearance-person prompt.
        for (String shown : new String[]{"tv_order_status: 待支付", "tv_address: 李雷," + phone + ",上海市上海市徐汇区漕溪北路1号",
                "tv_parcel_name: 包裹1", "tv_parcel_no: 单号：P" + number + "-1", "tv_shop_payee1: 找人代付", "tv_shop_payee2: 等待好友代付",
                "tv_pay_text: 待支付总额：", "tv_pay_money1: ¥139.00", "tv_order_no: 订单编号：" + number,
                "tv_add_clearance_person_text: 添加清关人信息以便清关", "点击这里查看"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        run.click("tv_parcel_copy");
        // The first parcel's number is P, then the order number, then -1.
        assertEquals("P" + number + "-1", clip());
        run.click("tv_contact_us");
        // Contact us hands the order number to the chat library as the current information's
        // content.
        assertEquals(number, ZCSobotApi.getCurrentInformation().getContent());

        run.click("ll_clearance_person");
        run.top(ClearancePersonActivity.class);
        // type and click return the run, so the form is filled and saved in one chain.
        run.type("et_person", "王芳").type("et_idCard", "310101199202020022").type("et_phone", "13912345678").click("tv_save");
        run.top(OrderInfoActivity.class);
        // After saving, the prompt line shows the name and identity number, and the server keeps
        // the identity number in the customer's state.
        assertEquals("王芳 310101199202020022", ((TextView) run.find("tv_add_clearance_person_text")).getText().toString());
        assertTrue(AppRun.server().customerState(phone).contains("\"PayeeIdentityNumber\":\"310101199202020022\""));

        run.click("ll_paid");
        run.top(OnBehalfPayeeActivity.class);
        // The paid-by row opens the friend-payment screen; back returns to the details.
        run.back();

        run.click("tv_to_pay");
        OrderConfirmPayMethodActivity pay = run.top(OrderConfirmPayMethodActivity.class);
        // This time the type extra marks the payment screen as opened from order details.
        assertEquals("orderInfo", pay.getIntent().getStringExtra("type"));
        assertTrue(run.screenText().contains("tv_money: ¥139.00"));
    }

    @Test
    public void historyOrdersPageToTheirEndAndCopyNumbers() {
        // A fixed customer whose history orders already exist on the server.
        signIn(token("13800138000"));
        AppRun run = new AppRun();
        mineTab(run);
        run.click("tv_all_order");
        // The all-orders entry opens the list, and the title's right button opens the history.
        run.click("tv_right");

        run.top(OrderHistoryActivity.class);
        ((SmartRefreshLayout) run.find("refreshLayout")).autoLoadMore();
        run.waitFor(2000);
        assertTrue(run.screenText().contains("2020年前的历史订单已全部显示"));
        // Matches the first history row whose number starts with 900. The copy check shows that
        // this order's whole number is 900.
        View no = withText(run.top().getWindow().getDecorView(), "tv_order_no", "订单编号：900");
        run.tap(inRow(no, "tv_copy"));
        assertEquals("900", clip());
        run.tap(inRow(no, "tv_time"));
        // Tapping the time shows a toast saying history details can't be opened for now.
        assertEquals("暂时无法查看历史订单详情！", ShadowToast.getTextOfLatestToast());
    }

    /** No tile starts the shadow-order list any more; the intent is the one the mine tab would build. */
    @Test
    public void shadowOrdersListWhatThisCustomerPaysForOthers() {
        String owner = token(newCustomer());
        String number = placeOrder(owner, 10802);
        askAFriendToPay(owner, number);
        String friend = token(newCustomer());
        // the friend takes the order over
        Shopper.callForData("POST", "API/Order/addOrUpdateOnBehalfPaymentPayeeInfoV2", friend, "{\"OrderId\":\"" + number
                + "\",\"payeeFullname\":\"韩梅\",\"payeeIdentityNumber\":\"310101199303030033\"}");
        signIn(friend);
        AppRun run = new AppRun();
        // Started directly with a plain intent, signed in as the friend.
        run.start(PayeeListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayeeListActivity.class));
        View row = withText(shownPage(run.find("vp_order")), "tv_order_no", number);
        run.tap(inRow(row, "tv_copy"));
        assertEquals(number, clip());
        run.page("vp_order", 1);
        // The second tab lists no orders for the friend.
        assertTrue(views(shownPage(run.find("vp_order")), "tv_order_no").isEmpty());
        run.page("vp_order", 0);
        // The row found before paging is used again after returning to the first page.
        run.tap(inRow(row, "tv_to_pay"));
        OrderConfirmPayMethodActivity pay = run.top(OrderConfirmPayMethodActivity.class);
        assertEquals("payeeList", pay.getIntent().getStringExtra("type"));
        String screen = run.screenText();
        // The amount is the full 139, and the option to ask a friend is not offered on this
        // payment screen.
        assertTrue(screen, screen.contains("tv_money: ¥139.00") && !screen.contains("找人代付"));
    }

    /** Nothing starts the per-parcel payee screen; it gets the parcel's payee record as its "data" extra. */
    @Test
    public void payeePersonSavesAParcelsClearancePerson() {
        String phone = newCustomer();
        String token = token(phone);
        String number = placeOrder(token, 10802);
        // Fetches the order details and takes the payee record of the first parcel of the first
        // dispatch.
        JsonElement payee = Shopper.callForData("GET", "API/Order/GetOrderDetails?OrderGuid=" + guidOf(token, number) + "&OrderNumber=" + number, token, null).getAsJsonObject()
                .getAsJsonArray("Dispatches").get(0).getAsJsonObject().getAsJsonArray("Parcels").get(0).getAsJsonObject().get("OrderPayeeInfo");
        signIn(token);
        AppRun run = new AppRun();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayeePersonActivity.class);
        // The app's Gson turns the record into the bean the screen expects as its "data" extra.
        intent.putExtra("data", Utils.getGson().fromJson(payee, OrderPayeeInfoModelBean.class));
        PayeePersonActivity screen = run.start(PayeePersonActivity.class, intent);
        assertTrue(run.screenText().contains("代付信息"));
        run.type("et_person", "王芳").type("et_idCard", "310101199202020022").click("tv_save");
        // Name and identity number alone are not enough; without a phone the save stops with a
        // toast asking for it, and the screen stays open.
        assertEquals("请输入清关人联系电话", ShadowToast.getTextOfLatestToast());
        run.type("et_phone", "13912345678").click("tv_save");

        // Once saved, the screen finishes with RESULT_OK and returns the name, and the server
        // keeps the payee under parcel key 1.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("王芳", shadowOf(screen).getResultIntent().getStringExtra("name"));
        assertTrue(AppRun.server().customerState(phone).contains("\"ParcelPayees\":{\"1\":{\"PayeeFullname\":\"王芳\",\"PayeePhoneNumber\":\"13912345678\""));
    }

    /** Nothing starts the logistics screen; it takes no extras and shows its own sample shipment. */
    @Test
    public void logisticsScreenShowsItsSampleShipment() {
        AppRun run = new AppRun();
        run.start(LogisticsInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class));
        String screen = run.screenText();
        // The screen shows its own fixed title, status, carrier and number without any server
        // data.
        assertTrue(screen, screen.contains("物流详情") && screen.contains("丢失中...") && screen.contains("不靠谱物流公司") && screen.contains("1234567890"));
        run.click("tv_copy");
        // Its copy button leaves empty text on the clipboard.
        assertEquals("", clip());
    }

    /** The older checkout, which nothing starts any more; it takes no extras. */
    @Test
    public void olderCheckoutChoosesAPaymentMethodPlacesTheOrderAndGoesOnToPay() {
        String phone = newCustomer();
        String token = token(phone);
        // Only fills the cart; this screen places the order itself.
        addToCart(token, 10802);
        signIn(token);
        AppRun run = new AppRun();
        run.start(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class));
        String screen = run.screenText();
        // Product, 10 shipping and 139 total come from the cart, and the address comes from
        // newCustomer.
        for (String shown : new String[]{"tv_address: 李雷," + phone + ",上海市上海市徐汇区漕溪北路1号", "tv_product_name: Dune Studio 男士纯棉T恤",
                "tv_product_money: ¥129.00", "tv_fee_money: ¥10.00", "tv_all_money: ¥139.00", "tv_name: 微信支付"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        // Choosing a payment method saves it on the server straight away, before paying.
        run.tap(withText(run.top().getWindow().getDecorView(), "tv_name", "微信支付"));
        String saved = AppRun.server().customerState(phone);
        assertTrue(saved, saved.contains("\"PaymentMethod\":\"Payments.WeChatPay\""));

        AppRun.pause(1000);
        // Paying empties the cart and records an order of 139.0 with the chosen method, then opens
        // the payment screen for that amount.
        run.click("tv_pay");
        String state = AppRun.server().customerState(phone);
        assertTrue(state, state.contains("\"Cart\":[]") && state.contains("\"Total\":139.0,") && state.contains("\"PaymentMethodSystemName\":\"Payments.WeChatPay\""));
        run.top(OrderConfirmPayMethodActivity.class);
        assertEquals("¥139.00", run.text("tv_money"));
    }
}
