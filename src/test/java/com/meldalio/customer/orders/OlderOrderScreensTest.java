/*
 * Drives the order details, payment and rating screens, each started with an order id as a string
 * extra through start(). Orders come from Booked or TestServer, and each test checks the server
 * state after the screen acts. The payment test applies a coupon and the balance, gets an unpaid
 * answer from Alipay and from WeChat, and checks that the order, the coupon and the balance are
 * left as they were. The payment SDK switches and the WeChat callback are static, so @After resets
 * them.
 */
package com.meldalio.customer.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.OrderCommentActivity;
import com.meldalio.customer.activities.OrderDetailsActivity;
import com.meldalio.customer.activities.PayActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.view.SwitchButton;
import com.meldalio.customer.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** The older order screens, started with an order id: details, payment, rating. */
@RunWith(RobolectricTestRunner.class)
public class OlderOrderScreensTest {
    static {
        // Touching the port makes TestServer initialize when this class loads.
        TestServer.SERVER.port();
    }

    /**
     * The paid switches and the WeChat callback are static, so they are reset here or they would
     * carry over into the next test.
     */
    @After
    public void resetPaymentStandIns() {
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
        WXPayEntryActivity.clearPayCallback();
    }

    private static <T extends Activity> T start(Class<T> screen, String orderId) {
        // These screens read the order id as a String extra under ApiConfig.orderIdKey.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(ApiConfig.orderIdKey, orderId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a) {
        return TestServer.screenText(a.getWindow().getDecorView());
    }

    @Test
    public void detailsOfAnUnpaidOrderLeadToPaymentOrCancelIt() {
        // Address 0 and status 1 give an unpaid wash at "王府井0".
        String id = Booked.order(TestServer.loginAs("13900001211").token, 0, 1);
        OrderDetailsActivity details = start(OrderDetailsActivity.class, id);
        TestServer.waitFor(() -> text(details).contains("尚未支付,请立即付款"));
        String screen = text(details);
        assertTrue(screen, screen.contains("王府井0") && screen.contains("¥30.0") && screen.contains("等待支付"));
        details.findViewById(R.id.details_function_button).performClick();
        Intent pay = shadowOf(details).getNextStartedActivity();
        // The class name and the id are joined into one string so that a failure shows both.
        assertEquals(PayActivity.class.getName() + " " + id, pay.getComponent().getClassName() + " " + pay.getStringExtra(ApiConfig.orderIdKey));

        details.findViewById(R.id.details_topRight).performClick();
        // Answering 取消 must close the dialog without touching the order; only the second try
        // confirms.
        TestServer.answer("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        details.findViewById(R.id.details_topRight).performClick();
        TestServer.answer("确定");
        // The confirmed cancel shows on the server as status 12.
        TestServer.waitFor(() -> TestServer.SERVER.state().order(id).status == 12);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailsWithoutLoginClose() {
        OrderDetailsActivity details = start(OrderDetailsActivity.class, "1");
        // With no login the screen toasts and finishes without asking the server.
        assertTrue(ShadowToast.showedToast("尚未登录") && details.isFinishing());
    }

    @Test
    public void detailsWithoutAnIdCloseAndDetailsClosedBeforeTheirReplyTakeIt() {
        // Without an order id the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(OrderDetailsActivity.class).setup().get().isFinishing());
        String id = TestServer.addOrder(TestServer.loginAs("13900001214").token, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra(ApiConfig.orderIdKey, id);
        // The screen is destroyed before its reply arrives; the reply still fills its views, which
        // is what the wait checks.
        ActivityController<OrderDetailsActivity> closed = Robolectric.buildActivity(OrderDetailsActivity.class, intent).create().destroy();
        TestServer.waitFor(() -> text(closed.get()).contains("尚未支付,请立即付款"));
    }

    @Test
    public void payWithCouponAndBalanceWhileAlipayAndWeChatAnswerUnpaid() {
        String phone = "13900001212";
        State.User user = TestServer.loginAs(phone);
        String id = Booked.order(user.token, 0, 1);
        synchronized (TestServer.SERVER.state()) {
            // A balance of 15 and a pay password let the balance cover part of the total.
            user.balance = 15;
            user.payPassword = "135790";
        }
        PayActivity pay = start(PayActivity.class, id);
        TextView total = pay.findViewById(R.id.payActivity_totalPrice);
        TestServer.waitFor(() -> "¥30.0".equals(total.getText().toString()));

        // Alipay (chosen first) answers unpaid
        pay.findViewById(R.id.payActivity_confirm).performClick();
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        pay.findViewById(R.id.payActivity_coupon_Layout).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        ((EditText) coupons.findViewById(R.id.addCoupon_dialog_edit)).setText("WASH10");
        coupons.findViewById(R.id.addCoupon_dialog_confirm).performClick();
        // The confirmed code opens a second dialog with the coupon list, so this waits for that
        // dialog to replace the first.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != coupons);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.addCoupon_list);
        TestServer.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.item_availableCoupon_back).performClick();
        // The coupon takes 10 off: 30 - 10 = 20.
        TestServer.waitFor(() -> "¥20.0".equals(total.getText().toString()));

        // the balance asks for the pay password; none typed is refused before asking the server
        ((SwitchButton) pay.findViewById(R.id.payActivity_prepay_SwitchButton)).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        // An empty password is refused on the device with a toast, synchronously, so no wait is
        // needed before the check.
        password.findViewById(R.id.pay_password_dialog_confirm).performClick();
        assertEquals("没有输入密码呢~", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.pay_password_dialog_input)).setText("135790");
        password.findViewById(R.id.pay_password_dialog_confirm).performClick();
        // The balance of 15 covers part of the rest: 20 - 15 = 5.
        TestServer.waitFor(() -> "¥5.0".equals(total.getText().toString()));

        // WeChat answers unpaid: back to the details, the order and the balance as they were
        pay.findViewById(R.id.payActivity_wxPayLayout).performClick();
        pay.findViewById(R.id.payActivity_confirm).performClick();
        Intent[] answer = new Intent[1];
        // The assignment inside the lambda keeps the intent that the wait consumed.
        TestServer.waitFor(() -> (answer[0] = shadowOf(pay).getNextStartedActivity()) != null);
        // Building WXPayEntryActivity from that intent is what delivers the unpaid WeChat answer
        // to the app.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).create();
        assertTrue(pay.isFinishing());
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        State.Order order = TestServer.SERVER.state().order(id);
        // Still status 1 with the balance at 15.0, and the coupon still attached to the order.
        assertEquals("1 15.0 洗车券", order.status + " " + user.balance + " " + order.coupon.def.get("type").getAsString());
    }

    @Test
    public void rateTheOrder() {
        // The order is moved straight to status 9 so that it can be rated.
        String id = Booked.order(TestServer.loginAs("13900001213").token, 0, 9);
        OrderCommentActivity rate = start(OrderCommentActivity.class, id);
        ((RatingBar) rate.findViewById(R.id.comment_firstR)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.comment_SecondR)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.comment_ThirdR)).setRating(3);
        ((EditText) rate.findViewById(R.id.comment_edit)).setText("准时");
        rate.findViewById(R.id.comment_confirm).performClick();
        // Sending the rating closes the screen once the server has answered.
        TestServer.waitFor(rate::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        State.Order order = TestServer.SERVER.state().order(id);
        // The server stores status 10 and the three ratings and the text in the order entered.
        assertEquals("10 4,5,3 准时", order.status + " " + order.comment[0] + "," + order.comment[1] + "," + order.comment[2]
                + " " + order.commentMsg);
        // After rating, the screen starts the details for the same order; they are built from that
        // started intent.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(rate).getNextStartedActivity())
                .setup().get();
        TestServer.waitFor(() -> text(details).contains("订单已评价"));
        assertTrue(text(details).contains("准时"));
    }
}
