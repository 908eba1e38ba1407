package com.kd.cloudo.product;

import static com.kd.cloudo.product.ProductJobsTest.PHONE;
import static com.kd.cloudo.product.ProductJobsTest.loggedIn;
import static com.kd.cloudo.product.ProductJobsTest.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kd.cloudo.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the product page and adding to the cart rest on: the size popup's checks, the vendor grouping of stocks, sold-out products, the 3101 text. */
@RunWith(RobolectricTestRunner.class)
public class ProductRulesTest {

    @Test
    public void sizePopupGroupsStocksByVendorHidesSoldOutSizesAndRefusesAnIncompleteChoice() {
        AppRun run = loggedIn(PHONE);
        String cart = AppRun.server().cartLines(PHONE).toString();
        product(run, "101");
        run.click("tv_add_cart");
        run.tapInPopup("加入购物车");
        assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());

        // 110cm has no stock left: its vendor group is dropped and the size cannot be picked
        run.tapInPopup("110cm");
        assertTrue(AppRun.popupText().contains("请选择尺码:"));

        // 90cm is sent by two vendors, each shown as a row with its own dispatch
        run.tapInPopup("90cm");
        String pop = AppRun.popupText();
        assertTrue(pop, pop.contains("官方自营\n") && pop.contains("上海保税仓") && pop.contains("欧洲直邮\n") && pop.contains("德国直邮"));
        run.tapInPopup("德国直邮");
        assertTrue(AppRun.popupText().contains("预计10-15天送达"));

        // another size drops the chosen dispatch; a vendor keeps the dispatches that have stock
        run.tapInPopup("100cm");
        pop = AppRun.popupText();
        assertTrue(pop, pop.contains("上海保税仓") && !pop.contains("广州保税仓") && !pop.contains("德国直邮"));
        run.tapInPopup("加入购物车");
        assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
        assertEquals(cart, AppRun.server().cartLines(PHONE).toString());
    }

    @Test
    public void soldOutProductCannotBeAddedAndAMissingOneShowsTheMessageWithoutItsCode() {
        AppRun run = new AppRun();
        product(run, "112");
        assertFalse(run.find("tv_add_cart").isEnabled());

        product(run, "999");
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }
}
