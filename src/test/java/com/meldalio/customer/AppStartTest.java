package com.meldalio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.meldalio.customer.activities.AnimationActivity;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.WelcomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: the launcher, the guide on a first install, then the home tab; printed as a user sees it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static {
        TestServer.SERVER.port();
    }

    @Test
    public void firstStartGoesThroughGuideToHomeTab() {
        TestServer.runStartedServices();
        Activity splash = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomActivity.class.getName(), next.getComponent().getClassName());

        WelcomActivity guide = Robolectric.buildActivity(WelcomActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.welcomePager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ((Button) guide.findViewById(R.id.welcome_button)).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.waitFor(() -> TestServer.screenText(main.getWindow().getDecorView()).contains("洗车"));
        // the traffic-limit answer comes on its own request, beside the home page's
        long settled = System.currentTimeMillis() + 1000;
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        String screen = TestServer.screenText(main.getWindow().getDecorView());
        System.out.println("== " + main.getClass().getSimpleName() + " ==\n" + screen);
        assertTrue(screen, screen.contains("首页\n订单\n我的"));
    }
}
