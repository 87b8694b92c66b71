/*
 * Walks one order through the confirmation screen: a coupon from the user's list, a coupon code
 * typed in, no coupon, and finally a coupon plus the account balance covering the whole price. The
 * user first gets a coupon and a balance of 25 on the server. Each step waits for the displayed
 * total to change before the next. The coupon dialog helper opens the dialog and waits for its
 * list to fill. At the end the server's order, user and coupon are checked for what paying with
 * the balance recorded.
 */
package com.meldalio.customer.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.ConfirmOrderActivity;
import com.meldalio.customer.activities.OrderDetailsActivityV2;
import com.meldalio.customer.activities.UltimatePayActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Confirming an order: coupons picked, entered and dropped, the balance switch, paying a total of 0. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {
    static final String PHONE = "13900000041";

    static {
        // Called once when the class loads, for its effect on the shared server.
        TestServer.SERVER.port();
    }

    private static String text(android.app.Activity a, int id) {
        // Reads the text of a TextView on any activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the coupon dialog and waits for its list of the coupons that fit. */
    private static ListView couponDialog(ConfirmOrderActivity confirm, int rows) {
        confirm.findViewById(R.id.order_confirm_layout_coupon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.addCoupon_list);
        // Waits on laid-out child rows, not just an adapter, so rows must equal the number of
        // coupons expected on screen.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void couponsAndBalanceBringTotalToZeroPaidWithBalance() {
        State.User user = TestServer.loginAs(PHONE);
        String token = user.token;
        // The WASH10 coupon is added through the API, while the balance is set directly on the
        // State.User object.
        TestServer.call("coupon/add?token=" + token + "&couponNum=WASH10");
        user.balance = 25;
        String orderId = TestServer.addOrder(token, "1");

        Intent start = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra(ApiConfig.orderIdKey, orderId);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, start).setup().get();
        // The car wash name fills in once the order has loaded; only then is the total read.
        TestServer.waitFor(() -> text(confirm, R.id.order_confirm_car_wash_name).equals("标准洗车"));
        assertEquals("￥30.00", text(confirm, R.id.order_confirm_summarize_total_val));

        // the coupon that fits, then a code entered (an empty one first), then the new one picked
        ListView coupons = couponDialog(confirm, 1);
        coupons.getChildAt(0).findViewById(R.id.item_availableCoupon_back).performClick();
        // The price of 30 less the 10 coupon leaves 20.
        TestServer.waitFor(() -> text(confirm, R.id.order_confirm_summarize_total_val).equals("￥20.00"));
        assertEquals("洗车券", text(confirm, R.id.order_confirm_coupon_val));

        couponDialog(confirm, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The force-add button switches the dialog to code entry; confirming with an empty field
        // only shows a toast.
        dialog.findViewById(R.id.addCoupon_dialog_force_add).performClick();
        dialog.findViewById(R.id.addCoupon_dialog_confirm).performClick();
        assertEquals("未输入优惠劵码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.addCoupon_dialog_edit)).setText("new20");
        dialog.findViewById(R.id.addCoupon_dialog_confirm).performClick();
        // A successful add replaces the dialog, so the test waits for a different latest dialog
        // before reading its list of two.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        ListView both = ShadowDialog.getLatestDialog().findViewById(R.id.addCoupon_list);
        TestServer.waitFor(() -> both.getAdapter() != null && both.getChildCount() == 2);
        both.getChildAt(0).findViewById(R.id.item_availableCoupon_back).performClick();
        // The new coupon heads the list; 30 less 20 leaves 10.
        TestServer.waitFor(() -> text(confirm, R.id.order_confirm_summarize_total_val).equals("￥10.00"));

        // no coupon: the whole price is left, paid online
        couponDialog(confirm, 2);
        // addCoupon_finish closes the dialog with no coupon: the label and the full 30 come back,
        // and the server's order holds no coupon.
        ShadowDialog.getLatestDialog().findViewById(R.id.addCoupon_finish).performClick();
        TestServer.waitFor(() -> text(confirm, R.id.order_confirm_coupon_val).equals("不使用优惠劵"));
        assertEquals("￥30.00", text(confirm, R.id.order_confirm_summarize_total_val));
        assertEquals(null, TestServer.SERVER.state().order(orderId).coupon);
        confirm.findViewById(R.id.bt_confirm_order_pay_please).performClick();
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(UltimatePayActivity.class.getName(), next.getComponent().getClassName());
        // useMoney of 0 means no balance goes into the online payment; -1 as default makes a
        // missing extra fail.
        assertEquals(0, next.getIntExtra("useMoney", -1));

        // the 20 coupon again and the balance: nothing left to pay, the balance pays
        couponDialog(confirm, 2).getChildAt(0).findViewById(R.id.item_availableCoupon_back).performClick();
        TestServer.waitFor(() -> text(confirm, R.id.order_confirm_summarize_total_val).equals("￥10.00"));
        ((SwitchButton) confirm.findViewById(R.id.switchbutton_order_confirm)).setChecked(true);
        assertEquals("￥0.00", text(confirm, R.id.order_confirm_summarize_total_val));
        assertEquals("确认订单", ((Button) confirm.findViewById(R.id.bt_confirm_order_pay_please)).getText().toString());
        confirm.findViewById(R.id.bt_confirm_order_pay_please).performClick();
        // With nothing left to pay, the screen finishes and opens the details for this order.
        TestServer.waitFor(confirm::isFinishing);
        next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderDetailsActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra(ApiConfig.orderIdKey));

        State.Order order = TestServer.SERVER.state().order(orderId);
        // Status 3 with 10 paid from the balance leaves 25 - 10 = 15 on the account, and the 新人券
        // coupon is marked used.
        assertEquals(3, order.status);
        assertEquals(10, order.paidBalance, 0.001);
        assertEquals(15, user.balance, 0.001);
        assertTrue(order.coupon.used);
        assertEquals("新人券", order.coupon.def.get("type").getAsString());
    }
}
