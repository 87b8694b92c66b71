/*
 * Starts SimplePayActivity with the extras a calling page would pass and checks that the screen
 * shows them. It then pays twice: first by WeChat, which answers unpaid, then by Alipay after
 * PayTask is set to answer paid. The WeChat answer is played by building WXPayEntryActivity from
 * the intent the pay screen started. The @After hook clears the WeChat callback and the Alipay
 * flag for the next test.
 */
package com.meldalio.customer.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.SimplePayActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Violation fee payment with the extras of its web caller: amounts shown, WeChat unpaid, Alipay paid by the test. */
@RunWith(RobolectricTestRunner.class)
public class SimplePayActivityTest {

    @After
    public void resetStandIn() {
        WXPayEntryActivity.clearPayCallback();
        PayTask.setPaidForTest(false);
    }

    @Test
    public void showsAmountsAndPays() {
        String phone = "13800140009";
        String token = TestServer.loginAs(phone).token;
        // an order on the server stands for the one the violation page made
        String orderId = TestServer.addOrder(token, "2");
        // preOrderTotal carries an extra digit (215.504) compared with OrderTotal (215.5).
        // Together with the newline checks below, this tells which of the two values the screen
        // shows.
        Intent start = new Intent().putExtra(ApiConfig.orderIdKey, orderId).putExtra("OrderTotal", "215.5")
                .putExtra("preOrderTotal", "215.504").putExtra("bcnt", "2").putExtra("bservice_amount", "15.5")
                .putExtra("serviceName", "违章代缴");
        SimplePayActivity activity = Robolectric.buildActivity(SimplePayActivity.class, start).setup().get();
        String screen = TestServer.screenText(activity.getWindow().getDecorView());
        // Every expected text must be followed by a newline in the screen text, so a whole text
        // has to match. A shown "215.504" would contain "215.5" but fail "215.5\n". The screen
        // string is the assertion message, so a failure prints everything shown.
        assertTrue(screen, screen.contains("违章代缴\n") && screen.contains("215.5\n") && screen.contains("15.5\n") && screen.contains("2\n"));

        activity.findViewById(R.id.simplePay_wxPayLayout).performClick();
        activity.findViewById(R.id.simplePay_confirm).performClick();
        // Confirming with WeChat chosen records "weixin" as the order's pending method on the
        // server and then starts an activity, so the test waits for that start.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("weixin", TestServer.SERVER.state().order(orderId).pendingMethod);
        // Building WXPayEntryActivity from the started intent delivers WeChat's answer. No paid
        // flag was set, so it answers with a failure toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        PayTask.setPaidForTest(true);
        activity.findViewById(R.id.simplePay_aliLayout).performClick();
        activity.findViewById(R.id.simplePay_confirm).performClick();
        TestServer.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a paid Alipay answer, the screen returns to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
