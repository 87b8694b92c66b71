// The server replacement's memory: users, cars, addresses, orders, coupons, balance, messages; catalogues from data.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** In-memory state of the server replacement. Public members are the test hooks; all are guarded by this object. */
public final class State {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public static final class User {
        public final String id, phone, inviteCode;
        public String token, name = "", sex = "", deviceToken = "", image = "", payPassword;
        public boolean resetAllowed;
        public double balance;
        /** red points: coupons and balance changes not looked at yet */
        public int newCoupons, newBalance;
        public final List<Car> cars = new ArrayList<>();
        public final List<Address> addresses = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Txn> statement = new ArrayList<>();
        public final List<Score> scores = new ArrayList<>();
        public final Set<String> favourites = new HashSet<>();

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
            this.inviteCode = Long.toString(Long.parseLong(id) * 7919 + 100000, 36).toUpperCase();
        }
    }

    public static final class Car {
        public int id, brandID, typeID, colorID;
        public String number;
    }

    public static final class Address {
        public int id;
        public String name, addr, city, tag, type;
        public double lat, lng;
    }

    public static final class Coupon {
        public int id;
        public JsonObject def;
        public LocalDate from, to;
        /** the unpaid order it is applied to */
        public String orderId;
        public boolean used;

        /** 0 usable, 1 expired, 2 used, 3 expiring within 3 days. */
        public int status() {
            LocalDate today = LocalDate.now(ZONE);
            return used ? 2 : today.isAfter(to) ? 1 : today.plusDays(3).isAfter(to) ? 3 : 0;
        }

        double price() {
            return def.get("price").getAsDouble();
        }
    }

    public static final class Order {
        public String id, payOrderId;
        public User user;
        /** set for a prepaid card purchase rather than a service */
        public JsonObject card;
        public String serviceID = "", serviceName, car = "", addr = "", remark = "", city = "", time = "";
        /** the booked day (yyyy-MM-dd) and slot ("08:00-10:00", or 当前 for now) */
        public String day = "", slot = "";
        public String carTypeId = "", yearId = "", technicianCode = "", technicianId, commentMsg;
        public double lat, lng, total, homePrice, paidBalance, paidAlipay, paidWeixin;
        public int serviceType, isHome, cleanType, status = 1;
        public Coupon coupon;
        /** the payment asked for by pay/before or pay/wechat and not made yet: balance part and method */
        public double pendingBalance;
        public String pendingMethod;
        public int[] comment;
        public boolean deleted, shared;

        /** paid and not given back: waiting for the technician (3), on the way to rated (6-10), arrived (17) */
        public boolean paid() {
            return status == 3 || status >= 6 && status <= 10 || status == 17;
        }

        public double couponAmount() {
            return coupon == null ? 0 : Math.min(coupon.price(), total);
        }

        /** what is left to pay after the coupon */
        public double due() {
            return total - couponAmount();
        }
    }

    public static final class Message {
        public String text, time;
        public boolean read;
    }

    /** cType 0 top-up or refund, 1 payment */
    public record Txn(int cType, double amount, String type, String time) {
    }

    public record Score(String serviceName, double money, int score, long createTime) {
    }

    final JsonObject data;
    final Path dataDir;
    final Random random = new Random();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    public final List<String> feedback = new ArrayList<>();
    /** the app's uploaded usage events */
    public final List<JsonElement> stats = new ArrayList<>();
    int updateVersion;
    final String updateFile;
    private int seq = 1000;

    State(JsonObject data, Path dataDir) {
        this.data = data;
        this.dataDir = dataDir;
        updateVersion = data.getAsJsonObject("update").get("versioncode").getAsInt();
        updateFile = data.getAsJsonObject("update").get("file").getAsString();
    }

    int next() {
        return ++seq;
    }

    // ---- test hooks

    /** The last SMS code sent to a phone, as the user reads it from the SMS (null when none). */
    public synchronized String smsCode(String phone) {
        return lastSms.get(phone);
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** The orders of a phone's user, oldest first (cards bought included). */
    public synchronized List<Order> orders(String phone) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user.phone.equals(phone)) {
                l.add(o);
            }
        }
        return l;
    }

    public synchronized Order order(String id) {
        return orders.get(id);
    }

    /** Moves an order on as the technician side would (e.g. 6 on the way, 7 servicing, 8 done). */
    public synchronized void setOrderStatus(String id, int status) {
        orders.get(id).status = status;
    }

    /** A test's own call: the online payment asked for this order (its id or pay id) went through. */
    public synchronized boolean markPaid(String id) {
        Order o = orders.containsKey(id) ? orders.get(id) : byPayId(id);
        if (o == null || o.status != 1) {
            return false;
        }
        String method = o.pendingMethod == null ? "alipay" : o.pendingMethod;
        double balance = Math.min(o.pendingBalance, o.user.balance);
        settle(o, balance, method, o.due() - balance);
        return true;
    }

    /** Offers a newer version for the update check, with the bytes of the file data.json names. */
    public synchronized void setUpdate(int versionCode, byte[] file) {
        updateVersion = versionCode;
        files.put("download/" + updateFile, file);
    }

    // ---- shared work

    Order byPayId(String payId) {
        for (Order o : orders.values()) {
            if (o.payOrderId.equals(payId)) {
                return o;
            }
        }
        return null;
    }

    String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    User login(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User(String.valueOf(next()), phone);
            users.put(phone, u);
            message(u, "欢迎使用，首次下单可使用兑换码领取优惠劵");
        }
        tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u;
    }

    void message(User u, String text) {
        Message m = new Message();
        m.text = text;
        m.time = LocalDateTime.now(ZONE).format(STAMP);
        u.messages.add(0, m);
    }

    void txn(User u, int cType, double amount, String type) {
        u.statement.add(0, new Txn(cType, amount, type, LocalDateTime.now(ZONE).format(STAMP)));
        u.newBalance++;
    }

    /** Records a payment: balance part, online part; a card credits its value to the balance. */
    void settle(Order o, double balance, String method, double online) {
        User u = o.user;
        if (balance > 0) {
            u.balance -= balance;
            txn(u, 1, balance, o.serviceName);
        }
        o.paidBalance = balance;
        if ("weixin".equals(method)) {
            o.paidWeixin = online;
        } else {
            o.paidAlipay = online;
        }
        o.pendingMethod = null;
        if (o.coupon != null) {
            o.coupon.used = true;
        }
        o.status = 3;
        if (o.card != null) {
            double value = o.card.get("value").getAsDouble();
            u.balance += value;
            txn(u, 0, value, "充值" + o.card.get("name").getAsString());
            message(u, "充值成功，余额增加" + Server.money(value) + "元");
            return;
        }
        u.scores.add(0, new Score(o.serviceName, balance + online, (int) (balance + online), System.currentTimeMillis() / 1000));
        message(u, "订单" + o.id + "支付成功，" + o.serviceName + "预约成功");
    }

    /** Gives back what an order holds when it is cancelled: its coupon and its balance part. */
    void release(Order o) {
        if (o.coupon != null) {
            o.coupon.used = false;
            o.coupon.orderId = null;
            o.coupon = null;
        }
        if (o.paidBalance > 0) {
            o.user.balance += o.paidBalance;
            txn(o.user, 0, o.paidBalance, "退款");
        }
    }

    // ---- catalogue look-ups

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject brand(int id) {
        return find("brands", "id", String.valueOf(id));
    }

    /** A car model by id, with "brand" set to its brand's id. */
    JsonObject carType(String id) {
        for (JsonElement b : data.getAsJsonArray("brands")) {
            for (JsonElement t : b.getAsJsonObject().getAsJsonArray("types")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject o = t.getAsJsonObject().deepCopy();
                    o.addProperty("brand", b.getAsJsonObject().get("id").getAsInt());
                    return o;
                }
            }
        }
        return null;
    }

    /** Services of a type (0 = any) offered in a service city. */
    List<JsonObject> services(int type, String city) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            if ((type <= 0 || s.get("type").getAsInt() == type) && find("cities", "name", city) != null
                    && (!s.has("cities") || s.getAsJsonArray("cities").toString().contains("\"" + city + "\""))) {
                l.add(s);
            }
        }
        return l;
    }

    /** The service city a point lies in (within its radius), else null. */
    JsonObject cityAt(double lat, double lng) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            double km = km(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
            if (km <= c.get("radius").getAsDouble() && km < bestKm) {
                best = c;
                bestKm = km;
            }
        }
        return best;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
