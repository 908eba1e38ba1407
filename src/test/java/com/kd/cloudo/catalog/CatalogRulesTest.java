/*
 * Checks the table-driven rules under the catalog: list types, filter choices, search-box checks
 * and link routing. Each table row is started or routed, and the resulting title, screen or intent
 * extras are compared with the row. ROUTES and check() are shared with the push-click test, which
 * passes its own fallback screen for an unknown cloudokids host. Before each link is routed,
 * ZCSobotApi.outCurrentUserZCLibInfo is called. The customer-service row starts no screen and is
 * checked through ZCSobotApi.getCurrentInformation instead.
 */
package com.kd.cloudo.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ViewSwitcher;

import com.kd.cloudo.AppRun;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.home.PageBlockPicturesBean;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.home.activity.SearchActivity;
import com.kd.cloudo.module.mine.login.activity.AdvertActivity;
import com.kd.cloudo.utils.Utils;
import com.sobot.chat.ZCSobotApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules under the catalog jobs: list type → endpoint, the filter's query values, the search box's check, the link table. */
@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {

    /** Each list type asks its own endpoint, which names the list; a type the code does not know asks nothing. */
    @Test
    public void theListTypeChoosesTheEndpoint() {
        AppRun run = new AppRun();
        // Each row holds the list type, the id extra and the expected title. For example, type 20
        // with id 1 must be titled Aurora Kids. Type 70 expects an empty title.
        String[][] lists = {{"10", "1", "童装"}, {"20", "1", "Aurora Kids"}, {"30", "1", "夏日清凉"}, {"40", "1", "限时折扣"},
                {"50", "3", "亲子装"}, {"60", "2", "欧洲直邮"}, {"1", "", "T恤"}, {"70", "1", ""}};
        for (String[] l : lists) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                    .putExtra("name", l[0].equals("1") ? "T恤" : "").putExtra("id", l[1])
                    .putExtra("type", Integer.parseInt(l[0])).putExtra("from", ProductListActivity.FROM_BASE);
            ProductListActivity list = run.start(ProductListActivity.class, intent);
            assertEquals("type " + l[0], l[2], CatalogJobsTest.title(list));
            // A price sign must show exactly when the title is non-empty. Type 70 therefore shows
            // neither.
            assertEquals("type " + l[0], l[2].isEmpty(), !run.screenText().contains("¥"));
            // Going back before the next row keeps each row's list separate on the screen stack.
            run.back();
        }
    }

    /** Options of one group are joined, the price range is a single choice, and "clear all" drops every choice. */
    @Test
    public void theFilterSelectionMakesTheQuery() {
        AppRun run = new AppRun().startHome();
        run.clickText("限时折扣");
        run.click("rl_filter_other");
        // Red and blue are in the same group, and both choices stay applied together.
        run.tapInPopup("红色");
        run.tapInPopup("蓝色");
        run.tapInPopup("0-100");
        // The second price range replaces the first, because ranges are a single choice.
        run.tapInPopup("100-300");
        run.tapInPopup("确定");
        String screen = run.screenText();
        // With both colours and the 100-300 range, the jeans remain, and the T-shirt and the shoes
        // are gone.
        assertTrue(screen, screen.contains("Aurora 儿童弹力牛仔裤") && !screen.contains("Aurora 儿童纯棉短袖T恤") && !screen.contains("运动鞋"));

        run.click("rl_filter_other");
        run.click("tv_right");   // 清除全部
        run.tapInPopup("确定");
        screen = run.screenText();
        // After clearing, the unfiltered list is back, including products the filter had dropped.
        assertTrue(screen, screen.contains("Aurora 儿童纯棉短袖T恤") && screen.contains("Elmwood 男士Polo衫"));
    }

    /** An empty box searches the hint, or asks for text; a single Latin letter asks for no suggestions, one Chinese character does. */
    @Test
    public void theSearchBoxChecksItsText() {
        AppRun run = new AppRun();
        // Started without a name extra, so the box has no hint text to fall back on.
        run.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        run.click("iv_search");
        assertEquals("请先输入搜索内容", ShadowToast.getTextOfLatestToast());
        run.top(SearchActivity.class);
        // The switcher's displayed child shows whether suggestions are asked for: 0 means none, 1
        // means shown.
        ViewSwitcher box = (ViewSwitcher) run.find("vsSearch");
        run.type("et_search", "a");
        // A single Latin letter leaves child 0.
        assertEquals(0, box.getDisplayedChild());
        run.type("et_search", "裙");
        // One Chinese character switches to child 1, which lists the matching dress.
        assertEquals(1, box.getDisplayedChild());
        assertTrue(run.screenText().contains("Bluebell 女童碎花连衣裙"));

        // With a name extra and an empty box, the search runs for that name and opens a list
        // titled 童鞋.
        run.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("name", "童鞋"));
        run.click("iv_search");
        assertEquals("童鞋", CatalogJobsTest.title(run.top(ProductListActivity.class)));
        assertTrue(run.screenText().contains("Bluebell 儿童轻便运动鞋"));
    }

    /**
     * Each row holds a link, the expected screen's short class name and an expected extra. A null
     * screen means the customer-service link, which starts no screen. "OTHER" means an unknown
     * cloudokids host, resolved by each caller. A link of an unhandled scheme, such as ftp,
     * expects HomeActivity.
     */
    static final String[][] ROUTES = {
            // link, screen, its "type" (list) or "id" extra
            {"app://page?id=2", "HomeChannelActivity", "id=2"},
            {"https://shop.example/x.html", "WebViewActivity", "webUrl=https://shop.example/x.html"},
            {"cloudokids://homepage", "HomeActivity", ""},
            {"cloudokids://page?id=2", "HomeChannelActivity", "id=2"},
            {"cloudokids://category?id=1", "ProductListActivity", "type=10"},
            {"cloudokids://manufacturer?id=1", "ProductListActivity", "type=20"},
            {"cloudokids://subject?id=1", "ProductListActivity", "type=30"},
            {"cloudokids://dynamic?id=1", "ProductListActivity", "type=40"},
            {"cloudokids://producttag?id=1", "ProductListActivity", "type=50"},
            {"cloudokids://vendor?id=1", "ProductListActivity", "type=60"},
            {"cloudokids://product?id=105", "ProductInfoActivity", "id=105"},
            {"cloudokids://shoppingcart", "ShopCartActivity", ""},
            {"cloudokids://rewardpoints", "MyIntegralActivity", ""},
            {"cloudokids://discountcoupons", "MyCouponActivity", ""},
            {"cloudokids://giftcards", "MyGiftCardActivity", ""},
            {"cloudokids://orders", "OrderListActivity", ""},
            {"cloudokids://login", "LoginActivity", ""},
            {"cloudokids://customerservices", null, ""},
            {"cloudokids://unknown", "OTHER", ""},
            {"ftp://shop.example/x", "HomeActivity", ""},
    };

    /** The link table of Utils and of the advert: the screen each link opens, with its id or list type. */
    @Test
    public void everyLinkOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // A plain activity serves as the context from which Utils starts screens.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (String[] r : ROUTES) {
            ZCSobotApi.outCurrentUserZCLibInfo(app);
            Utils.handleLinkEngine(r[0], from);
            // For Utils and for adverts, an unknown cloudokids host opens WebViewActivity.
            check("Utils " + r[0], r, shadowOf(app).getNextStartedActivity(), "WebViewActivity");

            ZCSobotApi.outCurrentUserZCLibInfo(app);
            // The same link is wrapped in an advert with CatalogTypeId 90 and tapped, so both link
            // paths are held to one table.
            PageBlockPicturesBean advert = Utils.getGson().fromJson("{\"CatalogTypeId\":90,\"Link\":\"" + r[0] + "\"}", PageBlockPicturesBean.class);
            AdvertActivity ad = Robolectric.buildActivity(AdvertActivity.class, new Intent(app, AdvertActivity.class).putExtra("advertData", advert)).setup().get();
            ad.findViewById(R.id.iv_advert).performClick();
            check("advert " + r[0], r, shadowOf(app).getNextStartedActivity(), "WebViewActivity");

        }
    }

    /** Checks the screen a link started; otherHost is where an unknown cloudokids host goes. */
    static void check(String what, String[] route, Intent started, String otherHost) {
        // "OTHER" resolves to the caller's fallback. For example, the push test passes
        // HomeActivity.
        String screen = "OTHER".equals(route[1]) ? otherHost : route[1];
        if (screen == null) {
            // The customer-service row must start nothing and instead leave ZCSobotApi holding
            // current information.
            assertNull(what, started);
            assertNotNull(what, ZCSobotApi.getCurrentInformation());
            return;
        }
        assertNotNull(what, started);
        // Strips the package: ".module.home.activity.ProductListActivity" becomes
        // "ProductListActivity".
        assertEquals(what, screen, started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The extra's prefix picks which extra to check. "type=" is read as an int with -1 when
        // missing; "id=" and "webUrl=" are read as strings. substring(5), (3) and (7) skip each
        // prefix.
        if (route[2].startsWith("type=")) assertEquals(what, Integer.parseInt(route[2].substring(5)), started.getIntExtra("type", -1));
        if (route[2].startsWith("id=")) assertEquals(what, route[2].substring(3), started.getStringExtra("id"));
        if (route[2].startsWith("webUrl=")) assertEquals(what, route[2].substring(7), started.getStringExtra("webUrl"));
    }
}
