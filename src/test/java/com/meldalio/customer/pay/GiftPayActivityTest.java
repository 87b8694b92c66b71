/*
 * Runs GiftPayActivity against TestServer through one full gift order payment and two edge cases.
 * Each test logs in, prepares an order in the server's state, starts the activity with the order
 * id extra, and uses TestServer.waitFor for every answer that arrives asynchronously. The checks
 * then read views, dialogs, toasts and the server's order status. Changes to a user in the
 * server's state are made while holding that state object's lock. The @After hook clears the
 * WeChat pay callback and sets Alipay back to answering unpaid, so one test's payment answer can't
 * carry into the next.
 */
package com.meldalio.customer.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.GiftPayActivity;
import com.meldalio.customer.activities.NoTitleWebviewActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.view.SwitchButton;

import com.meldalio.customer.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Gift order payment: a coupon entered and used, the balance with the pay password, -51, then Alipay and the gift page. */
@RunWith(RobolectricTestRunner.class)
public class GiftPayActivityTest {

    /**
     * Runs after every test, even a failing one, because the paid flag set by a test would
     * otherwise make Alipay answer paid in later tests.
     */
    @After
    public void resetStandIn() {
        WXPayEntryActivity.clearPayCallback();
        PayTask.setPaidForTest(false);
    }

    @Test
    public void couponBalanceAndOnlinePayment() {
        String phone = "13800140008";
        State.User user = TestServer.loginAs(phone);
        String token = user.token;
        // Holding the state's lock keeps the server thread from reading a half-changed user. A
        // balance of 25 is below the order's 30, so the balance alone can't pay the uncouponed
        // order.
        synchronized (TestServer.SERVER.state()) {
            user.balance = 25;
            user.payPassword = "135790";
        }
        String orderId = TestServer.addOrder(token, "1");

        Intent start = new Intent().putExtra(ApiConfig.orderIdKey, orderId);
        GiftPayActivity activity = Robolectric.buildActivity(GiftPayActivity.class, start).setup().get();
        TextView total = activity.findViewById(R.id.giftpay_totalPrice);
        // The price is loaded from the server after setup, so the test polls for it. ¥30.0 is the
        // total before any coupon.
        TestServer.waitFor(() -> "¥30.0".equals(total.getText().toString()));
        assertEquals("¥25.0", ((TextView) activity.findViewById(R.id.giftpay_prepay_Balance)).getText().toString());

        // The user has no coupons yet, so the picker opens on its empty view. Confirming with an
        // empty code field stops at a toast.
        activity.findViewById(R.id.giftpay_coupon_Layout).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> coupons.findViewById(R.id.addCoupon_dialog_nocoupon).getVisibility() == View.VISIBLE);
        coupons.findViewById(R.id.addCoupon_dialog_confirm).performClick();
        assertEquals("未输入优惠劵码", ShadowToast.getTextOfLatestToast());
        ((EditText) coupons.findViewById(R.id.addCoupon_dialog_edit)).setText("WASH10");
        coupons.findViewById(R.id.addCoupon_dialog_confirm).performClick();
        // A valid code replaces the picker with a new dialog listing the available coupons. The
        // wait checks that the latest dialog has changed rather than sleeping for a fixed time.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != coupons);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.addCoupon_list);
        TestServer.waitFor(() -> list.getChildCount() == 1);
        assertTrue(TestServer.screenText(list).contains("洗车券"));
        list.getChildAt(0).findViewById(R.id.item_availableCoupon_back).performClick();
        // The chosen coupon takes the total from 30 to 20, and its name replaces the coupon price
        // text.
        TestServer.waitFor(() -> "¥20.0".equals(total.getText().toString()));
        assertEquals("洗车券", ((TextView) activity.findViewById(R.id.giftpayActivity_coupon_price)).getText().toString());

        SwitchButton balance = activity.findViewById(R.id.giftpay_prepay_SwitchButton);
        // Turning the balance switch on asks for the pay password first. Once it is accepted, the
        // balance of 25 covers the remaining 20, so the total becomes ¥0 and the button changes
        // from paying online to confirming the order.
        balance.performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.pay_password_dialog_input)).setText("135790");
        password.findViewById(R.id.pay_password_dialog_confirm).performClick();
        TestServer.waitFor(() -> "¥0".equals(total.getText().toString()));
        assertEquals("确认订单", ((TextView) activity.findViewById(R.id.giftpay_confirm)).getText().toString());
        // The server's balance drops after the screen has worked out ¥0. Confirming must then be
        // refused by the server, because 5 is less than 20.
        synchronized (TestServer.SERVER.state()) {
            user.balance = 5; // spent meanwhile on another device
        }
        activity.findViewById(R.id.giftpay_confirm).performClick();
        TestServer.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // Status 1 is the unpaid status the order was created with, so the refused balance payment
        // changed nothing on the server.
        assertEquals(1, TestServer.SERVER.state().order(orderId).status);

        balance.performClick();
        // Switching the balance off gives the coupon price of 20 again. It is read at once, with
        // no wait for the server.
        assertEquals("¥20.0", total.getText().toString());
        PayTask.setPaidForTest(true);
        activity.findViewById(R.id.giftpay_confirm).performClick();
        TestServer.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful Alipay payment opens the gift web page, with the order id appended as a
        // query, and finishes the pay screen.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoTitleWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiConfig.sendProUrl + "?orderId=" + orderId, page.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownOrderClosesTheSpinner() {
        TestServer.loginAs("13800141008");
        GiftPayActivity activity = Robolectric.buildActivity(GiftPayActivity.class,
                new Intent().putExtra(ApiConfig.orderIdKey, "no-such-order")).setup().get();
        // Right after setup, the latest dialog is the loading spinner. The test checks that the
        // error answer dismisses it but leaves the screen open.
        Dialog spinner = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> "订单id错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!spinner.isShowing() && !activity.isFinishing());
    }

    /** A coupon chosen before, worth the whole price: the screen opens at ¥0 and confirming pays nothing online. */
    @Test
    public void couponCoveringThePriceConfirmsTheOrder() {
        State.User user = TestServer.loginAs("13800141009");
        // The coupon is added and used through the same server calls the app makes, so on load the
        // screen finds it already attached to the order.
        TestServer.call("coupon/add?token=" + user.token + "&couponNum=NEW20");
        String orderId = TestServer.addOrder(user.token, "1");
        State.Order order = TestServer.SERVER.state().order(orderId);
        // Setting the total to 20 directly on the stored order changes what the server reports for
        // it.
        order.total = 20;
        TestServer.call("coupon/usePro", "token", user.token, "orderID", orderId, "couponID", String.valueOf(user.coupons.get(0).id));

        GiftPayActivity activity = Robolectric.buildActivity(GiftPayActivity.class,
                new Intent().putExtra(ApiConfig.orderIdKey, orderId)).setup().get();
        TextView coupon = activity.findViewById(R.id.giftpayActivity_coupon_price);
        TestServer.waitFor(() -> "新人券".equals(coupon.getText().toString()));
        assertEquals("¥0", ((TextView) activity.findViewById(R.id.giftpay_totalPrice)).getText().toString());
        activity.findViewById(R.id.giftpay_confirm).performClick();
        TestServer.waitFor(activity::isFinishing);
        // Status 3 is the paid status, the same one UltimatePayTest reaches after markPaid, so the
        // order is settled without any online payment.
        assertEquals(3, order.status);
    }
}
