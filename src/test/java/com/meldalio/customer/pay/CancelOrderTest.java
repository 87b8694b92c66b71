/*
 * Cancels three unpaid orders, one from each screen that offers cancelling: the pay screen, the
 * order confirmation screen and the order details. The helper opens a screen by intent with the
 * order id and waits until a given view shows the order's text. Each step reads the order's status
 * from server state. The details step also has the server refuse once, by changing the status
 * underneath the screen.
 */
package com.meldalio.customer.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.ConfirmOrderActivity;
import com.meldalio.customer.activities.OrderDetailsActivityV2;
import com.meldalio.customer.activities.UltimatePayActivity;
import com.meldalio.customer.app.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Cancelling an unpaid order from the pay screen (after its question), the confirm screen and the details. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {
    static final String PHONE = "13900000061";

    static {
        // Called once when the class loads, for its effect on the shared server.
        TestServer.SERVER.port();
    }

    /**
     * Generic so that each screen class comes back typed; loadedView is a view that shows 洗车 once
     * the order has loaded.
     */
    private static <T extends Activity> T open(Class<T> screen, String orderId, int loadedView) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(ApiConfig.orderIdKey, orderId);
        T activity = Robolectric.buildActivity(screen, start).setup().get();
        TestServer.waitFor(() -> TestServer.screenText(activity.findViewById(loadedView)).contains("洗车"));
        return activity;
    }

    @Test
    public void cancelUnpaidOrdersFromPayConfirmAndDetailsScreens() {
        String token = TestServer.loginAs(PHONE).token;
        // The three orders are the server's State.Order objects, so the status fields below
        // reflect whatever the screens' requests change.
        State.Order paying = TestServer.SERVER.state().order(TestServer.addOrder(token, "1"));
        State.Order confirming = TestServer.SERVER.state().order(TestServer.addOrder(token, "2"));
        State.Order detailed = TestServer.SERVER.state().order(TestServer.addOrder(token, "5"));

        UltimatePayActivity pay = open(UltimatePayActivity.class, paying.id, R.id.ultimate_base_title);
        pay.findViewById(R.id.ultimate_pay_cancel).performClick();
        // Answering 取消 dismisses the question and leaves the order at status 1; the second
        // attempt, answered 确定, moves it to 12.
        TestServer.answer("取消");
        assertEquals(1, paying.status);
        pay.findViewById(R.id.ultimate_pay_cancel).performClick();
        TestServer.answer("确定");
        TestServer.waitFor(pay::isFinishing);
        assertEquals(12, paying.status);

        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, confirming.id, R.id.order_confirm_car_wash_name);
        confirm.findViewById(R.id.confirm_order_top_right).performClick();
        TestServer.waitFor(confirm::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(12, confirming.status);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivityV2.class).putExtra(ApiConfig.orderIdKey, detailed.id);
        OrderDetailsActivityV2 details = Robolectric.buildActivity(OrderDetailsActivityV2.class, start).setup().get();
        Button cancel = details.findViewById(R.id.order_detail_rightButton);
        TestServer.waitFor(() -> "取消订单".contentEquals(cancel.getText()));
        // Holding the state object's monitor keeps this write from interleaving with code that
        // synchronizes on the same object; in status 6 the cancel is refused.
        synchronized (TestServer.SERVER.state()) {
            detailed.status = 6;
        }
        cancel.performClick();
        // showedToast searches every toast shown, not just the latest.
        TestServer.waitFor(() -> ShadowToast.showedToast("取消失败"));
        assertFalse(details.isFinishing());
        synchronized (TestServer.SERVER.state()) {
            // Back at status 5, the same button, still on screen, cancels the order and the
            // details close.
            detailed.status = 5;
        }
        cancel.performClick();
        TestServer.waitFor(details::isFinishing);
        assertEquals(12, detailed.status);
    }
}
