/*
 * Drives the home tab against the test server: it loads once online to fill the cache, then with
 * no active network it must still show the cached page and a toast. A service item on that cached
 * page opens the booking screen with its type and title. The car card sends a logged-out user to
 * login. After a car is added to the server state for a logged-in user, the card leads to the car
 * list, and picking a car returns to MainActivity with the car shown on the card. The homeTab
 * helper builds a fresh MainActivity each time, so every step reloads the page.
 */
package com.meldalio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.MyUsualCarActivity;
import com.meldalio.customer.activities.OrderScheduleActivity;
import com.meldalio.customer.app.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.State;

/** The home tab: the cached page offline, a service item opening its booking screen, the car card. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    static {
        // Touching the port makes TestServer initialize when this class loads, before any test
        // runs.
        TestServer.SERVER.port();
    }

    /**
     * A fresh MainActivity is built on every call; the wait on "内饰清洁" means callers always receive
     * a page whose service list has rendered.
     */
    private static MainActivity homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.screenText(main.getWindow().getDecorView()).contains("内饰清洁"));
        return main;
    }

    /** The TextView showing a text under a view, or null. */
    private static TextView find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // the loop below narrows the result to an exact, visible match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // The first TextView whose whole text equals the string and that is shown on screen
            // wins; hidden copies of the same label are skipped.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                return (TextView) v;
            }
        }
        return null;
    }

    @Test
    public void offlineShowsCachedPageAndServiceItemOpensBooking() {
        TestServer.runStartedServices();
        // This first online load answers from the server and leaves the page in the cache for the
        // offline load below.
        homeTab();
        // offline: no request can go, the page the last answer left in the cache shows
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the ConnectivityManager report no connection to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        // homeTab only returns once "内饰清洁" shows, so reaching the toast check already proves the
        // cached page rendered.
        MainActivity offline = homeTab();
        assertEquals("亲, 网络不可用哦", ShadowToast.getTextOfLatestToast());

        ((View) find(offline.getWindow().getDecorView(), "内饰清洁").getParent()).performClick();
        Intent next = shadowOf(offline).getNextStartedActivity();
        assertEquals(OrderScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(ApiConfig.typeKey, -1));
        assertEquals("内饰清洁", next.getStringExtra("title"));
    }

    @Test
    public void carCardAsksLoginThenShowsPickedCar() {
        TestServer.runStartedServices();
        MainActivity main = homeTab();
        main.findViewById(R.id.mainfragment_mycar_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Login comes after the first card click, so that click shows the logged-out path.
        TestServer.loginAs("13900000021");
        State.Car car = new State.Car();
        car.id = 1;
        car.number = "京A12345";
        car.brandID = 1;
        car.typeID = 101;
        car.colorID = 2;
        // The car is put straight into the server state; its brand, type and colour ids are
        // checked at the end as the text "A4L 黑色" on the card.
        TestServer.SERVER.state().user("13900000021").cars.add(car);
        // A new MainActivity is needed so the card is loaded again, now logged in and with the
        // car.
        main = homeTab();
        main.findViewById(R.id.mainfragment_mycar_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyUsualCarActivity.class.getName(), next.getComponent().getClassName());

        MyUsualCarActivity cars = Robolectric.buildActivity(MyUsualCarActivity.class, next).setup().get();
        TestServer.waitFor(() -> find(cars.getWindow().getDecorView(), "京A12345") != null);
        android.widget.ListView list = cars.findViewById(R.id.myusualcar_list);
        // Picking the first row, the only car, is what sends the app back to MainActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        next = shadowOf(cars).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity back = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String card = TestServer.screenText(back.findViewById(R.id.mainfragment_mycar_layout));
        // The card's text is the assertion message, so a failure shows what the card actually
        // held.
        assertTrue(card, card.contains("京A12345") && card.contains("A4L 黑色"));
    }
}
