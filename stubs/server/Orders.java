// The server replacement's handlers for booking, orders, coupons, payment and prepaid cards.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.Server.Fail;
import static server.Server.failIf;
import static server.Server.Raw;
import static server.Server.Req;
import static server.Server.money;
import static server.Server.obj;
import static server.Server.ok;
import static server.Server.resolve;

/** Booking, order, coupon, payment and card routes. */
final class Orders {

    static final String DETAILS = "com.meldalio.customer.activities.OrderDetailsActivityV2";
    static final String BALANCE = "com.meldalio.customer.activities.PrepayCardActivity";

    // ---- booking: prices, time slots, technicians

    JsonObject servicePrice(Req r) {
        String city = Api.city(r);
        int type = r.i("type", 1);
        String typeId = r.s("carTypeId");
        JsonObject carType = typeId.isEmpty() ? null : r.st.carType(typeId);
        int size = carType == null ? 0 : carType.get("size").getAsInt();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : city == null ? List.<JsonObject>of() : r.st.services(type, city)) {
            l.add(obj("serviceID", s.get("serviceID"), "name", s.get("name"), "price", money(price(s, "price", size)),
                    "youlePrice", money(price(s, "youlePrice", size)), "desc", s.get("desc"), "priceDesc", s.get("priceDesc"),
                    "picLing", r.abs(s.get("picLing").getAsString()), "picOnLing", r.abs(s.get("picOnLing").getAsString())));
        }
        JsonObject t = r.st.data.getAsJsonObject("types").getAsJsonObject(String.valueOf(type));
        t = t == null ? new JsonObject() : resolve(t, r).getAsJsonObject();
        JsonObject home = t.getAsJsonObject("homeFiled");
        if (home != null) {
            home.addProperty("price", money(home.get("price").getAsDouble()));
        }
        return ok("contents", l, "isHome", t.has("isHome") ? t.get("isHome") : 0, "homeFiled", home,
                "isCarTypeId", !typeId.isEmpty() && carType == null ? "isNull" : "", "buyCardUrl", t.get("buyCardUrl"),
                "buyCardUrlTitle", t.get("buyCardUrlTitle"), "buyCardUrlDesc", t.get("buyCardUrlDesc"),
                "title", t.get("title"), "url", t.get("url"));
    }

    private static double price(JsonObject service, String key, int size) {
        JsonArray a = service.getAsJsonArray(key);
        return a.get(Math.min(size, a.size() - 1)).getAsDouble();
    }

    /** Date labels for the days that can be booked: 今天, 明天, 后天, then M月d日. */
    static List<String> days(State st) {
        List<String> l = new ArrayList<>();
        LocalDate today = LocalDate.now(State.ZONE);
        for (int i = 0; i < st.data.getAsJsonObject("time").get("days").getAsInt(); i++) {
            l.add(i == 0 ? "今天" : i == 1 ? "明天" : i == 2 ? "后天" : today.plusDays(i).format(DateTimeFormatter.ofPattern("M月d日")));
        }
        return l;
    }

    /** Slots of the next days; a slot is taken when it has begun (or begins within 30 minutes) or every technician of the city is booked. */
    JsonObject timeSlots(Req r) {
        String city = Api.city(r);
        List<String> days = days(r.st);
        int technicians = technicians(r.st, city).size();
        JsonArray time = new JsonArray();
        int first = -1;
        for (int d = 0; d < days.size(); d++) {
            String day = LocalDate.now(State.ZONE).plusDays(d).format(State.DAY);
            JsonArray slots = new JsonArray();
            for (JsonElement e : r.st.data.getAsJsonObject("time").getAsJsonArray("slots")) {
                String label = e.getAsString();
                String[] se = label.split("-");
                boolean past = d == 0 && !LocalTime.parse(se[0]).isAfter(LocalTime.now(State.ZONE).plusMinutes(30));
                long booked = r.st.orders.values().stream().filter(o -> ongoing(o) && o.day.equals(day) && o.slot.equals(label)
                        && o.city.equals(city)).count();
                boolean disabled = past || booked >= technicians;
                first = first < 0 && !disabled ? d : first;
                slots.add(obj("label", label, "st", se[0], "et", se[1], "yy_name", past ? "已过期" : disabled ? "已约满" : "可预约",
                        "disabled", disabled ? 1 : 0));
            }
            time.add(slots);
        }
        return ok("isTomorrow", Math.max(first, 0), "date", days, "time", time);
    }

    /** Technicians of the area free at the time asked, the user's favourites first. */
    JsonObject technicians(Req r) {
        State.User u = r.user();
        String[] when = when(r.st, r.s("time"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : technicians(r.st, Api.city(r))) {
            if (when == null || free(r.st, t, when)) {
                JsonObject o = obj("id", t.get("id"), "img", r.abs(t.get("img").getAsString()), "name", t.get("name"),
                        "num", t.get("num"), "star", String.format(java.util.Locale.ROOT, "%.1f", star(r.st, t)));
                l.add(u.favourites.contains(t.get("id").getAsString()) ? 0 : l.size(), o);
            }
        }
        return ok("content", l);
    }

    static List<JsonObject> technicians(State st, String city) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("technicians")) {
            if (e.getAsJsonObject().get("city").getAsString().equals(city)) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    /** "今天 08:00-10:00" as {yyyy-MM-dd, slot}; "... 当前" (now) as {today, 当前}; null when not a bookable time. */
    static String[] when(State st, String time) {
        String[] p = time.trim().split("\\s+", 2);
        int d = days(st).indexOf(p[0]);
        if (d < 0 || p.length < 2) {
            return null;
        }
        String day = LocalDate.now(State.ZONE).plusDays(d).format(State.DAY);
        boolean slot = st.data.getAsJsonObject("time").getAsJsonArray("slots").toString().contains("\"" + p[1] + "\"");
        return p[1].contains("当前") ? new String[]{day, "当前"} : slot ? new String[]{day, p[1]} : null;
    }

    private static boolean free(State st, JsonObject t, String[] when) {
        return st.orders.values().stream().noneMatch(o -> ongoing(o) && t.get("id").getAsString().equals(o.technicianId)
                && o.day.equals(when[0]) && o.slot.equals(when[1]) && !"当前".equals(when[1]));
    }

    /** Mean of the comments on the technician's orders, else the star of data.json. */
    static double star(State st, JsonObject t) {
        return st.orders.values().stream().filter(o -> o.comment != null && t.get("id").getAsString().equals(o.technicianId))
                .mapToDouble(o -> (o.comment[0] + o.comment[1] + o.comment[2]) / 3.0).average().orElse(t.get("star").getAsDouble());
    }

    static long served(State st, JsonObject t) {
        return st.orders.values().stream().filter(o -> (o.status == 9 || o.status == 10)
                && t.get("id").getAsString().equals(o.technicianId)).count();
    }

    static boolean ongoing(State.Order o) {
        return o.card == null && !o.deleted && (o.status <= 8 || o.status == 11 || o.status == 17);
    }

    /** Finished: rated, cancelled, expired or refunded; a confirmed order (9) waits in the ongoing list for its rating. */
    static boolean completed(State.Order o) {
        return o.card == null && !o.deleted && o.status >= 10 && o.status <= 14 && o.status != 11;
    }

    // ---- orders

    JsonObject addOrder(Req r) {
        State.User u = r.user();
        JsonObject s = r.st.find("services", "serviceID", r.s("serviceID"));
        failIf(s == null, -7);
        JsonObject city = r.st.cityAt(r.d("lat"), r.d("lng"));
        failIf(city == null, -13);
        failIf(!r.st.services(s.get("type").getAsInt(), city.get("name").getAsString()).contains(s), -7);
        String time = r.s("time").isEmpty() ? "今天 当前" : r.s("time");
        String[] when = when(r.st, time);
        failIf(when == null || r.s("car").isEmpty() || r.s("addr").isEmpty(), -1);
        if (r.st.orders.values().stream().anyMatch(o -> o.user == u && ongoing(o) && o.serviceID.equals(r.s("serviceID"))
                && o.time.equals(time))) {
            throw new Fail(-42);
        }
        State.Order o = newOrder(r.st, u);
        o.serviceID = r.s("serviceID");
        o.serviceName = s.get("name").getAsString();
        o.serviceType = s.get("type").getAsInt();
        o.car = r.s("car");
        o.addr = r.s("addr");
        o.remark = r.s("addrRemark");
        o.lat = r.d("lat");
        o.lng = r.d("lng");
        o.city = city.get("name").getAsString();
        o.time = time;
        o.day = when[0];
        o.slot = when[1];
        o.cleanType = "当前".equals(when[1]) ? 1 : 2;
        o.carTypeId = r.s("carTypeId");
        o.yearId = r.s("yearId");
        JsonObject carType = r.st.carType(o.carTypeId);
        o.total = price(s, "youlePrice", carType == null ? 0 : carType.get("size").getAsInt());
        JsonObject type = r.st.data.getAsJsonObject("types").getAsJsonObject(String.valueOf(o.serviceType));
        if ("1".equals(r.s("isHome")) && type != null && type.has("homeFiled") && type.get("isHome").getAsInt() == 1) {
            o.isHome = 1;
            o.homePrice = type.getAsJsonObject("homeFiled").get("price").getAsDouble();
            o.total += o.homePrice;
        }
        // the technician chosen, else the one whose number was typed, else the first free one of the city
        String code = r.s("personnelCode").replace("No.", "");
        JsonObject chosen = null;
        for (JsonObject t : technicians(r.st, o.city)) {
            boolean asked = t.get("id").getAsString().equals(r.s("personnelID")) || t.get("num").getAsString().equals(code);
            if (free(r.st, t, when) && (chosen == null || asked)) {
                chosen = asked || chosen == null ? t : chosen;
            }
        }
        o.technicianId = chosen == null ? null : chosen.get("id").getAsString();
        r.st.message(u, "订单" + o.id + "已提交：" + o.serviceName + " " + time);
        return ok("orderID", o.id, "go", go(r.st, o));
    }

    static State.Order newOrder(State st, State.User u) {
        State.Order o = new State.Order();
        o.id = String.valueOf(st.next());
        o.payOrderId = LocalDate.now(State.ZONE).format(DateTimeFormatter.BASIC_ISO_DATE) + o.id;
        o.user = u;
        st.orders.put(o.id, o);
        return o;
    }

    /** "A" opens the confirm page (balance or coupons to choose from), "B" the pay page. */
    static String go(State st, State.Order o) {
        return o.card == null && (o.user.balance > 0 || !usable(o).isEmpty()) ? "A" : "B";
    }

    /** The user's order named by orderID (its id, or its pay id as the lists and details pass it), else -10. */
    static State.Order order(Req r) {
        State.User u = r.user();
        State.Order o = r.st.orders.containsKey(r.s("orderID")) ? r.st.orders.get(r.s("orderID")) : r.st.byPayId(r.s("orderID"));
        failIf(o == null || o.user != u, -10);
        return o;
    }

    static JsonObject technician(State st, State.Order o) {
        return o.technicianId == null ? null : st.find("technicians", "id", o.technicianId);
    }

    JsonObject orderList(Req r) {
        State.User u = r.user();
        boolean done = r.i("type", 0) == 1;
        List<JsonObject> l = new ArrayList<>();
        for (State.Order o : r.st.orders.values()) {
            if (o.user == u && (done ? completed(o) : ongoing(o) || o.status == 9 && o.card == null && !o.deleted)) {
                l.add(obj("id", o.id, "serviceName", o.serviceName, "time", o.time, "payment", money(o.due()), "car", o.car,
                        "addr", o.addr, "serviceTypeID", String.valueOf(o.serviceType), "status", o.status,
                        "go", go(r.st, o), "payOrderId", o.payOrderId));
            }
        }
        Collections.reverse(l);
        return ok("contents", Server.page(l, r.i("pageIndex", 0), r.i("pageSize", 10)));
    }

    JsonObject details(Req r) {
        State.Order o = order(r);
        JsonObject t = technician(r.st, o);
        JsonObject city = r.st.find("cities", "name", o.city);
        JsonObject order = obj("id", o.id, "status", String.valueOf(o.status), "showOrderId", o.payOrderId,
                "payOrderId", o.payOrderId, "serviceName", o.serviceName, "serviceTypeID", String.valueOf(o.serviceType),
                "car", o.car, "addr", o.addr, "time", o.time, "remark", o.remark, "total", money(o.total),
                "payment", money(o.due()), "alipay", money(o.paidAlipay), "weixin", money(o.paidWeixin),
                "youle", money(o.paidBalance), "coupon", money(o.couponAmount()), "isHome", o.isHome,
                "is_distance", o.status == 6 && t != null ? "1" : "0", "cleanType", String.valueOf(o.cleanType),
                "cityCode", city == null ? "" : city.get("code").getAsString(), "orderAgain", completed(o) ? "1" : "0");
        JsonObject personnel = t == null ? null : obj("id", t.get("id"), "name", t.get("name"), "phone", t.get("phone"),
                "head_img", r.abs(t.get("img").getAsString()), "star", String.format(java.util.Locale.ROOT, "%.1f", star(r.st, t)),
                "serviceCount", String.valueOf(served(r.st, t)), "is_favorited", o.user.favourites.contains(o.technicianId) ? 1 : 0);
        JsonObject[] way = way(o, t);
        return ok("go", go(r.st, o), "order", order, "personnel", personnel, "comment", comment(o), "distance", way[0],
                "duration", way[1], "serviceLine", r.st.data.getAsJsonObject("about").get("kefu"));
    }

    /** The older details screen: the same order with int status and float star. */
    JsonObject detailsV1(Req r) {
        State.Order o = order(r);
        JsonObject t = technician(r.st, o);
        JsonObject[] way = way(o, t);
        return ok("order", obj("status", o.status, "serviceName", o.serviceName, "car", o.car, "addr", o.addr, "time", o.time,
                "payment", money(o.due())), "personnel", t == null ? null : obj("name", t.get("name"), "phone", t.get("phone"),
                "star", star(r.st, t), "serviceCount", String.valueOf(served(r.st, t))),
                "comment", comment(o), "distance", way[0], "duration", way[1]);
    }

    private static JsonObject comment(State.Order o) {
        return o.comment == null ? null : obj("c1", o.comment[0], "c2", o.comment[1], "c3", o.comment[2], "msg", o.commentMsg);
    }

    /** Distance and time (at 30 km/h) from the technician's base while on the way (status 6). */
    private static JsonObject[] way(State.Order o, JsonObject t) {
        if (o.status != 6 || t == null) {
            return new JsonObject[2];
        }
        double km = State.km(t.get("lat").getAsDouble(), t.get("lng").getAsDouble(), o.lat, o.lng);
        return new JsonObject[]{obj("text", String.format(java.util.Locale.ROOT, "%.1f公里", km)),
                obj("text", Math.max(1, Math.round(km * 2)) + "分钟")};
    }

    /** The confirm page of an unpaid order: price, coupons that fit, balance. */
    JsonObject payIndex(Req r) {
        State.Order o = order(r);
        failIf(o.status != 1, -14);
        State.User u = o.user;
        List<JsonObject> coupons = new ArrayList<>();
        for (State.Coupon c : usable(o)) {
            coupons.add(obj("id", String.valueOf(c.id), "price", Server.plain(c.price()), "type", c.def.get("type"),
                    "time", validity(c), "c_type", c.def.get("c_type"), "a_time", c.from.format(State.DAY), "e_time", c.to.format(State.DAY)));
        }
        List<JsonObject> detail = o.card != null ? List.of() : List.of(obj("title", "预约时间", "content", o.time, "detail", ""),
                obj("title", "车辆信息", "content", o.car, "detail", ""), obj("title", "服务地点", "content", o.addr, "detail", o.remark));
        return ok("baseInfo", obj("baseInfoServiceId", String.valueOf(o.serviceType), "baseInfoServiceName", o.serviceName,
                        "baseInfoPayment", money(o.total), "baseInfoIcon", icon(r, o)),
                "detailInfo", detail,
                "payInfo", obj("payInfoTotal", o.total, "payInfoHomePrice", o.isHome == 1 ? "含上门取送车费￥" + money(o.homePrice) : "",
                        "payInfoCanUseCoupon", o.coupon != null || !coupons.isEmpty() ? "1" : "0",
                        "payInfoCanUseBalance", u.balance > 0 && o.card == null ? "1" : "0", "payInfoBalance", u.balance,
                        "payInfoCoupons", coupons),
                "useCoupon", o.coupon == null ? null : obj("couponName", o.coupon.def.get("type"), "couponPrice", money(o.couponAmount())));
    }

    private static String icon(Req r, State.Order o) {
        JsonObject s = r.st.find("services", "serviceID", o.serviceID);
        return s == null ? r.abs("img/card.png") : r.abs(s.get("picOnLing").getAsString());
    }

    /** Cancel before the technician sets off (status 1-5): coupon and balance part come back; paid online means refunded (14). */
    JsonObject cancel(Req r) {
        State.Order o = order(r);
        failIf(o.status < 1 || o.status > 5 || o.card != null && o.status != 1, -14);
        r.st.release(o);
        o.status = o.paidAlipay + o.paidWeixin > 0 ? 14 : 12;
        r.st.message(o.user, "订单" + o.id + "已取消");
        return ok();
    }

    JsonObject confirmDone(Req r) {
        State.Order o = order(r);
        failIf(o.status != 8, -14);
        o.status = 9;
        return ok();
    }

    JsonObject delete(Req r) {
        State.Order o = order(r);
        failIf(!completed(o), -14);
        o.deleted = true;
        return ok();
    }

    /** Where the order, the technician (0 until on the way; at the order while servicing) and his base are. */
    JsonObject location(Req r) {
        State.Order o = order(r);
        JsonObject t = technician(r.st, o);
        JsonObject at = obj("lat", o.lat, "lng", o.lng);
        JsonObject base = t == null ? at : obj("lat", t.get("lat"), "lng", t.get("lng"));
        JsonObject now = t == null || o.status < 6 || o.status == 11 ? obj("lat", 0, "lng", 0) : o.status == 6 ? base : at;
        return ok("content", obj("order", at, "personnel", now, "seller", base));
    }

    JsonObject assessTechnician(Req r) {
        State.Order o = order(r);
        JsonObject t = technician(r.st, o);
        failIf(t == null, -11);
        return ok("id", t.get("id"), "name", t.get("name"), "head_img", r.abs(t.get("img").getAsString()),
                "is_favorited", o.user.favourites.contains(o.technicianId) ? 1 : 0);
    }

    JsonObject comment(Req r) {
        State.Order o = order(r);
        failIf(o.status != 9, -14);
        int[] c = {r.i("c1", -1), r.i("c2", -1), r.i("c3", -1)};
        for (int x : c) {
            failIf(x < 0 || x > 5, -1);
        }
        o.comment = c;
        o.commentMsg = r.s("msg");
        o.status = 10;
        return ok();
    }

    /** Toggles a favourite technician. */
    JsonObject favourite(Req r) {
        State.User u = r.user();
        String id = r.s("personnel_id");
        failIf(r.st.find("technicians", "id", id) == null, -11);
        boolean now = u.favourites.add(id) || !u.favourites.remove(id);
        return ok("is_favorited", now ? 1 : 0, "msg", now ? "收藏成功" : "已取消收藏");
    }

    // ---- coupons

    /** The user's coupons that fit the order: usable, not held by another order, service type and minimum price met. */
    static List<State.Coupon> usable(State.Order o) {
        List<State.Coupon> l = new ArrayList<>();
        for (State.Coupon c : o.user.coupons) {
            if (o.card == null && (c.status() == 0 || c.status() == 3) && (c.orderId == null || c.orderId.equals(o.id))
                    && (!c.def.has("serviceType") || c.def.get("serviceType").getAsInt() == o.serviceType)
                    && (!c.def.has("min") || c.def.get("min").getAsDouble() <= o.total)) {
                l.add(c);
            }
        }
        return l;
    }

    private static String validity(State.Coupon c) {
        return c.from.format(State.DAY) + "至" + c.to.format(State.DAY);
    }

    private static List<State.Coupon> coupons(Req r, boolean history) {
        State.User u = r.user();
        List<State.Coupon> l = new ArrayList<>();
        for (State.Coupon c : u.coupons) {
            if (history == (c.status() == 1 || c.status() == 2)) {
                l.add(c);
            }
        }
        if (!history) {
            u.newCoupons = 0;
        }
        return Server.page(l, r.i("page", 0), 10);
    }

    JsonObject couponList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (State.Coupon c : coupons(r, r.i("type", 0) == 1)) {
            l.add(obj("type", c.def.get("type"), "price", c.price(), "a_time", c.from.format(State.DAY),
                    "e_time", c.to.format(State.DAY), "c_type", c.def.get("c_type"), "couponStatus", c.status()));
        }
        return ok("content", l);
    }

    JsonObject couponListNew(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (State.Coupon c : coupons(r, r.i("type", 0) == 1)) {
            l.add(obj("price", Server.plain(c.price()), "type", c.def.get("type"), "c_type", c.def.get("c_type"),
                    "a_time", c.from.format(State.DAY), "e_time", c.to.format(State.DAY), "limit_config", c.def.get("limit_config"),
                    "couponStatus", String.valueOf(c.status()), "kind", c.def.get("kind")));
        }
        return ok("content", l);
    }

    /** Activates a coupon code of data.json once per user, within its from/until dates and, from a pay page, for its service type. */
    JsonObject activateCoupon(Req r) {
        State.User u = r.user();
        JsonObject def = r.st.find("coupons", "code", r.s("couponNum").toUpperCase());
        failIf(def == null, -45);
        String today = LocalDate.now(State.ZONE).format(State.DAY);
        failIf(def.has("from") && def.get("from").getAsString().compareTo(today) > 0, -47);
        failIf(def.has("until") && def.get("until").getAsString().compareTo(today) < 0, -46);
        failIf(u.coupons.stream().anyMatch(c -> c.def == def), -44);
        failIf(!r.s("serviceId").isEmpty() && def.has("serviceType") && !def.get("serviceType").getAsString().equals(r.s("serviceId")), -48);
        State.Coupon c = new State.Coupon();
        c.id = r.st.next();
        c.def = def;
        c.from = LocalDate.now(State.ZONE);
        c.to = c.from.plusDays(def.get("days").getAsInt());
        u.coupons.add(0, c);
        u.newCoupons++;
        r.st.message(u, "优惠劵激活成功：" + def.get("type").getAsString() + Server.plain(c.price()) + "元");
        return ok();
    }

    JsonObject usableCoupons(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (State.Coupon c : usable(order(r))) {
            l.add(obj("id", String.valueOf(c.id), "type", c.def.get("type"), "time", validity(c), "price", Server.plain(c.price())));
        }
        return ok("content", l);
    }

    JsonObject useCoupon(Req r) {
        State.Order o = order(r);
        failIf(o.status != 1, -14);
        State.Coupon c = o.user.coupons.stream().filter(x -> x.id == r.i("couponID", -1)).findFirst().orElseThrow(() -> new Fail(-45));
        failIf(!usable(o).contains(c), -48);
        if (o.coupon != null) {
            o.coupon.orderId = null;
        }
        c.orderId = o.id;
        o.coupon = c;
        return ok("couponName", c.def.get("type"), "coupon", Server.plain(c.price()), "payment", money(o.total));
    }

    JsonObject dropCoupon(Req r) {
        State.Order o = order(r);
        failIf(o.status != 1, -14);
        if (o.coupon != null) {
            o.coupon.orderId = null;
            o.coupon = null;
        }
        return ok("couponName", "不使用优惠劵", "payment", money(o.total));
    }

    // ---- payment: balance pays at once, online payment stays unpaid until a test's own call (State.markPaid, alipayNotify)

    /** The pay page: total, coupon, balance part (useMoney=1), what is left, the pay types. */
    JsonObject payPage(Req r) {
        State.Order o = order(r);
        double balance = balancePart(r, o, "useMoney");
        return ok("payInfo", obj("payInfoTitle", o.card != null ? "充值卡订单" : "订单信息", "payInfoOrderId", o.payOrderId,
                        "payInfoPaid", obj("payInfoTotal", money(o.total), "payInfoContent", (o.serviceName + " " + o.time).trim(),
                                "payInfoCoupon", money(o.couponAmount()), "payInfoBalance", money(balance))),
                "left", obj("leftTitle", "还需支付", "leftPayment", "￥" + money(o.due() - balance)),
                "state", o.paid() ? obj("stateContent", "该订单已支付", "stateHighlighted", "已支付", "stateIcon", "") : null,
                "baseInfo", obj("baseInfoServiceName", o.serviceName, "baseInfoIcon", icon(r, o), "baseInfoPayment", money(o.total)),
                "payTypes", resolve(r.st.data.getAsJsonArray("payTypes"), r));
    }

    private static double balancePart(Req r, State.Order o, String flag) {
        return r.i(flag, 0) == 1 && o.card == null ? Math.min(o.user.balance, o.due()) : 0;
    }

    /** payType youle (or nothing left after the balance) pays now; 1 Alipay and 2 WeChat answer what the SDK needs. */
    JsonObject payBefore(Req r) {
        State.Order o = order(r);
        failIf(o.status != 1, -14);
        double balance = balancePart(r, o, "useMoney");
        double rest = o.due() - balance;
        String pass = o.card == null ? DETAILS : BALANCE;
        if ("youle".equals(r.s("payType")) || rest < 0.005) {
            failIf(rest >= 0.005, -51);
            r.st.settle(o, balance, "youle", 0);
            return ok("pass", pass, "url", "");
        }
        o.pendingBalance = balance;
        if ("1".equals(r.s("payType"))) {
            o.pendingMethod = "alipay";
            return ok("orderId", o.payOrderId, "productName", o.serviceName, "productDescription", (o.car + " " + o.time).trim(),
                    "amount", money(rest), "notifyUrl", r.root + "pay/alipayNotify", "pass", pass, "url", "");
        }
        if ("2".equals(r.s("payType"))) {
            o.pendingMethod = "weixin";
            return ok("content", prepay(r.st, o), "pass", pass, "url", "");
        }
        throw new Fail(-1);
    }

    /** A WeChat prepay order for the SDK stand-in; the app's pay request is built from these fields. */
    private static JsonObject prepay(State st, State.Order o) {
        JsonObject w = st.data.getAsJsonObject("wechat");
        String nonce = Long.toHexString(st.random.nextLong());
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is made up here from the pay id and the current second, while WeChat Pay
        // issues a real prepay id from its own unified order call.
        String prepayId = "wx" + o.payOrderId + stamp;
        String signed = "appid=" + w.get("appid").getAsString() + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + w.get("partnerid").getAsString() + "&prepayid=" + prepayId + "&timestamp=" + stamp;
        String sign;
        try {
            // The sign is the uppercase MD5 of the field string above alone, while a WeChat Pay v2
            // app sign also appends the merchant's API key before hashing.
            sign = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return obj("appid", w.get("appid"), "partnerid", w.get("partnerid"), "prepayid", prepayId, "noncestr", nonce,
                "timestamp", stamp, "package", "Sign=WXPay", "packages", "Sign=WXPay", "sign", sign);
    }

    /** WeChat prepay of an order; for cardWechatPay also of a card bought directly ("<cardId>[_<technician code>]"). */
    JsonObject wechatPay(Req r) {
        State.User u = r.user();
        String id = r.s("orderID");
        JsonObject card = r.st.orders.containsKey(id) ? null : r.st.find("cards", "id", id.split("_")[0]);
        State.Order o = card == null ? order(r) : cardOrder(r.st, u, card, id.contains("_") ? id.substring(id.indexOf('_') + 1) : "");
        failIf(o.status != 1, -14);
        double balance = balancePart(r, o, "userMoney");
        failIf(o.due() - balance < 0.005, -40);
        o.pendingBalance = balance;
        o.pendingMethod = "weixin";
        JsonObject w = prepay(r.st, o);
        w.addProperty("status", 0);
        return w;
    }

    /** Pays with the balance (userMoney=1 uses it), coupon counted; -51 when it does not cover the order. */
    JsonObject balancePay(Req r) {
        State.Order o = order(r);
        failIf(o.status != 1, -14);
        double balance = balancePart(r, o, "userMoney");
        failIf(o.due() - balance >= 0.005, -51);
        r.st.settle(o, balance, "youle", 0);
        return ok();
    }

    JsonObject payInfoV11(Req r) {
        State.Order o = order(r);
        JsonObject t = technician(r.st, o);
        return ok("order", obj("serviceName", o.serviceName, "payment", o.total, "cleanType", o.cleanType, "time", o.time,
                        "coupon", o.couponAmount(), "couponName", o.coupon == null ? "" : o.coupon.def.get("type"),
                        "userMoney", o.user.balance, "serviceType", o.serviceType),
                "personnel", obj("name", t == null ? "" : t.get("name"), "star", t == null ? 0 : star(r.st, t),
                        "serviceCount", t == null ? "0" : String.valueOf(served(r.st, t))));
    }

    JsonObject giftPayInfo(Req r) {
        State.Order o = order(r);
        return ok("order", obj("id", o.id, "serviceName", o.serviceName, "payment", o.total, "price", o.total,
                "coupon", o.coupon == null ? "" : Server.plain(o.couponAmount()), "couponName", o.coupon == null ? "" : o.coupon.def.get("type"),
                "userMoney", o.user.balance, "serviceType", o.serviceType));
    }

    /** Alipay's asynchronous notice (only a test sends it): a successful trade pays the order it names. */
    Raw alipayNotify(Req r) {
        State.Order o = r.st.byPayId(r.s("out_trade_no"));
        boolean paid = o != null && (o.paid() || (r.s("trade_status").matches("TRADE_SUCCESS|TRADE_FINISHED") && r.st.markPaid(o.id)));
        return new Raw(200, "text/plain", (paid ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
    }

    // ---- prepaid cards

    JsonObject cards(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : r.st.data.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            l.add(obj("id", c.get("id"), "name", c.get("name"), "desc", c.get("desc"), "price", c.get("price")));
        }
        return ok("href", r.abs("web/cardList"), "content", l);
    }

    JsonObject buyCard(Req r) {
        State.User u = r.user();
        JsonObject card = r.st.find("cards", "id", r.s("id"));
        failIf(card == null, -1);
        return ok("orderId", cardOrder(r.st, u, card, r.s("personnelId")).id, "go", "B");
    }

    private static State.Order cardOrder(State st, State.User u, JsonObject card, String technicianCode) {
        State.Order o = newOrder(st, u);
        o.card = card;
        o.serviceName = "充值卡" + card.get("name").getAsString();
        o.serviceType = 100;
        o.total = card.get("price").getAsDouble();
        o.technicianCode = technicianCode;
        return o;
    }

    /** Balance and its statement (top-ups +, payments -). */
    JsonObject statement(Req r) {
        State.User u = r.user();
        u.newBalance = 0;
        List<JsonObject> l = new ArrayList<>();
        for (State.Txn t : u.statement) {
            l.add(obj("c_type", t.cType(), "amount", Server.plain(t.amount()), "time", t.time(), "type", t.type()));
        }
        return ok("money", u.balance, "content", l);
    }
}
