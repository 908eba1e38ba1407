// Stands in for the shop's REST backend: pages, blocks, navigators, catalogue, search, product details, topics, posters, version check.
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import static shopstub.Shop.arr;
import static shopstub.Shop.b;
import static shopstub.Shop.byId;
import static shopstub.Shop.d;
import static shopstub.Shop.i;
import static shopstub.Shop.idList;
import static shopstub.Shop.ints;
import static shopstub.Shop.o;
import static shopstub.Shop.objs;
import static shopstub.Shop.s;

final class CatalogApi {

    static final String THEME = "#333333,#999999,#ffffff,#f5f5f5";
    private static final double[][] PRICE_RANGES = {{0, 100}, {100, 300}, {300, 1000}, {1000, -1}};

    private final Shop d;

    CatalogApi(ShopServer s) {
        d = s.shop;
        s.on("GET /API/Page/GetPagesV2", this::pages);
        s.on("GET /API/Page/GetPageBlocksByPageId", this::pageBlocks);
        s.on("GET /api/page/getpagepromotion", r -> promotion());
        s.on("GET /API/Page/getPageAdvertise", r -> advert("开屏广告", "advertise"));
        s.on("GET /API/Page/GetPageAdvertiseCloudoCoin", r -> advert("C币", "advertiseCoin"));
        s.on("GET /API/Page/getPageAdvertisePoster", r -> posters());
        s.on("GET /API/Action/GetWechatPosterUrl", this::posterUrl);
        s.on("GET /API/Action/getwechatproductposter", this::productPoster);
        s.on("GET /API/Action/getwechatproductlistposter", this::listPoster);
        s.on("GET /API/Topic/GetTopicBySystemName", this::topic);
        s.on("GET /api/page/getVersionCheck", r -> version());
        s.on("GET /API/Navigator/GetNavigatorTabs", r -> o("Id", "navigator-tabs", "NavigatorTabs", d.seed.get("navigatorTabs")));
        s.on("GET /API/Navigator/GetNavigators", this::navigators);
        s.on("GET /API/Navigator/GetNavigatorBlocksByNavigatorId", this::navigatorBlocks);
        s.on("GET /API/Catalog/GetAllCategories", this::allCategories);
        s.on("GET /API/Catalog/GetAllManufacturers", this::allManufacturers);
        s.on("GET /API/Catalog/GetAllVendors", r -> vendorNames());
        s.on("GET /API/Catalog/GetPopularProductTags", r -> popularTags());
        s.on("GET /API/Catalog/GetSearchTermHot", r -> terms(hotTerms(10)));
        s.on("GET /API/Catalog/GetSearchTermHint", r -> terms(hotTerms(1)));
        s.on("GET /API/Catalog/GetSearchTermSuggest", this::suggest);
        s.on("GET /API/Catalog/GetSearchTermAutoComplete", this::autoComplete);
        s.on("GET /API/Catalog/GetProductListBySearchTerm", r -> list(r, 1, "", false));
        s.on("GET /API/Catalog/GetProductListByRecommendation", r -> list(r, 0, "0", false));
        s.on("GET /API/Catalog/GetProductListByCategoryId", r -> list(r, 10, r.q("id"), false));
        s.on("GET /API/Catalog/GetProductListByManufacturerId", r -> list(r, 20, r.q("id"), false));
        s.on("GET /API/Catalog/GetProductListBySubjectId", r -> list(r, 30, r.q("id"), false));
        s.on("GET /API/Catalog/getProductListByDynamicId", r -> list(r, 40, r.q("id"), false));
        s.on("GET /API/Catalog/GetProductListByProductTagId", r -> list(r, 50, r.q("id"), false));
        s.on("GET /API/Catalog/GetProductListByVendorId", r -> list(r, 60, r.q("id"), false));
        s.on("GET /API/Catalog/GetCatalogPagingFilteringBySearchTerm", r -> list(r, 1, "", true));
        s.on("GET /API/Catalog/GetCatalogPagingFilteringByCategoryId", r -> list(r, 10, r.q("id"), true));
        s.on("GET /API/Catalog/GetCatalogPagingFilteringByManufacturerId", r -> list(r, 20, r.q("id"), true));
        s.on("GET /API/Catalog/GetCatalogPagingFilteringBySubjectId", r -> list(r, 30, r.q("id"), true));
        s.on("GET /API/Catalog/getCatalogPagingFilteringByDynamicId", r -> list(r, 40, r.q("id"), true));
        s.on("GET /API/Catalog/GetCatalogPagingFilteringByProductTagId", r -> list(r, 50, r.q("id"), true));
        s.on("GET /API/Catalog/GetCatalogPagingFilteringByVendorId", r -> list(r, 60, r.q("id"), true));
        s.on("POST /API/Catalog/UploadImageSearch", this::uploadImage);
        s.on("GET /API/Catalog/GetProductListByImageSearch", this::imageSearch);
        s.on("GET /API/Catalog/GetProductListByImageSearchWithProductId", this::similar);
        s.on("GET /API/Product/GetProductById", this::product);
        s.on("GET /API/Product/GetProductTranslationById", this::translation);
        s.on("GET /Api/Product/GetProductAttributeChartById", r -> o("Id", i(d.product(r.qi("id", 0)), "Id"), "ProductAttributeChartUrl", chartUrl(r.qi("id", 0))));
        s.on("GET /API/Product/GetProductAttributeWithStocksById", this::stocks);
    }

    // ---- pages ----

    private Object pages(ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : objs(arr(d.seed, "pages"))) {
            l.add(o("Id", i(p, "Id"), "Title", s(p, "Title"), "Subtitle", s(p, "Subtitle"), "Link", d.url(s(p, "Link")),
                    "LogoUrl", d.url("/media/page-" + i(p, "Id") + ".png"), "ShowLogo", false, "Selected", l.isEmpty()));
        }
        return o("Pages", l, "CustomProperties", o());
    }

    private Object pageBlocks(ShopServer.Req r) {
        JsonObject page = byId(arr(d.seed, "pages"), r.qi("id", 0));
        if (page == null) throw new ShopServer.Fail(404, "页面不存在");
        String referrer = "page-" + i(page, "Id");
        List<JsonObject> blocks = new ArrayList<>();
        for (JsonObject b : objs(arr(page, "Blocks"))) blocks.add(block(b, r.customerOrNull(), referrer));
        return o("PageTitle", s(page, "Title"), "PageBlocks", pageOf(blocks, r.qi("PageNumber", 1), r.qi("pageSize", 10)),
                "CustomProperties", o("Referrer", referrer));
    }

    private JsonObject block(JsonObject b, JsonObject c, String referrer) {
        List<JsonObject> pics = new ArrayList<>();
        for (JsonObject p : objs(arr(b, "Pictures"))) {
            pics.add(o("Title", s(p, "Title"), "ImageUrl", d.url(s(p, "ImageUrl")), "CatalogTypeId", i(p, "CatalogTypeId"),
                    "CatalogId", s(p, "CatalogId"), "Link", s(p, "Link")));
        }
        List<JsonObject> products = new ArrayList<>();
        if (i(b, "ShowProducts") > 0) {
            for (JsonObject p : source(i(b, "CatalogTypeId"), s(b, "CatalogId"), "", c)) {
                if (products.size() < i(b, "ShowProducts")) products.add(d.productBrief(p, c, referrer));
            }
        }
        return o("PageBlockTypeId", i(b, "PageBlockTypeId"), "Title", s(b, "Title"), "Description", s(b, "Description"),
                "CatalogTypeId", i(b, "CatalogTypeId"), "CatalogId", s(b, "CatalogId"), "Link", s(b, "Link"),
                "AddSectionBreak", b(b, "AddSectionBreak"), "ThemeRgb", THEME, "ShowTitleSection", !s(b, "Title").isEmpty(),
                "ShowPictureSection", !pics.isEmpty(), "ShowProductSection", !products.isEmpty(),
                "PageBlockPictures", pics, "Products", products, "CustomProperties", o("Referrer", referrer));
    }

    static <T> List<T> pageOf(List<T> all, int pageNumber, int pageSize) {
        int from = Math.max(0, (pageNumber - 1) * Math.max(1, pageSize));
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, pageSize))));
    }

    private static boolean current(JsonObject x) {
        String now = Shop.now();
        return (s(x, "From").isEmpty() || s(x, "From").compareTo(now) <= 0) && (s(x, "To").isEmpty() || now.compareTo(s(x, "To")) < 0);
    }

    private Object promotion() {
        JsonObject p = d.seed.getAsJsonObject("promotion");
        if (p == null || !current(p)) return null;
        return o("Id", i(p, "Id"), "Title", s(p, "Title"), "Link", d.url(s(p, "Link")), "LogoUrl", d.url(s(p, "LogoUrl")));
    }

    private Object advert(String title, String key) {
        List<JsonObject> pics = new ArrayList<>();
        for (JsonObject p : objs(arr(d.seed, key))) {
            if (current(p)) {
                pics.add(o("Title", s(p, "Title"), "ImageUrl", d.url(s(p, "ImageUrl")), "CatalogTypeId", i(p, "CatalogTypeId"),
                        "CatalogId", s(p, "CatalogId"), "Link", s(p, "Link")));
            }
        }
        return o("PageBlockTypeId", 1002, "Title", title, "ThemeRgb", THEME, "ShowPictureSection", !pics.isEmpty(), "PageBlockPictures", pics);
    }

    private Object posters() {
        List<JsonObject> pics = new ArrayList<>();
        for (JsonObject p : objs(arr(d.seed, "posters"))) {
            pics.add(o("Title", s(p, "Title"), "ImageUrl", d.url(s(p, "ImageUrl")), "CatalogTypeId", 0, "CatalogId", s(p, "Id"), "Link", ""));
        }
        return o("PageBlockTypeId", 1002, "Title", "海报", "ThemeRgb", THEME, "ShowPictureSection", !pics.isEmpty(), "PageBlockPictures", pics);
    }

    /** A poster made for the customer: entityId names the poster by its image's file name without extension. */
    private Object posterUrl(ShopServer.Req r) {
        JsonObject poster = null;
        for (JsonObject p : objs(arr(d.seed, "posters"))) {
            String f = s(p, "ImageUrl");
            if (f.substring(f.lastIndexOf('/') + 1, f.lastIndexOf('.')).equals(r.q("entityId"))) poster = p;
        }
        if (poster == null) throw new ShopServer.Fail(404, "海报不存在");
        JsonObject c = r.customerOrNull();
        return d.url("/media/poster-" + i(poster, "Id") + "-c" + (c == null ? 0 : i(c, "Id")) + ".png");
    }

    private Object productPoster(ShopServer.Req r) {
        JsonObject p = d.product(r.qi("entityId", 0));
        double price = d(p, "Price"), old = d(p, "OldPrice");
        List<String> sizes = new ArrayList<>();
        for (JsonObject c : objs(arr(p, "Combinations"))) {
            for (Map.Entry<String, JsonElement> e : Shop.obj(c, "Stocks").entrySet()) {
                if (e.getValue().getAsInt() > 0 && !sizes.contains(s(c, "Attribute"))) sizes.add(s(c, "Attribute"));
            }
        }
        return o("Id", i(p, "Id"), "PictureUrl", d.url(arr(p, "Pictures").get(0).getAsString()), "ManufacturerName", d.brandName(p),
                "ProductName", s(p, "Name"), "DiscountTag", d.discountInfo(p), "PriceTag", Shop.money(price), "OldPriceTag", old > price ? Shop.money(old) : "",
                "SizeTitle", "可选尺码", "AvailableSizes", String.join(" ", sizes), "QRCode", d.url("/media/qr-product-" + i(p, "Id") + ".png"));
    }

    private Object listPoster(ShopServer.Req r) {
        String t = r.q("entityType").toLowerCase(Locale.ROOT);
        int type = t.matches("\\d+") ? Integer.parseInt(t) : t.contains("category") ? 10 : t.contains("manufacturer") || t.contains("brand") ? 20
                : t.contains("subject") ? 30 : t.contains("dynamic") ? 40 : t.contains("tag") ? 50 : t.contains("vendor") ? 60 : -1;
        if (type < 0) throw new ShopServer.Fail(400, "参数错误：entityType");
        JsonObject head = head(type, r.q("entityId"), "");
        List<JsonObject> l = source(type, r.q("entityId"), "", r.customerOrNull());
        return o("Id", r.qi("entityId", 0), "Title", s(head, "Name"), "ProductCount", l.size() + "件商品",
                "PictureUrl", l.isEmpty() ? "" : d.url(arr(l.get(0), "Pictures").get(0).getAsString()), "PromotionPictureUrl", s(head, "Picture"),
                "QRCode", d.url("/media/qr-list-" + type + "-" + r.q("entityId") + ".png"));
    }

    private Object topic(ShopServer.Req r) {
        for (Map.Entry<String, JsonElement> e : d.seed.getAsJsonObject("topics").entrySet()) {
            if (e.getKey().equalsIgnoreCase(r.q("systemname"))) {
                JsonObject t = e.getValue().getAsJsonObject();
                return o("Title", s(t, "Title"), "Body", s(t, "Body"));
            }
        }
        throw new ShopServer.Fail(404, "内容不存在");
    }

    private Object version() {
        JsonObject v = d.seed.getAsJsonObject("appVersion");
        return o("VersionCode", i(v, "VersionCode"), "VersionName", s(v, "VersionName"), "Title", s(v, "Title"), "Description", s(v, "Description"),
                "HeaderPictureUrl", d.url(s(v, "HeaderPictureUrl")), "BackgroundPictureUrl", d.url(s(v, "BackgroundPictureUrl")),
                "ForceUpdate", b(v, "ForceUpdate"));
    }

    // ---- navigators ----

    private Object navigators(ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : objs(arr(d.seed, "navigators"))) {
            if (s(n, "GenderTypeId").equals(r.q("genderTypeId"))) {
                l.add(o("Id", i(n, "Id"), "Title", s(n, "Title"), "Link", d.url(s(n, "Link")), "LogoUrl", d.url(s(n, "Logo")), "ShowLogo", b(n, "ShowLogo")));
            }
        }
        return o("Navigators", l, "CustomProperties", o());
    }

    private Object navigatorBlocks(ShopServer.Req r) {
        JsonObject n = byId(arr(d.seed, "navigators"), r.qi("id", 0));
        if (n == null) throw new ShopServer.Fail(404, "导航不存在");
        JsonObject c = r.customerOrNull();
        List<JsonObject> blocks = new ArrayList<>();
        for (JsonObject b : objs(arr(n, "Blocks"))) {
            int type = i(b, "NavigatorBlockTypeId");
            List<JsonObject> pics = new ArrayList<>();
            String data = "";
            if (type == 1) {
                List<JsonObject> cats = new ArrayList<>();
                for (JsonObject cat : objs(d.categories)) {
                    if (i(cat, "ParentId") == i(b, "ParentCategoryId")) cats.add(category(cat, false));
                }
                data = Shop.el(cats).toString();
            } else if (type == 2) {
                data = Shop.el(brands(brandIdsOfGender(i(n, "GenderTypeId")), c)).toString();
            } else if (type == 5 || type == 6) {
                JsonObject m = byId(d.manufacturers, i(b, "BrandId"));
                pics.add(o("Title", s(m, "Name"), "Description", s(m, "Description"), "ImageUrl", d.url("/media/brand-" + i(m, "Id") + ".png"),
                        "CatalogTypeId", 20, "CatalogId", i(m, "Id"), "Link", "", "CustomProperties", favourite(c, i(m, "Id"))));
            } else {
                for (JsonObject p : objs(arr(b, "Pictures"))) {
                    pics.add(o("Title", s(p, "Title"), "Description", s(p, "Description"), "ImageUrl", d.url(s(p, "ImageUrl")),
                            "CatalogTypeId", i(p, "CatalogTypeId"), "CatalogId", i(p, "CatalogId"), "Link", s(p, "Link")));
                }
            }
            blocks.add(o("NavigatorBlockTypeId", type, "ThemeRgb", THEME, "Title", s(b, "Title"), "Description", s(b, "Description"),
                    "CatalogTypeId", i(b, "CatalogTypeId"), "CatalogId", i(b, "CatalogId"), "Link", s(b, "Link"), "Data", data,
                    "AddSectionBreak", b(b, "AddSectionBreak"), "NavigatorBlockPictures", pics, "CustomProperties", o()));
        }
        return o("NavigatorTitle", s(n, "Title"), "NavigatorBlocks", blocks, "CustomProperties", o());
    }

    private JsonObject favourite(JsonObject c, int brandId) {
        boolean f = c != null && Shop.has(arr(c, "FavoriteManufacturerIds"), brandId);
        return o("Favorite", f);
    }

    private Set<Integer> brandIdsOfGender(int gender) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject p : objs(d.products)) {
            for (int cat : ints(p, "CategoryIds")) {
                if (gender == 0 || i(byId(d.categories, cat), "GenderTypeId") == gender) ids.add(i(p, "ManufacturerId"));
            }
        }
        return ids;
    }

    private List<JsonObject> brands(Iterable<Integer> ids, JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : ids) {
            JsonObject m = byId(d.manufacturers, id);
            if (m == null) continue;
            int n = 0;
            for (JsonObject p : objs(d.products)) {
                if (i(p, "ManufacturerId") == id) n++;
            }
            l.add(o("Id", id, "Name", s(m, "Name"), "LogoUrl", d.url("/media/brand-" + id + ".png"), "PictureUrl", d.url("/media/brand-" + id + ".png"),
                    "NumberOfProducts", n, "IsHot", b(m, "IsHot"), "IsNew", b(m, "IsNew"), "Featured", b(m, "IsHot"), "CustomProperties", favourite(c, id)));
        }
        return l;
    }

    private JsonObject category(JsonObject cat, boolean withSubs) {
        int n = 0;
        for (JsonObject p : objs(d.products)) {
            if (d.inCategory(p, i(cat, "Id"))) n++;
        }
        JsonObject o = o("Id", i(cat, "Id"), "Name", s(cat, "Name"), "PictureUrl", d.url("/media/cat-" + i(cat, "Id") + ".png"),
                "LogoUrl", d.url("/media/cat-" + i(cat, "Id") + ".png"), "NumberOfProducts", n, "IsHot", b(cat, "IsHot"), "IsNew", b(cat, "IsNew"));
        if (withSubs) {
            List<JsonObject> subs = new ArrayList<>();
            for (JsonObject sub : objs(d.categories)) {
                if (i(sub, "ParentId") == i(cat, "Id")) subs.add(category(sub, true));
            }
            o.add("SubCategories", Shop.el(subs));
        }
        return o;
    }

    private Object allCategories(ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject cat : objs(d.categories)) {
            if (i(cat, "ParentId") == 0 && (r.q("genderTypeId").isEmpty() || s(cat, "GenderTypeId").equals(r.q("genderTypeId")))) l.add(category(cat, true));
        }
        return l;
    }

    private Object allManufacturers(ShopServer.Req r) {
        if (!r.q("manufacturerIds").isEmpty()) return brands(idList(r.q("manufacturerIds")), r.customerOrNull());
        return brands(brandIdsOfGender(r.qi("genderTypeId", 0)), r.customerOrNull());
    }

    private Object vendorNames() {
        List<String> l = new ArrayList<>();
        for (JsonObject v : objs(d.vendors)) l.add(s(v, "Name"));
        return l;
    }

    // ---- search terms and tags ----

    private Object popularTags() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : objs(d.tags)) {
            int n = source(50, s(t, "Id"), "", null).size();
            if (n > 0) l.add(o("Id", i(t, "Id"), "Name", s(t, "Name"), "NumberOfProducts", n));
        }
        l.sort((a, b2) -> i(b2, "NumberOfProducts") - i(a, "NumberOfProducts"));
        return l;
    }

    private List<String> hotTerms(int max) {
        List<Map.Entry<String, Integer>> l = new ArrayList<>(d.searches.entrySet());
        l.sort((a, b2) -> b2.getValue() - a.getValue());
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : l) {
            if (out.size() < max) out.add(e.getKey());
        }
        return out;
    }

    private static JsonObject terms(List<String> terms) {
        return o("RequestId", UUID.randomUUID().toString(), "Terms", terms, "CustomProperties", o());
    }

    private Object suggest(ShopServer.Req r) {
        String term = r.q("term").toLowerCase(Locale.ROOT);
        Set<String> out = new LinkedHashSet<>();
        if (!term.isEmpty()) {
            for (String h : hotTerms(100)) {
                if (h.toLowerCase(Locale.ROOT).contains(term)) out.add(h);
            }
            for (JsonArray a : new JsonArray[]{d.manufacturers, d.categories, d.tags, d.products}) {
                for (JsonObject x : objs(a)) {
                    if (s(x, "Name").toLowerCase(Locale.ROOT).contains(term)) out.add(s(x, "Name"));
                }
            }
        }
        return terms(pageOf(new ArrayList<>(out), 1, 10));
    }

    private Object autoComplete(ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : source(1, "", r.q("term"), null)) {
            if (l.size() < 8) l.add(d.productBrief(p, r.customerOrNull(), "search"));
        }
        return l;
    }

    // ---- product lists ----

    private String searchText(JsonObject p) {
        StringBuilder sb = new StringBuilder(s(p, "Name")).append(' ').append(d.brandName(p)).append(' ').append(s(p, "ShortDescription"));
        for (int c : ints(p, "CategoryIds")) {
            for (int id : ancestors(c)) sb.append(' ').append(s(byId(d.categories, id), "Name"));
        }
        for (int t : ints(p, "TagIds")) sb.append(' ').append(s(byId(d.tags, t), "Name"));
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private List<Integer> ancestors(int categoryId) {
        List<Integer> l = new ArrayList<>();
        for (JsonObject c = byId(d.categories, categoryId); c != null; c = byId(d.categories, i(c, "ParentId"))) l.add(i(c, "Id"));
        return l;
    }

    private int id(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail(400, "参数错误：id");
        }
    }

    /** The products a list type and id (or search term) stand for, in the shop's own order. */
    List<JsonObject> source(int type, String idText, String term, JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        if (type == 0) {
            l.addAll(objs(d.products));
            l.sort(Comparator.comparingInt((JsonObject p) -> -affinity(p, c)).thenComparing((JsonObject p) -> s(p, "CreatedOn"), Comparator.reverseOrder()));
            return l;
        }
        if (type == 1) {
            String[] words = term.toLowerCase(Locale.ROOT).trim().split("\\s+");
            for (JsonObject p : objs(d.products)) {
                String text = searchText(p);
                boolean all = !term.trim().isEmpty();
                for (String w : words) all &= text.contains(w);
                if (all) l.add(p);
            }
            return l;
        }
        if (head(type, idText, term) == null) throw new ShopServer.Fail(404, "列表不存在");
        int id = id(idText);
        for (JsonObject p : objs(d.products)) {
            boolean in = type == 10 ? d.inCategory(p, id) : type == 20 ? i(p, "ManufacturerId") == id
                    : type == 30 ? ints(p, "SubjectIds").contains(id) : type == 40 ? ints(p, "DynamicIds").contains(id)
                    : type == 50 ? ints(p, "TagIds").contains(id) : type == 60 && d.vendorIds(p).contains(id);
            if (in) l.add(p);
        }
        return l;
    }

    /** How well a product fits a customer: brands and categories of the favourites and of past orders count. */
    private int affinity(JsonObject p, JsonObject c) {
        if (c == null) return 0;
        int score = Shop.has(arr(c, "FavoriteManufacturerIds"), i(p, "ManufacturerId")) ? 3 : 0;
        List<JsonObject> liked = new ArrayList<>();
        for (JsonElement e : arr(c, "FavoriteProductIds")) liked.add(byId(d.products, e.getAsInt()));
        for (JsonObject o : d.ordersOf(c)) {
            for (JsonObject l : objs(arr(o, "Lines"))) liked.add(byId(d.products, i(l, "ProductId")));
        }
        for (JsonObject x : liked) {
            if (x != null && x != p && !java.util.Collections.disjoint(ints(x, "CategoryIds"), ints(p, "CategoryIds"))) score += 1;
        }
        return score;
    }

    /** Name, description and picture of a list; null when its id names nothing. */
    JsonObject head(int type, String idText, String term) {
        if (type == 0) return o("Name", "为你推荐", "Description", "", "Picture", "");
        if (type == 1) return o("Name", term, "Description", "", "Picture", "");
        if (type == 60) {
            JsonObject v = byId(d.vendors, id(idText));
            return v == null ? null : o("Name", s(v, "Name"), "Description", "", "Picture", d.url(s(v, "Flag")));
        }
        JsonArray a = type == 10 ? d.categories : type == 20 ? d.manufacturers : type == 30 ? d.subjects : type == 40 ? d.dynamics : type == 50 ? d.tags : null;
        JsonObject x = a == null ? null : byId(a, id(idText));
        if (x == null) return null;
        String pic = type == 10 ? "/media/cat-" + i(x, "Id") + ".png" : type == 20 ? "/media/brand-" + i(x, "Id") + ".png" : s(x, "Picture");
        return o("Name", s(x, "Name"), "Description", s(x, "Description"), "Picture", d.url(pic));
    }

    private List<JsonObject> filter(List<JsonObject> in, ShopServer.Req r) {
        List<Integer> cats = idList(r.q("categories")), brands = idList(r.q("manufacturers")), options = idList(r.q("specifications"));
        String price = r.q("price");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : in) {
            boolean ok = true;
            if (!cats.isEmpty()) {
                boolean any = false;
                for (int c : cats) any |= d.inCategory(p, c);
                ok = any;
            }
            ok &= brands.isEmpty() || brands.contains(i(p, "ManufacturerId"));
            if (!price.isEmpty()) {
                String[] ft = (price + " ").split("-");
                double v = d(p, "Price");
                ok &= v >= num(ft[0]) && (ft.length < 2 || ft[1].trim().isEmpty() || v <= num(ft[1]));
            }
            Map<String, Boolean> groups = new LinkedHashMap<>();
            for (int opt : options) {
                String group = opt >= 9000 ? "vendor" : String.valueOf(specOf(opt));
                boolean has = opt >= 9000 ? d.vendorIds(p).contains(opt - 9000) : ints(p, "SpecOptionIds").contains(opt);
                groups.merge(group, has, Boolean::logicalOr);
            }
            for (boolean g : groups.values()) ok &= g;
            if (ok) out.add(p);
        }
        return out;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail(400, "参数错误：price");
        }
    }

    private int specOf(int optionId) {
        for (JsonObject sp : objs(d.specs)) {
            if (byId(arr(sp, "Options"), optionId) != null) return i(sp, "Id");
        }
        throw new ShopServer.Fail(400, "参数错误：specifications");
    }

    private static void sort(List<JsonObject> l, int orderBy) {
        if (orderBy == 10) l.sort(Comparator.comparingDouble(p -> d(p, "Price")));
        if (orderBy == 11) l.sort(Comparator.comparingDouble((JsonObject p) -> d(p, "Price")).reversed());
        if (orderBy == 15) l.sort(Comparator.comparing((JsonObject p) -> s(p, "CreatedOn")).reversed());
        if (orderBy == 5) l.sort(Comparator.comparing(p -> s(p, "Name")));
        if (orderBy == 6) l.sort(Comparator.comparing((JsonObject p) -> s(p, "Name")).reversed());
    }

    /** The paging and filter context: filter options come from the unfiltered list, marked as the request selected them. */
    private JsonObject context(List<JsonObject> base, List<JsonObject> shown, ShopServer.Req r, int pageNumber, int pageSize, int orderBy) {
        List<Integer> cats = idList(r.q("categories")), brands = idList(r.q("manufacturers")), options = idList(r.q("specifications"));
        Set<Integer> catIds = new LinkedHashSet<>(), brandIds = new LinkedHashSet<>(), optIds = new LinkedHashSet<>(), vendorIds = new LinkedHashSet<>();
        for (JsonObject p : base) {
            catIds.addAll(ints(p, "CategoryIds"));
            brandIds.add(i(p, "ManufacturerId"));
            optIds.addAll(ints(p, "SpecOptionIds"));
            vendorIds.addAll(d.vendorIds(p));
        }
        List<JsonObject> catItems = new ArrayList<>();
        for (int id : catIds) {
            JsonObject c = byId(d.categories, id);
            catItems.add(o("ParentCategoryName", s(byId(d.categories, i(c, "ParentId")), "Name"), "CategoryName", s(c, "Name"), "Value", String.valueOf(id), "Selected", cats.contains(id)));
        }
        List<JsonObject> brandItems = new ArrayList<>();
        for (int id : brandIds) brandItems.add(o("ManufacturerName", s(byId(d.manufacturers, id), "Name"), "Value", String.valueOf(id), "Selected", brands.contains(id)));
        List<JsonObject> specItems = new ArrayList<>();
        for (JsonObject sp : objs(d.specs)) {
            int order = 0;
            for (JsonObject opt : objs(arr(sp, "Options"))) {
                order++;
                if (optIds.contains(i(opt, "Id"))) {
                    specItems.add(o("SpecificationAttributeName", s(sp, "Name"), "SpecificationAttributeOptionName", s(opt, "Name"),
                            "SpecificationAttributeOptionColorRgb", s(opt, "Rgb"), "Value", s(opt, "Id"), "Selected", options.contains(i(opt, "Id")), "DisplayOrder", order));
                }
            }
        }
        for (int v : vendorIds) {
            specItems.add(o("SpecificationAttributeName", "商家", "SpecificationAttributeOptionName", s(byId(d.vendors, v), "Name"),
                    "SpecificationAttributeOptionColorRgb", "", "Value", String.valueOf(9000 + v), "Selected", options.contains(9000 + v), "DisplayOrder", v));
        }
        List<JsonObject> priceItems = new ArrayList<>();
        for (double[] range : PRICE_RANGES) {
            boolean any = false;
            for (JsonObject p : base) any |= d(p, "Price") >= range[0] && (range[1] < 0 || d(p, "Price") <= range[1]);
            if (any) {
                String from = String.valueOf((int) range[0]), to = range[1] < 0 ? "" : String.valueOf((int) range[1]);
                priceItems.add(o("From", from, "To", to, "Value", from + "-" + to, "Selected", (from + "-" + to).equals(r.q("price"))));
            }
        }
        int total = shown.size(), pages = (total + pageSize - 1) / pageSize;
        return o("PriceRangeFilter", o("Enabled", !priceItems.isEmpty(), "Items", priceItems),
                "SpecificationFilter", o("Enabled", !specItems.isEmpty(), "Items", specItems),
                "CategoryFilter", o("Enabled", !catItems.isEmpty(), "Items", catItems),
                "ManufacturerFilter", o("Enabled", !brandItems.isEmpty(), "Items", brandItems),
                "AllowProductSorting", true, "AllowProductViewModeChanging", false, "OrderBy", orderBy, "ViewMode", "grid",
                "PageIndex", pageNumber - 1, "PageNumber", pageNumber, "PageSize", pageSize, "TotalItems", total, "TotalPages", pages,
                "FirstItem", total == 0 ? 0 : Math.min(total, (pageNumber - 1) * pageSize + 1), "LastItem", Math.min(total, pageNumber * pageSize),
                "HasPreviousPage", pageNumber > 1, "HasNextPage", pageNumber < pages);
    }

    private Object list(ShopServer.Req r, int type, String id, boolean filtersOnly) {
        String term = r.q("term");
        JsonObject c = r.customerOrNull();
        if (type == 1 && term.isEmpty()) throw new ShopServer.Fail(400, "请先输入搜索内容");
        JsonObject head = head(type, id, term);
        if (head == null) throw new ShopServer.Fail(404, "列表不存在");
        List<JsonObject> base = source(type, id, term, c);
        List<JsonObject> shown = filter(base, r);
        int orderBy = r.qi("orderby", 0), pageNumber = Math.max(1, r.qi("PageNumber", 1)), pageSize = Math.max(1, r.qi("pageSize", 18));
        sort(shown, orderBy);
        String requestId = r.q("requestId").isEmpty() ? UUID.randomUUID().toString() : r.q("requestId");
        if (type == 1 && !filtersOnly && pageNumber == 1) d.searches.merge(term.trim(), 1, Integer::sum);
        String referrer = type == 1 ? "search" : type == 0 ? "recommendation" : "list-" + type + "-" + id;
        List<JsonObject> products = new ArrayList<>();
        if (!filtersOnly) {
            for (JsonObject p : pageOf(shown, pageNumber, pageSize)) products.add(d.productBrief(p, c, referrer));
        }
        return o("Id", id, "Name", s(head, "Name"), "Description", s(head, "Description"), "Term", term,
                "PictureModel", s(head, "Picture").isEmpty() ? null : o("ImageUrl", s(head, "Picture"), "ThumbImageUrl", s(head, "Picture")),
                "Products", products, "CustomProperties", o("RequestId", requestId, "TraceInfo", "list:" + type + ":" + id + ":" + pageNumber, "Referrer", referrer),
                "PagingFilteringContext", context(base, shown, r, pageNumber, pageSize, orderBy));
    }

    // ---- image search ----

    private Object uploadImage(ShopServer.Req r) {
        String b64 = r.body.trim();
        if (b64.startsWith("\"")) b64 = ShopServer.parse(b64).getAsString();
        if (b64.startsWith("data:")) b64 = b64.substring(b64.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new ShopServer.Fail(400, "图片异常");
        }
        if (meanColour(bytes) < 0) throw new ShopServer.Fail(400, "图片异常");
        String path = "/media/search/" + d.newId() + ".jpg";
        d.uploads.put(path, bytes);
        return d.url(path);
    }

    static int meanColour(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null) return -1;
            long r = 0, g = 0, b = 0, n = 0;
            int step = Math.max(1, Math.max(img.getWidth(), img.getHeight()) / 64);
            for (int y = 0; y < img.getHeight(); y += step) {
                for (int x = 0; x < img.getWidth(); x += step) {
                    int rgb = img.getRGB(x, y);
                    r += rgb >> 16 & 255;
                    g += rgb >> 8 & 255;
                    b += rgb & 255;
                    n++;
                }
            }
            return (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        } catch (IOException e) {
            return -1;
        }
    }

    private static int distance(int a, int b) {
        int dr = (a >> 16 & 255) - (b >> 16 & 255), dg = (a >> 8 & 255) - (b >> 8 & 255), db = (a & 255) - (b & 255);
        return dr * dr + dg * dg + db * db;
    }

    /** Products ranked by how close their first picture's colour is to the given colour. */
    private Object ranked(ShopServer.Req r, int colour, int exceptId, String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : objs(d.products)) {
            if (i(p, "Id") != exceptId) l.add(p);
        }
        l.sort(Comparator.comparingInt(p -> distance(colour, Shop.colour(arr(p, "Pictures").get(0).getAsString()))));
        int pageNumber = Math.max(1, r.qi("PageNumber", 1)), pageSize = Math.max(1, r.qi("pageSize", 18));
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : pageOf(l, pageNumber, pageSize)) products.add(d.productBrief(p, r.customerOrNull(), "image-search"));
        return o("Id", "", "Name", name, "Description", "", "Term", "", "Products", products,
                "CustomProperties", o("RequestId", UUID.randomUUID().toString(), "TraceInfo", "image", "Referrer", "image-search"),
                "PagingFilteringContext", context(l, l, r, pageNumber, pageSize, 0));
    }

    private Object imageSearch(ShopServer.Req r) {
        String u = r.q("pictureUrl");
        String path = u.startsWith(d.base) ? "/" + u.substring(d.base.length()) : u;
        byte[] bytes = d.uploads.get(path);
        if (bytes == null) throw new ShopServer.Fail(404, "图片不存在，请重新上传");
        return ranked(r, meanColour(bytes), 0, "拍照搜索");
    }

    private Object similar(ShopServer.Req r) {
        JsonObject p = d.product(r.qi("ProductId", 0));
        return ranked(r, Shop.colour(arr(p, "Pictures").get(0).getAsString()), i(p, "Id"), "相似商品");
    }

    // ---- product details ----

    private String chartUrl(int productId) {
        return d.url("/pages/size-chart-" + productId + ".html");
    }

    private Object product(ShopServer.Req r) {
        JsonObject p = d.product(r.qi("id", 0));
        JsonObject c = r.customerOrNull();
        String referrer = r.q("referrer").isEmpty() ? "product-" + i(p, "Id") : r.q("referrer");
        JsonObject out = d.productBrief(p, c, referrer);
        List<JsonObject> pics = new ArrayList<>();
        for (JsonElement e : arr(p, "Pictures")) pics.add(d.picture(e.getAsString()));
        List<JsonObject> specs = new ArrayList<>();
        for (JsonObject sp : objs(d.specs)) {
            List<String> values = new ArrayList<>();
            for (JsonObject opt : objs(arr(sp, "Options"))) {
                if (ints(p, "SpecOptionIds").contains(i(opt, "Id"))) values.add(s(opt, "Name"));
            }
            if (!values.isEmpty()) specs.add(o("SpecificationAttributeId", i(sp, "Id"), "SpecificationAttributeName", s(sp, "Name"), "ValueRaw", String.join("/", values), "AttributeTypeId", 0));
        }
        List<JsonObject> tags = new ArrayList<>();
        for (int t : ints(p, "TagIds")) tags.add(o("Id", t, "Name", s(byId(d.tags, t), "Name"), "NumberOfProducts", source(50, String.valueOf(t), "", null).size()));
        boolean soldOut = !d.inStock(p);
        out.add("PictureModels", Shop.el(pics));
        out.add("ProductManufacturers", Shop.el(brands(java.util.Collections.singletonList(i(p, "ManufacturerId")), c)));
        out.add("ProductSpecifications", Shop.el(specs));
        out.add("ProductTags", Shop.el(tags));
        out.add("AddToCart", o("DisableBuyButton", soldOut, "DisableWishlistButton", soldOut, "AvailableForPreOrder", false));
        out.addProperty("FullDescription", s(p, "FullDescription"));
        out.addProperty("ShowSku", true);
        out.addProperty("IsShipEnabled", true);
        out.addProperty("IsFreeShipping", false);
        out.addProperty("ProductAttributeChartUrl", chartUrl(i(p, "Id")));
        if (!r.q("requestId").isEmpty()) Shop.obj(out, "CustomProperties").addProperty("RequestId", r.q("requestId"));
        if (!r.q("traceInfo").isEmpty()) Shop.obj(out, "CustomProperties").addProperty("TraceInfo", r.q("traceInfo"));
        return out;
    }

    private Object translation(ShopServer.Req r) {
        JsonObject p = d.product(r.qi("id", 0));
        return o("Id", i(p, "Id"), "Original", s(p, "FullDescription"), "Translation", s(p, "Translation").isEmpty() ? s(p, "FullDescription") : s(p, "Translation"));
    }

    /** Sizes, each with the flat list of its stocks (one a dispatch); the app groups them by vendor. */
    private Object stocks(ShopServer.Req r) {
        JsonObject p = d.product(r.qi("id", 0));
        double price = d(p, "Price"), old = d(p, "OldPrice");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject comb : objs(arr(p, "Combinations"))) {
            List<JsonObject> stocks = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : Shop.obj(comb, "Stocks").entrySet()) {
                JsonObject disp = byId(d.dispatches, Integer.parseInt(e.getKey()));
                JsonObject vendor = byId(d.vendors, i(disp, "VendorId"));
                stocks.add(o("ProductId", i(p, "Id"), "ProductAttributeCombinationId", i(comb, "Id"),
                        "DispatchId", i(disp, "Id"), "Attribute", s(comb, "Attribute"), "Sku", s(p, "Sku") + "-" + s(comb, "Attribute"),
                        "Price", Shop.money(price), "OldPrice", old > price ? Shop.money(old) : "", "PriceValue", Shop.plain(price),
                        "ReturnInfo", s(disp, "ReturnInfo"), "Dispatch", s(disp, "DispatchName"), "Region", s(disp, "Region"),
                        "DeliveryDate", s(disp, "DeliveryDate"), "Vendor", s(vendor, "Name"), "VendorFlag", d.url(s(vendor, "Flag")),
                        "ShippingCost", "满" + Shop.money(d(disp, "FreeShippingOver")) + "免运费，否则运费" + Shop.money(d(disp, "ShippingCost")),
                        "Stock", e.getValue().getAsInt(), "StockLabelUrl", e.getValue().getAsInt() > 0 && e.getValue().getAsInt() <= 3 ? d.url("/media/label-few.png") : ""));
            }
            out.add(o("AttributeAliasName", s(comb, "Attribute"), "AvailableStocks", stocks, "CustomProperties", o()));
        }
        return out;
    }

    static boolean expired(String to) {
        return !to.isEmpty() && to.replace('.', '-').compareTo(LocalDateTime.now().toLocalDate().toString()) < 0;
    }
}
