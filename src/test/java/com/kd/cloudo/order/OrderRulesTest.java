/*
 * Checks two rules under Robolectric with the order helpers of OrderJobsTest: which orders each
 * tab of the order pager lists, and how an order notice opens that order's details. numbersOnPage
 * pages the pager and reads the bare order numbers shown. Each test creates its orders through the
 * server API, signs in and then reads the screens.
 */
package com.kd.cloudo.order;

import static com.kd.cloudo.order.OrderJobsTest.guidOf;
import static com.kd.cloudo.order.OrderJobsTest.mineTab;
import static com.kd.cloudo.order.OrderJobsTest.newCustomer;
import static com.kd.cloudo.order.OrderJobsTest.placeOrder;
import static com.kd.cloudo.order.OrderJobsTest.shownPage;
import static com.kd.cloudo.order.OrderJobsTest.signIn;
import static com.kd.cloudo.order.OrderJobsTest.token;
import static com.kd.cloudo.order.OrderJobsTest.views;
import static com.kd.cloudo.order.OrderJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.kd.cloudo.AppRun;
import com.kd.cloudo.module.mine.notice.activity.NoticeDiscountsActivity;
import com.kd.cloudo.module.mine.order.activity.OrderInfoActivity;
import com.kd.cloudo.module.mine.order.activity.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules the order screens rest on: which orders each status tab asks for, and how a notice names its order. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /**
     * Switches the pager to the tab, then reads each order number on the page now shown with its
     * caption stripped.
     */
    private static List<String> numbersOnPage(AppRun run, int tab) {
        run.page("vp_order", tab);
        List<String> out = new ArrayList<>();
        for (View v : views(shownPage(run.find("vp_order")), "tv_order_no")) {
            out.add(((TextView) v).getText().toString().replace("订单编号：", ""));
        }
        return out;
    }

    /** On a screen tall enough to show every row. */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void eachStatusTabListsTheOrdersOfItsStatusAndAllListsThemAll() {
        String token = token(newCustomer());
        // Two orders of the same size with one marked paid, so only status tells them apart.
        String unpaid = placeOrder(token, 10803);
        String paid = placeOrder(token, 10803);
        assertTrue(AppRun.server().markPaid(paid));
        signIn(token);
        AppRun run = new AppRun();
        mineTab(run);
        run.click("tv_all_order");

        run.top(OrderListActivity.class);
        // The all-orders entry opens the pager at index 4, the tab that lists every order.
        assertEquals(4, ((ViewPager) run.find("vp_order")).getCurrentItem());
        List<String> all = numbersOnPage(run, 4);
        assertTrue(all.toString(), all.contains(unpaid) && all.contains(paid));
        // Tab 0 holds only the unpaid order and tab 1 only the paid one. Tabs 2 and 3 hold
        // neither.
        assertEquals(Collections.singletonList(unpaid), numbersOnPage(run, 0));
        assertEquals(Collections.singletonList(paid), numbersOnPage(run, 1));
        assertTrue(numbersOnPage(run, 2).isEmpty());
        assertTrue(numbersOnPage(run, 3).isEmpty());
    }

    @Test
    public void anOrderNoticeOpensTheOrderItsIdentifierNames() {
        String token = token(newCustomer());
        String number = placeOrder(token, 10803);
        String guid = guidOf(token, number);
        signIn(token);
        AppRun run = new AppRun();
        // as the notice centre opens its 订单通知 group
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDiscountsActivity.class);
        // Group id 1 and its name, the two extras the notice screen is opened with.
        intent.putExtra("id", "1");
        intent.putExtra("name", "订单通知");
        run.start(NoticeDiscountsActivity.class, intent);
        // The notice is found by its text, which embeds the order number.
        run.tap(withText(run.top().getWindow().getDecorView(), "tv_text2", "订单" + number + "已提交"));

        OrderInfoActivity info = run.top(OrderInfoActivity.class);
        // The details screen receives both the GUID and the number of the order the notice named.
        assertEquals(guid, info.getIntent().getStringExtra("OrderGuid"));
        assertEquals(number, info.getIntent().getStringExtra("OrderNumber"));
        assertTrue(run.screenText().contains("tv_order_no: 订单编号：" + number));
    }
}
