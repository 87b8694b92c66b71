// Stands in for the app's backend, which can't be had: the JDK's HttpServer with Gson, state in memory, catalogues from data.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server replacement. Every URL of the app is {@code <root><path>}; requests are routed by the
 * path after the root (any host, any root prefix), parameters come from the query string and the
 * url-encoded or multipart body alike (pay passwords from the body only). Start alone: {@code java -cp <classes>:<gson> server.Server [port] [data.json]}.
 */
public final class Server {

    /** A route: answers a JsonObject (sent as JSON) or a {@link Raw} body. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON answer: an image, a file, a web page or a notify reply. */
    record Raw(int code, String type, byte[] body) {
    }

    /** A failed request: answered {"status":code,"error":text}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status) {
            super(ERRORS.get(status));
            this.status = status;
        }
    }

    /** The app's own texts for its status codes (request/BaseRequestCallback). */
    static final Map<Integer, String> ERRORS = new HashMap<>();

    static {
        Object[] t = {-1, "参数错误", -2, "手机格式错误", -5, "登陆状态错误,请重新登录", -7, "服务id错误", -10, "订单id错误",
                -11, "获取技师数据错误", -13, "获取城市信息错误", -14, "订单状态错误", -16, "非法图片格式错误", -21, "验证码错误",
                -42, "您已预定过该服务,请勿重复下单", -44, "优惠劵已经被激活", -45, "没有此优惠劵", -46, "优惠劵激活时间过期",
                -47, "优惠劵激活时间未到", -48, "优惠劵类型错误", -49, "两次输入密码不一致", -50, "密码错误", -51, "余额不足",
                -53, "验证密保错误", -57, "用户该地址已经添加过", -58, "用户该车辆已经添加过", -59, "常用车辆已满"};
        for (int i = 0; i < t.length; i += 2) {
            ERRORS.put((Integer) t[i], (String) t[i + 1]);
        }
    }

    static void failIf(boolean failed, int status) {
        if (failed) {
            throw new Fail(status);
        }
    }

    /** One request: its parameters, uploaded files, the server root it came under and the state. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        /** The names the query string gave. */
        final Set<String> query = new HashSet<>();
        final Map<String, byte[]> files = new HashMap<>();
        final State st;
        String root;
        String rest = "";

        Req(State st) {
            this.st = st;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        /** A pay password, which the app posts: from the body only, "" when the query string gives it. */
        String posted(String k) {
            return query.contains(k) ? "" : s(k);
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw new Fail(-1);
            }
        }

        /** The user of the token sent, else status -5. */
        State.User user() {
            State.User u = st.tokens.get(s("token"));
            if (u == null) {
                throw new Fail(-5);
            }
            return u;
        }

        /** A catalogue path ("img/x.png") made absolute under this request's root. */
        String abs(String v) {
            return v == null || v.isEmpty() || v.contains("://") ? v : root + v;
        }
    }

    private final HttpServer http;
    private final State state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    private Server(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        Api a = new Api();
        Orders o = new Orders();
        // paths after the root, as app/ApiConfig names them
        on("user/sendVcode", a::sendVcode); on("password/vcodeValid", a::vcodeValid); on("user/simpleLogin", a::login);
        on("user/deviceToken", a::deviceToken); on("user/info", a::info); on("user/setInfo", a::setInfo);
        on("user/newInfo", a::redPoints); on("user/score", a::score); on("message/list", a::messages);
        on("system/feedback", a::feedback); on("system/stats", a::stats); on("password/status", a::passwordStatus);
        on("password/check", a::checkPayPassword); on("password/set", a::setPayPassword);
        on("index/homepage", a::home); on("index/limitLine", a::limitLine); on("system/location", a::location);
        on("system/serviceArea", a::serviceArea); on("system/settings", a::settings); on("system/about", a::about);
        on("system/update", a::update); on("share/text", a::shareText); on("share/order", a::share); on("share/get", a::shared);
        on("car/brand", a::brands); on("car/type", a::carTypes); on("car/year", a::carYears); on("car/color", a::colors);
        on("car/list", a::cars); on("car/add", a::addCar); on("car/modify", a::modifyCar); on("car/delete", a::deleteCar);
        on("address/list", a::addresses); on("address/add", a::addAddress); on("address/modify", a::modifyAddress);
        on("address/delete", a::deleteAddress);
        on("order/servicePrice", o::servicePrice); on("order/appTime", o::timeSlots);
        on("personnel/assignPersonnel", o::technicians); on("personnel/favorite", o::favourite);
        on("order/add", o::addOrder); on("order/list", o::orderList); on("order/detailsV11", o::details);
        on("order/details", o::detailsV1); on("user/cancelorder", o::cancel); on("order/completed", o::confirmDone);
        on("order/delete", o::delete); on("order/location", o::location); on("order/assessPersonnel", o::assessTechnician);
        on("order/comment", o::comment);
        on("coupon/list", o::couponList); on("coupon/listNew", o::couponListNew); on("coupon/add", o::activateCoupon);
        on("coupon/canUse", o::usableCoupons); on("coupon/use", o::useCoupon); on("coupon/usePro", o::useCoupon);
        on("coupon/cancelUse", o::dropCoupon); on("coupon/cancelUsePro", o::dropCoupon);
        on("pay/page", o::payPage); on("pay/index", o::payIndex); on("pay/before", o::payBefore); on("pay/info", o::giftPayInfo);
        on("pay/infoV11", o::payInfoV11); on("pay/wechat", o::wechatPay); on("pay/cardWechat", o::wechatPay);
        on("pay/illegalWechat", o::wechatPay); on("pay/youle", o::balancePay); on("pay/youlePro", o::balancePay);
        on("pay/alipayNotify", o::alipayNotify); on("pay/alipayNotify2", o::alipayNotify); on("pay/alipayNotifyWz", o::alipayNotify);
        on("card/list", o::cards); on("card/buy", o::buyCard); on("card/consumeList", o::statement);
        // files: uploaded and placeholder pictures, the update file, plain web pages (the root itself is the site page)
        on("img/", a::image); on("download/", a::download); on("web/", a::page);
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080);
        String data = args.length > 1 ? args[1] : System.getProperty("server.data", "stubs/server/data.json");
        Server s = start(port, data);
        System.out.println("server replacement on " + s.root());
    }

    /** Starts on loopback with the data file of the setting server.data; port 0 takes any free port. */
    public static Server start(int port) throws IOException {
        return start(port, System.getProperty("server.data", "stubs/server/data.json"));
    }

    public static Server start(int port, String dataFile) throws IOException {
        Path data = Paths.get(dataFile);
        State st = new State(JsonParser.parseString(Files.readString(data)).getAsJsonObject(),
                data.toAbsolutePath().getParent());
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Server s = new Server(h, st);
        h.createContext("/", s::exchange);
        h.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root to give the app (api.host): http://127.0.0.1:port/ */
    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The state, for tests: SMS codes, users, orders; and the test's own calls (markPaid, setOrderStatus). */
    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object out;
        try {
            String path = ex.getRequestURI().getPath();
            String key = null;
            int at = -1;
            for (String k : routes.keySet()) {
                int i = k.endsWith("/") ? path.indexOf("/" + k) : path.endsWith("/" + k) ? path.length() - k.length() - 1 : -1;
                if (i >= 0 && (key == null || k.length() > key.length())) {
                    key = k;
                    at = i;
                }
            }
            if (key == null && path.endsWith("/")) {
                key = "web/";
                at = path.length() - 1;
            }
            if (key == null) {
                out = new Raw(404, "text/plain", ("no route: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                Req r = new Req(state);
                String host = ex.getRequestHeaders().getFirst("Host");
                r.root = "http://" + (host == null ? "127.0.0.1:" + port() : host) + path.substring(0, at + 1);
                r.rest = key.endsWith("/") ? path.substring(Math.min(path.length(), at + 1 + key.length())) : "";
                readParams(ex, r);
                synchronized (state) {
                    out = routes.get(key).handle(r);
                }
            }
        } catch (Fail f) {
            out = f.getMessage() == null ? obj("status", f.status) : obj("status", f.status, "error", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = obj("status", -101, "error", "数据库错误");
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type());
        ex.sendResponseHeaders(raw.code(), raw.body().length == 0 ? -1 : raw.body().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body());
        }
    }

    /** Query string, then the url-encoded or multipart body; raw UTF-8 and %XX both accepted. */
    private static void readParams(HttpExchange ex, Req r) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            form(q, r.p);
            r.query.addAll(r.p.keySet());
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) {
                    continue;
                }
                String head = part.substring(0, h);
                String value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                String name = attr(head, "name");
                if (attr(head, "filename") != null) {
                    r.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                } else if (name != null) {
                    r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            form(all, r.p);
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** Splits k=v&k=v (+ is a space); each char below 256 stands for one byte, so raw UTF-8 survives as well as %XX. */
    static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c == '+') {
                out.write(' ');
            } else if (c < 256) {
                out.write(c);
            } else {
                out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    // ---- JSON helpers shared by the handlers

    /** {"k":v,...} from key/value pairs; values: null, String, Number, Boolean, JsonElement, Collection. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) {
                a.add(json(o));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** {"status":0, ...} */
    static JsonObject ok(Object... kv) {
        Object[] all = Arrays.copyOf(new Object[]{"status", 0}, kv.length + 2);
        System.arraycopy(kv, 0, all, 2, kv.length);
        return obj(all);
    }

    /** Copy of a catalogue entry with its image and page paths made absolute under the root. */
    static JsonElement resolve(JsonElement e, Req r) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(resolve(x, r)));
            return a;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            JsonElement v = m.getValue();
            o.add(m.getKey(), LINKS.contains(m.getKey()) && v.isJsonPrimitive() ? new JsonPrimitive(r.abs(v.getAsString())) : resolve(v, r));
        }
        return o;
    }

    private static final Set<String> LINKS = Set.of("pic", "url", "logo", "image", "img", "weburl", "href", "picLing",
            "picOnLing", "payTypesIcon", "buyCardUrl");

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /** 10 for 10.0, else 10.50 */
    static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : money(v);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** A plain one-colour PNG standing for a catalogue picture; the colour follows the name. */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = im.createGraphics();
        g.setColor(new Color(0x303030 | (name.hashCode() & 0xCFCFCF)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }
}
