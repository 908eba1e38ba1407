// Stands in for the shop's REST backend (and its SMS gateway and picture host): HTTP on 127.0.0.1, routing, the envelope, test-only calls.
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The shop server stand-in. {@link #start()} binds a free port on 127.0.0.1; {@link #url()} is the base URL to
 * hand to the app (System property cloudo.server.url). Every answer is computed from the in-memory state.
 */
public final class ShopServer {

    interface Handler {
        Object handle(Req r);
    }

    /** A failed request: the envelope carries this status and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A body sent as it is, without the envelope (pictures, pages, the APK). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: query, headers, body and the customer its token names. */
    final class Req {
        final String method, path, body;
        final Map<String, String> query;
        final Headers headers;
        private JsonObject json;

        Req(String method, String path, Map<String, String> query, Headers headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String q(String k) {
            String v = query.get(k);
            return v == null ? "" : v.trim();
        }

        int qi(String k, int def) {
            String v = q(k);
            try {
                return v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误：" + k);
            }
        }

        /** The JSON body: the app sends Gson's text of a map, framed raw or as one JSON string literal. */
        JsonObject json() {
            if (json == null) {
                JsonElement e = body.trim().isEmpty() ? new JsonObject() : parse(body);
                if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) e = parse(e.getAsString());
                if (!e.isJsonObject()) throw new Fail(400, "请求参数错误");
                json = e.getAsJsonObject();
            }
            return json;
        }

        String b(String k) {
            return Shop.s(json(), k).trim();
        }

        int bi(String k) {
            try {
                return Integer.parseInt(b(k));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误：" + k);
            }
        }

        String token() {
            String t = headers.getFirst("token");
            return t == null || t.isEmpty() ? q("token") : t;
        }

        JsonObject customerOrNull() {
            Integer id = shop.tokens.get(token());
            return id == null ? null : shop.customer(id);
        }

        JsonObject customer() {
            if (token().isEmpty()) throw new Fail(9000, "请先登录");
            JsonObject c = customerOrNull();
            if (c == null || Shop.b(c, "Deregistered")) throw new Fail(9000, "登录已失效，请重新登录");
            return c;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Shop shop;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Handler> routes = new HashMap<>();
    private byte[] apk;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        shop = new Shop("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        new CatalogApi(this);
        new OrderApi(this, new CustomerApi(this));
        new BlogApi(this);
        on("GET /media/*", r -> media(r.path));
        on("GET /pages/*", r -> page(r.path));
        on("GET " + Shop.s(shop.seed.getAsJsonObject("appVersion"), "File"), r -> new Raw("application/vnd.android.package-archive", apk()));
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the stand-in on a free port of 127.0.0.1. */
    public static ShopServer start() {
        return start(0);
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return shop.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[shop-stub] listening on " + s.url());
    }

    // ---- test-only calls ----

    /** The last one-time passcode sent to this phone (the SMS gateway stand-in prints it too). */
    public String lastPasscode(String phone) {
        synchronized (shop) {
            return shop.lastPasscode.get(phone);
        }
    }

    /** A direct login for tests: a token for the customer with this phone, or null. */
    public String loginToken(String phone) {
        synchronized (shop) {
            JsonObject c = shop.customerByPhone(phone);
            return c == null ? null : shop.issueToken(c);
        }
    }

    /** The texts of a blog post's comments, those still waiting for review included. */
    public List<String> blogComments(int postId) {
        synchronized (shop) {
            List<String> l = new ArrayList<>();
            JsonObject p = Shop.byId(shop.posts, postId);
            if (p != null) {
                for (JsonObject x : Shop.objs(Shop.arr(p, "Comments"))) l.add(Shop.s(x, "CommentText"));
            }
            return l;
        }
    }

    /** Marks an unpaid order paid, as only the wallet's answer could; false if it is not waiting for payment. */
    public boolean markPaid(String orderNumber) {
        synchronized (shop) {
            try {
                return shop.markPaid(shop.order("", orderNumber));
            } catch (Fail f) {
                return false;
            }
        }
    }

    /** One cart line of a customer. */
    public static final class CartLine {
        public final int id, productId, combinationId, dispatchId, quantity;
        public final boolean selected;

        CartLine(JsonObject l) {
            id = Shop.i(l, "Id");
            productId = Shop.i(l, "ProductId");
            combinationId = Shop.i(l, "CombinationId");
            dispatchId = Shop.i(l, "DispatchId");
            quantity = Shop.i(l, "Quantity");
            selected = Shop.b(l, "Selected");
        }

        @Override
        public String toString() {
            return productId + "/" + combinationId + "/" + dispatchId + " x" + quantity + (selected ? " selected" : "");
        }
    }

    public List<CartLine> cartLines(String phone) {
        synchronized (shop) {
            List<CartLine> l = new ArrayList<>();
            JsonObject c = shop.customerByPhone(phone);
            if (c != null) {
                for (JsonObject x : Shop.objs(Shop.arr(c, "Cart"))) l.add(new CartLine(x));
            }
            return l;
        }
    }

    /** A JSON snapshot of one customer's state (profile, cart, checkout, addresses, favourites, points, coins) and orders. */
    public String customerState(String phone) {
        synchronized (shop) {
            JsonObject c = shop.customerByPhone(phone);
            if (c == null) return null;
            JsonObject snap = c.deepCopy();
            snap.addProperty("RewardPointBalance", shop.points(c));
            snap.addProperty("CloudoCoinBalance", shop.coins(c, false));
            snap.add("Orders", Shop.el(shop.ordersOf(c)));
            snap.add("GiftCards", Shop.el(shop.giftCardsOf(c)));
            return GSON.toJson(snap);
        }
    }

    /** The text the on-behalf payment QR code of this order carries, once the app has asked for the code; else null. */
    public String qrText(String orderNumber) {
        synchronized (shop) {
            for (Map.Entry<String, Integer> e : shop.qrTokens.entrySet()) {
                if (String.valueOf(e.getValue()).equals(orderNumber)) return shop.base + "QR.html?" + e.getKey();
            }
            return null;
        }
    }

    // ---- http ----

    void on(String route, Handler h) {
        routes.put(route, h);
    }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h != null) return h;
        String best = null;
        for (String k : routes.keySet()) {
            if (k.endsWith("*") && (method + " " + path).startsWith(k.substring(0, k.length() - 1)) && (best == null || k.length() > best.length())) {
                best = k;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Req r = new Req(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body);
            Handler h = find(r.method, path);
            int code = 200;
            Object data;
            JsonObject env = new JsonObject();
            try {
                if (h == null) {
                    code = 404;
                    throw new Fail(404, "接口不存在：" + r.method + " " + path);
                }
                synchronized (shop) {
                    data = h.handle(r);
                }
                if (data instanceof Raw) {
                    send(ex, 200, ((Raw) data).type, ((Raw) data).bytes);
                    return;
                }
                env.addProperty("Status", 2000);
                env.addProperty("Message", "成功");
                env.add("Data", data instanceof String ? new JsonPrimitive((String) data) : Shop.el(data));
            } catch (Fail f) {
                env.addProperty("Status", f.status);
                env.addProperty("Message", f.getMessage());
                env.add("Data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.addProperty("Status", 500);
                env.addProperty("Message", String.valueOf(e));
                env.add("Data", null);
            }
            send(ex, code, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            m.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static JsonElement parse(String s) {
        try {
            return new JsonParser().parse(s);
        } catch (RuntimeException e) {
            throw new Fail(400, "请求参数错误");
        }
    }

    // ---- pictures, pages and the APK ----

    private Raw media(String path) {
        byte[] up = shop.uploads.get(path);
        if (up != null) return new Raw(up.length > 3 && up[1] == 'P' ? "image/png" : "image/jpeg", up);
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Shop.colour(path);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Raw("image/png", out.toByteArray());
    }

    private Raw page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                + "</h1><p>" + shop.base + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The update package: a zip with the version record, as the version check names it. */
    private byte[] apk() {
        if (apk == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                // The archive holds only assets/version.json, unlike an installable Android APK,
                // which must also contain at least an AndroidManifest.xml, so Android's package
                // installer would reject this file.
                zip.putNextEntry(new ZipEntry("assets/version.json"));
                zip.write(shop.seed.getAsJsonObject("appVersion").toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            apk = out.toByteArray();
        }
        return apk;
    }
}
