// Stands in for the shop's REST backend: passcodes, login, customer profile and assets, addresses, favourites, coupons, gift cards, points, notices, C-coins, deregistration and the legacy encrypted calls.
package shopstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static shopstub.Shop.arr;
import static shopstub.Shop.b;
import static shopstub.Shop.byId;
import static shopstub.Shop.d;
import static shopstub.Shop.i;
import static shopstub.Shop.o;
import static shopstub.Shop.objs;
import static shopstub.Shop.s;

final class CustomerApi {

    /** The legacy calls' body encoding: AES/ECB/PKCS5Padding with the app's key, Base64 text. */
    private static final byte[] LEGACY_KEY = "cloudo2019aeskey".getBytes(StandardCharsets.UTF_8);

    private final Shop d;

    CustomerApi(ShopServer s) {
        d = s.shop;
        s.on("GET /API/Customer/GetCustomerOneTimePasscode", r -> {
            d.issuePasscode(r.q("Phone"));
            return "验证码已发送";
        });
        s.on("POST /API/Customer/Login", this::login);
        s.on("GET /API/Customer/GetCustomerInfo", r -> info(r.customer()));
        s.on("GET /API/Customer/GetCustomerCloudoCoinInfo", r -> info(r.customer()));
        s.on("GET /API/Customer/GetCustomerAsset", this::asset);
        s.on("POST /API/Customer/UpdateCustomerInfo", this::updateInfo);
        s.on("POST /API/Customer/UploadAvatar", this::avatar);
        s.on("GET /API/Customer/GetPayeeInfo", r -> payee(r.customer()));
        s.on("POST /API/Customer/UpdatePayeeInfo", this::updatePayee);
        s.on("GET /API/Customer/GetAddresses", this::addresses);
        s.on("GET /API/Customer/GetAddressById", r -> o("Address", address(r.customer(), r.qi("id", 0))));
        s.on("POST /API/Customer/AddOrUpdateAddress", r -> String.valueOf(saveAddress(r.customer(), r.json().getAsJsonObject("Address"), false)));
        s.on("POST /API/Customer/RemoveAddress", this::removeAddress);
        s.on("POST /API/Customer/AddFavorite", r -> favourite(r, "FavoriteProductIds", "ProductId", true));
        s.on("POST /API/Customer/RemoveFavorite", r -> favourite(r, "FavoriteProductIds", "ProductId", false));
        s.on("POST /API/Customer/AddManufacturerFavorite", r -> favourite(r, "FavoriteManufacturerIds", "manufacturerId", true));
        s.on("POST /API/Customer/RemoveManufacturerFavorite", r -> favourite(r, "FavoriteManufacturerIds", "manufacturerId", false));
        s.on("GET /API/Customer/GetFavorites", this::favourites);
        s.on("GET /API/Customer/GetDiscounts", this::discounts);
        s.on("POST /API/Customer/ExchangeDiscount", this::exchangeDiscount);
        s.on("GET /API/Customer/GetGiftCards", this::giftCards);
        s.on("GET /API/Customer/GetRewardPoints", this::rewardPoints);
        s.on("GET /API/Customer/GetNoticeOverviews", this::noticeOverviews);
        s.on("GET /API/Customer/GetNotices", this::notices);
        s.on("POST /API/Customer/ActivateCloudoCoin", this::activateCoins);
        s.on("POST /API/Customer/ExchangeCloudoCoin", this::exchangeCoins);
        s.on("GET /API/Customer/GetCloudoCoins", this::coinBill);
        s.on("GET /API/Customer/GetCustomerRelations", this::relations);
        s.on("POST /API/Customer/DeRegisterRequest", this::deregisterRequest);
        s.on("GET /API/Customer/GetCustomerDeRegisterStatus", r -> o("CustomerId", i(r.customer(), "Id"), "DeRegisterAllowed", deregisterAllowed(r.customer())));
        s.on("POST /API/Customer/DeRegisterRequestConfirm", this::deregisterConfirm);
        s.on("POST /register", this::register);
        s.on("PUT /iforgot", this::changePassword);
        s.on("POST /logout", this::logout);
        s.on("POST /feedbacks", this::feedback);
        s.on("GET /systemMessages/*", this::messageCounts);
        s.on("POST /systemMessages/*", this::messages);
    }

    // ---- login and profile ----

    private Object login(ShopServer.Req r) {
        String phone = r.b("Phone").isEmpty() ? r.b("account") : r.b("Phone");
        JsonObject c;
        if (!r.b("Passcode").isEmpty()) {
            d.usePasscode(phone, r.b("Passcode"));
            c = d.customerByPhone(phone);
            if (c == null) c = newCustomer(phone, "");
        } else if (!r.b("Credential").isEmpty()) {
            c = d.customerByPhone(phone);
            if (c == null) throw new ShopServer.Fail(1004, "该用户不存在");
            if (!s(c, "Password").equals(r.b("Credential"))) throw new ShopServer.Fail(1007, "账号或密码错误");
        } else {
            throw new ShopServer.Fail(400, "请输入验证码");
        }
        String device = r.b("deviceCode").isEmpty() ? Long.toHexString(d.rnd.nextLong()) : r.b("deviceCode");
        c.addProperty("DeviceCode", device);
        return o("CustomerId", i(c, "Id"), "Token", d.issueToken(c), "DeviceCode", device, "CustomProperties", o());
    }

    private JsonObject newCustomer(String phone, String password) {
        JsonObject c = o("Id", d.newId(), "Phone", phone, "Password", password, "Username", "用户" + phone.substring(phone.length() - 4),
                "Gender", "", "DateOfBirthYear", "", "DateOfBirthMonth", "", "DateOfBirthDay", "", "Signature", "", "Kids", "",
                "AvatarUrl", "/media/avatar-default.png", "GrowthBase", 0, "CloudoCoinActivated", false, "CreatedOn", Shop.now());
        d.customers.add(c);
        return c;
    }

    private JsonObject info(JsonObject c) {
        int pending = 0, processing = 0;
        double paid = 0;
        for (JsonObject o : d.ordersOf(c)) {
            int st = d.status(o);
            if (st == Shop.PENDING) pending++;
            if (st == Shop.PROCESSING) processing++;
            if (b(o, "Paid")) paid += d(o, "Total");
        }
        int growth = i(c, "GrowthBase") + (int) paid, level = 0, next = -1;
        String levelName = "", systemName = "";
        for (JsonObject l : objs(arr(d.seed, "membershipLevels"))) {
            if (growth >= i(l, "From")) {
                level = i(l, "Level");
                levelName = s(l, "Name");
                systemName = s(l, "SystemName");
            } else if (next < 0) {
                next = i(l, "From");
            }
        }
        List<JsonObject> privileges = new ArrayList<>();
        for (JsonObject p : objs(arr(d.seed, "membershipPrivileges"))) {
            // "On" names the levels (their system names) that hold the privilege
            StringBuilder on = new StringBuilder();
            for (JsonObject l : objs(arr(d.seed, "membershipLevels"))) {
                if (i(l, "Level") >= i(p, "MinLevel")) on.append(s(l, "SystemName")).append(',');
            }
            privileges.add(o("Title", s(p, "Title"), "PictureUrl", d.url("/media/privilege-" + i(p, "DisplayOrder") + ".png"),
                    "On", on.toString(), "PrivilegeGroup", i(p, "PrivilegeGroup"), "DisplayOrder", i(p, "DisplayOrder")));
        }
        int active = 0, expired = 0;
        for (JsonObject x : objs(arr(c, "Relations"))) {
            if (b(x, "Active")) active++;
            else expired++;
        }
        return o("CustomerId", i(c, "Id"), "Phone", s(c, "Phone"), "Username", s(c, "Username"), "AvatarUrl", d.url(s(c, "AvatarUrl")),
                "Gender", s(c, "Gender"), "DateOfBirthDay", s(c, "DateOfBirthDay"), "DateOfBirthMonth", s(c, "DateOfBirthMonth"),
                "DateOfBirthYear", s(c, "DateOfBirthYear"), "Signature", s(c, "Signature"), "Kids", s(c, "Kids"),
                "MembershipLevel", levelName, "MembershipLevelName", systemName, "MembershipGrowthPoint", growth,
                "MembershipGrowthValue", next < 0 ? String.valueOf(growth) : growth + "/" + next,
                "MembershipShareValue", String.valueOf(active), "MembershipInfo", next < 0 ? "已是最高等级" : "再获得" + (next - growth) + "成长值可升级",
                "MembershipGrowthRulesUrl", d.url("/pages/growth-rules.html"), "MembershipLevelLogoUrl", d.url("/media/level-" + level + ".png"),
                "MembershipPrivileges", privileges, "RewardPointBalance", d.points(c), "NumberOfDiscounts", usableCoupons(c).size(),
                "NumberOfGiftCards", liveGiftCards(c), "NumberOfPendingOrders", pending, "NumberOfProcessingOrders", processing,
                "CloudoCoinBalance", d.coins(c, false), "PendingCloudoCoinBalance", d.coins(c, true),
                "NumberOfActiveRelations", active, "NumberOfExpiredRelations", expired, "CloudoCoinActivated", b(c, "CloudoCoinActivated"));
    }

    private int liveGiftCards(JsonObject c) {
        int n = 0;
        for (JsonObject g : d.giftCardsOf(c)) {
            if (d(g, "Remaining") > 0) n++;
        }
        return n;
    }

    private Object asset(ShopServer.Req r) {
        JsonObject c = r.customer();
        return o("CustomerId", i(c, "Id"), "RewardPointBalance", String.valueOf(d.points(c)), "NumberOfGiftCards", String.valueOf(liveGiftCards(c)),
                "CloudoCoinBalance", Shop.plain(d.coins(c, false)));
    }

    private static void sameCustomer(ShopServer.Req r, JsonObject c) {
        if (!r.b("CustomerId").isEmpty() && !r.b("CustomerId").equals(s(c, "Id"))) throw new ShopServer.Fail(10008, "参数错误：CustomerId");
    }

    private Object updateInfo(ShopServer.Req r) {
        JsonObject c = r.customer();
        sameCustomer(r, c);
        if (r.json().has("username") && r.b("username").isEmpty()) throw new ShopServer.Fail(400, "请输入昵称");
        String[][] keys = {{"username", "Username"}, {"gender", "Gender"}, {"dateOfBirthDay", "DateOfBirthDay"}, {"dateOfBirthMonth", "DateOfBirthMonth"},
                {"dateOfBirthYear", "DateOfBirthYear"}, {"signature", "Signature"}, {"kids", "Kids"}};
        for (String[] k : keys) {
            if (r.json().has(k[0])) c.addProperty(k[1], r.b(k[0]));
        }
        return "保存成功";
    }

    private Object avatar(ShopServer.Req r) {
        JsonObject c = r.customer();
        String b64 = r.body.trim();
        if (b64.startsWith("\"")) b64 = ShopServer.parse(b64).getAsString();
        if (b64.startsWith("data:")) b64 = b64.substring(b64.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new ShopServer.Fail(400, "图片异常");
        }
        if (CatalogApi.meanColour(bytes) < 0) throw new ShopServer.Fail(400, "图片异常");
        String path = "/media/avatar/" + i(c, "Id") + "-" + d.newId() + ".jpg";
        d.uploads.put(path, bytes);
        c.addProperty("AvatarUrl", path);
        return d.url(path);
    }

    JsonObject payee(JsonObject c) {
        JsonObject p = c.has("Payee") ? c.getAsJsonObject("Payee") : new JsonObject();
        return o("CustomerId", s(c, "Id"), "PayeeFullname", s(p, "PayeeFullname"), "PayeePhoneNumber", s(p, "PayeePhoneNumber"),
                "PayeeIdentityNumber", s(p, "PayeeIdentityNumber"), "PayeeNotice", s(d.seed.getAsJsonObject("topics").getAsJsonObject("customsclearance"), "Body"));
    }

    static void checkPayee(String name, String idNumber) {
        if (name.isEmpty()) throw new ShopServer.Fail(400, "请输入清关人真实姓名");
        if (!idNumber.matches("\\d{17}[\\dXx]")) throw new ShopServer.Fail(400, "请输入正确的身份证号");
    }

    private Object updatePayee(ShopServer.Req r) {
        JsonObject c = r.customer();
        sameCustomer(r, c);
        checkPayee(r.b("payeeFullname"), r.b("payeeIdentityNumber"));
        if (!r.b("payeePhoneNumber").matches("1\\d{10}")) throw new ShopServer.Fail(400, "请输入正确的清关人手机号");
        c.add("Payee", o("PayeeFullname", r.b("payeeFullname"), "PayeePhoneNumber", r.b("payeePhoneNumber"), "PayeeIdentityNumber", r.b("payeeIdentityNumber")));
        return "保存成功";
    }

    // ---- addresses ----

    static boolean valid(JsonObject a) {
        return !s(a, "Name").isEmpty() && s(a, "PhoneNumber").matches("1\\d{10}") && !s(a, "Province").isEmpty() && !s(a, "City").isEmpty()
                && !s(a, "Address").isEmpty() && s(a, "IdentityNumber").matches("\\d{17}[\\dXx]");
    }

    private static JsonObject view(JsonObject a) {
        return o("Id", i(a, "Id"), "Name", s(a, "Name"), "PhoneNumber", s(a, "PhoneNumber"), "Province", s(a, "Province"), "ProvinceId", i(a, "ProvinceId"),
                "City", s(a, "City"), "District", s(a, "District"), "Address", s(a, "Address"), "IdentityNumber", s(a, "IdentityNumber"), "Selected", b(a, "Selected"));
    }

    /** The customer's addresses, the default one first; valid or invalid ones only when asked. */
    static List<JsonObject> addressViews(JsonObject c, Boolean validOnes) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : objs(arr(c, "Addresses"))) {
            if (validOnes == null || valid(a) == validOnes) l.add(view(a));
        }
        l.sort((x, y) -> Boolean.compare(b(y, "Selected"), b(x, "Selected")));
        return l;
    }

    private Object addresses(ShopServer.Req r) {
        return o("Addresses", addressViews(r.customer(), null), "CustomProperties", o());
    }

    private JsonObject address(JsonObject c, int id) {
        JsonObject a = byId(arr(c, "Addresses"), id);
        if (a == null) throw new ShopServer.Fail(404, "地址不存在");
        return view(a);
    }

    /** Adds or updates an address (an id of 0 adds); with reuse, a new one equal to an existing one names that one. */
    int saveAddress(JsonObject c, JsonObject in, boolean reuse) {
        if (in == null) throw new ShopServer.Fail(400, "请求参数错误");
        String[] keys = {"Name", "PhoneNumber", "Province", "City", "District", "Address", "IdentityNumber"};
        for (String k : new String[]{"Name", "PhoneNumber", "Province", "City", "Address"}) {
            if (s(in, k).trim().isEmpty()) throw new ShopServer.Fail(400, "地址信息不完整");
        }
        if (!s(in, "PhoneNumber").matches("1\\d{10}")) throw new ShopServer.Fail(400, "请输入正确的手机号");
        JsonObject a = i(in, "Id") == 0 ? null : byId(arr(c, "Addresses"), i(in, "Id"));
        if (i(in, "Id") != 0 && a == null) throw new ShopServer.Fail(404, "地址不存在");
        if (a == null && reuse) {
            for (JsonObject x : objs(arr(c, "Addresses"))) {
                boolean same = true;
                for (String k : keys) same &= s(x, k).equals(s(in, k).trim());
                if (same) return i(x, "Id");
            }
        }
        if (a == null) {
            a = o("Id", d.newId());
            arr(c, "Addresses").add(a);
        }
        for (String k : keys) a.addProperty(k, s(in, k).trim());
        a.addProperty("ProvinceId", i(in, "ProvinceId"));
        boolean selected = b(in, "Selected") || arr(c, "Addresses").size() == 1;
        if (selected) {
            for (JsonObject x : objs(arr(c, "Addresses"))) x.addProperty("Selected", false);
        }
        a.addProperty("Selected", selected);
        return i(a, "Id");
    }

    private Object removeAddress(ShopServer.Req r) {
        JsonObject c = r.customer();
        JsonObject in = r.json().getAsJsonObject("Address");
        JsonObject a = in == null ? null : byId(arr(c, "Addresses"), i(in, "Id"));
        if (a == null) throw new ShopServer.Fail(404, "地址不存在");
        arr(c, "Addresses").remove(a);
        if (b(a, "Selected") && arr(c, "Addresses").size() > 0) arr(c, "Addresses").get(0).getAsJsonObject().addProperty("Selected", true);
        if (i(Shop.obj(c, "Checkout"), "AddressId") == i(a, "Id")) Shop.obj(c, "Checkout").remove("AddressId");
        return "删除成功";
    }

    // ---- favourites ----

    private Object favourite(ShopServer.Req r, String list, String key, boolean add) {
        JsonObject c = r.customer();
        int id = r.bi(key);
        if (list.startsWith("FavoriteProduct")) d.product(id);
        else if (byId(d.manufacturers, id) == null) throw new ShopServer.Fail(404, "品牌不存在");
        JsonElement v = Shop.el(id);
        if (add && !arr(c, list).contains(v)) arr(c, list).add(v);
        if (!add) arr(c, list).remove(v);
        return add ? "收藏成功" : "取消收藏成功";
    }

    private Object favourites(ShopServer.Req r) {
        JsonObject c = r.customer();
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(c, "FavoriteProductIds")) {
            JsonObject p = byId(d.products, e.getAsInt());
            if (p != null) {
                l.add(o("ProductId", i(p, "Id"), "PictureUrl", d.url(arr(p, "Pictures").get(0).getAsString()), "ProductName", s(p, "Name"),
                        "ManufacturerName", d.brandName(p), "Price", Shop.money(d(p, "Price"))));
            }
        }
        Collections.reverse(l);
        return o("Favorites", l, "CustomProperties", o("Referrer", "favorites"));
    }

    // ---- coupons, gift cards, points ----

    List<JsonObject> usableCoupons(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement code : arr(c, "CouponCodes")) {
            JsonObject x = d.coupon(code.getAsString());
            if (x != null && !CatalogApi.expired(s(x, "AvailableTo"))) l.add(x);
        }
        return l;
    }

    static String couponInfo(JsonObject x) {
        return d(x, "Percentage") > 0 ? String.format(Locale.ROOT, "%s折", Shop.plain((100 - d(x, "Percentage")) / 10).replaceAll("\\.?0+$", "")) : "¥" + i(x, "Amount");
    }

    private Object discounts(ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : usableCoupons(r.customer())) {
            l.add(o("Id", i(x, "Id"), "Name", s(x, "Name"), "CouponCode", s(x, "CouponCode"), "DiscountTypeId", i(x, "DiscountTypeId"),
                    "DiscountCatalogId", i(x, "DiscountCatalogId"), "DiscountInfo", couponInfo(x), "Description", s(x, "Description"),
                    "DiscountAdditionalInfo", s(x, "DiscountAdditionalInfo"), "AvailableFrom", s(x, "AvailableFrom"), "AvailableTo", s(x, "AvailableTo")));
        }
        return o("Discounts", l, "CustomProperties", o());
    }

    private Object exchangeDiscount(ShopServer.Req r) {
        JsonObject c = r.customer();
        String code = r.b("CouponCode");
        JsonObject found = null;
        for (JsonObject x : objs(d.coupons)) {
            if (!s(x, "ExchangeCode").isEmpty() && s(x, "ExchangeCode").equalsIgnoreCase(code)) found = x;
        }
        if (found == null) throw new ShopServer.Fail(400, "兑换码无效");
        if (CatalogApi.expired(s(found, "AvailableTo"))) throw new ShopServer.Fail(400, "兑换码已过期");
        if (arr(c, "CouponCodes").contains(Shop.el(s(found, "CouponCode")))) throw new ShopServer.Fail(400, "您已兑换过该优惠券");
        arr(c, "CouponCodes").add(s(found, "CouponCode"));
        d.notify(c, 210, "优惠券到账", "您兑换的" + s(found, "Name") + "已到账。", "");
        return "兑换成功";
    }

    private Object giftCards(ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : d.giftCardsOf(r.customer())) {
            l.add(o("Id", i(g, "Id"), "GiftCardCouponCode", s(g, "Code"), "PrimaryStoreCurrencyCode", "CNY", "AmountStr", Shop.money(d(g, "Amount")),
                    "RemainingAmountStr", Shop.money(d(g, "Remaining")), "CreatedOn", s(g, "CreatedOn")));
        }
        return o("GiftCards", l, "CustomProperties", o());
    }

    private Object rewardPoints(ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        int balance = 0;
        for (JsonObject p : objs(arr(r.customer(), "RewardPoints"))) {
            balance += i(p, "Points");
            l.add(o("Name", s(p, "Name"), "CreatedOn", s(p, "CreatedOn"), "Points", i(p, "Points"), "PointBalance", balance));
        }
        Collections.reverse(l);
        return o("RewardPoints", CatalogApi.pageOf(l, r.qi("PageNumber", 1), r.qi("pageSize", 10)), "CustomProperties", o());
    }

    // ---- notices ----

    private List<JsonObject> noticesOf(JsonObject c, JsonObject group) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : objs(d.notices)) {
            if ((i(n, "CustomerId") == 0 || i(n, "CustomerId") == i(c, "Id")) && (group == null || Shop.has(arr(group, "Types"), i(n, "NoticeTypeId")))) l.add(n);
        }
        l.sort((a, b2) -> s(b2, "UpdatedOn").compareTo(s(a, "UpdatedOn")));
        return l;
    }

    private Object noticeOverviews(ShopServer.Req r) {
        JsonObject c = r.customer();
        int unread = 0;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : objs(arr(d.seed, "noticeGroups"))) {
            List<JsonObject> ns = noticesOf(c, g);
            String readAt = s(Shop.obj(c, "NoticeReadAt"), s(g, "Id"));
            for (JsonObject n : ns) {
                if (s(n, "UpdatedOn").compareTo(readAt) > 0) unread++;
            }
            l.add(o("NoticeTypeGroupId", i(g, "Id"), "NoticeTypeGroupName", s(g, "Name"), "NoticeTypeGroupIconUrl", d.url(s(g, "Icon")),
                    "LastBody", ns.isEmpty() ? "暂无消息" : s(ns.get(0), "Body"), "LastUpdatedOn", ns.isEmpty() ? "" : s(ns.get(0), "UpdatedOn")));
        }
        return o("NumberOfNotices", String.valueOf(unread), "NoticeOverviews", l, "CustomProperties", o());
    }

    private Object notices(ShopServer.Req r) {
        JsonObject c = r.customer();
        JsonObject g = byId(arr(d.seed, "noticeGroups"), r.qi("noticeTypeGroupId", 0));
        if (g == null) throw new ShopServer.Fail(404, "消息分组不存在");
        Shop.obj(c, "NoticeReadAt").addProperty(s(g, "Id"), Shop.now());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : CatalogApi.pageOf(noticesOf(c, g), r.qi("PageNumber", 1), r.qi("pageSize", 10))) {
            l.add(o("PictureUrl", d.url(s(n, "PictureUrl")), "Title", s(n, "Title"), "Body", s(n, "Body"), "EntityIdentifier", s(n, "EntityIdentifier"),
                    "NoticeTypeId", i(n, "NoticeTypeId"), "CatalogTypeId", i(n, "CatalogTypeId"), "CatalogId", s(n, "CatalogId"), "Link", s(n, "Link"),
                    "UpdatedOn", s(n, "UpdatedOn")));
        }
        return o("Notices", l, "CustomProperties", o());
    }

    // ---- C-coins ----

    private Object activateCoins(ShopServer.Req r) {
        JsonObject c = r.customer();
        sameCustomer(r, c);
        if (b(c, "CloudoCoinActivated")) throw new ShopServer.Fail(400, "C币服务已开通");
        c.addProperty("CloudoCoinActivated", true);
        return "开通成功";
    }

    private Object exchangeCoins(ShopServer.Req r) {
        JsonObject c = r.customer();
        sameCustomer(r, c);
        if (!b(c, "CloudoCoinActivated")) throw new ShopServer.Fail(400, "请先开通C币服务");
        int coins;
        try {
            coins = (int) Double.parseDouble(r.b("Coins"));
        } catch (NumberFormatException e) {
            coins = 0;
        }
        if (coins <= 0) throw new ShopServer.Fail(400, "请输入大于0的数值");
        if (coins > d.coins(c, false)) throw new ShopServer.Fail(400, "C币余额不足");
        arr(c, "CloudoCoins").add(o("Name", "兑换积分", "Type", "兑换", "Coins", -coins, "Pending", false, "CreatedOn", Shop.now()));
        d.addPoints(c, "C币兑换", coins * i(d.settings, "coinToPoints"));
        return "兑换成功";
    }

    private Object coinBill(ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : objs(arr(r.customer(), "CloudoCoins"))) {
            l.add(o("Name", s(x, "Name") + (b(x, "Pending") ? "（待到账）" : ""), "Type", s(x, "Type"), "Coins", i(x, "Coins"), "CreatedOn", s(x, "CreatedOn")));
        }
        Collections.reverse(l);
        return o("CloudoCoins", CatalogApi.pageOf(l, r.qi("PageNumber", 1), 10), "CustomProperties", o());
    }

    private Object relations(ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : objs(arr(r.customer(), "Relations"))) {
            l.add(o("Username", s(x, "Username"), "AvatarUrl", d.url(s(x, "AvatarUrl")), "Active", b(x, "Active"),
                    "RelationInfo", s(x, "CreatedOn").substring(0, 10) + " 绑定" + (b(x, "Active") ? "" : "，已失效")));
        }
        return o("CustomerRelations", CatalogApi.pageOf(l, r.qi("PageNumber", 1), 10), "CustomProperties", o());
    }

    // ---- deregistration ----

    private boolean deregisterAllowed(JsonObject c) {
        for (JsonObject o : d.ordersOf(c)) {
            int st = d.status(o);
            if (st == Shop.PENDING || st == Shop.PROCESSING) return false;
        }
        return true;
    }

    private Object deregisterRequest(ShopServer.Req r) {
        JsonObject c = r.customer();
        if (r.b("DeRegisterReason").isEmpty()) throw new ShopServer.Fail(400, "请选择或输入注销原因");
        if (!deregisterAllowed(c)) throw new ShopServer.Fail(400, "您还有未完成的订单，暂时无法注销");
        d.issuePasscode(s(c, "Phone"));
        c.addProperty("DeRegisterReason", r.b("DeRegisterReason"));
        return o("DeRegisterReason", r.b("DeRegisterReason"), "Passcode", "");
    }

    private Object deregisterConfirm(ShopServer.Req r) {
        JsonObject c = r.customer();
        if (!deregisterAllowed(c)) throw new ShopServer.Fail(400, "您还有未完成的订单，暂时无法注销");
        if (r.b("DeRegisterReason").isEmpty()) throw new ShopServer.Fail(400, "请选择或输入注销原因");
        d.usePasscode(s(c, "Phone"), r.b("Passcode"));
        c.addProperty("Deregistered", true);
        c.addProperty("DeRegisterReason", r.b("DeRegisterReason"));
        d.tokens.values().removeIf(id -> id == i(c, "Id"));
        return "注销成功";
    }

    // ---- legacy calls: the body (or query) carries {"jj": AES(JSON)} ----

    static JsonObject decode(String jj) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(LEGACY_KEY, "AES"));
            String json = new String(cipher.doFinal(Base64.getMimeDecoder().decode(jj.trim())), StandardCharsets.UTF_8);
            return ShopServer.parse(json).getAsJsonObject();
        } catch (Exception e) {
            throw new ShopServer.Fail(10008, "请求参数错误");
        }
    }

    /** The uid of a legacy call, with the RSA-encrypted token it carries (which only the key holder can read). */
    private JsonObject legacyCustomer(JsonObject in) {
        if (s(in, "token").isEmpty()) throw new ShopServer.Fail(9000, "请先登录");
        JsonObject c = d.customer(i(in, "uid"));
        if (c == null || b(c, "Deregistered")) throw new ShopServer.Fail(1004, "该用户不存在");
        return c;
    }

    private Object register(ShopServer.Req r) {
        JsonObject in = decode(r.b("jj"));
        String phone = s(in, "mobile");
        if (!phone.matches("1\\d{10}")) throw new ShopServer.Fail(400, "手机号格式不正确");
        if (d.customerByPhone(phone) != null) throw new ShopServer.Fail(1001, "该用户已注册");
        if (s(in, "password").isEmpty()) throw new ShopServer.Fail(10008, "请求参数错误");
        newCustomer(phone, s(in, "password")).addProperty("InviteCode", s(in, "invite_code"));
        return "注册成功";
    }

    private Object changePassword(ShopServer.Req r) {
        JsonObject in = decode(r.b("jj"));
        JsonObject c = d.customerByPhone(s(in, "mobile"));
        if (c == null) throw new ShopServer.Fail(1004, "该用户不存在");
        if (s(in, "password").isEmpty()) throw new ShopServer.Fail(10008, "请求参数错误");
        c.addProperty("Password", s(in, "password"));
        return "修改成功";
    }

    private Object logout(ShopServer.Req r) {
        int uid = i(decode(r.b("jj")), "uid");
        d.tokens.values().removeIf(id -> id == uid);
        return "退出成功";
    }

    private Object feedback(ShopServer.Req r) {
        JsonObject in = decode(r.b("jj"));
        JsonObject c = legacyCustomer(in);
        if (s(in, "feedback").trim().isEmpty()) throw new ShopServer.Fail(400, "请输入意见");
        d.feedbacks.add(o("CustomerId", i(c, "Id"), "Feedback", s(in, "feedback"), "CreatedOn", Shop.now()));
        return "提交成功";
    }

    /** Legacy message types: 0 system (promotions), 1 orders, 2 membership (points). */
    private List<JsonObject> legacyMessages(JsonObject c, int type) {
        List<JsonObject> l = new ArrayList<>();
        if (type == 2) {
            for (JsonObject p : objs(arr(c, "RewardPoints"))) {
                l.add(o("Title", s(p, "Name"), "Content", (i(p, "Points") > 0 ? "+" : "") + i(p, "Points") + "积分", "Images", "", "PushTime", s(p, "CreatedOn"), "GordType", 0, "Gord", "", "OrderType", 0, "Oid", ""));
            }
            Collections.reverse(l);
            return l;
        }
        for (JsonObject n : noticesOf(c, null)) {
            boolean order = i(n, "NoticeTypeId") < 200;
            if (order != (type == 1)) continue;
            String entity = s(n, "EntityIdentifier");
            String oid = entity.contains("OrderNumber=") ? entity.substring(entity.indexOf("OrderNumber=") + 12) : "";
            boolean product = i(n, "CatalogTypeId") == 0 && !s(n, "CatalogId").isEmpty();
            l.add(o("Title", s(n, "Title"), "Content", s(n, "Body"), "Images", d.url(s(n, "PictureUrl")), "PushTime", s(n, "UpdatedOn"),
                    "GordType", product ? 1 : s(n, "Link").startsWith("http") ? 2 : 0, "Gord", product ? s(n, "CatalogId") : s(n, "Link"),
                    "OrderType", oid.isEmpty() ? 0 : 1, "Oid", oid));
        }
        return l;
    }

    private Object messageCounts(ShopServer.Req r) {
        String jj = r.q("jj");
        try {
            // The app URL-encodes jj itself before Retrofit encodes the query again.
            if (jj.contains("%")) jj = java.net.URLDecoder.decode(jj, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        JsonObject c = legacyCustomer(decode(jj));
        List<Integer> l = new ArrayList<>();
        for (int type = 0; type < 3; type++) l.add(legacyMessages(c, type).size());
        return l;
    }

    private Object messages(ShopServer.Req r) {
        JsonObject in = decode(r.b("jj"));
        JsonObject c = legacyCustomer(in);
        List<JsonObject> l = legacyMessages(c, i(in, "type"));
        return i(in, "read_num") > 0 && i(in, "read_num") < l.size() ? l.subList(0, i(in, "read_num")) : l;
    }
}
