/*
 * Opens PrepayCardPayActivity for a card parsed from JSON and a technician code, and waits for the
 * order the screen creates on TestServer. It then pays twice. WeChat answers unpaid, which leaves
 * the order at status 1. Alipay, flagged to report paid, must open the balance screen with the
 * card's price. The payment classes keep static paid flags and a WeChat callback, and the @After
 * method resets them for later tests.
 */
package com.meldalio.customer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.PrepayCardActivity;
import com.meldalio.customer.activities.PrepayCardPayActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.PrepayCardList;
import com.meldalio.customer.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Paying for a prepaid card: WeChat answers unpaid, then Alipay paid by the test's own call opens the balance. */
@RunWith(RobolectricTestRunner.class)
public class PrepayCardPayActivityTest {

    /**
     * This runs even when an assertion fails, so a paid flag or callback never carries into
     * another test.
     */
    @After
    public void resetStandIns() {
        WXPayEntryActivity.clearPayCallback();
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    @Test
    public void wechatUnpaidThenAlipayPaid() {
        String phone = "13800140006";
        TestServer.loginAs(phone);
        // Parsing JSON gives a ContentEntity with id 1 and price 200 without asking the server.
        PrepayCardList.ContentEntity card = new Gson().fromJson(
                "{\"content\":[{\"id\":\"1\",\"name\":\"200元\",\"desc\":\"充200送20\",\"price\":200}]}", PrepayCardList.class)
                .getContent().get(0);
        Intent start = new Intent().putExtra(ApiConfig.orderKey, card).putExtra("artiCode", "T07");
        PrepayCardPayActivity activity = Robolectric.buildActivity(PrepayCardPayActivity.class, start).setup().get();
        // Opening the screen by itself creates the one order, with weixin pending and the
        // technician code from the intent.
        TestServer.waitFor(() -> TestServer.SERVER.state().orders(phone).size() == 1);
        State.Order order = TestServer.SERVER.state().orders(phone).get(0);
        assertEquals("weixin", order.pendingMethod);
        assertEquals("T07", order.technicianCode);

        activity.findViewById(R.id.prepayPay_wx).performClick();
        // the WeChat prepay answer may still be on its way: confirm until the WeChat request goes out
        TestServer.waitFor(() -> {
            activity.findViewById(R.id.prepayPay_confirm).performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent answer = shadowOf(activity).getNextStartedActivity();
        // The started intent is handed to WXPayEntryActivity as WeChat's answer. With the WeChat
        // paid flag false, it reports failure by toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.status);

        // From here Alipay reports the payment as paid.
        PayTask.setPaidForTest(true);
        activity.findViewById(R.id.prepayPay_ali).performClick();
        activity.findViewById(R.id.prepayPay_confirm).performClick();
        TestServer.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrepayCardActivity.class.getName(), next.getComponent().getClassName());
        // The balance screen gets type 1, and under orderKey, the key that carried the card in, it
        // gets the price 200 as a float.
        assertEquals(1, next.getIntExtra(ApiConfig.typeKey, 0));
        assertEquals(200f, next.getFloatExtra(ApiConfig.orderKey, 0), 0);
        // The Alipay path starts only the balance screen and nothing after it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
