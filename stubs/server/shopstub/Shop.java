// Stands in for the shop's REST backend: the in-memory shop state, seeded from /shop-data.json, and the views built from it.
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Shop {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PENDING = 10, PROCESSING = 20, COMPLETE = 30, CANCELLED = 40;

    final String base;
    final JsonObject seed, settings;
    final JsonArray products, categories, manufacturers, vendors, dispatches, specs, tags, subjects, dynamics,
            customers, coupons, giftCards, notices, bloggers, posts, orders = new JsonArray();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> passcodes = new HashMap<>();
    final Map<String, String> lastPasscode = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> qrTokens = new HashMap<>();
    final Map<String, Integer> searches = new HashMap<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final SecureRandom rnd = new SecureRandom();
    private int nextId = 5000;

    Shop(String base) {
        this.base = base;
        Reader in = new InputStreamReader(Shop.class.getResourceAsStream("/shop-data.json"), StandardCharsets.UTF_8);
        seed = new JsonParser().parse(in).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        products = arr(seed, "products");
        categories = arr(seed, "categories");
        manufacturers = arr(seed, "manufacturers");
        vendors = arr(seed, "vendors");
        dispatches = arr(seed, "dispatches");
        specs = arr(seed, "specifications");
        tags = arr(seed, "tags");
        subjects = arr(seed, "subjects");
        dynamics = arr(seed, "dynamics");
        customers = arr(seed, "customers");
        coupons = arr(seed, "coupons");
        giftCards = arr(seed, "giftCards");
        notices = arr(seed, "notices");
        bloggers = arr(seed, "bloggers");
        posts = arr(seed, "blogPosts");
        for (JsonElement t : arr(seed, "hotTerms")) {
            searches.put(s(t.getAsJsonObject(), "Term"), i(t.getAsJsonObject(), "Count"));
        }
        for (JsonObject c : objs(customers)) {
            for (JsonObject so : objs(arr(c, "Orders"))) {
                JsonObject order = newOrder(c, so.get("Guid").getAsString(), i(so, "Id"), s(so, "CreatedOn"));
                for (JsonObject l : objs(arr(so, "Lines"))) {
                    arr(order, "Lines").add(orderLine(product(i(l, "ProductId")), i(l, "CombinationId"), i(l, "DispatchId"), i(l, "Quantity")));
                }
                order.add("Address", copy(byId(arr(c, "Addresses"), i(so, "AddressId"))));
                price(order, 0, null);
                order.addProperty("StatusId", i(so, "StatusId"));
                order.addProperty("Paid", i(so, "StatusId") == PROCESSING || i(so, "StatusId") == COMPLETE);
                orders.add(order);
            }
            c.remove("Orders");
        }
    }

    // ---- json helpers ----

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            j.add((String) kv[k], el(kv[k + 1]));
        }
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static boolean b(JsonObject o, String k) {
        return "true".equalsIgnoreCase(s(o, k));
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(k, e);
        }
        return e.getAsJsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            o.add(k, e);
        }
        return e.getAsJsonObject();
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject byId(JsonArray a, int id) {
        for (JsonElement e : a) {
            if (i(e.getAsJsonObject(), "Id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : arr(o, k)) l.add(e.getAsInt());
        return l;
    }

    static boolean has(JsonArray a, Object v) {
        return a.contains(el(v));
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static List<Integer> idList(String csv) {
        List<Integer> l = new ArrayList<>();
        if (csv == null) return l;
        for (String p : csv.split(",")) {
            try {
                if (!p.trim().isEmpty()) l.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException e) {
                throw new ShopServer.Fail(400, "参数错误：" + p);
            }
        }
        return l;
    }

    static String money(double v) {
        return (v < 0 ? "-¥" : "¥") + plain(Math.abs(v));
    }

    static String plain(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static LocalDateTime time(String s) {
        return LocalDateTime.parse(s, TIME);
    }

    int newId() {
        return ++nextId;
    }

    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http") || path.contains("://")) return path == null ? "" : path;
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    JsonObject picture(String path) {
        return o("ImageUrl", url(path), "ThumbImageUrl", url(path));
    }

    /** The solid colour of a served picture: fixed by its path, so image search can compare pictures. */
    static int colour(String path) {
        String p = path.startsWith("http") ? path.replaceFirst("^https?://[^/]+", "") : path;
        p = p.startsWith("/") ? p : "/" + p;
        int h = p.hashCode();
        return ((h & 0x7f) + 64) << 16 | (((h >> 8) & 0x7f) + 64) << 8 | (((h >> 16) & 0x7f) + 64);
    }

    // ---- customers ----

    JsonObject customer(int id) {
        return byId(customers, id);
    }

    JsonObject customerByPhone(String phone) {
        for (JsonObject c : objs(customers)) {
            if (s(c, "Phone").equals(phone) && !b(c, "Deregistered")) return c;
        }
        return null;
    }

    String issueToken(JsonObject c) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(c, "Id"));
        return t;
    }

    String issuePasscode(String phone) {
        if (!phone.matches("1\\d{10}")) throw new ShopServer.Fail(400, "手机号格式不正确");
        String code = String.format(Locale.ROOT, "%06d", rnd.nextInt(1000000));
        passcodes.put(phone, code);
        lastPasscode.put(phone, code);
        System.out.println("[shop-stub] SMS to " + phone + ": 您的验证码是 " + code);
        return code;
    }

    void usePasscode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(passcodes.get(phone))) {
            throw new ShopServer.Fail(1002, "验证码错误");
        }
        passcodes.remove(phone);
    }

    int points(JsonObject c) {
        int sum = 0;
        for (JsonObject p : objs(arr(c, "RewardPoints"))) sum += i(p, "Points");
        return sum;
    }

    void addPoints(JsonObject c, String name, int pts) {
        if (pts != 0) arr(c, "RewardPoints").add(o("Name", name, "Points", pts, "CreatedOn", now()));
    }

    double coins(JsonObject c, boolean pending) {
        double sum = 0;
        for (JsonObject x : objs(arr(c, "CloudoCoins"))) {
            if (b(x, "Pending") == pending) sum += d(x, "Coins");
        }
        return round(sum);
    }

    List<JsonObject> giftCardsOf(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : objs(giftCards)) {
            if (i(g, "OwnerId") == i(c, "Id")) l.add(g);
        }
        return l;
    }

    JsonObject giftCard(String code) {
        for (JsonObject g : objs(giftCards)) {
            if (s(g, "Code").equalsIgnoreCase(code)) return g;
        }
        return null;
    }

    JsonObject coupon(String code) {
        for (JsonObject x : objs(coupons)) {
            if (s(x, "CouponCode").equalsIgnoreCase(code)) return x;
        }
        return null;
    }

    void notify(JsonObject c, int type, String title, String body, String entity) {
        notices.add(o("CustomerId", i(c, "Id"), "NoticeTypeId", type, "Title", title, "Body", body, "EntityIdentifier", entity,
                "CatalogTypeId", 0, "CatalogId", "", "Link", "", "PictureUrl", "", "UpdatedOn", now()));
    }

    // ---- catalogue ----

    JsonObject product(int id) {
        JsonObject p = byId(products, id);
        if (p == null) throw new ShopServer.Fail(3101, "商品不存在");
        return p;
    }

    JsonObject combination(JsonObject p, int combId) {
        JsonObject c = byId(arr(p, "Combinations"), combId);
        if (c == null) throw new ShopServer.Fail(3101, "商品规格不存在");
        return c;
    }

    static int stock(JsonObject comb, int dispatchId) {
        return i(obj(comb, "Stocks"), String.valueOf(dispatchId));
    }

    boolean inStock(JsonObject p) {
        for (JsonObject c : objs(arr(p, "Combinations"))) {
            for (Map.Entry<String, JsonElement> e : obj(c, "Stocks").entrySet()) {
                if (e.getValue().getAsInt() > 0) return true;
            }
        }
        return false;
    }

    Set<Integer> vendorIds(JsonObject p) {
        Set<Integer> l = new LinkedHashSet<>();
        for (JsonObject c : objs(arr(p, "Combinations"))) {
            for (String dispatchId : obj(c, "Stocks").keySet()) {
                l.add(i(byId(dispatches, Integer.parseInt(dispatchId)), "VendorId"));
            }
        }
        return l;
    }

    String brandName(JsonObject p) {
        return s(byId(manufacturers, i(p, "ManufacturerId")), "Name");
    }

    /** A category and all categories below it. */
    Set<Integer> categoryTree(int id) {
        Set<Integer> l = new LinkedHashSet<>();
        l.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : objs(categories)) {
                if (l.contains(i(c, "ParentId")) && l.add(i(c, "Id"))) grew = true;
            }
        }
        return l;
    }

    boolean inCategory(JsonObject p, int categoryId) {
        Set<Integer> tree = categoryTree(categoryId);
        for (int c : ints(p, "CategoryIds")) {
            if (tree.contains(c)) return true;
        }
        return false;
    }

    boolean favourite(JsonObject c, JsonObject p) {
        return c != null && has(arr(c, "FavoriteProductIds"), i(p, "Id"));
    }

    JsonObject productPrice(JsonObject p) {
        double price = d(p, "Price"), old = d(p, "OldPrice");
        boolean soldOut = !inStock(p);
        return o("Price", money(price), "OldPrice", old > price ? money(old) : "", "PriceValue", plain(price), "PriceWithDiscount", money(price),
                "CurrencyCode", "CNY", "HidePrices", false, "DisableBuyButton", soldOut, "DisableWishlistButton", soldOut,
                "AvailableForPreOrder", false);
    }

    String discountInfo(JsonObject p) {
        double price = d(p, "Price"), old = d(p, "OldPrice");
        return old > price ? String.format(Locale.ROOT, "%.1f", price * 10 / old).replace(".0", "") + "折" : "";
    }

    JsonObject productProperties(JsonObject p, JsonObject c, String referrer) {
        List<String> vendorNames = new ArrayList<>();
        for (int v : vendorIds(p)) vendorNames.add(s(byId(vendors, v), "Name"));
        JsonObject cp = o("Favorite", favourite(c, p), "Referrer", referrer == null ? "" : referrer,
                "DiscountInfo", discountInfo(p), "VendorInfo", String.join("/", vendorNames));
        JsonObject dynamic = null;
        for (int id : ints(p, "DynamicIds")) {
            JsonObject x = byId(dynamics, id);
            if (x != null && !s(x, "To").isEmpty() && s(x, "To").compareTo(now()) > 0) dynamic = x;
        }
        if (b(p, "MarkAsNew") || dynamic != null) {
            JsonObject ribbon = o("Id", i(p, "Id"), "ProductId", i(p, "Id"), "TopLeftPictureOn", false, "BottomPictureOn", dynamic != null,
                    "LabelPictureOn", false, "LabelOn", b(p, "MarkAsNew"), "Label", "新品", "LabelBackgroundRgb", "#e53935");
            if (dynamic != null) {
                // the bottom strip of a limited-time activity the product is in, counting down to its start or end
                ribbon.addProperty("BottomPictureUrl", url(s(dynamic, "Picture")));
                ribbon.addProperty("AvailableStartDateTime", s(dynamic, "From"));
                ribbon.addProperty("AvailableEndDateTime", s(dynamic, "To"));
                ribbon.addProperty("BottomUpperText", s(dynamic, "Name"));
                ribbon.addProperty("BottomUpperTextBackgroundRgb", "#ffffff");
                ribbon.addProperty("BottomLowerLeftText", discountInfo(p));
                ribbon.addProperty("BottomLowerLeftTextBackgroundRgb", "#ffffff");
                ribbon.addProperty("BottomLowerRightText", s(dynamic, "Description"));
                ribbon.addProperty("BottomLowerRightTextBackgroundRgb", "#ffffff,#e60012");
            }
            cp.add("ProductRibbon", ribbon);
        }
        return cp;
    }

    /** A product as the lists show it (ProductBean). */
    JsonObject productBrief(JsonObject p, JsonObject c, String referrer) {
        List<String> pics = new ArrayList<>();
        for (JsonElement e : arr(p, "Pictures")) pics.add(e.getAsString());
        return o("Id", i(p, "Id"), "Name", s(p, "Name"), "ShortDescription", s(p, "ShortDescription"), "Manufacturer", brandName(p),
                "MarkAsNew", b(p, "MarkAsNew"), "ProductType", 0, "Sku", s(p, "Sku"),
                "DefaultPictureModel", pics.isEmpty() ? null : picture(pics.get(0)),
                "ProductPrice", productPrice(p), "CustomProperties", productProperties(p, c, referrer));
    }

    // ---- orders ----

    JsonObject newOrder(JsonObject c, String guid, int id, String createdOn) {
        return o("Id", id, "Guid", guid, "CustomerId", i(c, "Id"), "CreatedOn", createdOn, "StatusId", PENDING, "Paid", false, "Lines", new JsonArray());
    }

    JsonObject orderLine(JsonObject p, int combId, int dispatchId, int qty) {
        JsonObject comb = combination(p, combId);
        JsonObject disp = byId(dispatches, dispatchId);
        if (disp == null) throw new ShopServer.Fail(3101, "发货仓不存在");
        return o("Id", newId(), "ProductId", i(p, "Id"), "CombinationId", combId, "DispatchId", dispatchId, "Quantity", qty,
                "UnitPrice", d(p, "Price"), "OldPrice", d(p, "OldPrice"), "Name", s(p, "Name"), "Attribute", s(comb, "Attribute"),
                "Sku", s(p, "Sku") + "-" + s(comb, "Attribute"));
    }

    /** Sums an order's lines, its shipping per dispatch and the discount, points and gift cards given. */
    void price(JsonObject order, double discount, String discountName) {
        Map<Integer, Double> perDispatch = new HashMap<>();
        double sub = 0;
        for (JsonObject l : objs(arr(order, "Lines"))) {
            double v = d(l, "UnitPrice") * i(l, "Quantity");
            sub += v;
            perDispatch.merge(i(l, "DispatchId"), v, Double::sum);
        }
        order.addProperty("SubTotal", round(sub));
        order.addProperty("Discount", round(discount));
        order.addProperty("DiscountName", discountName == null ? "" : discountName);
        order.addProperty("Shipping", shipping(perDispatch));
        order.addProperty("Total", round(sub - discount + shipping(perDispatch)));
    }

    double shipping(Map<Integer, Double> perDispatch) {
        double ship = 0;
        for (Map.Entry<Integer, Double> e : perDispatch.entrySet()) {
            JsonObject disp = byId(dispatches, e.getKey());
            if (e.getValue() < d(disp, "FreeShippingOver")) ship += d(disp, "ShippingCost");
        }
        return round(ship);
    }

    /** The status of an order: unpaid ones are cancelled once the payment window has passed, paid ones complete after delivery. */
    int status(JsonObject order) {
        int st = i(order, "StatusId");
        if (st == PENDING && time(s(order, "CreatedOn")).plusHours(i(settings, "pendingHours")).isBefore(LocalDateTime.now())) {
            order.addProperty("StatusId", CANCELLED);
            for (JsonObject l : objs(arr(order, "Lines"))) {
                JsonObject comb = combination(product(i(l, "ProductId")), i(l, "CombinationId"));
                obj(comb, "Stocks").addProperty(s(l, "DispatchId"), stock(comb, i(l, "DispatchId")) + i(l, "Quantity"));
            }
            return CANCELLED;
        }
        if (st == PROCESSING && !s(order, "PaidOn").isEmpty()
                && time(s(order, "PaidOn")).plusDays(i(settings, "deliveryDays")).isBefore(LocalDateTime.now())) {
            order.addProperty("StatusId", COMPLETE);
            return COMPLETE;
        }
        return st;
    }

    List<JsonObject> ordersOf(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : objs(orders)) {
            if (i(x, "CustomerId") == i(c, "Id")) l.add(x);
        }
        l.sort((a, b2) -> s(b2, "CreatedOn").compareTo(s(a, "CreatedOn")));
        return l;
    }

    JsonObject order(String guid, String number) {
        guid = guid == null ? "" : guid.trim();
        number = number == null ? "" : number.trim();
        for (JsonObject x : objs(orders)) {
            if ((guid.isEmpty() && number.isEmpty()) || (!guid.isEmpty() && !s(x, "Guid").equalsIgnoreCase(guid))) continue;
            if (number.isEmpty() || s(x, "Id").equals(number)) return x;
        }
        throw new ShopServer.Fail(404, "订单不存在");
    }

    /** Marks an unpaid order paid: only a test calls this, as the wallet's own answer would. */
    boolean markPaid(JsonObject order) {
        if (status(order) != PENDING) return false;
        order.addProperty("StatusId", PROCESSING);
        order.addProperty("Paid", true);
        order.addProperty("PaidOn", now());
        JsonObject c = customer(i(order, "CustomerId"));
        addPoints(c, "订单" + s(order, "Id") + "购物奖励", (int) Math.floor(d(order, "Total")) * i(settings, "earnPointsPerYuan"));
        notify(c, 20, "订单支付成功", "订单" + s(order, "Id") + "已支付，正在备货。", entity(order));
        return true;
    }

    static String entity(JsonObject order) {
        return "OrderGuid=" + s(order, "Guid") + "&OrderNumber=" + s(order, "Id");
    }
}
