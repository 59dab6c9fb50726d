/*
 * Stand-in for the app's api and client hosts (https://api[-test].shop.example/wsb/v1 and
 * https://client[-test].shop.example/wsb/v1), which can't be had here. One handler, routed by path,
 * answers the api over HTTPS on 127.0.0.1:443 (the passport stand-in's server, whose certificate
 * names these hosts too) and the rest over HTTP on 127.0.0.1:80, working on in-memory state seeded
 * from stubs/seed.json; the
 * region names come from the app's own src/main/res/raw/regions.json. It also serves the images it
 * hands out (a shop's QR code encodes its shop_url, drawn with ZXing), the web pages (help,
 * protocol, promotion and shop pages) and the update file.
 * ApiServer.start() brings it up together with the passport stand-in (PassportServer), once per JVM;
 * its static smsCode, seedUser, needUpgrade, hidePromotions, ship and failNext give tests what the
 * app has no call for.
 */
package cn.jalmetia.wsb.stub;

import cn.jalmetia.wsb.network.exception.ErrorEnums;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.imageio.ImageIO;

public class ApiServer implements HttpHandler {

    /** Failure answered as {"error": code, "error_message": ...}. */
    static class Fail extends RuntimeException {
        final ErrorEnums error;

        Fail(ErrorEnums error) {
            super(error.getErrorMessage());
            this.error = error;
        }
    }

    /** A body that is not JSON (image, page, file). */
    static class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** One user, shared with the passport stand-in. */
    static class User {
        int id;
        String cellphone;
        String password;
        String withdrawPassword;
        JsonObject info = new JsonObject();
        JsonArray addresses = new JsonArray();
        JsonArray bankCards = new JsonArray();
        List<JsonObject> flows = new ArrayList<JsonObject>();
        List<Order> orders = new ArrayList<Order>();
        Set<Integer> readMessages = new HashSet<Integer>();
        JsonObject shop;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal available = BigDecimal.ZERO;
        BigDecimal incomingTotal = BigDecimal.ZERO;
    }

    /** Order states: 1 待付款, 2 待发货, 3 待收货, 4 完成 (the list types); 5 cancelled. */
    static class Order {
        int id;
        String code;
        long createdAt;
        JsonObject promotion;
        int promotionId;
        int skuId;
        int count;
        BigDecimal total;
        int state = 1;
        String company;
        String trackNo;
        List<String[]> history = new ArrayList<String[]>();
    }

    private static final long PAY_WINDOW = 30 * 60 * 1000L;
    private static final String HOOKS = "cn.jalmetia.wsb.stub.hooks";

    private final JsonObject seed;
    private final JsonArray regions;
    private final long startedAt = now();
    private final Map<String, User> usersByCellphone = new LinkedHashMap<String, User>();
    private final Map<String, User> usersByToken = new HashMap<String, User>();
    private final Map<Integer, byte[]> uploads = new HashMap<Integer, byte[]>();
    private final List<JsonObject> feedbacks = new ArrayList<JsonObject>();
    private final Map<Integer, JsonObject> deals = new HashMap<Integer, JsonObject>();
    private int nextId = 1;
    private boolean promotionsHidden;
    private String failNext;
    private HttpServer server;
    /** stubs/update.apk: a manifest-only APK (aapt), JAR-signed with the key of stubs/update.crt. */
    private final byte[] update;

    ApiServer(File projectDir) throws IOException {
        seed = JsonParser.parseString(read(new File(projectDir, "stubs/seed.json"))).getAsJsonObject();
        update = Files.readAllBytes(new File(projectDir, "stubs/update.apk").toPath());
        regions = JsonParser.parseString(read(new File(projectDir, "src/main/res/raw/regions.json"))).getAsJsonArray();
    }

    /**
     * Starts this stand-in on port 80 and the passport stand-in, which serves the api too, on port
     * 443 of the address the hosts file gives their names (127.0.0.1 in stubs/hosts), once per JVM;
     * the project directory is the working directory (Maven's basedir). Robolectric loads these
     * classes once per sandbox, so the servers' hooks are kept in the system properties under JDK
     * types, where every sandbox reaches the same running servers.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(HOOKS) != null) {
            return;
        }
        File dir = new File(System.getProperty("user.dir"));
        final ApiServer api = new ApiServer(dir);
        api.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.shop.example"), 80), 0);
        api.server.createContext("/", api);
        api.server.start();
        PassportServer.start(api, new File(dir, "stubs/passport.p12"));
        Map<String, Object> hooks = new HashMap<String, Object>();
        hooks.put("smsCode", new BiFunction<String, Integer, String>() {
            @Override
            public String apply(String cellphone, Integer type) {
                return PassportServer.lastCode(cellphone, type);
            }
        });
        hooks.put("seedUser", new BiFunction<String, String, String>() {
            @Override
            public String apply(String cellphone, String password) {
                return api.seed(cellphone, password);
            }
        });
        hooks.put("needUpgrade", new IntConsumer() {
            @Override
            public void accept(int needUpgrade) {
                synchronized (api) {
                    api.seed.getAsJsonObject("version").addProperty("need_upgrade", needUpgrade);
                }
            }
        });
        hooks.put("ship", new IntConsumer() {
            @Override
            public void accept(int orderId) {
                api.shipOrder(orderId);
            }
        });
        hooks.put("hidePromotions", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hidden) {
                synchronized (api) {
                    api.promotionsHidden = hidden;
                }
            }
        });
        hooks.put("failNext", new Consumer<String>() {
            @Override
            public void accept(String path) {
                synchronized (api) {
                    api.failNext = path;
                }
            }
        });
        System.getProperties().put(HOOKS, hooks);
    }

    @SuppressWarnings("unchecked")
    private static <T> T hook(String name) throws Exception {
        start();
        return (T) ((Map<String, Object>) System.getProperties().get(HOOKS)).get(name);
    }

    /** The last SMS code the passport stand-in issued for this cellphone and type, or null. */
    public static String smsCode(String cellphone, int type) throws Exception {
        return ApiServer.<BiFunction<String, Integer, String>>hook("smsCode").apply(cellphone, type);
    }

    /** Signs a user up without the SMS round trip (for tests); returns an access token. */
    public static String seedUser(String cellphone, String password) throws Exception {
        return ApiServer.<BiFunction<String, String, String>>hook("seedUser").apply(cellphone, password);
    }

    /** Sets need_upgrade of the version the stand-in offers (1: a forced update); for tests. */
    public static void needUpgrade(int needUpgrade) throws Exception {
        ApiServer.<IntConsumer>hook("needUpgrade").accept(needUpgrade);
    }

    /**
     * Moves a paid order on to 待收货 with a carrier and tracking number, as the supplier would; the
     * app has no call for this step.
     */
    public static void ship(int orderId) throws Exception {
        ApiServer.<IntConsumer>hook("ship").accept(orderId);
    }

    /** Empties the promotion list (for tests of the empty page) or brings it back. */
    public static void hidePromotions(boolean hidden) throws Exception {
        ApiServer.<Consumer<Boolean>>hook("hidePromotions").accept(hidden);
    }

    /**
     * Answers the next request for this path (such as "/accounts/flows") with SYS_ERROR, as a failed
     * server would.
     */
    public static void failNext(String path) throws Exception {
        ApiServer.<Consumer<String>>hook("failNext").accept(path);
    }

    // ---- users, shared with the passport stand-in ----

    synchronized User findUser(String cellphone) {
        return usersByCellphone.get(cellphone);
    }

    synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    synchronized User createUser(String cellphone, String password) {
        User u = new User();
        u.id = nextId++;
        u.cellphone = cellphone;
        u.password = password;
        u.info.addProperty("id", u.id);
        u.info.addProperty("name", "");
        u.info.addProperty("nickname", "用户" + cellphone.substring(Math.max(0, cellphone.length() - 4)));
        u.info.addProperty("gender", 1);
        u.info.addProperty("id_number", "");
        u.info.addProperty("cellphone", cellphone);
        u.info.addProperty("weixin", "");
        u.info.addProperty("qq", "");
        u.info.addProperty("avatar", "/images/avatar-" + u.id + "-medium.png");
        u.info.addProperty("authorized", false);
        u.info.addProperty("auth_info", "普通会员");
        u.info.addProperty("auth_image", "");
        // Every new account starts with the seed's incomings, each one a flow of type 1.
        for (JsonElement e : seed.getAsJsonArray("incomings")) {
            JsonObject in = e.getAsJsonObject().deepCopy();
            BigDecimal real = in.get("commission").getAsBigDecimal().add(in.get("sub_commission").getAsBigDecimal())
                    .subtract(in.get("service_fee").getAsBigDecimal()).subtract(in.get("refund").getAsBigDecimal());
            in.addProperty("real_amount", real);
            int state = in.remove("state").getAsInt();
            u.total = u.total.add(real);
            u.incomingTotal = u.incomingTotal.add(real);
            if (state != 10) {
                u.available = u.available.add(real);
            }
            JsonObject flow = new JsonObject();
            flow.addProperty("id", nextId++);
            flow.addProperty("type", 1);
            flow.addProperty("code", in.get("code").getAsString());
            flow.addProperty("created_at", date(now()));
            flow.addProperty("state", state);
            flow.addProperty("amount", real);
            flow.addProperty("balance", u.total);
            flow.add("incoming", in);
            u.flows.add(0, flow);
        }
        usersByCellphone.put(cellphone, u);
        return u;
    }

    synchronized String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, u);
        return token;
    }

    synchronized String seed(String cellphone, String password) {
        User u = findUser(cellphone);
        return newToken(u != null ? u : createUser(cellphone, password));
    }

    synchronized void shipOrder(int orderId) {
        for (User u : usersByCellphone.values()) {
            for (Order o : u.orders) {
                if (o.id == orderId && o.state == 2) {
                    o.state = 3;
                    o.company = "顺丰速运";
                    o.trackNo = "SF" + (100000000L + o.id);
                    o.history.add(new String[]{date(now()), "卖家已发货，" + o.company + " " + o.trackNo});
                }
            }
        }
    }

    // ---- HTTP ----

    static class Req {
        String method;
        String path;
        String host;
        Map<String, String> q;
        /** The fields of a form-encoded body, where passwords travel. */
        Map<String, String> form;
        String contentType;
        byte[] body;
        User user;

        String str(String key) {
            String v = q.get(key);
            return v == null ? "" : v;
        }

        String field(String key) {
            String v = form.get(key);
            return v == null ? "" : v;
        }

        int num(String key, int dflt) {
            try {
                return Integer.parseInt(q.get(key).trim());
            } catch (Exception e) {
                return dflt;
            }
        }

        BigDecimal money(String key) {
            try {
                return new BigDecimal(q.get(key).trim());
            } catch (Exception e) {
                throw new Fail(ErrorEnums.WRONG_AMOUNT);
            }
        }

        User need() {
            if (user == null) {
                throw new Fail(ErrorEnums.AUTH_FAILED);
            }
            return user;
        }

        String url(String path) {
            return "http://" + host + path;
        }
    }

    static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void sendError(HttpExchange ex, ErrorEnums e) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", e.getErrorCode());
        o.addProperty("error_message", e.getErrorMessage());
        sendJson(ex, e == ErrorEnums.AUTH_FAILED ? 401 : 400, o);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.host = ex.getRequestHeaders().getFirst("Host");
            r.q = parseQuery(ex.getRequestURI().getRawQuery());
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.body = readAll(ex.getRequestBody());
            r.form = parseQuery(r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")
                    ? new String(r.body, StandardCharsets.UTF_8) : null);
            Object out;
            synchronized (this) {
                r.user = userByToken(ex.getRequestHeaders().getFirst("access-token"));
                if (r.path.startsWith("/wsb/v1/") && !(ex instanceof HttpsExchange)) {
                    throw new Fail(ErrorEnums.AUTH_FAILED); // the api, with its access token, takes HTTPS only
                }
                String p = r.path.startsWith("/wsb/v1/") ? r.path.substring(7) : r.path;
                if (p.equals(failNext)) {
                    failNext = null;
                    throw new Fail(ErrorEnums.SYS_ERROR);
                }
                out = route(r, p);
            }
            if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).type, ((Raw) out).data);
            } else if (out == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, 200, (JsonElement) out);
            }
        } catch (Fail f) {
            sendError(ex, f.error);
        } catch (Exception e) {
            e.printStackTrace();
            sendError(ex, ErrorEnums.SYS_ERROR);
        }
    }

    private Object route(Req r, String p) throws IOException, WriterException {
        if (p.startsWith("/images/qr-")) {
            return qrCode(shopById(p.substring(11, p.lastIndexOf('-'))));
        } else if (p.startsWith("/images/")) {
            return image(p.substring(8));
        } else if (p.startsWith("/uploads/")) {
            byte[] data = uploads.get(Integer.parseInt(p.substring(9, p.indexOf('.'))));
            return data == null ? null : new Raw("image/png", data);
        } else if (p.startsWith("/static/")) {
            return staticPage(p.substring(8));
        } else if (p.startsWith("/download/")) {
            return new Raw("application/vnd.android.package-archive", update);
        }
        switch (p) {
            // users
            case "/users/info":
                return infoJson(r, r.need().info);
            case "/users/update":
                return infoJson(r, updateUser(r));
            case "/users/avatar/upload":
                r.need().info.addProperty("avatar", upload(r, "file"));
                return infoJson(r, r.user.info);
            case "/users/addresses":
                return r.need().addresses.deepCopy();
            case "/users/addresses/create":
                return saveAddress(r, new JsonObject());
            case "/users/addresses/update":
                return saveAddress(r, address(r.need(), r.num("id", 0)));
            case "/users/addresses/destroy":
                return destroyAddress(r);
            case "/users/addresses/set_default": {
                JsonObject a = address(r.need(), r.num("id", 0));
                for (JsonElement other : r.user.addresses) {
                    other.getAsJsonObject().addProperty("is_default", other == a);
                }
                return a;
            }
            // promotions and orders
            case "/promotions/list": {
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (JsonElement e : seed.getAsJsonArray("promotions")) {
                    if (!promotionsHidden) {
                        all.add(promotionJson(r, e.getAsJsonObject()));
                    }
                }
                return page(r, "promotions", all);
            }
            case "/promotions/product/specs":
                return productJson(r, promotionOfProduct(r.num("product_id", 0)).getAsJsonObject("product"));
            case "/promotions/orders/freight": {
                JsonObject promotion = promotionOfProduct(r.num("product_id", 0));
                address(r.need(), r.num("address_id", 0));
                int count = r.num("count", 0);
                BigDecimal price = skuPrice(promotion, r.num("sku_id", 0), count);
                JsonObject o = new JsonObject();
                o.addProperty("amount", freight(promotion, price, count));
                return o;
            }
            case "/promotions/orders/create":
                return orderJson(createOrder(r));
            case "/promotions/orders":
                return listOrders(r);
            case "/promotions/orders/show":
                return orderJson(order(r.need(), r.num("id", 0)));
            case "/promotions/orders/update":
                return orderJson(updateOrder(r));
            case "/promotions/orders/destroy": {
                Order o = order(r.need(), r.num("id", 0));
                if (o.state != 1) {
                    throw new Fail(ErrorEnums.BAD_REQUEST);
                }
                o.state = 5;
                o.history.add(new String[]{date(now()), "订单已取消"});
                JsonObject stock = stockOf(promotionById(o.promotionId), o.skuId);
                stock.addProperty("inventory", stock.get("inventory").getAsInt() + o.count);
                return orderJson(o);
            }
            case "/promotions/orders/logistics":
                return logistics(order(r.need(), r.num("order_id", 0)));
            // shops
            case "/shops/info":
                return r.need().shop == null ? JsonNull.INSTANCE : r.user.shop;
            case "/shops/create":
                return createShop(r);
            case "/shops/config": {
                JsonObject shop = shop(r.need());
                shop.addProperty("step", 2);
                return shop;
            }
            case "/shops/update":
                return updateShop(r, shop(r.need()));
            case "/shops/logo/upload": {
                JsonObject shop = shop(r.need());
                shop.addProperty("logo", r.url(upload(r, "file")));
                return shop;
            }
            case "/shops/deals/create":
                return createDeal(r);
            // account
            case "/accounts/info":
                return accountJson(r.need());
            case "/accounts/flows": {
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (JsonObject f : r.need().flows) {
                    if (f.get("type").getAsInt() == r.num("type", 1)) {
                        all.add(f);
                    }
                }
                return page(r, "flows", all);
            }
            case "/accounts/flows/show":
                return byId(r.need().flows, r.num("id", 0), ErrorEnums.BAD_REQUEST);
            case "/accounts/bank_cards":
                return r.need().bankCards.deepCopy();
            case "/accounts/banks": {
                List<JsonElement> banks = new ArrayList<JsonElement>();
                for (JsonElement e : seed.getAsJsonArray("banks")) {
                    if (e.getAsJsonObject().get("name").getAsString().contains(r.str("keyword"))) {
                        banks.add(e);
                    }
                }
                return page(r, "banks", banks);
            }
            case "/accounts/bank_cards/create":
                return saveBankCard(r, new JsonObject());
            case "/accounts/bank_cards/update":
                return saveBankCard(r, bankCard(r.need(), r.num("id", 0)));
            case "/accounts/password/create": {
                JsonObject o = new JsonObject();
                o.addProperty("success", r.need().withdrawPassword == null && !r.field("password").isEmpty());
                if (o.get("success").getAsBoolean()) {
                    r.user.withdrawPassword = r.field("password");
                }
                return o;
            }
            case "/accounts/password/update": {
                if (r.need().withdrawPassword == null || !r.user.withdrawPassword.equals(r.field("password"))) {
                    throw new Fail(ErrorEnums.WITHDRAW_ERROR_OLD_PWD);
                }
                JsonObject o = new JsonObject();
                o.addProperty("success", !r.field("new_password").isEmpty());
                if (o.get("success").getAsBoolean()) {
                    r.user.withdrawPassword = r.field("new_password");
                }
                return o;
            }
            case "/accounts/withdraw":
                return withdraw(r);
            // messages, materials, system
            case "/messages/list": {
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (JsonElement e : seed.getAsJsonArray("messages")) {
                    all.add(0, messageJson(r, e.getAsJsonObject()));
                }
                return page(r, "messages", all);
            }
            case "/messages/show": {
                JsonObject m = byId(seed.getAsJsonArray("messages"), r.num("id", 0), ErrorEnums.BAD_REQUEST);
                if (r.user != null) {
                    r.user.readMessages.add(r.num("id", 0));
                }
                return messageJson(r, m);
            }
            case "/materials/list": {
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (JsonElement e : seed.getAsJsonArray("materials")) {
                    JsonObject m = e.getAsJsonObject().deepCopy();
                    m.add("images", images(r, m.getAsJsonArray("images")));
                    all.add(m);
                }
                return page(r, "materials", all);
            }
            case "/system/feedback": {
                if (r.str("content").trim().isEmpty()) {
                    throw new Fail(ErrorEnums.BAD_REQUEST);
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", feedbacks.size() + 1);
                f.addProperty("email", r.str("email"));
                f.addProperty("content", r.str("content"));
                feedbacks.add(f);
                return f;
            }
            case "/system/version": {
                JsonObject v = seed.getAsJsonObject("version");
                JsonObject o = new JsonObject();
                o.add("version_code", v.get("version_code"));
                o.add("need_upgrade", v.get("need_upgrade"));
                o.addProperty("download_url", r.url("/download/" + v.get("file").getAsString()));
                return o;
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Wall-clock time; Date reads it where Robolectric's clock does not reach. */
    static long now() {
        return new Date().getTime();
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static JsonObject page(Req r, String key, List<JsonElement> all) {
        int page = Math.max(1, r.num("page", 1));
        int count = Math.max(1, r.num("count", 20));
        int from = Math.min(all.size(), (page - 1) * count);
        int to = Math.min(all.size(), from + count);
        JsonArray items = new JsonArray();
        for (JsonElement e : all.subList(from, to)) {
            items.add(e);
        }
        JsonObject o = new JsonObject();
        o.add(key, items);
        o.addProperty("next_cursor", to < all.size() ? page + 1 : 0);
        o.addProperty("previous_cursor", page - 1);
        o.addProperty("total_number", all.size());
        return o;
    }

    /** A placeholder PNG, "name-size.png": one solid colour per name, sized by the suffix. */
    private static Raw image(String file) throws IOException {
        String name = file.replace(".png", "");
        int size = name.endsWith("-big") ? 480 : name.endsWith("-small") ? 120 : name.endsWith("-thumbnail") ? 60 : 240;
        String base = name.contains("-") ? name.substring(0, name.lastIndexOf('-')) : name;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((base.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    /** A shop's QR code: its shop_url as a 480 px PNG. */
    private static Raw qrCode(JsonObject shop) throws IOException, WriterException {
        if (shop == null) {
            return null;
        }
        BitMatrix code = new QRCodeWriter().encode(shop.get("shop_url").getAsString(), BarcodeFormat.QR_CODE, 480, 480);
        BufferedImage img = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                img.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    private JsonObject image(Req r, String name) {
        JsonObject o = new JsonObject();
        for (String size : new String[]{"big", "medium", "small", "thumbnail"}) {
            o.addProperty(size, r.url("/images/" + name + "-" + size + ".png"));
        }
        return o;
    }

    private JsonArray images(Req r, JsonArray names) {
        JsonArray a = new JsonArray();
        for (JsonElement n : names) {
            a.add(image(r, n.getAsString()));
        }
        return a;
    }

    private Raw staticPage(String path) {
        String title;
        String body;
        JsonObject pages = seed.getAsJsonObject("pages");
        String[] parts = path.replace(".html", "").split("/");
        if (pages.has(path)) {
            title = "";
            body = pages.get(path).getAsString();
        } else if (parts.length == 3 && parts[0].equals("promotions")) {
            JsonObject p = promotionById(Integer.parseInt(parts[1]));
            title = p.get("name").getAsString();
            body = parts[2].equals("brand") ? "<h3>品牌：" + p.get("brand").getAsString() + "</h3>"
                    : parts[2].equals("recruit") ? "<h3>招募</h3><p>已招募 " + p.get("recruit_acquired") + " / " + p.get("recruit_expected") + "</p>"
                    : "<h3>" + p.getAsJsonObject("product").get("name").getAsString() + "</h3>";
        } else if (parts.length == 2 && parts[0].equals("shops")) {
            JsonObject shop = shopById(parts[1]);
            if (shop == null) {
                return null;
            }
            title = shop.get("name").getAsString();
            body = "<h3>" + title + "</h3><p>" + shop.get("desc").getAsString() + "</p>";
        } else if (parts.length == 2 && parts[0].equals("deals") && deals.containsKey(Integer.parseInt(parts[1]))) {
            JsonObject d = deals.get(Integer.parseInt(parts[1]));
            title = "微信收款";
            body = "<h3>" + d.get("desc").getAsString() + "</h3><p>金额：" + d.get("amount").getAsString() + " 元</p>";
        } else {
            return null;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
        return new Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject shopById(String id) {
        for (User u : usersByCellphone.values()) {
            if (u.shop != null && u.shop.get("id").getAsString().equals(id)) {
                return u.shop;
            }
        }
        return null;
    }

    /** Keeps the named multipart part and returns the path it is served under. */
    private String upload(Req r, String part) {
        byte[] data = null;
        if (r.contentType != null && r.contentType.contains("boundary=")) {
            String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "");
            String s = new String(r.body, StandardCharsets.ISO_8859_1);
            int i = s.indexOf("name=\"" + part + "\"");
            if (i >= 0) {
                int start = s.indexOf("\r\n\r\n", i) + 4;
                int end = s.indexOf("\r\n" + boundary, start);
                data = Arrays.copyOfRange(r.body, start, end < 0 ? r.body.length : end);
            }
        }
        if (data == null || data.length == 0) {
            throw new Fail(ErrorEnums.BAD_REQUEST);
        }
        int id = nextId++;
        uploads.put(id, data);
        return "/uploads/" + id + ".png";
    }

    /** The user's info with the avatar's path turned into a URL on the asking host. */
    private static JsonObject infoJson(Req r, JsonObject info) {
        JsonObject o = info.deepCopy();
        o.addProperty("avatar", r.url(info.get("avatar").getAsString()));
        return o;
    }

    private JsonObject updateUser(Req r) {
        JsonObject info = r.need().info;
        for (String key : new String[]{"name", "nickname", "id_number", "cellphone", "weixin", "qq"}) {
            if (r.q.containsKey(key)) {
                info.addProperty(key, r.str(key));
            }
        }
        if (r.q.containsKey("gender")) {
            info.addProperty("gender", r.num("gender", 1) == 0 ? 0 : 1);
        }
        return info;
    }

    // addresses

    private JsonObject address(User u, int id) {
        return byId(u.addresses, id, ErrorEnums.INVALID_ADDRESS);
    }

    private JsonObject saveAddress(Req r, JsonObject a) {
        User u = r.need();
        JsonObject province = region(regions, r.str("province_code"), null);
        JsonObject city = region(province.getAsJsonArray("cities"), r.str("city_code"), null);
        JsonObject area = region(city.getAsJsonArray("areas"), r.str("area_code"), null);
        if (r.str("name").trim().isEmpty() || r.str("cellphone").trim().isEmpty() || r.str("detail").trim().isEmpty()) {
            throw new Fail(ErrorEnums.INVALID_ADDRESS);
        }
        if (!a.has("id")) {
            a.addProperty("id", nextId++);
            a.addProperty("weixin", "");
            a.addProperty("is_default", u.addresses.isEmpty());
            u.addresses.add(a);
        }
        a.addProperty("name", r.str("name"));
        a.addProperty("cellphone", r.str("cellphone"));
        a.add("province", region(regions, province.get("code").getAsString(), "cities"));
        a.add("city", region(province.getAsJsonArray("cities"), city.get("code").getAsString(), "areas"));
        a.add("area", area.deepCopy());
        a.addProperty("postcode", r.str("postcode"));
        a.addProperty("detail", r.str("detail"));
        return a;
    }

    /** The region with this code; without its child list when one is named. */
    private static JsonObject region(JsonArray list, String code, String dropChildren) {
        if (list != null) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                    if (dropChildren == null) {
                        return e.getAsJsonObject();
                    }
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.remove(dropChildren);
                    return o;
                }
            }
        }
        throw new Fail(ErrorEnums.INVALID_ADDRESS);
    }

    private JsonObject destroyAddress(Req r) {
        JsonObject a = address(r.need(), r.num("id", 0));
        r.user.addresses.remove(a);
        if (a.get("is_default").getAsBoolean() && !r.user.addresses.isEmpty()) {
            r.user.addresses.get(0).getAsJsonObject().addProperty("is_default", true);
        }
        return a;
    }

    // promotions

    private JsonObject promotionById(int id) {
        return byId(seed.getAsJsonArray("promotions"), id, ErrorEnums.INVALID_PROMOTION);
    }

    private JsonObject promotionOfProduct(int productId) {
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            if (e.getAsJsonObject().getAsJsonObject("product").get("id").getAsInt() == productId) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(ErrorEnums.INVALID_PRODUCT);
    }

    private long endAt(JsonObject promotion) {
        long hours = promotion.get("hours_left").getAsLong();
        return hours > 0 ? startedAt + hours * 3600000L : startedAt - 3600000L;
    }

    private JsonObject promotionJson(Req r, JsonObject seedPromotion) {
        JsonObject p = seedPromotion.deepCopy();
        p.remove("hours_left");
        p.remove("freight");
        String root = "/static/promotions/" + p.get("id").getAsInt();
        p.addProperty("desc", r.url(root + "/desc.html"));
        p.addProperty("brand_url", r.url(root + "/brand.html"));
        p.addProperty("recruit_url", r.url(root + "/recruit.html"));
        p.addProperty("start_at", date(startedAt - 86400000L));
        p.addProperty("end_at", date(endAt(seedPromotion)));
        p.addProperty("time_left", Math.max(0, endAt(seedPromotion) - now()));
        JsonObject product = productJson(r, seedPromotion.getAsJsonObject("product"));
        p.addProperty("thumbnail", product.getAsJsonObject("thumbnail").get("medium").getAsString());
        p.add("product", product);
        return p;
    }

    private JsonObject productJson(Req r, JsonObject seedProduct) {
        JsonObject p = seedProduct.deepCopy();
        BigDecimal price = p.get("price").getAsBigDecimal();
        p.addProperty("discount", price.divide(p.get("market_price").getAsBigDecimal(), 2, RoundingMode.HALF_UP));
        p.add("thumbnail", image(r, p.getAsJsonArray("images").get(0).getAsString()));
        p.add("images", images(r, p.getAsJsonArray("images")));
        JsonArray skus = p.getAsJsonArray("skus");
        if (skus.size() > 0) {
            int sum = 0;
            for (JsonElement s : skus) {
                sum += s.getAsJsonObject().get("inventory").getAsInt();
            }
            p.addProperty("inventory", sum);
        }
        return p;
    }

    /** The seed object whose inventory a purchase takes from: the sku, or the product itself. */
    private static JsonObject stockOf(JsonObject promotion, int skuId) {
        JsonObject product = promotion.getAsJsonObject("product");
        JsonArray skus = product.getAsJsonArray("skus");
        if (skus.size() == 0 && skuId == 0) {
            return product;
        }
        for (JsonElement s : skus) {
            if (s.getAsJsonObject().get("id").getAsInt() == skuId) {
                return s.getAsJsonObject();
            }
        }
        throw new Fail(ErrorEnums.INVALID_SKU);
    }

    /** Unit price of a purchase after the count and stock checks. */
    private static BigDecimal skuPrice(JsonObject promotion, int skuId, int count) {
        JsonObject stock = stockOf(promotion, skuId);
        if (count < promotion.get("purchase_min").getAsInt() || count > promotion.get("purchase_max").getAsInt()) {
            throw new Fail(ErrorEnums.INVALID_PURCHASE_COUNT);
        }
        if (stock.get("inventory").getAsInt() < count) {
            throw new Fail(ErrorEnums.PRODUCT_SOLD_OUT);
        }
        return stock.get("price").getAsBigDecimal();
    }

    /** First item's freight plus each further item's, free from the promotion's free_over subtotal. */
    private static BigDecimal freight(JsonObject promotion, BigDecimal price, int count) {
        JsonObject f = promotion.getAsJsonObject("freight");
        BigDecimal subtotal = price.multiply(BigDecimal.valueOf(count));
        BigDecimal freeOver = f.get("free_over").getAsBigDecimal();
        if (freeOver.signum() > 0 && subtotal.compareTo(freeOver) >= 0) {
            return BigDecimal.ZERO;
        }
        return f.get("first").getAsBigDecimal().add(f.get("each").getAsBigDecimal().multiply(BigDecimal.valueOf(count - 1)));
    }

    // orders

    private Order createOrder(Req r) {
        User u = r.need();
        JsonObject promotion = promotionById(r.num("promotion_id", 0));
        if (endAt(promotion) <= now()) {
            throw new Fail(ErrorEnums.PROMOTION_EXPIRED);
        }
        int skuId = r.num("sku_id", 0);
        int count = r.num("count", 0);
        BigDecimal price = skuPrice(promotion, skuId, count);
        JsonObject address = address(u, r.num("address_id", 0));
        JsonObject stock = stockOf(promotion, skuId);
        stock.addProperty("inventory", stock.get("inventory").getAsInt() - count);

        Order o = new Order();
        o.id = nextId++;
        o.createdAt = now();
        o.code = new SimpleDateFormat("yyyyMMdd").format(new Date(o.createdAt)) + String.format("%06d", o.id);
        o.promotionId = promotion.get("id").getAsInt();
        o.skuId = skuId;
        o.count = count;
        o.total = price.multiply(BigDecimal.valueOf(count)).add(freight(promotion, price, count));
        o.promotion = promotionJson(r, promotion);
        JsonObject product = o.promotion.getAsJsonObject("product");
        product.addProperty("price", price);
        product.addProperty("string_spec", specText(product, stock));
        o.history.add(new String[]{date(o.createdAt), "订单已提交，收货人：" + address.get("name").getAsString()});
        u.orders.add(0, o);
        return o;
    }

    /** The names of the sku's spec values, e.g. "红色 M"; empty without a sku. */
    private static String specText(JsonObject product, JsonObject sku) {
        StringBuilder sb = new StringBuilder();
        if (sku.has("spec_value_ids")) {
            for (JsonElement id : sku.getAsJsonArray("spec_value_ids")) {
                for (JsonElement spec : product.getAsJsonArray("specs")) {
                    for (JsonElement v : spec.getAsJsonObject().getAsJsonArray("spec_values")) {
                        if (v.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) {
                            sb.append(sb.length() > 0 ? " " : "").append(v.getAsJsonObject().get("name").getAsString());
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    private Order order(User u, int id) {
        for (Order o : u.orders) {
            if (o.id == id) {
                return o;
            }
        }
        throw new Fail(ErrorEnums.BAD_REQUEST);
    }

    private JsonObject orderJson(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("code", o.code);
        j.addProperty("created_at", date(o.createdAt));
        j.add("promotion", o.promotion);
        j.addProperty("total_quantity", o.count);
        j.addProperty("time_left", o.state == 1 ? Math.max(0, o.createdAt + PAY_WINDOW - now()) : 0);
        j.addProperty("price_total", o.total);
        j.addProperty("client_state", o.state);
        j.addProperty("state", o.state);
        return j;
    }

    private JsonObject listOrders(Req r) {
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (Order o : r.need().orders) {
            if (o.state == r.num("type", 1)) {
                all.add(orderJson(o));
            }
        }
        return page(r, "orders", all);
    }

    /** "pay" moves 待付款 to 待发货 within the payment window; "confirm" moves 待收货 to 完成. */
    private Order updateOrder(Req r) {
        Order o = order(r.need(), r.num("id", 0));
        String action = r.str("action");
        long now = now();
        if (action.equals("pay") && o.state == 1 && now < o.createdAt + PAY_WINDOW) {
            o.state = 2;
            o.history.add(new String[]{date(now), "订单已付款，等待发货"});
        } else if (action.equals("confirm") && o.state == 3) {
            o.state = 4;
            o.history.add(new String[]{date(now), "已签收，交易完成"});
        } else {
            throw new Fail(ErrorEnums.BAD_REQUEST);
        }
        return o;
    }

    private static JsonObject logistics(Order o) {
        JsonObject l = new JsonObject();
        l.addProperty("company", o.company == null ? "" : o.company);
        l.addProperty("code", o.trackNo == null ? "" : o.trackNo);
        JsonArray processes = new JsonArray();
        for (int i = o.history.size() - 1; i >= 0; i--) {
            JsonObject p = new JsonObject();
            p.addProperty("context", o.history.get(i)[1]);
            p.addProperty("begin_at", o.history.get(i)[0]);
            processes.add(p);
        }
        l.add("processes", processes);
        return l;
    }

    // shops

    private JsonObject shop(User u) {
        if (u.shop == null) {
            throw new Fail(ErrorEnums.BAD_REQUEST);
        }
        return u.shop;
    }

    private void checkShopName(User u, String name) {
        if (name.trim().isEmpty() || name.length() > 11) {
            throw new Fail(ErrorEnums.SHOPNAME_ERROR);
        }
        for (User other : usersByCellphone.values()) {
            if (other != u && other.shop != null && other.shop.get("name").getAsString().equals(name)) {
                throw new Fail(ErrorEnums.SHOPNAME_REPEAT);
            }
        }
    }

    private JsonObject createShop(Req r) {
        User u = r.need();
        checkShopName(u, r.str("name"));
        String logo = upload(r, "logo");
        JsonObject shop = u.shop == null ? new JsonObject() : u.shop;
        if (u.shop == null) {
            int id = nextId++;
            shop.addProperty("id", id);
            shop.addProperty("step", 1);
            shop.addProperty("qr_code", r.url("/images/qr-" + id + "-big.png"));
            shop.addProperty("shop_url", r.url("/static/shops/" + id + ".html"));
        }
        shop.addProperty("logo", r.url(logo));
        for (String key : new String[]{"name", "cellphone", "desc", "service_phone", "service_weixin"}) {
            shop.addProperty(key, r.str(key));
        }
        shop.addProperty("subshop_verify", r.num("subshop_verify", 0));
        u.shop = shop;
        return shop;
    }

    private JsonObject updateShop(Req r, JsonObject shop) {
        if (r.q.containsKey("name")) {
            checkShopName(r.user, r.str("name"));
        }
        for (String key : new String[]{"name", "desc", "service_phone", "service_weixin"}) {
            if (r.q.containsKey(key)) {
                shop.addProperty(key, r.str(key));
            }
        }
        if (r.q.containsKey("subshop_verify")) {
            shop.addProperty("subshop_verify", r.num("subshop_verify", 0));
        }
        return shop;
    }

    private JsonObject createDeal(Req r) {
        shop(r.need());
        BigDecimal amount = r.money("amount");
        if (amount.signum() <= 0) {
            throw new Fail(ErrorEnums.WRONG_AMOUNT);
        }
        int id = nextId++;
        JsonObject d = new JsonObject();
        d.addProperty("amount", amount);
        d.addProperty("desc", r.str("desc"));
        d.addProperty("deal_url", r.url("/static/deals/" + id + ".html"));
        deals.put(id, d);
        return d;
    }

    // account

    private static JsonObject accountJson(User u) {
        JsonObject a = new JsonObject();
        a.addProperty("id", u.id);
        a.addProperty("total", u.total);
        a.addProperty("available", u.available);
        a.addProperty("incoming_total", u.incomingTotal);
        a.addProperty("bank_cards_count", u.bankCards.size());
        a.addProperty("password_set", u.withdrawPassword != null);
        return a;
    }

    private static JsonObject bankCard(User u, int id) {
        return byId(u.bankCards, id, ErrorEnums.INVALID_BANKCARD);
    }

    /** The item of the list with this id, or the failure given. */
    private static JsonObject byId(Iterable<? extends JsonElement> list, int id, ErrorEnums error) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(error);
    }

    private JsonObject saveBankCard(Req r, JsonObject card) {
        User u = r.need();
        String bank = null;
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(r.str("bank_code"))) {
                bank = e.getAsJsonObject().get("name").getAsString();
            }
        }
        if (bank == null || r.str("name").trim().isEmpty() || r.str("card_number").trim().isEmpty()) {
            throw new Fail(ErrorEnums.BAD_REQUEST);
        }
        if (!card.has("id")) {
            card.addProperty("id", nextId++);
            u.bankCards.add(card);
        }
        card.addProperty("type", r.num("type", 0));
        card.addProperty("bank", bank);
        card.addProperty("bank_code", r.str("bank_code"));
        card.addProperty("branch_bank", r.str("branch_bank"));
        card.addProperty("name", r.str("name"));
        card.addProperty("card_number", r.str("card_number"));
        return card;
    }

    private JsonObject withdraw(Req r) {
        User u = r.need();
        BigDecimal amount = r.money("amount");
        if (u.withdrawPassword == null || !u.withdrawPassword.equals(r.field("password"))) {
            throw new Fail(ErrorEnums.WRONG_WITHDRAW_PASSWORD);
        }
        if (amount.signum() <= 0) {
            throw new Fail(ErrorEnums.WRONG_AMOUNT);
        }
        JsonObject card = bankCard(u, r.num("bank_card_id", 0));
        if (amount.compareTo(u.available) > 0) {
            throw new Fail(ErrorEnums.LESS_WITHDRAW);
        }
        u.available = u.available.subtract(amount);
        u.total = u.total.subtract(amount);
        long now = now();
        int id = nextId++;
        JsonObject w = new JsonObject();
        w.addProperty("code", "WD" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%06d", id));
        w.addProperty("created_at", date(now));
        w.addProperty("amount", amount);
        w.add("bank_card", card.deepCopy());
        w.addProperty("state", 10);
        JsonObject flow = new JsonObject();
        flow.addProperty("id", id);
        flow.addProperty("type", 2);
        flow.add("code", w.get("code"));
        flow.add("created_at", w.get("created_at"));
        flow.addProperty("state", 10);
        flow.addProperty("amount", amount);
        flow.addProperty("balance", u.total);
        flow.add("withdraw", w);
        u.flows.add(0, flow);
        return w;
    }

    private static JsonObject messageJson(Req r, JsonObject seedMessage) {
        JsonObject m = seedMessage.deepCopy();
        m.addProperty("state", r.user != null && r.user.readMessages.contains(m.get("id").getAsInt()) ? 0 : 1);
        return m;
    }
}
