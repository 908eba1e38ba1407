/*
 * Exercises the product page and the screens reached from it through AppRun: its sections, share
 * posters, adding to the cart, favourites, recently viewed products and the customer-service
 * hand-off. Tests start signed out, or save a login token first through loggedIn. They then open a
 * product with product() the way the app's own starter does. Checks cover screen text, toasts,
 * started activities, the chat library's current information and the customer state the server
 * keeps.
 */
package com.kd.cloudo.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.kd.cloudo.AppRun;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.home.activity.ProductSingleImageActivity;
import com.kd.cloudo.module.mine.coin.activity.CoinHelpActivity;
import com.kd.cloudo.module.mine.coin.activity.MyCoinActivity;
import com.kd.cloudo.module.mine.login.activity.ApplyPermissionActivity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.module.mine.order.activity.OrderInfoActivity;
import com.kd.cloudo.module.mine.person.activity.MyCollectActivity;
import com.kd.cloudo.module.mine.person.activity.MyRecentlyActivity;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The product page and what starts from it, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * A fixed customer shared by several tests; favourites use another one.
     */
    static final String PHONE = "13800138000";

    @Test
    public void productPageShowsEverySectionCountsDownAndFollowsItsButtons() {
        AppRun run = new AppRun();
        // No token is saved here, so the page is seen signed out, which the later cart tap relies
        // on.
        run.startHome().clickText("Aurora 儿童纯棉短袖T恤");

        ProductInfoActivity page = run.top(ProductInfoActivity.class);
        String screen = run.screenText();
        for (String shown : new String[]{"tv_title: Aurora Kids", "tv_product_name: Aurora 儿童纯棉短袖T恤", "tv_product_price: ¥89.00",
                "tv_product_price_old: ¥129.00", "tv_product_tag: 新品", "tv_product_category_count: 3个商品", "精梳纯棉面料"}) {
            assertTrue(screen, screen.contains(shown));
        }
        run.tapPage("banner");
        ProductSingleImageActivity images = run.top(ProductSingleImageActivity.class);
        // The banner hands the image screen a list of two images.
        assertEquals(2, images.getIntent().getStringArrayListExtra("list").size());
        run.click("iv_product_cancel");
        // Closing the images returns to the same product page instance.
        assertTrue(run.top() == page);

        // the limited-time activity runs until 2099: its countdown ticks
        assertEquals("距活动结束", run.text("tv_down_time"));
        // The countdown's seconds field must change after a three-second wait, which shows the
        // timer is running.
        String second = run.text("tv_down_time3");
        run.waitFor(3000);
        assertFalse(second.equals(run.text("tv_down_time3")));

        // The returns text starts hidden, opens from its row and closes from its own icon.
        assertFalse(run.find("tv_returns_info").isShown());
        run.click("rl_returns_info");
        assertTrue(run.text("tv_returns_info").contains("直邮商品不支持无理由退货"));
        run.click("iv_returns_info");
        assertFalse(run.find("tv_returns_info").isShown());
        run.click("rl_distribution_info");
        assertTrue(run.text("tv_distribution_info").contains("10-15天送达"));
        run.click("rl_price_info");
        assertTrue(run.text("tv_price_info").contains("划线价"));
        // Whatever its starting state, the pictures row toggles the picture list, which holds two
        // pictures.
        boolean pictures = run.find("recyclerView_pic").isShown();
        run.click("rl_pic_info");
        assertEquals(!pictures, run.find("recyclerView_pic").isShown());
        assertEquals(2, ((RecyclerView) run.find("recyclerView_pic")).getAdapter().getItemCount());

        // The first tap shows the translation with its tip, and the second brings back the
        // original text.
        run.click("tv_translation");
        assertTrue(run.find("tv_translation_tip").isShown());
        assertEquals("Combed cotton, for everyday summer wear.", run.text("tv_product_description").trim());
        run.click("tv_translation");
        assertEquals("精梳纯棉面料，适合夏季日常穿着。", run.text("tv_product_description").trim());
        run.click("tv_translation");
        run.click("rl_product_description");
        // Tapping the description row collapses the description.
        assertFalse(run.find("tv_product_description").isShown());

        run.click("iv_shop_cart");
        // Signed out, the cart icon opens login instead.
        run.top(LoginActivity.class);
        run.back();

        run.click("ll_category");
        ProductListActivity brand = run.top(ProductListActivity.class);
        // The brand list receives id 1 and type 20, and it lists another product of the brand.
        assertEquals("1", brand.getIntent().getStringExtra("id"));
        assertEquals(20, brand.getIntent().getIntExtra("type", 0));
        assertTrue(run.screenText().contains("Aurora 儿童弹力牛仔裤"));
        run.back();

        run.click("iv_to_home");
        run.top(HomeActivity.class);
    }

    @Test
    public void addToCartPicksSizeAndDispatchAndTheServerCartHoldsIt() {
        AppRun run = loggedIn(PHONE);
        product(run, "101");
        run.click("tv_add_cart");
        // The popup first asks for a size.
        String pop = AppRun.popupText();
        assertTrue(pop, pop.contains("请选择尺码:"));

        // After a size and a warehouse are chosen, the popup shows them with the price and
        // delivery time.
        run.tapInPopup("100cm");
        run.tapInPopup("上海保税仓");
        pop = AppRun.popupText();
        assertTrue(pop, pop.contains("已选尺码:100cm"));
        assertTrue(pop, pop.contains("商品价格:¥89.00"));
        assertTrue(pop, pop.contains("预计3-5天送达"));
        run.tapInPopup("加入购物车");

        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        String cart = AppRun.server().cartLines(PHONE).toString();
        // The server cart holds one line for product 101 with quantity 1.
        assertTrue(cart, cart.contains("101/10102/1 x1"));
    }

    @Test
    public void favouriteFromTheProductPageShowsInMyCollectAndIsRemovedThere() {
        String phone = "13900139000";
        AppRun run = loggedIn(phone);
        product(run, "103");
        run.click("iv_collect");
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        // The server's FavoriteProductIds list now holds 103.
        assertEquals("[103]", favourites(phone));

        run.startHome().clickText("我的").clickText("我的收藏");
        run.top(MyCollectActivity.class);
        // The one favourite opens its product page, where the same icon removes it.
        tapItem(run, "recyclerView", 0);
        assertEquals("Bluebell 儿童轻便运动鞋", run.text("tv_product_name"));
        run.click("iv_collect");
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", favourites(phone));

        run.back();
        run.back();
        // Back twice and reopened, the list shows its empty message.
        run.clickText("我的收藏");
        run.top(MyCollectActivity.class);
        assertTrue(run.screenText().contains("您还没有任何收藏哦!"));
    }

    @Test
    public void shareShowsThePostersWeChatIsMissingAndTheSavedPosterIsWritten() {
        AppRun run = new AppRun();
        ProductInfoActivity page = product(run, "101");
        run.click("iv_to_share");
        String pop = AppRun.popupText();
        assertTrue(pop, pop.contains("Aurora Kids") && pop.contains("Aurora 儿童纯棉短袖T恤") && pop.contains("¥89.00"));
        // The poster lists the product's two sizes.
        assertTrue(pop, pop.contains("90cm 100cm"));

        run.tapInPopup("微信好友");
        // Sharing to a chat contact reports that the app isn't installed.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        run.tapInPopup("保存图片");
        // The permission screen is the last one started and has already finished.
        Activity permission = run.screens.get(run.screens.size() - 1);
        assertTrue(permission instanceof ApplyPermissionActivity && permission.isFinishing());
        // Robolectric does not deliver activity results itself, so the permission screen's result
        // is handed to the product page by hand.
        shadowOf(page).receiveResult(permission.getIntent(), shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());
        run.settle();
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("保存成功\n文件路径："));
        // The toast gives the file path after the full-width colon, and that file must not be
        // empty.
        assertTrue(new File(saved.substring(saved.indexOf('：') + 1)).length() > 0);

        run.click("ll_category");
        run.top(ProductListActivity.class);
        run.click("iv_right1");
        pop = AppRun.popupText();
        // The list page's share popup shows the brand and its count of 3 products.
        assertTrue(pop, pop.contains("Aurora Kids") && pop.contains("3件商品"));
        run.tapInPopup("朋友圈");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentlyViewedListsTheLastProductFirstAndOpensIt() {
        AppRun run = loggedIn(PHONE);
        product(run, "101");
        product(run, "105");
        run.startHome().clickText("我的").clickText("最近浏览");

        run.top(MyRecentlyActivity.class);
        // Two products viewed, two rows.
        assertEquals(2, ((RecyclerView) run.find("recyclerView")).getAdapter().getItemCount());
        tapItem(run, "recyclerView", 0);
        // The first row opens product 105, the one viewed last.
        assertEquals("Cedar & Co 真丝连衣裙", run.text("tv_product_name"));
    }

    @Test
    public void customerServiceGetsTheProductCardTheUserNameTheOrderNumberOrNothing() {
        AppRun run = loggedIn(PHONE);
        product(run, "101");
        run.click("iv_customer_service");
        Information info = ZCSobotApi.getCurrentInformation();
        // The product page hands the chat library a card with the title, price and product path.
        assertEquals("Aurora 儿童纯棉短袖T恤", info.getConsultingContent().getSobotGoodsTitle());
        assertEquals("¥89.00", info.getConsultingContent().getSobotGoodsLable());
        assertEquals("pages/details/details?id=101", info.getConsultingContent().getSobotGoodsFromUrl());

        run.start(HomeActivity.class, null);
        run.startHome().clickText("我的").clickText("客服中心");
        info = ZCSobotApi.getCurrentInformation();
        // From the mine tab only the user's nickname is passed, with no product card.
        assertEquals("云朵妈妈", info.getUser_nick());
        assertNull(info.getConsultingContent());

        run.clickText("已完成");
        tapItem(run, "rv_order", 0);
        OrderInfoActivity order = run.top(OrderInfoActivity.class);
        run.click("tv_contact_us");
        // An order's contact button passes that order's number as the content.
        assertEquals(order.getIntent().getStringExtra("OrderNumber"), ZCSobotApi.getCurrentInformation().getContent());
        run.back();
        run.back();

        run.clickText("我的C币");
        run.top(MyCoinActivity.class);
        run.click("tv_help");
        run.top(CoinHelpActivity.class);
        run.click("tv_customer");
        info = ZCSobotApi.getCurrentInformation();
        // The coin help screen passes neither nickname nor content.
        assertNull(info.getUser_nick());
        assertNull(info.getContent());
    }

    // ---- helpers ----

    static AppRun loggedIn(String phone) {
        // Saves only the token, unlike OrderJobsTest.signIn, which also sets the first-launch
        // flags.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", AppRun.server().loginToken(phone));
        return new AppRun();
    }

    static String favourites(String phone) {
        // Reads the customer state as JSON and returns the favourites array as text, such as
        // [103].
        return new JsonParser().parse(AppRun.server().customerState(phone)).getAsJsonObject().get("FavoriteProductIds").toString();
    }

    /** Opens a product page as ProductInfoActivity.start(context, id) does. */
    static ProductInfoActivity product(AppRun run, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class);
        intent.putExtra("id", id);
        // The referrer extra is sent empty.
        intent.putExtra("referrer", "");
        return run.start(ProductInfoActivity.class, intent);
    }

    static void tapItem(AppRun run, String idName, int position) {
        RecyclerView list = (RecyclerView) run.find(idName);
        // Lays the window out first, so the row has a position before it is tapped.
        AppRun.layout(run.top().getWindow().getDecorView());
        run.tapItem(list, position);
    }
}
