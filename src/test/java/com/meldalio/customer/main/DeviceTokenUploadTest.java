/*
 * Checks when MainActivity sends the push device token to the server. Logged out, a resume sends
 * nothing, seen from the missing "deviceToken" entry in the user-info preferences. After login, a
 * resume uploads the token and stores it in that entry. A later resume sends nothing even after
 * the token is cleared on the server.
 */
package com.meldalio.customer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.State;

/** The push device token goes to the server on MainActivity's resume once a user is logged in, and only once. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTokenUploadTest {
    static {
        // Touching the port makes TestServer initialize when this class loads.
        TestServer.SERVER.port();
    }

    @Test
    public void deviceTokenIsUploadedOnceLoggedIn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences prefs = main.get().getSharedPreferences(ApiConfig.userInfoKey, Context.MODE_PRIVATE);
        String deviceToken = TokenUtils.getDeviceToken(main.get());
        assertFalse(deviceToken.isEmpty());
        // logged out: nothing is sent yet
        TestServer.waitFor(() -> true);
        // The "deviceToken" preference is written only after an upload, so its absence shows that
        // nothing was sent.
        assertFalse(prefs.contains("deviceToken"));

        State.User user = TestServer.loginAs("13900000011");
        assertEquals("", user.deviceToken);
        // Login alone sends nothing; the pause and resume are what trigger the upload.
        main.pause().resume();
        TestServer.waitFor(() -> deviceToken.equals(prefs.getString("deviceToken", "")));
        assertEquals(deviceToken, user.deviceToken);

        // stored: later resumes send nothing
        user.deviceToken = "";
        main.pause().resume();
        // The wait condition only turns true after 500 ms, which gives a second upload time to
        // arrive if the code made one.
        long settled = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("", user.deviceToken);
    }
}
