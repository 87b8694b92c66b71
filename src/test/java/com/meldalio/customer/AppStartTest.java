/*
 * Drives the app's startup screens under Robolectric against the loopback server replacement. Each
 * test builds the splash and advances its looper past the splash delay. It then reads the intent
 * the splash started and builds that activity, continuing screen by screen. One test follows a
 * first install through the guide to the home tabs. The other disables GPS, picks a city by hand,
 * then restarts and expects the splash to go straight to the home screen. newProcess resets the
 * splash's static first-launch flag before and after each test, so tests do not depend on their
 * order.
 */
package com.meldalio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.meldalio.customer.activities.AnimationActivity;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.WelcomActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.services.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The start: the launcher, the guide on a first install, then the home tab; printed as a user sees it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static {
        // Forces TestServer's static setup, which starts the server and sets api.host, before any
        // activity loads.
        TestServer.SERVER.port();
    }

    @Test
    public void firstStartGoesThroughGuideToHomeTab() {
        // Runs the services the app queued and waits until LocationService.city is set.
        TestServer.runStartedServices();
        Activity splash = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        // Advances the main looper 2.5 s so work the splash posted with a delay runs.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // On a first launch the splash opens the guide, not the home screen.
        assertEquals(WelcomActivity.class.getName(), next.getComponent().getClassName());

        WelcomActivity guide = Robolectric.buildActivity(WelcomActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.welcomePager);
        // Moves the guide to its last page before the button is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ((Button) guide.findViewById(R.id.welcome_button)).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.waitFor(() -> TestServer.screenText(main.getWindow().getDecorView()).contains("洗车"));
        // the traffic-limit answer comes on its own request, beside the home page's
        long settled = System.currentTimeMillis() + 1000;
        // Keeps running the looper for one more second, so a reply that arrives after the home
        // text is also applied.
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        String screen = TestServer.screenText(main.getWindow().getDecorView());
        System.out.println("== " + main.getClass().getSimpleName() + " ==\n" + screen);
        // screenText puts each view's text on its own line, so the three tab labels appear as
        // adjacent lines.
        assertTrue(screen, screen.contains("首页\n订单\n我的"));
    }

    @Test
    public void withoutGpsAndCityTheCityIsChosenThenLaterStartsGoStraightToMain() {
        // The static city is saved and cleared here, and the finally block restores it for later
        // tests.
        String city = LocationService.city;
        LocationService.city = null;
        try {
            LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // With GPS off and no city known, the guide button leads to dialogs instead of the
            // home screen.
            shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            Activity splash = Robolectric.buildActivity(AnimationActivity.class).setup().get();
            ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
            WelcomActivity guide = Robolectric.buildActivity(WelcomActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            ((Button) guide.findViewById(R.id.welcome_button)).performClick();
            // Clicks the negative button on the first dialog; the looper then runs so the next
            // dialog appears.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Picks the second list item, whose city the next line expects in the location
            // preferences.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals("成都", guide.getSharedPreferences(ApiConfig.locationKey, Context.MODE_PRIVATE).getString(ApiConfig.cityKey, ""));
            assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

            // a later start, in a new process: the splash, then straight to the home tab
            newProcess();
            splash = Robolectric.buildActivity(AnimationActivity.class).setup().get();
            ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            // back once only warns; twice within 2 s leaves the app
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The first back press only shows a toast and leaves the activity running; the second
            // finishes it.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("两秒内再次点击退出,程序退出", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(main.isFinishing());
        } finally {
            LocationService.city = city;
        }
    }

    /** The splash knows a first launch per process; each start here is in a new one. */
    @Before
    @After
    public void newProcess() {
        // Sets the private static field by reflection, since the tests cannot reach it otherwise.
        ReflectionHelpers.setStaticField(AnimationActivity.class, "isFirstLaunch", true);
    }
}
