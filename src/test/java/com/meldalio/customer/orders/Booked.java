/*
 * Creates orders through the server's order/add HTTP call with the same fields the booking screen
 * sends, then moves each order to a given status directly in the server state. A static counter
 * gives each order in the JVM its own day and time slot. The other helpers open the orders tab,
 * wait for a page fragment's recycler to exist and count its data rows.
 */
package com.meldalio.customer.orders;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MainActivity;

import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** Orders made on the server replacement through its HTTP API, as the booking screen makes them, then moved on. */
final class Booked {
    /**
     * Six two-hour slots make up a day, from 08:00 to 20:00.
     */
    static final String[] SLOTS = {"08:00-10:00", "10:00-12:00", "12:00-14:00", "14:00-16:00", "16:00-18:00", "18:00-20:00"};

    private Booked() {
    }

    /** Orders booked in this sandbox, so that each takes its own slot and gets a free technician. */
    private static int booked;

    /** A wash in Beijing at address n, in the next free slot from day 3 on; then set to the status. */
    static String order(String token, int n, int status) {
        // Post-increment: the first order takes slot 0 and the counter moves on to 1.
        int slot = booked++;
        // Six slots per day over four days starting three days out, then it wraps: slot 13 gives
        // 13/6=2, so day +5 at "10:00-12:00", and slot 24 gives 24/6%4=0, day +3 again. The
        // Shanghai zone decides what today is.
        String day = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(3 + slot / 6 % 4).format(DateTimeFormatter.ofPattern("M月d日"));
        String id = TestServer.call("order/add", "token", token, "serviceID", "1", "lat", "39.915", "lng", "116.404",
                "time", day + " " + SLOTS[slot % 6], "car", "京A12345 白色 大众", "addr", "北京市东城区王府井" + n).optString("orderID");
        // Status 1 is left as order/add made it; any other status is written straight into the
        // server state.
        if (status != 1) {
            TestServer.SERVER.state().setOrderStatus(id, status);
        }
        return id;
    }

    static MainActivity openOrdersTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The orders tab is opened by clicking its button in the bottom bar, as a user would.
        main.findViewById(R.id.main_activity_order).performClick();
        return main;
    }

    static UltimateRecyclerView list(MainActivity main, Class<? extends Fragment> page) {
        // A one-element array lets the wait lambda hand the found view back to this method.
        UltimateRecyclerView[] found = new UltimateRecyclerView[1];
        TestServer.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists; if several match, the last one
                // listed wins.
                if (page.isInstance(f) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.order_recycler);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The rows shown (the adapter's rows without its load-more row). */
    static int rows(UltimateRecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        // getAdapterItemCount leaves out the load-more row; with no adapter yet it returns -1, so
        // waits keep polling.
        return a == null ? -1 : ((UltimateViewAdapter<?>) a).getAdapterItemCount();
    }
}
