/*
 * Runs UltimatePayActivity against TestServer with the Alipay and WeChat payment answers switched
 * between unpaid and paid through their setPaidForTest flags. The pay helper taps the confirm
 * button, plays any WeChat entry activity the screen starts, and waits for the toast the answer
 * brings. After the WeChat payment succeeds, the test marks the order paid on the server itself.
 * It then opens the details screen from the intent the pay screen started. The @After hook sets
 * both flags back to unpaid.
 */
package com.meldalio.customer.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.OrderDetailsActivityV2;
import com.meldalio.customer.activities.TranslucentShareActivity;
import com.meldalio.customer.activities.UltimatePayActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Paying online: Alipay and WeChat answer unpaid, then WeChat answers paid and the details open with the share popup. */
@RunWith(RobolectricTestRunner.class)
public class UltimatePayTest {
    static final String PHONE = "13900000051";

    static {
        // Touches the server when the class loads, so it is set up before the first activity is
        // built.
        TestServer.SERVER.port();
    }

    @After
    public void standInsUnpaid() {
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    /** Taps 立即支付 and waits for the toast the answer of the payment brings. */
    private static void pay(UltimatePayActivity pay, String toast) {
        // Clearing earlier toasts makes sure an older toast with the same text can't end the wait
        // early.
        ShadowToast.reset();
        pay.findViewById(R.id.ultimate_pay_confirm).performClick();
        TestServer.waitFor(() -> {
            // Each pass of the wait takes the next started intent. A WeChat payment leaves through
            // WXPayEntryActivity, so building that activity delivers its answer. Alipay starts
            // nothing, so for Alipay the loop only waits for the toast.
            Intent wechat = shadowOf(pay).getNextStartedActivity();
            if (wechat != null) {
                assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
                Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
            }
            return ShadowToast.showedToast(toast);
        });
    }

    @Test
    public void unpaidAnswersKeepOrderOpenThenWechatPays() {
        String token = TestServer.loginAs(PHONE).token;
        String orderId = TestServer.addOrder(token, "1");
        State.Order order = TestServer.SERVER.state().order(orderId);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), UltimatePayActivity.class).putExtra(ApiConfig.orderIdKey, orderId);
        UltimatePayActivity pay = Robolectric.buildActivity(UltimatePayActivity.class, start).setup().get();
        ListView types = pay.findViewById(R.id.ultimate_pay_payTypelist);
        // The pay types come from the server, so the test waits until both rows exist before
        // reading the screen.
        TestServer.waitFor(() -> types.getChildCount() == 2);
        String screen = TestServer.screenText(pay.getWindow().getDecorView());
        assertTrue(screen, screen.contains("支付宝支付") && screen.contains("微信支付") && screen.contains("￥30.00"));

        // Alipay, the first type, answers unpaid
        pay(pay, "支付失败");
        assertEquals(1, order.status);
        assertTrue(!pay.isFinishing());

        // WeChat answers unpaid, then paid
        types.getChildAt(1).findViewById(R.id.ultimate_pay_type_back).performClick();
        pay(pay, "支付失败");
        assertEquals(1, order.status);
        WXAPIFactory.setPaidForTest(true);
        pay(pay, "支付成功");
        // A paid answer finishes the pay screen and opens the order details with the same order id
        // and type 10.
        TestServer.waitFor(pay::isFinishing);
        Intent details = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailsActivityV2.class.getName(), details.getComponent().getClassName());
        assertEquals(orderId, details.getStringExtra(ApiConfig.orderIdKey));
        assertEquals(10, details.getIntExtra(ApiConfig.typeKey, -1));

        // WeChat's notice to the server, as its payment went through; the details show it paid, with no pay button
        assertTrue(TestServer.SERVER.state().markPaid(order.payOrderId));
        assertEquals(3, order.status);
        assertEquals(30, order.paidWeixin, 0.001);
        OrderDetailsActivityV2 shown = Robolectric.buildActivity(OrderDetailsActivityV2.class, details).setup().get();
        // The details screen starts the share screen as soon as it is created, so that share
        // screen is the first started intent.
        Intent share = shadowOf(shown).getNextStartedActivity();
        assertEquals(TranslucentShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("json").contains("分享得优惠"));
        TestServer.waitFor(() -> TestServer.screenText(shown.getWindow().getDecorView()).contains("支付成功,等待技师出发"));
        assertTrue(!TestServer.screenText(shown.getWindow().getDecorView()).contains("立即支付"));
    }
}
