// The server replacement's handlers for account, profile, pay password, home, places, settings, cars, addresses and files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Server.Fail;
import static server.Server.failIf;
import static server.Server.Raw;
import static server.Server.Req;
import static server.Server.obj;
import static server.Server.ok;
import static server.Server.resolve;

/** Account, profile, home, places, catalogue, car and address routes. */
final class Api {

    // ---- SMS code and login

    JsonObject sendVcode(Req r) {
        r.st.sendCode(phone(r));
        return ok();
    }

    /** Checks the SMS code of a phone before the pay password is reset. */
    JsonObject vcodeValid(Req r) {
        State.User u = r.st.users.get(phone(r));
        takeCode(r);
        failIf(u == null, -1);
        u.resetAllowed = true;
        return ok();
    }

    JsonObject login(Req r) {
        takeCode(r);
        State.User u = r.st.login(phone(r));
        if (!r.s("device_token").isEmpty()) {
            u.deviceToken = r.s("device_token");
        }
        return ok("token", u.token, "userId", u.id);
    }

    private static String phone(Req r) {
        failIf(!r.s("phone").matches("1\\d{10}"), -2);
        return r.s("phone");
    }

    private static void takeCode(Req r) {
        String phone = phone(r);
        failIf(r.s("code").isEmpty() || !r.s("code").equals(r.st.codes.get(phone)), -21);
        r.st.codes.remove(phone);
    }

    JsonObject deviceToken(Req r) {
        State.User u = r.user();
        failIf(r.s("deviceToken").isEmpty(), -1);
        u.deviceToken = r.s("deviceToken");
        return ok();
    }

    // ---- profile

    JsonObject info(Req r) {
        State.User u = r.user();
        JsonObject invite = r.st.data.getAsJsonObject("invite");
        long coupons = u.coupons.stream().filter(c -> c.status() == 0 || c.status() == 3).count();
        return ok("image", r.abs(u.image.isEmpty() ? "img/avatar.png" : u.image), "phone", u.phone, "name", u.name,
                "sex", u.sex, "coupon_num", coupons, "invitecode", u.inviteCode, "text1", invite.get("text1").getAsString(),
                "text2", invite.get("text2").getAsString(), "url", r.abs(invite.get("url").getAsString()));
    }

    /** Either the avatar (multipart "image", PNG or JPEG) or the name and sex. */
    JsonObject setInfo(Req r) {
        State.User u = r.user();
        byte[] img = r.files.get("image");
        if (img != null) {
            boolean png = img.length > 4 && img[0] == (byte) 0x89 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
            boolean jpeg = img.length > 2 && img[0] == (byte) 0xFF && img[1] == (byte) 0xD8;
            failIf(!png && !jpeg, -16);
            u.image = "img/avatar/" + u.id + "-" + r.st.next() + (png ? ".png" : ".jpg");
            r.st.files.put(u.image, img);
            return ok();
        }
        failIf(!r.p.containsKey("name") && !r.p.containsKey("sex"), -1);
        u.name = r.p.containsKey("name") ? r.s("name") : u.name;
        u.sex = r.p.containsKey("sex") ? r.s("sex") : u.sex;
        return ok();
    }

    /** Red points of the Mine tab for the types asked ("[1,2,3]"): 1 new coupons, 2 balance changes, 3 unread messages. */
    JsonObject redPoints(Req r) {
        State.User u = r.user();
        JsonObject content = new JsonObject();
        for (char t : r.s("type").replaceAll("[^123]", "").toCharArray()) {
            content.addProperty(String.valueOf(t), t == '1' ? u.newCoupons : t == '2' ? u.newBalance
                    : (int) u.messages.stream().filter(m -> !m.read).count());
        }
        return ok("money", u.balance, "content", content);
    }

    JsonObject score(Req r) {
        State.User u = r.user();
        List<JsonObject> l = new ArrayList<>();
        for (State.Score s : Server.page(u.scores, r.i("pageIndex", 0), r.i("pageSize", 15))) {
            l.add(obj("serviceName", s.serviceName(), "money", Server.money(s.money()), "createTime", s.createTime(),
                    "score", String.valueOf(s.score())));
        }
        return ok("score", u.scores.stream().mapToInt(State.Score::score).sum(), "contents", l);
    }

    /** type 0: the user's messages (a page read marks them read); type 1: the running activities of data.json. */
    JsonObject messages(Req r) {
        State.User u = r.user();
        List<JsonElement> l = new ArrayList<>();
        if (r.i("type", 0) == 0) {
            for (State.Message m : Server.page(u.messages, r.i("page", 0), 10)) {
                m.read = true;
                l.add(obj("data", m.time, "content", m.text));
            }
        } else {
            List<JsonElement> running = new ArrayList<>();
            String today = LocalDate.now(State.ZONE).format(State.DAY);
            for (JsonElement a : r.st.data.getAsJsonArray("activities")) {
                if (a.getAsJsonObject().get("endTime").getAsString().compareTo(today) >= 0) {
                    running.add(resolve(a, r));
                }
            }
            l.addAll(Server.page(running, r.i("page", 0), 10));
        }
        return ok("content", l);
    }

    JsonObject feedback(Req r) {
        State.User u = r.s("token").isEmpty() ? null : r.user();
        failIf(r.s("msg").isEmpty(), -1);
        r.st.feedback.add((u == null ? "-" : u.phone) + " [" + r.s("phoneModel") + " Android " + r.s("phoneVersion")
                + " v" + r.s("version") + "] " + r.s("msg"));
        if (u != null) {
            r.st.message(u, "感谢您的反馈，我们会尽快处理");
        }
        return ok();
    }

    /** The app's usage log upload: a JSON array "data". */
    JsonObject stats(Req r) {
        try {
            r.st.stats.addAll(com.google.gson.JsonParser.parseString(r.s("data")).getAsJsonArray().asList());
        } catch (RuntimeException e) {
            throw new Fail(-1);
        }
        return ok();
    }

    // ---- pay password

    JsonObject passwordStatus(Req r) {
        return ok("isPayPassword", r.user().payPassword == null ? 0 : 1);
    }

    JsonObject checkPayPassword(Req r) {
        State.User u = r.user();
        failIf(u.payPassword == null || !u.payPassword.equals(r.posted("payPassword")), -50);
        return ok();
    }

    /** Set (none yet), modify (old payPassword), or reset (forget=1 after vcodeValid); -32 when the new equals the old. */
    JsonObject setPayPassword(Req r) {
        State.User u = r.user();
        String one = r.posted("onePassWord");
        failIf(!one.matches("\\d{6}"), -1);
        failIf(!one.equals(r.posted("twoPassWord")), -49);
        if ("1".equals(r.s("forget"))) {
            failIf(!u.resetAllowed, -53);
        } else if (u.payPassword != null && !u.payPassword.equals(r.posted("payPassword"))) {
            throw new Fail(-50);
        }
        failIf(one.equals(u.payPassword), -32);
        u.resetAllowed = false;
        u.payPassword = one;
        return ok();
    }

    // ---- home, places, settings

    /** Home page of data.json; shortcuts of a service type not offered in the city are left out. */
    JsonObject home(Req r) {
        String city = city(r);
        JsonObject home = resolve(r.st.data.getAsJsonObject("home"), r).getAsJsonObject();
        for (String part : new String[]{"header", "footer"}) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : home.getAsJsonArray(part)) {
                int type = e.getAsJsonObject().get("type").getAsInt();
                if (type <= 0 || city == null || !r.st.services(type, city).isEmpty()) {
                    kept.add(e);
                }
            }
            home.add(part, kept);
        }
        return ok("contents", home);
    }

    /** The service city named by the request ("北京市" or "北京"), else the one its lat/lng lie in, else null. */
    static String city(Req r) {
        String c = r.s("city").replace("市", "");
        if (r.st.find("cities", "name", c) != null) {
            return c;
        }
        try {
            JsonObject at = r.st.cityAt(Double.parseDouble(r.s("lat")), Double.parseDouble(r.s("lng")));
            return at == null ? null : at.get("name").getAsString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Today's traffic limit of the city: the weekday's plate digits ("1 6") or the weekend text. */
    JsonObject limitLine(Req r) {
        String city = city(r);
        JsonObject rule = city == null ? null : r.st.data.getAsJsonObject("limitLine").getAsJsonObject(city);
        int day = LocalDate.now(State.ZONE).getDayOfWeek().getValue();
        String msg = rule == null ? "不限行" : day <= 5 ? rule.getAsJsonArray("weekdays").get(day - 1).getAsString()
                : rule.get("weekend").getAsString();
        return ok("msg", msg);
    }

    JsonObject location(Req r) {
        JsonObject c = r.st.cityAt(r.d("lat"), r.d("lng"));
        return ok("city", c == null ? "false" : c.get("name").getAsString());
    }

    /** 0 inside a service city's area, else -12 (the app says the area is not served yet). */
    JsonObject serviceArea(Req r) {
        failIf(r.st.cityAt(r.d("lat"), r.d("lng")) == null, -12);
        return ok();
    }

    JsonObject settings(Req r) {
        JsonObject s = r.st.data.getAsJsonObject("settings");
        return ok("agreement", s.get("agreement"), "versionInfo", s.get("versionInfo"), "bdInfo", s.get("bdInfo"),
                "versionCode", r.st.updateVersion, "androidurl", r.abs("download/" + r.st.updateFile));
    }

    JsonObject about(Req r) {
        return ok("content", r.st.data.getAsJsonObject("about"));
    }

    /** The version on offer; the app compares it with its own versioncode. */
    JsonObject update(Req r) {
        return ok("versioncode", r.st.updateVersion, "androidurl", r.abs("download/" + r.st.updateFile));
    }

    JsonObject shareText(Req r) {
        JsonObject s = r.st.data.getAsJsonObject("shareText");
        String content = s.get("content").getAsString();
        int start = Math.max(0, content.indexOf(s.get("highlight").getAsString()));
        return ok("isalert", s.get("isalert"), "contents", obj("title", s.get("title"), "title_color", s.get("title_color"),
                "content", content, "content_color", s.get("content_color"), "content_start", start,
                "content_end", start + s.get("highlight").getAsString().length()));
    }

    /** What to share for an order: the data.json texts with the order's service. */
    JsonObject share(Req r) {
        State.Order o = r.st.orders.get(r.s("orderId"));
        failIf(o == null, -10);
        JsonObject s = r.st.data.getAsJsonObject("share");
        return ok("title", s.get("title"), "content", s.get("content").getAsString().replace("{service}", o.serviceName),
                "url", r.abs(s.get("url").getAsString()) + "?orderId=" + o.id, "image", r.abs(s.get("image").getAsString()));
    }

    JsonObject shared(Req r) {
        State.Order o = r.st.orders.get(r.s("orderID"));
        failIf(o == null, -10);
        o.shared = true;
        return ok();
    }

    // ---- car catalogue and the user's cars

    JsonObject brands(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : r.st.data.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            l.add(obj("id", b.get("id"), "name", b.get("name"), "code", b.get("code"), "logo", r.abs(b.get("logo").getAsString())));
        }
        l.sort(Comparator.comparing(b -> b.get("code").getAsString()));
        return ok("contents", l);
    }

    JsonObject carTypes(Req r) {
        JsonObject b = r.st.brand(r.i("id", -1));
        failIf(b == null, -1);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement t : b.getAsJsonArray("types")) {
            JsonObject o = t.getAsJsonObject();
            l.add(obj("id", o.get("id"), "name", o.get("name"), "image", r.abs(o.get("image").getAsString())));
        }
        return ok("contents", l);
    }

    JsonObject carYears(Req r) {
        JsonObject t = r.st.carType(r.s("carTypeId"));
        failIf(t == null, -1);
        List<JsonObject> l = new ArrayList<>();
        JsonArray years = t.getAsJsonArray("years");
        for (int i = 0; i < years.size(); i++) {
            l.add(obj("id", String.valueOf(t.get("id").getAsInt() * 100 + i), "name", years.get(i)));
        }
        return ok("content", l);
    }

    JsonObject colors(Req r) {
        return ok("contents", r.st.data.getAsJsonArray("colors"));
    }

    JsonObject cars(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (State.Car c : r.user().cars) {
            JsonObject type = r.st.carType(String.valueOf(c.typeID));
            l.add(obj("id", c.id, "number", c.number, "brand", r.st.brand(c.brandID).get("name"), "carType", type.get("name"),
                    "carColor", r.st.find("colors", "id", String.valueOf(c.colorID)).get("name"),
                    "img", r.abs(type.get("image").getAsString()), "typeID", c.typeID, "brandID", c.brandID, "carColorId", c.colorID));
        }
        return ok("contents", l);
    }

    JsonObject addCar(Req r) {
        State.User u = r.user();
        State.Car c = new State.Car();
        fillCar(r, u, c);
        failIf(u.cars.size() >= 3, -59);
        c.id = r.st.next();
        u.cars.add(c);
        return ok();
    }

    JsonObject modifyCar(Req r) {
        State.User u = r.user();
        State.Car c = u.cars.stream().filter(x -> x.id == r.i("id", -1)).findFirst().orElseThrow(() -> new Fail(-1));
        fillCar(r, u, c);
        return ok();
    }

    JsonObject deleteCar(Req r) {
        failIf(!r.user().cars.removeIf(x -> x.id == r.i("id", -1)), -1);
        return ok();
    }

    /** Plate (province + letter + 5 or 6 letters/digits), brand, model of that brand and colour, checked. */
    private static void fillCar(Req r, State.User u, State.Car c) {
        String number = r.s("number").toUpperCase();
        JsonObject type = r.st.carType(r.s("typeID"));
        if (!number.matches("\\p{IsHan}[A-Z][A-Z0-9]{5,6}") || type == null || type.get("brand").getAsInt() != r.i("brandID", -1)
                || r.st.find("colors", "id", r.s("colorID")) == null) {
            throw new Fail(-1);
        }
        failIf(u.cars.stream().anyMatch(x -> x != c && x.number.equals(number)), -58);
        c.number = number;
        c.brandID = r.i("brandID", -1);
        c.typeID = r.i("typeID", -1);
        c.colorID = r.i("colorID", -1);
    }

    // ---- usual addresses

    JsonObject addresses(Req r) {
        State.User u = r.user();
        JsonObject home = null;
        JsonObject company = null;
        List<JsonObject> l = new ArrayList<>();
        for (State.Address a : u.addresses) {
            JsonObject o = obj("id", a.id, "name", a.name, "addr", a.addr, "lat", a.lat, "lng", a.lng, "city", a.city,
                    "tag", a.tag, "type", a.type);
            if ("1".equals(a.tag)) {
                home = o;
            } else if ("2".equals(a.tag)) {
                company = o;
            } else {
                l.add(o);
            }
        }
        return ok("tag", obj("home", home, "company", company), "contents", l);
    }

    JsonObject addAddress(Req r) {
        State.User u = r.user();
        State.Address a = new State.Address();
        fillAddress(r, u, a);
        a.id = r.st.next();
        u.addresses.add(a);
        return ok();
    }

    JsonObject modifyAddress(Req r) {
        State.User u = r.user();
        State.Address a = u.addresses.stream().filter(x -> x.id == r.i("id", -1)).findFirst().orElseThrow(() -> new Fail(-1));
        fillAddress(r, u, a);
        return ok();
    }

    JsonObject deleteAddress(Req r) {
        failIf(!r.user().addresses.removeIf(x -> x.id == r.i("id", -1)), -1);
        return ok();
    }

    /** A home (tag 1) or company (tag 2) address replaces the previous one; the same place twice is -57. */
    private static void fillAddress(Req r, State.User u, State.Address a) {
        String tag = r.s("tag").isEmpty() ? "0" : r.s("tag");
        failIf(r.s("name").isEmpty() || !tag.matches("[012]"), -1);
        double lat = r.d("lat");
        double lng = r.d("lng");
        if (u.addresses.stream().anyMatch(x -> x != a && x.tag.equals(tag) && x.name.equals(r.s("name"))
                && x.addr.equals(r.s("addr")))) {
            throw new Fail(-57);
        }
        if (!"0".equals(tag)) {
            u.addresses.removeIf(x -> x != a && x.tag.equals(tag));
        }
        a.name = r.s("name");
        a.addr = r.s("addr");
        a.lat = lat;
        a.lng = lng;
        a.city = r.s("city").replace("市", "");
        a.tag = tag;
        a.type = r.s("type");
    }

    // ---- files and pages

    /** An uploaded picture, else a plain one-colour placeholder for a catalogue picture. */
    Raw image(Req r) throws Exception {
        byte[] b = r.st.files.get("img/" + r.rest);
        return new Raw(200, r.rest.endsWith(".jpg") ? "image/jpeg" : "image/png", b != null ? b : Server.placeholder(r.rest));
    }

    /** The update file data.json names: given by setUpdate, else read from beside data.json. */
    Raw download(Req r) throws Exception {
        byte[] b = r.st.files.get("download/" + r.rest);
        Path f = r.st.dataDir.resolve(r.st.updateFile);
        if (b == null && r.rest.equals(r.st.updateFile) && Files.isRegularFile(f)) {
            b = Files.readAllBytes(f);
        }
        return b == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "application/vnd.android.package-archive", b);
    }

    /** The plain web pages the app opens (cards, invite, service notes ...), from data.json pages. */
    Raw page(Req r) {
        JsonObject p = r.st.data.getAsJsonObject("pages").getAsJsonObject(r.rest);
        if (p == null) {
            return new Raw(404, "text/plain", new byte[0]);
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(p.get("title").getAsString())
                .append("</title></head><body><h1>").append(p.get("title").getAsString()).append("</h1><p>")
                .append(p.get("body").getAsString()).append("</p>");
        if ("cardList".equals(r.rest)) {
            for (JsonElement c : r.st.data.getAsJsonArray("cards")) {
                JsonObject o = c.getAsJsonObject();
                html.append("<p>").append(o.get("name").getAsString()).append(" ").append(o.get("desc").getAsString()).append("</p>");
            }
        }
        State.User u = r.st.tokens.get(r.s("token"));
        if ("invite".equals(r.rest) && u != null) {
            html.append("<p>我的邀请码: ").append(u.inviteCode).append("</p>");
        }
        return new Raw(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
