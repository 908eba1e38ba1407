// Stands in for the shop's REST backend: cart, checkout, orders and the billing side (payment parameters, on-behalf payment); it never marks an order paid.
package shopstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static shopstub.Shop.arr;
import static shopstub.Shop.b;
import static shopstub.Shop.byId;
import static shopstub.Shop.d;
import static shopstub.Shop.i;
import static shopstub.Shop.idList;
import static shopstub.Shop.ints;
import static shopstub.Shop.money;
import static shopstub.Shop.o;
import static shopstub.Shop.obj;
import static shopstub.Shop.objs;
import static shopstub.Shop.plain;
import static shopstub.Shop.round;
import static shopstub.Shop.s;

/**
 * Serves the cart, checkout, order-list and on-behalf payment routes registered in the
 * constructor, keeping all state in the shared Shop and in each customer's JSON object. Cart views
 * and every checkout figure are rebuilt on each request from the selected lines that have stock,
 * together with the coupon code, reward-points flag and gift-card codes stored under the
 * customer's Checkout object. Placing an order recomputes those totals, then takes the stock,
 * points, gift-card balances and coupon, and clears those checkout choices. Later calls find the
 * order by guid or number and check who owns or pays for it.
 */
final class OrderApi {

    private final Shop d;
    private final CustomerApi customers;

    OrderApi(ShopServer s, CustomerApi customers) {
        d = s.shop;
        this.customers = customers;
        s.on("GET /API/ShoppingCart/GetShoppingCart", r -> cart(r.customer(), false));
        s.on("GET /API/ShoppingCart/GetShoppingCartSubTotal", this::subTotal);
        s.on("POST /API/ShoppingCart/AddOrUpdateProductToShoppingCart", this::addOrUpdate);
        s.on("POST /API/ShoppingCart/SelectShoppingCartItem", this::toggle);
        s.on("POST /API/ShoppingCart/SelectShoppingCartItems", r -> select(r, true));
        s.on("POST /API/ShoppingCart/DeselectShoppingCartItems", r -> select(r, false));
        s.on("POST /API/ShoppingCart/RemoveProductFromShoppingCart", this::remove);
        s.on("GET /API/Checkout/GetCheckoutv2", r -> checkout(r.customer(), true));
        s.on("GET /API/Checkout/GetCheckOutWithOnBehalfPayment", r -> checkout(r.customer(), false));
        s.on("POST /API/Checkout/CheckoutSavePaymentMethod", this::savePaymentMethod);
        s.on("POST /API/Checkout/CheckoutSaveShippingMethod", r -> {
            r.customer();
            throw new ShopServer.Fail(400, "暂无可选的配送方式");
        });
        s.on("POST /API/Checkout/CheckoutSaveShippingAddress", this::saveAddress);
        s.on("POST /API/Checkout/CheckoutSaveDiscount", this::saveDiscount);
        s.on("POST /API/Checkout/CheckoutRemoveDiscount", r -> {
            obj(r.customer(), "Checkout").remove("CouponCode");
            return "成功";
        });
        s.on("POST /API/Checkout/CheckoutSaveGiftCard", this::saveGiftCard);
        s.on("POST /API/Checkout/CheckoutRemoveGiftCard", r -> {
            arr(obj(r.customer(), "Checkout"), "GiftCards").remove(Shop.el(r.b("CouponCode").toUpperCase()));
            return "成功";
        });
        s.on("POST /API/Checkout/CheckoutSaveUseRewardPoints", r -> {
            obj(r.customer(), "Checkout").addProperty("UsePoints", "true".equalsIgnoreCase(r.b("UseRewardPoints")));
            return "成功";
        });
        s.on("POST /API/Checkout/PlaceOrder", this::placeOrder);
        s.on("POST /API/Checkout/placeOrderWithOnBehalfPaymentV2", this::placeOrder);
        s.on("POST /API/Order/ConfirmPayment", this::confirmPayment);
        s.on("POST /API/Order/RetryPayment", this::retry);
        s.on("POST /API/Order/retryPaymentWithOnBehalfPaymentV2", this::retry);
        s.on("GET /API/Order/GetOrders", r -> orders(r, 0));
        s.on("GET /API/Order/GetHistoryOrders", r -> orders(r, 1));
        s.on("GET /API/Order/GetShadowOrders", r -> orders(r, 2));
        s.on("GET /API/Order/GetOrderDetails", this::details);
        s.on("POST /API/Order/AddOrUpdateOrderPayeeInfo", this::parcelPayee);
        s.on("POST /API/Order/addOrUpdateOnBehalfPaymentOrder", this::onBehalfOrder);
        s.on("GET /API/Action/getQrCodeMessage", this::qrMessage);
        s.on("GET /API/Order/GetOnBehalfPaymentOrderDetails", this::onBehalfDetails);
        s.on("POST /API/Order/addOrUpdateOnBehalfPaymentPayeeInfoV2", this::onBehalfPayee);
    }

    // ---- cart ----

    private JsonObject line(JsonObject c, int id) {
        JsonObject l = byId(arr(c, "Cart"), id);
        if (l == null) throw new ShopServer.Fail(404, "购物车商品不存在");
        return l;
    }

    private int stockOf(JsonObject l) {
        JsonObject p = byId(d.products, i(l, "ProductId"));
        JsonObject comb = p == null ? null : byId(arr(p, "Combinations"), i(l, "CombinationId"));
        return comb == null ? 0 : Shop.stock(comb, i(l, "DispatchId"));
    }

    private boolean available(JsonObject l) {
        return stockOf(l) >= i(l, "Quantity");
    }

    /** One cart or order line as the app shows it (ShoppingCartItemModelBean). */
    private JsonObject itemView(JsonObject l, boolean inCart) {
        JsonObject p = byId(d.products, i(l, "ProductId"));
        JsonObject disp = byId(d.dispatches, i(l, "DispatchId"));
        double price = inCart ? d(p, "Price") : d(l, "UnitPrice"), old = inCart ? d(p, "OldPrice") : d(l, "OldPrice");
        int qty = i(l, "Quantity"), stock = stockOf(l);
        String attribute = inCart ? s(d.combination(p, i(l, "CombinationId")), "Attribute") : s(l, "Attribute");
        List<String> warnings = new ArrayList<>();
        if (inCart && stock <= 0) warnings.add("商品已售罄");
        else if (inCart && stock < qty) warnings.add("库存不足，仅剩" + stock + "件");
        String pic = arr(p, "Pictures").get(0).getAsString();
        return o("Id", i(l, "Id"), "ProductId", i(p, "Id"), "ProductAttributeCombinationId", i(l, "CombinationId"), "DispatchId", i(l, "DispatchId"),
                "ProductName", s(p, "Name"), "ManufacturerName", d.brandName(p), "Sku", s(p, "Sku") + "-" + attribute, "AttributeInfo", attribute,
                "UnitPrice", money(price), "OldPrice", old > price ? money(old) : "", "Quantity", qty, "SubTotal", money(price * qty),
                "SubTotalValue", plain(price * qty), "Discount", "", "Savings", old > price ? money((old - price) * qty) : "",
                "Region", s(disp, "Region"), "DeliveryDate", s(disp, "DeliveryDate"),
                "StockLevel", !inCart ? "" : stock <= 0 ? "已售罄" : stock <= 3 ? "仅剩" + stock + "件" : "有货",
                "Picture", d.picture(pic), "PictureUrl", d.url(pic), "Warnings", warnings, "Selected", inCart && b(l, "Selected"),
                "CustomProperties", o("Referrer", s(l, "Referrer")));
    }

    /** The cart grouped by dispatch; for checkout only the selected lines that can be bought. */
    private JsonObject cart(JsonObject c, boolean selectedOnly) {
        Map<Integer, List<JsonObject>> groups = new LinkedHashMap<>();
        List<JsonObject> unavailable = new ArrayList<>();
        boolean any = false;
        for (JsonObject l : objs(arr(c, "Cart"))) {
            if (stockOf(l) <= 0) {
                if (!selectedOnly) unavailable.add(itemView(l, true));
                continue;
            }
            if (selectedOnly && (!b(l, "Selected") || !available(l))) continue;
            any |= b(l, "Selected") && available(l);
            groups.computeIfAbsent(i(l, "DispatchId"), k -> new ArrayList<>()).add(l);
        }
        List<JsonObject> dispatches = new ArrayList<>();
        List<String> notices = new ArrayList<>();
        for (Map.Entry<Integer, List<JsonObject>> g : groups.entrySet()) {
            JsonObject disp = byId(d.dispatches, g.getKey());
            JsonObject vendor = byId(d.vendors, i(disp, "VendorId"));
            List<JsonObject> items = new ArrayList<>();
            double selectedSum = 0;
            boolean all = true;
            for (JsonObject l : g.getValue()) {
                items.add(itemView(l, true));
                all &= b(l, "Selected");
                if (b(l, "Selected")) selectedSum += d(d.product(i(l, "ProductId")), "Price") * i(l, "Quantity");
            }
            double free = d(disp, "FreeShippingOver"), ship = selectedSum > 0 && selectedSum < free ? d(disp, "ShippingCost") : 0;
            if (selectedSum > 0 && selectedSum < free) notices.add(s(disp, "DispatchName") + "再买" + money(free - selectedSum) + "可免运费");
            dispatches.add(o("Id", g.getKey(), "DispatchName", s(disp, "DispatchName"), "VendorName", s(vendor, "Name"), "VendorFlag", d.url(s(vendor, "Flag")),
                    "ShippingTotal", money(ship), "Items", items, "Selected", all, "ShowItems", true, "ShowParcels", false, "Parcels", new ArrayList<>(),
                    "ShippingCosts", java.util.Collections.singletonList(o("Shipping", s(disp, "DispatchName"), "Cost", money(d(disp, "ShippingCost")),
                            "Comment", "满" + money(free) + "免运费"))));
        }
        return o("Dispatches", dispatches, "UnavailableItems", unavailable, "HideCheckoutButton", !any, "MinOrderSubtotalWarning", "",
                "ShoppingCartNotice", String.join("；", notices), "CustomProperties", o());
    }

    private Object subTotal(ShopServer.Req r) {
        int n = 0;
        double sum = 0, savings = 0;
        for (JsonObject l : objs(arr(r.customer(), "Cart"))) {
            if (!b(l, "Selected") || !available(l)) continue;
            JsonObject p = d.product(i(l, "ProductId"));
            n += i(l, "Quantity");
            sum += d(p, "Price") * i(l, "Quantity");
            savings += Math.max(0, d(p, "OldPrice") - d(p, "Price")) * i(l, "Quantity");
        }
        return o("NumberOfItems", n, "SubTotal", money(sum), "SubTotalDiscount", savings > 0 ? money(-savings) : money(0));
    }

    private Object addOrUpdate(ShopServer.Req r) {
        JsonObject c = r.customer();
        JsonObject p = d.product(r.bi("ProductId"));
        int combId = r.bi("productAttributeCombinationId"), dispatchId = r.bi("dispatchId");
        JsonObject comb = d.combination(p, combId);
        if (!obj(comb, "Stocks").has(String.valueOf(dispatchId))) throw new ShopServer.Fail(3200, "该仓库不发此商品");
        int qty;
        try {
            qty = Integer.parseInt(r.b("quantity"));
        } catch (NumberFormatException e) {
            qty = 0;
        }
        if (qty < 1) throw new ShopServer.Fail(3200, "商品数量错误");
        int stock = Shop.stock(comb, dispatchId);
        if (stock <= 0) throw new ShopServer.Fail(3200, "商品已售罄");
        if (qty > stock) throw new ShopServer.Fail(3200, "库存不足，仅剩" + stock + "件");
        JsonObject line = null;
        for (JsonObject l : objs(arr(c, "Cart"))) {
            if (i(l, "ProductId") == i(p, "Id") && i(l, "CombinationId") == combId && i(l, "DispatchId") == dispatchId) line = l;
        }
        if (line == null) {
            line = o("Id", d.newId(), "ProductId", i(p, "Id"), "CombinationId", combId, "DispatchId", dispatchId, "Selected", true,
                    "Referrer", r.b("referrer"), "CreatedOn", Shop.now());
            arr(c, "Cart").add(line);
        }
        line.addProperty("Quantity", qty);
        return o("ShoppingCartItemId", i(line, "Id"), "Quantity", qty, "Selected", b(line, "Selected"));
    }

    private Object toggle(ShopServer.Req r) {
        JsonObject l = line(r.customer(), r.bi("ShoppingCartItemId"));
        l.addProperty("Selected", !b(l, "Selected"));
        return o("ShoppingCartItemId", i(l, "Id"), "Quantity", i(l, "Quantity"), "Selected", b(l, "Selected"));
    }

    private Object select(ShopServer.Req r, boolean on) {
        JsonObject c = r.customer();
        List<JsonObject> lines = new ArrayList<>();
        for (int id : idList(r.b("ShoppingCartItemIds"))) lines.add(line(c, id));
        for (JsonObject l : lines) l.addProperty("Selected", on);
        return "成功";
    }

    private Object remove(ShopServer.Req r) {
        JsonObject c = r.customer();
        List<JsonObject> lines = new ArrayList<>();
        for (int id : idList(r.b("ShoppingCartItemIds"))) lines.add(line(c, id));
        if (lines.isEmpty()) throw new ShopServer.Fail(400, "请选择要删除的商品");
        for (JsonObject l : lines) arr(c, "Cart").remove(l);
        return "删除成功";
    }

    // ---- checkout ----

    /** What a checkout (or an order placed now) comes to. */
    private final class Totals {
        final List<JsonObject> lines = new ArrayList<>();
        final List<String> couponMessages = new ArrayList<>(), cardMessages = new ArrayList<>();
        final List<JsonObject> cardsUsed = new ArrayList<>();
        JsonObject coupon, address;
        double sub, discount, shipping, pointsAmount, cardAmount, total;
        int points;

        Totals(JsonObject c) {
            JsonObject co = obj(c, "Checkout");
            Map<Integer, Double> perDispatch = new LinkedHashMap<>();
            for (JsonObject l : objs(arr(c, "Cart"))) {
                if (!b(l, "Selected") || !available(l)) continue;
                lines.add(l);
                double v = d(d.product(i(l, "ProductId")), "Price") * i(l, "Quantity");
                sub += v;
                perDispatch.merge(i(l, "DispatchId"), v, Double::sum);
            }
            shipping = d.shipping(perDispatch);
            coupon = s(co, "CouponCode").isEmpty() ? null : d.coupon(s(co, "CouponCode"));
            if (coupon != null) {
                discount = couponDiscount(coupon, lines);
                if (discount <= 0) couponMessages.add(s(coupon, "Name") + "未满足使用条件：" + s(coupon, "Description"));
            }
            double left = round(sub - discount + shipping);
            JsonObject address0 = s(co, "AddressId").isEmpty() ? null : byId(arr(c, "Addresses"), i(co, "AddressId"));
            if (address0 == null || !CustomerApi.valid(address0)) {
                address0 = null;
                for (JsonObject a : objs(arr(c, "Addresses"))) {
                    if (CustomerApi.valid(a) && (address0 == null || b(a, "Selected"))) address0 = a;
                }
            }
            address = address0;
            int perYuan = i(d.settings, "pointsPerYuan");
            if (b(co, "UsePoints")) {
                points = (int) Math.min(d.points(c), Math.floor(left * perYuan));
                pointsAmount = round(points / (double) perYuan);
                left = round(left - pointsAmount);
            }
            for (JsonElement code : arr(co, "GiftCards")) {
                JsonObject g = d.giftCard(code.getAsString());
                double use = g == null ? 0 : Math.min(d(g, "Remaining"), left);
                if (use <= 0) {
                    cardMessages.add(code.getAsString() + (g == null ? "不可用" : "余额不足"));
                    continue;
                }
                cardsUsed.add(o("Code", s(g, "Code"), "Amount", round(use), "Remaining", round(d(g, "Remaining") - use)));
                cardAmount = round(cardAmount + use);
                left = round(left - use);
            }
            total = left;
        }

        JsonObject orderTotal() {
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject u : cardsUsed) {
                cards.add(o("IsGiftCard", true, "Name", "礼品卡", "CouponCode", s(u, "Code"), "Amount", money(-d(u, "Amount")), "Remaining", money(d(u, "Remaining")), "GiftCardType", 0));
            }
            return totalView(sub, discount, shipping, points, pointsAmount, cards, cardAmount, total, (int) Math.floor(total) * i(d.settings, "earnPointsPerYuan"));
        }
    }

    private JsonObject totalView(double sub, double discount, double shipping, int points, double pointsAmount, List<JsonObject> cards,
                                 double cardAmount, double total, int earn) {
        double off = discount + pointsAmount + cardAmount;
        return o("SubTotal", money(sub), "SubTotalDiscount", discount > 0 ? money(-discount) : "", "RequiresShipping", true, "HideShippingTotal", false,
                "ShippingTotal", money(shipping), "SelectedShippingMethod", "快递", "PaymentMethodAdditionalFee", "", "OrderTotal", money(total),
                "OrderTotalDiscount", off > 0 ? money(-off) : "", "RedeemedRewardPoints", points, "RedeemedRewardPointsAmount", points > 0 ? money(-pointsAmount) : "",
                "WillEarnRewardPoints", String.valueOf(earn), "GiftCards", cards, "GiftCardAmount", cardAmount > 0 ? money(-cardAmount) : "",
                "RequireCashPayment", total > 0, "CustomProperties", o());
    }

    /** The discount a coupon gives on the lines it applies to: 0 when it has expired or its minimum is not reached. */
    private double couponDiscount(JsonObject coupon, List<JsonObject> lines) {
        if (CatalogApi.expired(s(coupon, "AvailableTo"))) return 0;
        int type = i(coupon, "DiscountTypeId"), target = i(coupon, "DiscountCatalogId");
        double eligible = 0;
        for (JsonObject l : lines) {
            JsonObject p = d.product(i(l, "ProductId"));
            boolean in = type == 5 ? d.inCategory(p, target) : type == 6 ? i(p, "ManufacturerId") == target : type != 7 || ints(p, "SubjectIds").contains(target);
            if (in) eligible += d(p, "Price") * i(l, "Quantity");
        }
        if (eligible <= 0 || eligible < d(coupon, "MinSubTotal")) return 0;
        return round(d(coupon, "Percentage") > 0 ? eligible * d(coupon, "Percentage") / 100 : Math.min(d(coupon, "Amount"), eligible));
    }

    private List<JsonObject> paymentMethods(String selected) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : objs(arr(d.seed, "paymentMethods"))) {
            l.add(o("PaymentMethodSystemName", s(m, "PaymentMethodSystemName"), "Name", s(m, "Name"), "LogoUrl", d.url(s(m, "LogoUrl")),
                    "Selected", s(m, "PaymentMethodSystemName").equals(selected)));
        }
        return l;
    }

    private Object checkout(JsonObject c, boolean withPaymentMethods) {
        Totals t = new Totals(c);
        if (t.lines.isEmpty()) throw new ShopServer.Fail(4090, "没有可结算的商品");
        List<JsonObject> applied = new ArrayList<>();
        if (t.coupon != null) {
            applied.add(o("Id", i(t.coupon, "Id"), "Name", s(t.coupon, "Name"), "CouponCode", s(t.coupon, "CouponCode"), "DiscountInfo", CustomerApi.couponInfo(t.coupon)));
        }
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject u : t.cardsUsed) cards.add(o("CouponCode", s(u, "Code"), "Amount", money(d(u, "Amount"))));
        int balance = d.points(c), perYuan = i(d.settings, "pointsPerYuan");
        JsonObject out = o("ShoppingCart", cart(c, true),
                "ShippingAddress", o("ExistingAddresses", CustomerApi.addressViews(c, true), "InvalidExistingAddresses", CustomerApi.addressViews(c, false),
                        "SelectedShippingAddressId", t.address == null ? 0 : i(t.address, "Id")),
                "ShippingMethod", o("ShippingMethods", new ArrayList<>(), "Warnings", new ArrayList<>()), "ShippingRequired", true,
                "Discount", o("AppliedDiscountsWithCodes", applied, "Messages", t.couponMessages),
                "GiftCard", o("AppliedGiftCardsWithCodes", cards, "Messages", t.cardMessages),
                "RewardPoint", o("DisplayRewardPoints", balance > 0, "RewardPointsBalance", balance, "RewardPointsAmount", money(balance / (double) perYuan),
                        "RewardPointsEnoughToPayForOrder", balance / (double) perYuan >= t.total + t.pointsAmount, "UseRewardPoints", b(obj(c, "Checkout"), "UsePoints")),
                "OrderTotal", t.orderTotal(), "PayeeInfo", customers.payee(c), "ShowPayeeInfo", true, "CustomProperties", o());
        if (withPaymentMethods) out.add("PaymentMethod", o("PaymentMethods", paymentMethods(s(obj(c, "Checkout"), "PaymentMethod"))));
        return out;
    }

    private Object savePaymentMethod(ShopServer.Req r) {
        JsonObject c = r.customer();
        paymentMethod(r.b("PaymentMethodSystemName"));
        obj(c, "Checkout").addProperty("PaymentMethod", r.b("PaymentMethodSystemName"));
        return "成功";
    }

    private JsonObject paymentMethod(String name) {
        for (JsonObject m : objs(arr(d.seed, "paymentMethods"))) {
            if (s(m, "PaymentMethodSystemName").equals(name)) return m;
        }
        throw new ShopServer.Fail(400, "支付方式不可用");
    }

    private Object saveAddress(ShopServer.Req r) {
        JsonObject c = r.customer();
        JsonElement fresh = r.json().get("NewShippingAddress");
        int id;
        if (fresh != null && fresh.isJsonObject()) {
            JsonObject in = fresh.getAsJsonObject().deepCopy();
            in.addProperty("Id", 0);
            id = customers.saveAddress(c, in, true);
        } else {
            id = r.bi("SelectedShippingAddressId");
        }
        JsonObject a = byId(arr(c, "Addresses"), id);
        if (a == null) throw new ShopServer.Fail(404, "地址不存在");
        if (!CustomerApi.valid(a)) throw new ShopServer.Fail(400, "地址无效，请编辑后使用");
        obj(c, "Checkout").addProperty("AddressId", id);
        return "成功";
    }

    private Object saveDiscount(ShopServer.Req r) {
        JsonObject c = r.customer();
        JsonObject coupon = d.coupon(r.b("CouponCode"));
        if (coupon == null || !arr(c, "CouponCodes").contains(Shop.el(s(coupon, "CouponCode"))) || CatalogApi.expired(s(coupon, "AvailableTo"))) {
            throw new ShopServer.Fail(400, "优惠券不可用");
        }
        if (couponDiscount(coupon, new Totals(c).lines) <= 0) throw new ShopServer.Fail(400, "未满足优惠券使用条件：" + s(coupon, "Description"));
        obj(c, "Checkout").addProperty("CouponCode", s(coupon, "CouponCode"));
        return "成功";
    }

    private Object saveGiftCard(ShopServer.Req r) {
        JsonObject c = r.customer();
        JsonObject g = d.giftCard(r.b("CouponCode"));
        if (g == null || (i(g, "OwnerId") != 0 && i(g, "OwnerId") != i(c, "Id"))) throw new ShopServer.Fail(400, "礼品卡不可用");
        if (d(g, "Remaining") <= 0) throw new ShopServer.Fail(400, "礼品卡余额不足");
        JsonElement code = Shop.el(s(g, "Code").toUpperCase());
        if (!arr(obj(c, "Checkout"), "GiftCards").contains(code)) arr(obj(c, "Checkout"), "GiftCards").add(code);
        return "成功";
    }

    private int nextOrderId() {
        int max = 1000;
        for (JsonObject o : objs(d.orders)) max = Math.max(max, i(o, "Id"));
        return max + 1;
    }

    private Object placeOrder(ShopServer.Req r) {
        JsonObject c = r.customer();
        Totals t = new Totals(c);
        if (t.lines.isEmpty()) throw new ShopServer.Fail(4090, "没有可结算的商品");
        if (t.address == null) throw new ShopServer.Fail(400, "请选择收货地址");
        JsonObject order = d.newOrder(c, UUID.randomUUID().toString(), nextOrderId(), Shop.now());
        for (JsonObject l : t.lines) {
            arr(order, "Lines").add(d.orderLine(d.product(i(l, "ProductId")), i(l, "CombinationId"), i(l, "DispatchId"), i(l, "Quantity")));
        }
        order.add("Address", t.address.deepCopy());
        if (c.has("Payee")) order.add("Payee", c.getAsJsonObject("Payee").deepCopy());
        d.price(order, t.discount, t.coupon == null || t.discount <= 0 ? null : s(t.coupon, "Name"));
        for (JsonObject l : t.lines) {
            JsonObject comb = d.combination(d.product(i(l, "ProductId")), i(l, "CombinationId"));
            obj(comb, "Stocks").addProperty(s(l, "DispatchId"), Shop.stock(comb, i(l, "DispatchId")) - i(l, "Quantity"));
            arr(c, "Cart").remove(l);
        }
        if (t.discount > 0) arr(c, "CouponCodes").remove(Shop.el(s(t.coupon, "CouponCode")));
        d.addPoints(c, "订单" + s(order, "Id") + "积分抵扣", -t.points);
        for (JsonObject u : t.cardsUsed) d.giftCard(s(u, "Code")).addProperty("Remaining", d(u, "Remaining"));
        order.addProperty("PointsUsed", t.points);
        order.addProperty("PointsAmount", t.pointsAmount);
        order.add("GiftCardsUsed", Shop.el(t.cardsUsed));
        order.addProperty("GiftCardAmount", t.cardAmount);
        order.addProperty("Total", t.total);
        order.addProperty("PaymentMethodSystemName", s(obj(c, "Checkout"), "PaymentMethod"));
        JsonObject co = obj(c, "Checkout");
        co.remove("CouponCode");
        co.remove("GiftCards");
        co.remove("UsePoints");
        d.orders.add(order);
        d.notify(c, 10, "订单已提交", "订单" + s(order, "Id") + "已提交，请尽快支付。", Shop.entity(order));
        return payment(order, c);
    }

    // ---- payment ----

    private JsonObject payment(JsonObject order, JsonObject viewer) {
        boolean owner = i(order, "CustomerId") == i(viewer, "Id");
        double total = d(order, "Total");
        List<JsonObject> onBehalf = new ArrayList<>();
        if (owner) {
            for (JsonObject m : objs(arr(d.seed, "onBehalfPayments"))) {
                onBehalf.add(o("Title", s(m, "Title"), "LogoUrl", d.url(s(m, "LogoUrl")), "OnBehalfPaymentNotice", s(m, "OnBehalfPaymentNotice"),
                        "OverLimit", total > d(d.settings, "onBehalfLimit"), "Selected", false));
            }
        }
        JsonObject ob = order.has("OnBehalf") ? order.getAsJsonObject("OnBehalf") : null;
        JsonObject first = arr(order, "Lines").get(0).getAsJsonObject();
        return o("OrderId", i(order, "Id"), "OrderGuid", s(order, "Guid"), "OrderTotal", plain(total), "OrderTotalWithCurrency", money(total),
                "PaymentMethodSystemName", "", "PaymentParams", "", "PaymentMethod", o("PaymentMethods", paymentMethods(s(order, "PaymentMethodSystemName"))),
                "ShowOnBehalfPayments", owner, "OnBehalfPayments", onBehalf, "QRCodeUrl", ob == null ? "" : d.url("/media/qr/" + s(ob, "Token") + ".png"),
                "OnBehalfPaymentMessage", ob == null ? "" : s(ob, "Message"), "PictureUrl", d.url(arr(d.product(i(first, "ProductId")), "Pictures").get(0).getAsString()),
                "CustomProperties", o());
    }

    /** An order the customer owns or has taken over to pay on someone's behalf. */
    private JsonObject payableOrder(ShopServer.Req r, JsonObject c) {
        JsonObject order = d.order(r.b("OrderGuid"), r.b("OrderNumber"));
        JsonObject ob = order.has("OnBehalf") ? order.getAsJsonObject("OnBehalf") : null;
        if (i(order, "CustomerId") != i(c, "Id") && (ob == null || i(ob, "PayerId") != i(c, "Id"))) throw new ShopServer.Fail(404, "订单不存在");
        if (d.status(order) != Shop.PENDING) throw new ShopServer.Fail(4090, "订单已支付或已取消");
        return order;
    }

    /**
     * Makes the wallet signatures only as a keyless SHA-256 hex digest of the text built here: of
     * the JSON for WeChat Pay, and of the query string for Alipay. The real services check
     * signatures made with the merchant's key (Alipay's RSA2 is a SHA256withRSA signature,
     * Base64-encoded), so the parameters this returns would not be accepted by a real wallet SDK.
     */
    private static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 255));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parameters the app hands to the wallet SDK; the order stays unpaid until the wallet's answer, which this stand-in never gives. */
    private Object confirmPayment(ShopServer.Req r) {
        JsonObject c = r.customer();
        JsonObject order = payableOrder(r, c);
        JsonObject method = paymentMethod(r.b("PaymentMethodSystemName"));
        String name = s(method, "PaymentMethodSystemName");
        order.addProperty("PaymentMethodSystemName", name);
        order.addProperty("Comment", r.b("comment"));
        String nonce = Long.toHexString(d.rnd.nextLong()), stamp = String.valueOf(System.currentTimeMillis() / 1000);
        String params;
        if (name.contains("WeChatPay")) {
            String prepay = "wx" + stamp + nonce;
            JsonObject p = o("appId", "wx-shop-stub", "partnerId", "1900000109", "prepayId", prepay, "package", "Sign=WXPay", "nonceStr", nonce, "timestamp", stamp);
            p.addProperty("sign", sign(p.toString()));
            params = p.toString();
        } else {
            String biz = o("out_trade_no", s(order, "Guid"), "total_amount", plain(d(order, "Total")), "subject", "订单" + s(order, "Id"),
                    "product_code", "QUICK_MSECURITY_PAY").toString();
            try {
                params = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&charset=utf-8&method=alipay.trade.app.pay"
                        + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(Shop.now(), "UTF-8") + "&version=1.0";
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            params += "&sign=" + sign(params);
        }
        JsonObject out = payment(order, c);
        out.addProperty("PaymentMethodSystemName", name);
        out.addProperty("PaymentParams", params);
        return out;
    }

    private Object retry(ShopServer.Req r) {
        JsonObject c = r.customer();
        return payment(payableOrder(r, c), c);
    }

    // ---- orders ----

    private static String statusText(int st) {
        return st == Shop.PENDING ? "待支付" : st == Shop.PROCESSING ? "待收货" : st == Shop.COMPLETE ? "已完成" : "已取消";
    }

    private static String statusMessage(int st) {
        return st == Shop.PENDING ? "请尽快完成支付" : st == Shop.PROCESSING ? "商品正在配送中" : st == Shop.COMPLETE ? "订单已完成，感谢您的购买" : "订单已取消";
    }

    private JsonObject shippingInfo(JsonObject order, int dispatchId) {
        int st = d.status(order);
        List<JsonObject> events = new ArrayList<>();
        events.add(o("EventName", "订单已提交", "Location", "", "CreatedOn", s(order, "CreatedOn")));
        if (b(order, "Paid")) {
            events.add(0, o("EventName", "订单已支付，仓库正在备货", "Location", s(byId(d.dispatches, dispatchId), "Region"), "CreatedOn", s(order, "PaidOn").isEmpty() ? s(order, "CreatedOn") : s(order, "PaidOn")));
        }
        if (st == Shop.COMPLETE) events.add(0, o("EventName", "已签收", "Location", s(obj(order, "Address"), "City"), "CreatedOn", s(order, "CreatedOn")));
        return o("ShippingStatus", statusText(st), "Courier", b(order, "Paid") ? "顺丰速运" : "", "TrackingNumber", b(order, "Paid") ? "SF" + s(order, "Id") + dispatchId : "",
                "showMore", events.size() > 1, "Events", events);
    }

    private List<JsonObject> itemViews(JsonObject order, int dispatchId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : objs(arr(order, "Lines"))) {
            if (dispatchId == 0 || i(x, "DispatchId") == dispatchId) l.add(itemView(x, false));
        }
        return l;
    }

    private JsonObject orderView(JsonObject order) {
        int st = d.status(order), n = 0;
        for (JsonObject x : objs(arr(order, "Lines"))) n += i(x, "Quantity");
        int firstDispatch = i(arr(order, "Lines").get(0).getAsJsonObject(), "DispatchId");
        JsonObject vendor = byId(d.vendors, i(byId(d.dispatches, firstDispatch), "VendorId"));
        return o("Id", i(order, "Id"), "CreatedOn", s(order, "CreatedOn"), "OrderGuid", s(order, "Guid"), "OrderNumber", s(order, "Id"), "OrderStatusId", st,
                "OrderStatus", statusText(st), "OrderStatusMessage", statusMessage(st), "VendorName", s(vendor, "Name"), "NumberOfItems", n,
                "OrderTotal", money(d(order, "Total")), "ShowPaymentButton", st == Shop.PENDING, "ShowShippingInfo", b(order, "Paid"),
                "Items", itemViews(order, 0), "ShippingInfo", shippingInfo(order, firstDispatch));
    }

    private Object orders(ShopServer.Req r, int kind) {
        JsonObject c = r.customer();
        int want = r.qi("OrderStatusId", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : objs(d.orders)) {
            JsonObject ob = o.has("OnBehalf") ? o.getAsJsonObject("OnBehalf") : null;
            boolean mine = kind == 2 ? ob != null && i(ob, "PayerId") == i(c, "Id") : i(o, "CustomerId") == i(c, "Id");
            boolean old = s(o, "CreatedOn").compareTo("2020-01-01") < 0;
            if (!mine || (kind == 1) != old || (kind != 1 && want != 0 && d.status(o) != want)) continue;
            l.add(o);
        }
        l.sort((a, b2) -> s(b2, "CreatedOn").compareTo(s(a, "CreatedOn")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject o : CatalogApi.pageOf(l, r.qi("PageNumber", 1), r.qi("pageSize", 10))) views.add(orderView(o));
        return o("Orders", views);
    }

    private JsonObject mine(ShopServer.Req r, String guid, String number) {
        JsonObject c = r.customer();
        JsonObject order = d.order(guid, number);
        if (i(order, "CustomerId") != i(c, "Id")) throw new ShopServer.Fail(404, "订单不存在");
        return order;
    }

    private Object details(ShopServer.Req r) {
        JsonObject order = mine(r, r.q("OrderGuid"), r.q("OrderNumber"));
        JsonObject c = d.customer(i(order, "CustomerId"));
        int st = d.status(order);
        JsonObject ob = order.has("OnBehalf") ? order.getAsJsonObject("OnBehalf") : null;
        Map<Integer, Boolean> dispatchIds = new LinkedHashMap<>();
        for (JsonObject x : objs(arr(order, "Lines"))) dispatchIds.put(i(x, "DispatchId"), true);
        List<JsonObject> dispatches = new ArrayList<>();
        int shown = 0;
        for (int id : dispatchIds.keySet()) {
            JsonObject disp = byId(d.dispatches, id), vendor = byId(d.vendors, i(disp, "VendorId"));
            JsonObject pps = order.has("ParcelPayees") ? order.getAsJsonObject("ParcelPayees") : new JsonObject();
            JsonObject pp = pps.has(String.valueOf(id)) ? pps.getAsJsonObject(String.valueOf(id)) : new JsonObject();
            JsonObject payee = pp.size() > 0 ? pp : order.has("Payee") ? order.getAsJsonObject("Payee") : c.has("Payee") ? c.getAsJsonObject("Payee") : new JsonObject();
            JsonObject parcel = o("ParcelNumber", "P" + s(order, "Id") + "-" + id, "ParcelStatus", statusText(st), "ParcelStatusId", String.valueOf(st),
                    "ParcelStatusMessage", statusMessage(st), "DisplayOrder", String.valueOf(++shown), "HasShadowOrder", ob != null && i(ob, "PayerId") != 0,
                    "HasPostOnBehalfPaymentOrder", ob != null,
                    "OrderPayeeInfo", o("OrderId", i(order, "Id"), "ParcelId", id, "StatusMessage", s(payee, "PayeeFullname").isEmpty() ? "未填写" : "已填写",
                            "DisplayMessage", "清关人", "PayeeFullname", s(payee, "PayeeFullname"), "PayeePhoneNumber", s(payee, "PayeePhoneNumber"),
                            "PayeeIdentityNumber", s(payee, "PayeeIdentityNumber")),
                    "PostOnBehalfPaymentOrderInfo", ob == null ? null : o("OrderGuid", s(order, "Guid"), "OrderNumber", s(order, "Id"),
                            "StatusMessage", b(order, "Paid") ? "已代付" : st == Shop.PENDING ? "等待好友代付" : "代付已失效",
                            "DisplayMessage", "找人代付", "IsPaid", b(order, "Paid")),
                    "Items", itemViews(order, id), "ShippingInfo", shippingInfo(order, id));
            dispatches.add(o("Id", id, "DispatchName", s(disp, "DispatchName"), "VendorName", s(vendor, "Name"), "VendorFlag", d.url(s(vendor, "Flag")),
                    "ShippingTotal", "", "Items", itemViews(order, id), "Parcels", java.util.Collections.singletonList(parcel), "ShowParcels", true, "ShowItems", false, "Selected", false));
        }
        List<JsonObject> notes = new ArrayList<>();
        notes.add(o("Notes", "订单已提交", "CreatedOn", s(order, "CreatedOn"), "QuestionUrl", "", "ShowQuestionButton", false));
        if (b(order, "Paid")) notes.add(0, o("Notes", "订单已支付", "CreatedOn", s(order, "PaidOn").isEmpty() ? s(order, "CreatedOn") : s(order, "PaidOn"), "QuestionUrl", "", "ShowQuestionButton", false));
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject u : objs(arr(order, "GiftCardsUsed"))) {
            cards.add(o("IsGiftCard", true, "Name", "礼品卡", "CouponCode", s(u, "Code"), "Amount", money(-d(u, "Amount")), "Remaining", money(d(u, "Remaining")), "GiftCardType", 0));
        }
        JsonObject payee = order.has("Payee") ? order.getAsJsonObject("Payee") : c.has("Payee") ? c.getAsJsonObject("Payee") : new JsonObject();
        JsonObject out = orderView(order);
        out.add("OrderTotal", totalView(d(order, "SubTotal"), d(order, "Discount"), d(order, "Shipping"), i(order, "PointsUsed"), d(order, "PointsAmount"),
                cards, d(order, "GiftCardAmount"), d(order, "Total"), (int) Math.floor(d(order, "Total")) * i(d.settings, "earnPointsPerYuan")));
        out.addProperty("PayeeInfoRequired", s(payee, "PayeeFullname").isEmpty());
        out.add("ShippingAddress", obj(order, "Address"));
        out.add("OrderNotes", Shop.el(notes));
        out.add("Dispatches", Shop.el(dispatches));
        out.remove("Items");
        return out;
    }

    private Object parcelPayee(ShopServer.Req r) {
        JsonObject order = d.order("", r.b("OrderId"));
        if (i(order, "CustomerId") != i(r.customer(), "Id")) throw new ShopServer.Fail(404, "订单不存在");
        boolean hasDispatch = false;
        for (JsonObject x : objs(arr(order, "Lines"))) hasDispatch |= s(x, "DispatchId").equals(r.b("ParcelId"));
        if (!hasDispatch) throw new ShopServer.Fail(404, "包裹不存在");
        CustomerApi.checkPayee(r.b("payeeFullname"), r.b("payeeIdentityNumber"));
        obj(order, "ParcelPayees").add(r.b("ParcelId"), o("PayeeFullname", r.b("payeeFullname"), "PayeePhoneNumber", r.b("payeePhoneNumber"),
                "PayeeIdentityNumber", r.b("payeeIdentityNumber")));
        return "保存成功";
    }

    // ---- on-behalf payment ----

    private long remainingSecs(JsonObject order) {
        LocalDateTime end = Shop.time(s(order, "CreatedOn")).plusHours(i(d.settings, "onBehalfHours"));
        return Math.max(0, Duration.between(LocalDateTime.now(), end).getSeconds());
    }

    private Object onBehalfOrder(ShopServer.Req r) {
        JsonObject order = mine(r, r.b("OrderGuid"), r.b("OrderNumber"));
        if (d.status(order) != Shop.PENDING) throw new ShopServer.Fail(4090, "订单已支付或已取消");
        JsonObject ob = obj(order, "OnBehalf");
        if (s(ob, "Token").isEmpty()) {
            String token = UUID.randomUUID().toString().replace("-", "");
            ob.addProperty("Token", token);
            d.qrTokens.put(token, i(order, "Id"));
        }
        if (!r.b("OnBehalfPaymentMessage").isEmpty() || s(ob, "Message").isEmpty()) {
            ob.addProperty("Message", r.b("OnBehalfPaymentMessage").isEmpty() ? "考验友谊的时刻到了" : r.b("OnBehalfPaymentMessage"));
        }
        return payment(order, r.customer());
    }

    private Object qrMessage(ShopServer.Req r) {
        r.customer();
        Integer id = d.qrTokens.get(r.q("qrMessageToken"));
        if (id == null) return "";
        JsonObject order = d.order("", String.valueOf(id));
        if (d.status(order) != Shop.PENDING || remainingSecs(order) <= 0) return "";
        return d.base + "API/Order/GetOnBehalfPaymentOrderDetails?orderGuid=" + s(order, "Guid") + "&orderNumber=" + s(order, "Id");
    }

    private JsonObject onBehalfOf(JsonObject order) {
        if (!order.has("OnBehalf")) throw new ShopServer.Fail(404, "代付信息不存在");
        return order.getAsJsonObject("OnBehalf");
    }

    private Object onBehalfDetails(ShopServer.Req r) {
        r.customer();
        JsonObject order = d.order(r.q("OrderGuid"), r.q("OrderNumber"));
        JsonObject ob = onBehalfOf(order);
        long secs = remainingSecs(order);
        int st = d.status(order);
        return o("Id", i(order, "Id"), "OrderGuid", s(order, "Guid"), "OrderNumber", s(order, "Id"), "OrderDefaultMessage", "考验友谊的时刻到了",
                "OnBehalfPaymentMessage", s(ob, "Message"), "OrderTotal", d(order, "Total"), "OrderTotalWithCurrency", money(d(order, "Total")),
                "RemainingTimeInSecs", st == Shop.PENDING ? secs : 0, "IsActive", st == Shop.PENDING && secs > 0, "IsPaid", b(order, "Paid"),
                "PayeeFullname", s(ob, "PayerName"), "PayeeIdentityNumber", s(ob, "PayerIdNumber"), "CustomProperties", o());
    }

    private Object onBehalfPayee(ShopServer.Req r) {
        JsonObject c = r.customer();
        JsonObject order = d.order("", r.b("OrderId"));
        JsonObject ob = onBehalfOf(order);
        if (d.status(order) != Shop.PENDING || remainingSecs(order) <= 0) throw new ShopServer.Fail(4090, "代付已失效");
        if (i(ob, "PayerId") != 0 && i(ob, "PayerId") != i(c, "Id")) throw new ShopServer.Fail(400, "该订单已有好友代付");
        CustomerApi.checkPayee(r.b("payeeFullname"), r.b("payeeIdentityNumber"));
        ob.addProperty("PayerId", i(c, "Id"));
        ob.addProperty("PayerName", r.b("payeeFullname"));
        ob.addProperty("PayerIdNumber", r.b("payeeIdentityNumber"));
        return payment(order, c);
    }
}
