package com.kd.cloudo.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.kd.cloudo.AppRun;
import com.kd.cloudo.bean.cloudo.home.PageBlockPicturesBean;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.classify.activity.LookAllManufacturersActivity;
import com.kd.cloudo.module.home.activity.AllCategoryActivity;
import com.kd.cloudo.module.home.activity.HomeChannelActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.home.activity.SearchActivity;
import com.kd.cloudo.module.mine.login.activity.AdvertActivity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.webview.KCWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The home page, web pages, links, search, product lists, image search, categories and brands. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

    /**
     * The seeded customer. favourites() always reads this phone's state, so a test that checks
     * favourites must be logged in as this phone.
     */
    static final String PHONE = "13800138000";

    @Test
    public void homePageShowsChannelsBlocksAndGridAndOpensListsAndProducts() {
        // The home screen is started directly rather than through startHome(), and the weekly
        // popup dialog is then asserted to be showing.
        AppRun run = new AppRun();
        run.start(HomeActivity.class, null);
        String screen = run.screenText();
        // Every string must appear somewhere on the first screen: channel tabs, block titles and a
        // grid product. On failure the message carries the whole screen text.
        for (String s : new String[]{"推荐", "童装", "品牌活动", "限时折扣", "热卖单品", "猜你喜欢", "Elmwood 男士Polo衫"}) {
            assertTrue(s + "\n" + screen, screen.contains(s));
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // the weekly popup block
        // The first view with id "image" leads to a list titled 童装, and title() reads that title
        // from the list's tv_title view.
        run.click("image");
        assertEquals("童装", title(run.top(ProductListActivity.class)));
        run.back();

        // A block title opens a list with the same title, which must contain one of its products.
        run.clickText("限时折扣");
        assertEquals("限时折扣", title(run.top(ProductListActivity.class)));
        assertTrue(run.screenText().contains("Dune Studio 男士纯棉T恤"));
        run.back();
        run.clickText("Elmwood 男士Polo衫");
        run.top(ProductInfoActivity.class);
        assertTrue(run.screenText().contains("珠地网眼面料"));
        run.back();

        ((SmartRefreshLayout) run.find("refreshLayout")).autoRefresh();
        run.waitFor(2000);
        screen = run.screenText();
        // indexOf and lastIndexOf agree only when the header occurs zero times or once, so a
        // refresh that appended the blocks again instead of replacing them fails here.
        assertEquals(screen, screen.indexOf("猜你喜欢"), screen.lastIndexOf("猜你喜欢"));
        // The jacket sits on the grid's second page, so it must be absent before load-more and
        // present after it.
        assertFalse(screen.contains("Elmwood 男士羊毛夹克"));
        ((SmartRefreshLayout) run.find("refreshLayout")).autoLoadMore();   // the grid's second page
        run.waitFor(2000);
        assertTrue(run.screenText().contains("Elmwood 男士羊毛夹克"));
        // Page 1 of the home pager is a channel page with its own blocks and products.
        run.page("vp_home", 1);
        screen = run.screenText();
        assertTrue(screen, screen.contains("童装精选") && screen.contains("Aurora 亲子装T恤（儿童款）"));
        run.page("vp_home", 3);   // a page of one block
        assertTrue(run.screenText().contains("童鞋上新"));
    }

    @Test
    public void webPageBridgeOpensProductsPagesShareAndLogin() {
        AppRun run = new AppRun().startHome();
        // Page 2 of the home pager is a web page. The empty token= parameter in its URL shows that
        // no one is logged in yet.
        run.page("vp_home", 2);
        KCWebView home = (KCWebView) run.find("webView");
        assertEquals(AppRun.server().url() + "pages/brand-week.html?token=&app=Android", shadowOf(home.getWebView()).getLastLoadedUrl());
        // A type 0 message carries a product id, here 105, and opens that product's screen.
        bridge(run, home, "{\"type\":0,\"value\":\"105\"}");
        run.top(ProductInfoActivity.class);
        assertTrue(run.screenText().contains("Cedar & Co 真丝连衣裙"));
        run.back();

        String about = AppRun.server().url() + "pages/about.html";
        // A type 3 message carries a URL and opens WebViewActivity on it, so the following
        // messages go to that new page's bridge.
        bridge(run, home, "{\"type\":3,\"value\":\"" + about + "\"}");
        KCWebView page = (KCWebView) run.top(WebViewActivity.class).findViewById(com.kd.cloudo.R.id.webView);
        assertEquals(about, shadowOf(page.getWebView()).getLastLoadedUrl());
        // A type 2 message asks to share. The toast reports that the share app is not installed.
        bridge(run, page, "{\"type\":2,\"value\":{\"imageUrl\":\"x\",\"title\":\"t\",\"url\":\"u\"}}");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // A type 1 message opens the login screen. After the login, the page that asked must
        // receive the new token through a getFromApp JavaScript call.
        bridge(run, page, "{\"type\":1}");
        run.top(LoginActivity.class);
        // The code must be requested before lastPasscode can return one for this phone.
        run.type("et_phone", PHONE).click("tv_get_code");
        run.type("et_code", AppRun.server().lastPasscode(PHONE)).click("tv_login");
        run.top(WebViewActivity.class);
        assertFalse(RwspUtils.getToken().isEmpty());
        assertEquals("javascript:getFromApp('{\"token\":\"" + RwspUtils.getToken() + "\"}')",
                shadowOf(page.getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void bannerAndAdvertLinksOpenTheirScreens() {
        AppRun run = new AppRun().startHome();
        run.page("iv_banner", 2).tapPage("iv_banner");   // 品牌专区: cloudokids://manufacturer?id=3
        assertEquals("Cedar & Co", title(run.top(ProductListActivity.class)));
        assertTrue(run.screenText().contains("Cedar & Co 真丝连衣裙"));

        // An advert built from JSON, as the server would send it, whose link targets channel page
        // 2. Tapping it must open that page and finish the advert screen.
        PageBlockPicturesBean advert = Utils.getGson().fromJson("{\"CatalogTypeId\":90,\"Link\":\"app://page?id=2\"}", PageBlockPicturesBean.class);
        AdvertActivity ad = run.start(AdvertActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdvertActivity.class).putExtra("advertData", advert));
        run.click("iv_advert");
        run.top(HomeChannelActivity.class);
        assertTrue(ad.isFinishing());
        String screen = run.screenText();
        assertTrue(screen, screen.contains("童装精选") && screen.contains("Aurora 亲子装T恤（儿童款）"));
        run.back();   // a page opened from the advert goes back to the home page
        run.top(HomeActivity.class);
    }

    @Test
    public void searchSuggestsSearchesAndKeepsHistory() {
        AppRun run = new AppRun().startHome();
        run.click("iv_search");
        run.top(SearchActivity.class);
        String screen = run.screenText();
        assertTrue(screen, screen.contains("热门搜索") && screen.contains("推荐标签") && screen.contains("亲子装"));
        // Typing alone shows suggestions that match the text, before any search is run.
        run.type("et_search", "连衣裙");
        assertTrue(run.screenText().contains("Cedar & Co 真丝连衣裙"));
        run.click("iv_search");
        // Running the search opens a list titled with the query. Its results are the two dresses
        // and no T恤.
        assertEquals("连衣裙", title(run.top(ProductListActivity.class)));
        screen = run.screenText();
        assertTrue(screen, screen.contains("Bluebell 女童碎花连衣裙") && screen.contains("Cedar & Co 真丝连衣裙") && !screen.contains("T恤"));
        // Two backs are needed: the first leaves the list, the second leaves the search screen.
        run.back();
        run.back();

        run.top(HomeActivity.class);
        run.click("iv_search");
        // The query just run is stored first in the search history, and reopening search shows the
        // history section.
        assertEquals("连衣裙", RwspUtils.getSearchHistory().get(0));
        assertTrue(run.screenText().contains("历史搜索"));
        // Tapping a recommended tag runs a search for that tag.
        run.clickText("亲子装");
        assertEquals("亲子装", title(run.top(ProductListActivity.class)));
        assertTrue(run.screenText().contains("Aurora 亲子装T恤（儿童款）"));
    }

    @Test
    public void listSortsByPriceAndFiltersByABrandPickedFromAllBrands() {
        AppRun run = new AppRun().startHome();
        run.clickText("限时折扣");
        // After sorting by price, the shoe must appear before the T-shirt in the screen text.
        run.click("rl_filter_price");
        String screen = run.screenText();
        assertTrue(screen, screen.indexOf("Bluebell 儿童轻便运动鞋") < screen.indexOf("Aurora 儿童纯棉短袖T恤"));

        run.click("rl_filter_other");
        String groups = AppRun.popupText();
        assertTrue(groups, groups.contains("品牌") && groups.contains("颜色") && groups.contains("价格区间"));
        // 查看全部 leaves the filter popup for the all-brands screen. Picking Bluebell and tv_ok
        // returns to the list, where 确定 in the popup applies the brand.
        run.tapInPopup("查看全部");
        run.top(AllCategoryActivity.class);
        run.clickText("Bluebell");
        run.click("tv_ok");
        run.top(ProductListActivity.class);
        run.tapInPopup("确定");
        screen = run.screenText();
        assertTrue(screen, screen.contains("Bluebell 儿童轻便运动鞋") && !screen.contains("Aurora"));
    }

    @Test
    public void imageSearchUploadsThePickedPhotoAndListsProducts() throws Exception {
        // A 64×64 solid red JPEG in a temp file stands as the picked photo.
        File photo = File.createTempFile("photo", ".jpg");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, Color.RED.getRGB());
        ImageIO.write(img, "jpg", photo);
        AppRun run = new AppRun().startHome();
        run.click("iv_soutu");
        // The screen on top after tapping the image-search icon gets the pick result, delivered
        // with request code 1.
        Activity picker = run.top();
        // the platform's picker answers with the chosen file
        shadowOf(picker).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        run.settle();
        // The upload's result list is titled 拍照搜索 and shows at least one price.
        assertEquals("拍照搜索", title(run.top(ProductListActivity.class)));
        assertTrue(run.screenText().contains("¥"));
    }

    @Test
    public void classifyTabShowsNavigatorsBlocksAndBrands() {
        AppRun run = new AppRun().startHome();
        run.clickText("分类");
        String screen = run.screenText();
        // The classify tab shows a navigator group, its entries and a brand's description.
        assertTrue(screen, screen.contains("童装分类") && screen.contains("童装上装") && screen.contains("北欧风格童装，纯棉舒适。"));
        run.clickText("童装上装");
        assertEquals("童装上装", title(run.top(ProductListActivity.class)));
        run.back();
        // A brand tab lists brands, and tapping one opens its list titled with the brand name.
        run.clickText("童装品牌");
        run.clickText("Bluebell");
        assertEquals("Bluebell", title(run.top(ProductListActivity.class)));
        run.back();
        run.clickText("男装");
        View row = run.row("男装分类");
        ((ViewGroup) row.getParent()).getChildAt(1).performClick();   // 穿搭指南 shows its logo only
        run.settle();
        KCWebView web = (KCWebView) run.top(WebViewActivity.class).findViewById(com.kd.cloudo.R.id.webView);
        assertEquals(AppRun.server().url() + "pages/style-guide.html", shadowOf(web.getWebView()).getLastLoadedUrl());

        // The all-brands screen is started directly for the 男装 type. Its search bar opens the
        // search screen.
        run.start(LookAllManufacturersActivity.class, new Intent(RuntimeEnvironment.getApplication(), LookAllManufacturersActivity.class).putExtra("type", "男装"));
        screen = run.screenText();
        assertTrue(screen, screen.contains("全部品牌") && screen.contains("Elmwood"));
        run.click("ll_search");
        run.top(SearchActivity.class);
    }

    @Test
    public void followAndUnfollowABrand() {
        // Logs in as PHONE by storing its token, because favourites() reads PHONE's state.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", AppRun.server().loginToken(PHONE));
        AppRun run = new AppRun().startHome();
        run.clickText("分类");
        run.clickText("童装品牌");
        run.row("Bluebell").findViewById(com.kd.cloudo.R.id.iv_collect_2).performClick();
        run.settle();
        assertEquals("[1,2]", favourites());
        ((SwitchButton) run.find("sb")).setChecked(true);
        run.settle();
        run.row("Aurora Kids").findViewById(com.kd.cloudo.R.id.iv_collect_2).performClick();
        run.settle();
        assertEquals("[2]", favourites());
        String screen = run.screenText();
        assertTrue(screen, screen.contains("Bluebell") && !screen.contains("Aurora Kids"));
    }

    // ---- helpers ----

    static String title(Activity a) {
        // A screen with no tv_title view fails here with a NullPointerException.
        return ((TextView) a.findViewById(com.kd.cloudo.R.id.tv_title)).getText().toString();
    }

    static String favourites() {
        // Returns the compact JSON text of the array, for example "[1,2]", so the assertions
        // compare against that exact form.
        return new JsonParser().parse(AppRun.server().customerState(PHONE)).getAsJsonObject().get("FavoriteManufacturerIds").toString();
    }

    static void bridge(AppRun run, KCWebView web, String json) {
        ((KCWebView.JsBridge) shadowOf(web.getWebView()).getJavascriptInterface("android")).nativeDo(json);
        run.settle();
    }
}
