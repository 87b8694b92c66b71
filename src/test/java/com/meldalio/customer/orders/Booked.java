package com.meldalio.customer.orders;

import com.meldalio.customer.TestServer;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** Orders made on the server replacement through its HTTP API, as the booking screen makes them, then moved on. */
final class Booked {
    static final String[] SLOTS = {"08:00-10:00", "10:00-12:00", "12:00-14:00", "14:00-16:00", "16:00-18:00", "18:00-20:00"};

    private Booked() {
    }

    /** The n-th order of a user (n from 0): a wash in Beijing on day 3 + n / 6, slot n % 6; then set to the status. */
    static String order(String token, int n, int status) {
        String day = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(3 + n / 6).format(DateTimeFormatter.ofPattern("M月d日"));
        String id = TestServer.call("order/add", "token", token, "serviceID", "1", "lat", "39.915", "lng", "116.404",
                "time", day + " " + SLOTS[n % 6], "car", "京A12345 白色 大众", "addr", "北京市东城区王府井" + n).optString("orderID");
        if (status != 1) {
            TestServer.SERVER.state().setOrderStatus(id, status);
        }
        return id;
    }
}
