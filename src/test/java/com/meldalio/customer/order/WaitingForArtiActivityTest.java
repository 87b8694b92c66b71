/*
 * Checks the screen that waits for a technician. Without an orderID extra it finishes at once.
 * With a server order it shows the ripple and a waiting time that keeps counting, and its cancel
 * button cancels the order on the server and closes the screen. The second test destroys the
 * screen before the cancel reply arrives and checks that the success toast still shows.
 */
package com.meldalio.customer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.WaitingForArtiActivity;
import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Waiting for a technician: the ripple and the waiting time once located, then the order cancelled on the server. */
@RunWith(RobolectricTestRunner.class)
public class WaitingForArtiActivityTest {

    @Test
    public void waitsThenCancels() {
        ActivityController<WaitingForArtiActivity> noOrder = Robolectric.buildActivity(WaitingForArtiActivity.class).create();
        // With no orderID extra the screen finishes during onCreate, so only create is run and
        // then it is destroyed.
        assertTrue(noOrder.get().isFinishing());
        noOrder.destroy();

        String phone = "13800140011";
        String token = TestServer.loginAs(phone).token;
        String orderId = TestServer.addOrder(token, "1");
        // This screen takes the order id as an int extra, while addOrder hands back a string.
        Intent start = new Intent().putExtra("orderID", Integer.parseInt(orderId));
        ActivityController<WaitingForArtiActivity> controller = Robolectric.buildActivity(WaitingForArtiActivity.class, start).setup();
        WaitingForArtiActivity activity = controller.get();
        TextView waiting = activity.findViewById(R.id.waitActivity_distanceText);
        // The waiting time counts in real time, so this wait lasts at least six seconds.
        TestServer.waitFor(() -> waiting.getText().toString().contains("已等待6秒"));
        assertTrue(((RippleBackground) activity.findViewById(R.id.waitActivity_ripple)).isRippleAnimationRunning());

        activity.findViewById(R.id.waitActivity_cancel).performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // The cancel must be stored on the server, where the order now holds status 12.
        assertEquals(12, TestServer.SERVER.state().order(orderId).status);
        controller.pause().stop().destroy(); // stops the polling timer and drops the order listener
    }

    @Test
    public void cancelAnsweredAfterTheScreenIsGone() {
        String orderId = TestServer.addOrder(TestServer.loginAs("13800140021").token, "1");
        ActivityController<WaitingForArtiActivity> controller = Robolectric.buildActivity(WaitingForArtiActivity.class,
                new Intent().putExtra("orderID", Integer.parseInt(orderId))).setup();
        controller.get().findViewById(R.id.waitActivity_cancel).performClick();
        // The screen is torn down right after the click, before the server's reply arrives.
        controller.pause().stop().destroy();
        // The toast still appears, so handling the cancel reply does not depend on the screen
        // being alive.
        TestServer.waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
