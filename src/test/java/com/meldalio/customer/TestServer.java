/*
 * Test helpers shared by the Robolectric suites. A server.Server is started on a free loopback
 * port once, when the class loads, and its root is published as the api.host system property. call
 * posts forms to that server directly, which lets loginAs and addOrder set up state. waitFor runs
 * the main looper until a condition holds, giving replies from the app's background HTTP work time
 * to land. The view helpers perform swipes, click dialog buttons by text, and flatten visible
 * screen text.
 */
package com.meldalio.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.services.LocationService;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.Server;
import server.State;

/** The server replacement on loopback for the tests of one sandbox, and waits on the app's HTTP thread. */
public final class TestServer {
    /**
     * Initialised with the class, so a test that touches SERVER early ensures api.host is set
     * before any activity is built.
     */
    public static final Server SERVER = start();

    private static Server start() {
        try {
            // Port 0 lets the system pick a free port, so parallel sandboxes do not collide.
            Server server = Server.start(0);
            System.setProperty("api.host", server.root());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs a phone's user in through the server (sendVcode, simpleLogin) and stores the token as LoginActivity does. */
    public static State.User loginAs(String phone) {
        call("user/sendVcode?phone=" + phone);
        // The code is read from the server's own state rather than from an SMS.
        call("user/simpleLogin?phone=" + phone + "&code=" + SERVER.state().smsCode(phone));
        State.User user = SERVER.state().user(phone);
        // commit writes synchronously, so activities built right after this call see the token.
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.userInfoKey, 0).edit()
                .putString(ApiConfig.phoneKey, phone).putString(ApiConfig.tokenKey, user.token).putInt(ApiConfig.statusKey, 0)
                .putString("userId", user.id).commit();
        return user;
    }

    /** Books a service for now at a place in Beijing, as the booking screen sends it; the order id. */
    public static String addOrder(String token, String serviceId) {
        // Coordinates, plate and address are fixed, and the empty time field books for now;
        // optString returns an empty string if the reply has no orderID.
        return call("order/add?token=" + token + "&serviceID=" + serviceId + "&lat=39.909&lng=116.46&car=%E4%BA%ACA00001"
                + "&addr=%E5%9B%BD%E8%B4%B8&time=").optString("orderID");
    }

    /** Runs the services the app started, as the system would, until the location service knows the city. */
    public static void runStartedServices() {
        Intent intent;
        // Drains the queue until it is empty, including services started by the ones run here.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        waitFor(() -> LocationService.city != null);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is wall-clock time, not the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs pending main-thread tasks before each check, so results the app posts back from
            // its HTTP thread are applied.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Gives background threads time to finish between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Drags a swipe row (a SwipeLayout) to the left until its actions show. */
    public static void swipeOpen(View row) {
        long t = SystemClock.uptimeMillis();
        int y = row.getHeight() / 2;
        // A press 10 px inside the right edge, then moves at 20 ms steps to x = 10, then release,
        // all at the row's vertical middle.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, row.getWidth() - 60, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, y, 0));
        // Child 1 of the row has moved left of its parent when its left edge is negative.
        waitFor(() -> ((ViewGroup) row).getChildAt(1).getLeft() < 0);
    }

    /** Taps the view of the latest dialog whose text is the given one (a button, not a message holding that text). */
    public static void answer(String button) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // a message containing the word is found too.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        // Keeps only an exact match; get() throws if no view's text is exactly the button text.
        found.stream().filter(v -> button.contentEquals(((TextView) v).getText())).findFirst().get().performClick();
    }

    /** The texts of the visible views under a view, one per line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden or gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Posts a form (and any query in the path) to the server replacement as the app does; its JSON answer. */
    public static JSONObject call(String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            // Arguments come in key/value pairs; only the values are URL-encoded, and an odd count
            // fails on the missing value.
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.root() + path).openConnection();
            // Writing a body makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A non-success status makes getInputStream throw, and the catch below turns that into
            // IllegalStateException.
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
