package com.kd.cloudo.cart;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kd.cloudo.AppRun;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.kd.cloudo.utils.pay.PayListenerUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shopper of the tests: a new customer of the shop server stand-in (logged in with a passcode, as the app
 * does), who may also act from another phone through the stand-in's HTTP API (set up a cart, an address, an order).
 */
public final class Shopper {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 9000));

    public final String phone;
    public final String token;

    private Shopper(String phone, String token) {
        this.phone = phone;
        this.token = token;
    }

    static Shopper create() {
        String phone;
        do {
            phone = "1370000" + String.format("%04d", NEXT.incrementAndGet() % 10000);
        } while (AppRun.server().loginToken(phone) != null);
        return signUp(phone);
    }

    /** A new customer with this phone, signed up with the passcode the stand-in sent, as the login screen does. */
    public static Shopper signUp(String phone) {
        callForData("GET", "API/Customer/GetCustomerOneTimePasscode?Phone=" + phone, null, null);
        JsonElement login = callForData("POST", "API/Customer/Login", null,
                "{\"Phone\":\"" + phone + "\",\"Passcode\":\"" + AppRun.server().lastPasscode(phone) + "\"}");
        return new Shopper(phone, login.getAsJsonObject().get("Token").getAsString());
    }

    /** A customer of the seed data. */
    static Shopper existing(String phone) {
        return new Shopper(phone, AppRun.server().loginToken(phone));
    }

    /** Starts the app on this phone logged in, the way LoginPresenter keeps the token. */
    public Shopper useApp() {
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", token);
        return this;
    }

    Shopper addToCart(int productId, int combinationId, int dispatchId, int quantity) {
        post("API/ShoppingCart/AddOrUpdateProductToShoppingCart", "{\"ProductId\":\"" + productId + "\",\"productAttributeCombinationId\":\""
                + combinationId + "\",\"dispatchId\":\"" + dispatchId + "\",\"quantity\":\"" + quantity + "\",\"referrer\":\"\"}");
        return this;
    }

    Shopper addAddress(String name, String detail, boolean selected) {
        post("API/Customer/AddOrUpdateAddress", "{\"Address\":{\"Name\":\"" + name + "\",\"PhoneNumber\":\"" + phone + "\",\"Province\":\"上海市\","
                + "\"ProvinceId\":2,\"City\":\"上海市\",\"District\":\"徐汇区\",\"Address\":\"" + detail + "\","
                + "\"IdentityNumber\":\"310104199001010011\",\"Selected\":" + selected + "}}");
        return this;
    }

    /** Places the order of the selected cart lines; its payment data. */
    JsonObject placeOrder() {
        return post("API/Checkout/placeOrderWithOnBehalfPaymentV2", "{}");
    }

    /** The customer's state on the stand-in (cart, checkout, addresses, payee, favourites, orders). */
    JsonObject state() {
        return new JsonParser().parse(AppRun.server().customerState(phone)).getAsJsonObject();
    }

    JsonObject order(String number) {
        for (JsonElement o : state().getAsJsonArray("Orders")) {
            if (o.getAsJsonObject().get("Id").getAsString().equals(number)) return o.getAsJsonObject();
        }
        throw new AssertionError("no order " + number + " of " + phone);
    }

    /** A call this customer makes, that must succeed; the envelope's Data (empty when it is no object). */
    public JsonObject post(String path, String json) {
        JsonElement data = callForData("POST", path, token, json);
        return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    /** A call to the stand-in's HTTP API that must answer Status 2000; the envelope's Data. */
    public static JsonElement callForData(String method, String path, String token, String body) {
        JsonObject answer = call(method, path, token, body);
        if (answer.get("Status").getAsInt() != 2000) throw new AssertionError(path + ": " + answer);
        return answer.get("Data");
    }

    /** A call to the stand-in's HTTP API, as another phone would make it; the answer's envelope. */
    public static JsonObject call(String method, String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("token", token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            return new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // ---- screens ----

    /** Clicks the view with this id in the title bar that shows this title (each tab of the home screen has one). */
    static void clickInTitle(AppRun run, String title, String idName) {
        View tv = AppRun.withText(run.top().getWindow().getDecorView(), title, AppRun.id("tv_title"));
        if (tv == null) throw new AssertionError("no title " + title + " on\n" + run.screenText());
        while (tv.findViewById(AppRun.id(idName)) == null) tv = (View) tv.getParent();
        run.clickIn(tv, idName);
    }

    /** Clicks the n-th item of a row's swipe menu (as after swiping the row open). */
    static void swipeMenu(AppRun run, View row, int index) {
        ViewGroup menu = find(row, "com.yanzhenjie.recyclerview.SwipeMenuView");
        if (menu == null) throw new AssertionError("the row has no swipe menu");
        menu.getChildAt(index).performClick();
        run.settle();
    }

    /** The text of the latest toast. */
    /** Screens of earlier tests that Android would have destroyed still listen for pay results: only the top one is left. */
    static void onlyTopListensForPay(AppRun run) {
        List<Object> listeners = ReflectionHelpers.getField(PayListenerUtils.getInstance(), "mListeners");
        listeners.retainAll(Collections.singleton(run.top()));
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lets a second pass since the last guarded tap (the app drops taps less than a second apart). */
    static void pause() {
        AppRun.pause(1100);
    }

    /** The first view of this class that holds something. */
    private static ViewGroup find(View view, String className) {
        if (view.getClass().getName().equals(className) && ((ViewGroup) view).getChildCount() > 0) return (ViewGroup) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup found = find(((ViewGroup) view).getChildAt(i), className);
                if (found != null) return found;
            }
        }
        return null;
    }
}
