/*
 * Checks city detection. The location service reads its fix from the location.* system properties
 * and sets the static LocationService.city, and the city and coordinates are saved to shared
 * preferences. The home tab and the booking screen then offer only what that city has. A second
 * test stops the service right after creating it and checks that no fix reaches the static fields
 * afterwards. Because the fix and the results live in system properties and static fields, the
 * @After method clears them all between tests.
 */
package com.meldalio.customer.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.OrderScheduleActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.services.LocationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** City detection: the location service's fix in Shanghai, the server's city, used by the home tab and the booking. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    static {
        // Touching the port makes TestServer initialize when this class loads.
        TestServer.SERVER.port();
    }

    /**
     * System properties and LocationService's static fields outlive a single test, so each is
     * cleared here, or the next test would start from this test's fix.
     */
    @After
    public void backToTheDefaultFix() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.city");
        LocationService.city = null;
        LocationService.latitude = 0;
        LocationService.lontitude = 0;
    }

    @Test
    public void fixInShanghaiSetsTheCityForHomeAndBooking() {
        System.setProperty("location.lat", "31.2304");
        System.setProperty("location.lng", "121.4737");
        System.setProperty("location.city", "上海市");
        // Clearing the city first means the assertion below can only pass if the service sets it
        // again.
        LocationService.city = null;
        TestServer.runStartedServices();
        // The service stores "上海市" from the fix as "上海", without the trailing 市.
        assertEquals("上海", LocationService.city);
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.locationKey, 0);
        // The preferences are written later than the static city, so this waits for them instead
        // of reading them at once.
        TestServer.waitFor(() -> "上海".equals(saved.getString(ApiConfig.cityKey, "")));
        // Coordinates are stored as strings, so they are parsed back before being compared with a
        // tolerance of 1e-9.
        assertEquals(31.2304, Double.parseDouble(saved.getString(ApiConfig.latKey, "0")), 1e-9);
        assertEquals(121.4737, Double.parseDouble(saved.getString(ApiConfig.lngKey, "0")), 1e-9);

        // the home tab offers what Shanghai has: no wheel cleaning there
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "洗车" is used only as a sign that the service list has loaded; the real check is on the
        // next lines.
        TestServer.waitFor(() -> TestServer.screenText(main.getWindow().getDecorView()).contains("洗车"));
        String screen = TestServer.screenText(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("内饰清洁") && !screen.contains("轮毂清洗"));

        // nor does its booking
        Robolectric.buildActivity(OrderScheduleActivity.class, new Intent().putExtra("type", 2)).setup();
        // Booking type 2 in Shanghai must end in the toast saying the chosen place has no such
        // service.
        TestServer.waitFor(() -> "所选位置无此服务".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void stoppedServiceGetsNoMoreFixes() {
        // a fix outside the served cities, in a prefecture: neither path accepts a city
        System.setProperty("location.lat", "42.9048");
        System.setProperty("location.lng", "129.5130");
        System.setProperty("location.city", "延边朝鲜族自治州");
        // The service is destroyed straight after create, so any fix arriving later would come
        // from work the service left running.
        Robolectric.buildService(LocationService.class).create().destroy();
        // Latitude is zeroed after destroy so that a late fix would show up as a non-zero value.
        LocationService.latitude = 0;
        // Advancing the main looper by six seconds runs every main-thread task due within that
        // time, which would deliver any pending fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, LocationService.latitude, 0);
    }
}
