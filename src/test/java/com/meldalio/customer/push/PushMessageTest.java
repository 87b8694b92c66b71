/*
 * Builds WaitingForArtiActivity screens for several order ids and delivers push messages to them
 * through PushAgent's deliverForTest. The test then checks which screens finish. A plain message
 * picks its meaning with "type", and a custom message picks it with "flag" plus the order type
 * key. A screen reacts only to messages that carry its own order id. Each finished screen is
 * destroyed before the next case, so only screens that are still waiting remain open.
 */
package com.meldalio.customer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.WaitingForArtiActivity;
import com.meldalio.customer.app.ApiConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Push messages reach the registered order listeners: the screen waiting for a technician on an order. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    static {
        TestServer.SERVER.port();
    }

    /**
     * The order id is put in the intent as an int, while push messages carry it as a string, so
     * the screen has to compare the two forms.
     */
    private static ActivityController<WaitingForArtiActivity> waiting(int orderId) {
        return Robolectric.buildActivity(WaitingForArtiActivity.class,
                new Intent().putExtra(ApiConfig.orderIdKey, orderId)).setup();
    }

    private static void push(boolean custom, Map<String, String> extra) {
        UMessage message = new UMessage();
        message.extra.putAll(extra);
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverForTest(message, custom);
        // The condition holds at once, so this only gives waitFor one pass before the assertions
        // read the screens.
        TestServer.waitFor(() -> true);
    }

    @Test
    public void orderPushesReachTheWaitingScreen() {
        ActivityController<WaitingForArtiActivity> accepted = waiting(1201);
        ActivityController<WaitingForArtiActivity> other = waiting(1202);
        // a push for another order is left alone; type 4 means nothing to this screen
        push(false, Map.of("type", "2", ApiConfig.orderIdKey, "1299"));
        push(false, Map.of("type", "4", ApiConfig.orderIdKey, "1201"));
        assertFalse(accepted.get().isFinishing());
        // type 2: a technician took the order
        push(false, Map.of("type", "2", ApiConfig.orderIdKey, "1201"));
        assertTrue(accepted.get().isFinishing());
        // The push for order 1201 leaves the screen for order 1202 open.
        assertFalse(other.get().isFinishing());
        accepted.pause().stop().destroy();

        // type 1: nobody took it
        push(false, Map.of("type", "1", ApiConfig.orderIdKey, "1202"));
        assertTrue(other.get().isFinishing());
        assertEquals("很抱歉无人接单", ShadowToast.getTextOfLatestToast());
        other.pause().stop().destroy();

        // a custom message with flag 0 carries the order id and its new state
        ActivityController<WaitingForArtiActivity> custom = waiting(1203);
        // The custom message finishes the screen for order 1203 through the flag and order type
        // keys, not through "type".
        push(true, Map.of("flag", "0", ApiConfig.orderIdKey, "1203", ApiConfig.orderTypeKey, "3"));
        assertTrue(custom.get().isFinishing());
        custom.pause().stop().destroy();
    }
}
