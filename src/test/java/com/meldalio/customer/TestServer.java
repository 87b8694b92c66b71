package com.meldalio.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.services.LocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.Server;

/** The server replacement on loopback for the tests of one sandbox, and waits on the app's HTTP thread. */
public final class TestServer {
    public static final Server SERVER = start();

    private static Server start() {
        try {
            Server server = Server.start(0);
            System.setProperty("api.host", server.root());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs a phone in through the server (SMS code, then login) and stores the token as LoginActivity does. */
    public static String loginAs(String phone) {
        post("user/sendVcode", "phone=" + phone);
        String answer = post("user/simpleLogin", "phone=" + phone + "&code=" + SERVER.state().smsCode(phone));
        String token = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("token").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.userInfoKey, Context.MODE_PRIVATE).edit()
                .putString(ApiConfig.phoneKey, phone).putString(ApiConfig.tokenKey, token).commit();
        return token;
    }

    /** Posts a form to a path under the server root, for what a test sets up outside the screens it tries; the answer. */
    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.root() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the services the app started, as the system would, until the location service knows the city. */
    public static void runStartedServices() {
        Intent intent;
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
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of the visible views under a view, one per line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
}
