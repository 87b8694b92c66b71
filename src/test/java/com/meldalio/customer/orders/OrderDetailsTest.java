/*
 * Exercises the order details screen and the car location map against the shared test server. Each
 * test logs in, books an order in a chosen status and opens the screen by intent with the order
 * id. It waits for the server's answer to appear as text, then clicks buttons and checks either
 * server state or the intent the screen starts next. Server state is also changed mid-test, either
 * to drive a status change through a push message or to race a confirmation. The share test leaves
 * fields set on the UMeng share service, which the @After method clears so later tests start
 * without them.
 */
package com.meldalio.customer.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.CarLocationActivity;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.OrderCommentActivityV2;
import com.meldalio.customer.activities.OrderDetailsActivityV2;
import com.meldalio.customer.activities.OrderScheduleActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.coupon.InProgressOrderFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.State;

/** An order's details: status, technician, payment; push reload; calls; confirm done; share; car location; rebook. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
    static {
        // Called once when the class loads, for its effect on the shared server; the port value
        // itself is not used.
        TestServer.SERVER.port();
    }

    /**
     * Flattens all text on the details window through TestServer.screenText, so waits and
     * assertions can search it as one string.
     */
    private static String text(OrderDetailsActivityV2 details) {
        return TestServer.screenText(details.getWindow().getDecorView());
    }

    @Test
    public void detailsFromARowReloadOnPushAndCallTheTechnician() {
        String token = TestServer.loginAs("13900001204").token;
        String id = Booked.order(token, 0, 1);
        // The order is marked paid and put in status 6 directly on the server, so the list and the
        // details show the payment and the technician on his way.
        TestServer.SERVER.state().markPaid(id);
        TestServer.SERVER.state().setOrderStatus(id, 6);
        MainActivity main = Booked.openOrdersTab();
        UltimateRecyclerView ongoing = Booked.list(main, InProgressOrderFragment.class);
        TestServer.waitFor(() -> Booked.rows(ongoing) == 1);
        // Clicking the row background only records the details intent under Robolectric, so the
        // test reads that intent and starts the details activity itself.
        ongoing.mRecyclerView.getChildAt(0).findViewById(R.id.order_item_back).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(id, open.getStringExtra(ApiConfig.orderIdKey));

        // The controller is kept so the activity can be destroyed at the end, after its push
        // handling has been exercised.
        ActivityController<OrderDetailsActivityV2> c = Robolectric.buildActivity(OrderDetailsActivityV2.class, open).setup();
        OrderDetailsActivityV2 details = c.get();
        TestServer.waitFor(() -> text(details).contains("正马不停蹄的赶往服务地点"));
        String screen = text(details);
        // The payment method and amount are matched with a newline between them, so they must be
        // adjacent lines on screen.
        assertTrue(screen, screen.contains("支付宝支付\n￥30.00") && screen.contains("张师傅") && screen.contains("距离服务地点还有"));

        // the technician starts; the push about this order reloads the details
        TestServer.SERVER.state().setOrderStatus(id, 7);
        // A push of type 4 naming this order, delivered through the PushAgent test hook, makes the
        // open screen fetch the order again and show the status 7 text.
        UMessage push = new UMessage();
        push.extra.put("type", "4");
        push.extra.put(ApiConfig.orderIdKey, id);
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverForTest(push, false);
        TestServer.waitFor(() -> text(details).contains("张师傅正再为您的爱车服务中"));

        details.findViewById(R.id.order_detail_call_arti).performClick();
        // Calling asks a question first; pressing the positive button of that AlertDialog is what
        // starts the call.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work the button posted, so the call intent has been started
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent call = shadowOf(details).getNextStartedActivity();
        // Action and number are compared in one string; the number is the technician's phone as
        // the server supplies it.
        assertEquals(Intent.ACTION_CALL + " tel:13800000009", call.getAction() + " " + call.getData());
        c.destroy();
    }

    /**
     * Opens the details for an order id through setup() without waiting; callers wait for whatever
     * text they need.
     */
    private static OrderDetailsActivityV2 open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivityV2.class).putExtra(ApiConfig.orderIdKey, id);
        return Robolectric.buildActivity(OrderDetailsActivityV2.class, intent).setup().get();
    }

    @Test
    public void confirmingTheServiceDoneOpensTheRating() {
        // In status 8 the details ask the customer to confirm completion; confirming moves the
        // order to 9.
        String id = Booked.order(TestServer.loginAs("13900001205").token, 0, 8);
        OrderDetailsActivityV2 details = open(id);
        TestServer.waitFor(() -> text(details).contains("服务完成,请您确认完成"));
        details.findViewById(R.id.order_detail_function).performClick();
        // The screen finishes once the server accepts, so after this wait the status below has
        // already been written.
        TestServer.waitFor(details::isFinishing);
        assertEquals(9, TestServer.SERVER.state().order(id).status);
        Intent rate = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderCommentActivityV2.class.getName() + " " + id,
                rate.getComponent().getClassName() + " " + rate.getStringExtra(ApiConfig.orderIdKey));
    }

    @Test
    public void confirmingAnOrderNoLongerAwaitingItIsRefused() {
        String id = Booked.order(TestServer.loginAs("13900001210").token, 0, 8);
        OrderDetailsActivityV2 details = open(id);
        TestServer.waitFor(() -> text(details).contains("服务完成,请您确认完成"));
        TestServer.SERVER.state().setOrderStatus(id, 9); // confirmed meanwhile on another device
        // The click still sends a confirmation, now for an order already in status 9; the server
        // refuses it, and the screen shows the error toast instead of finishing.
        details.findViewById(R.id.order_detail_function).performClick();
        TestServer.waitFor(() -> "订单状态错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button stays clickable and the screen stays open.
        assertTrue(details.findViewById(R.id.order_detail_function).isClickable() && !details.isFinishing());
    }

    @After
    public void forgetTheShare() {
        // The factory returns the same service for this key that the activity used, so fields set
        // by one test would be seen by the next; clearing them keeps each test's share state
        // separate.
        UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
        share.shareMedia = null;
        share.panelOpenedOver = null;
    }

    @Test
    public void shareTheOrderWithTheServersText() {
        String id = Booked.order(TestServer.loginAs("13900001209").token, 0, 10);
        OrderDetailsActivityV2 details = open(id);
        UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
        // The details screen sets the share media after it loads the share text, so a non-null
        // value marks that load as done.
        TestServer.waitFor(() -> share.shareMedia != null);
        details.findViewById(R.id.order_detail_rightButton).performClick();
        // The right-hand button opens the share panel over the details activity itself.
        assertEquals(details, share.panelOpenedOver);
        // The share/order endpoint is asked directly for what it tells the app, and the media must
        // carry exactly its title, content and link.
        JSONObject told = TestServer.call("share/order?orderId=" + id);
        assertEquals(told.optString("title") + " " + told.optString("content") + " " + told.optString("url"),
                share.shareMedia.title + " " + share.shareMedia.content + " " + share.shareMedia.targetUrl);
        assertTrue(share.shareMedia.content, share.shareMedia.content.contains("洗车"));
    }

    @Test
    public void rebookFromTheDetails() {
        // Status 13 shows the rebook button in the function slot.
        String id = Booked.order(TestServer.loginAs("13900001207").token, 0, 13);
        OrderDetailsActivityV2 details = open(id);
        TestServer.waitFor(() -> text(details).contains("再来一单"));
        details.findViewById(R.id.order_detail_function).performClick();
        Intent again = shadowOf(details).getNextStartedActivity();
        // The default of -1 makes a missing type extra fail instead of reading as 0.
        assertEquals(OrderScheduleActivity.class.getName() + " 0",
                again.getComponent().getClassName() + " " + again.getIntExtra(ApiConfig.typeKey, -1));
    }

    @Test
    public void carLocationOnTheMapOnlyOnceTheTechnicianIsOnTheWay() {
        String token = TestServer.loginAs("13900001208").token;
        // Two orders are booked: status 6, where the technician is on the way, and status 4,
        // before that.
        String onTheWay = Booked.order(token, 0, 6);
        String waiting = Booked.order(token, 1, 4);
        CarLocationActivity map = Robolectric.buildActivity(CarLocationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CarLocationActivity.class).putExtra(ApiConfig.orderIdKey, onTheWay)).setup().get();
        // the order, the technician on his way and his base, each a marker on the map
        List<OverlayOptions> drawn = ((MapView) map.findViewById(R.id.mapview)).getMap().overlaysForTest();
        // The three markers are drawn after the server answers, so the test waits for the count
        // rather than for the activity start.
        TestServer.waitFor(() -> drawn.size() == 3);
        State.Order order = TestServer.SERVER.state().order(onTheWay);
        // The first marker is the order's own place, compared by latitude with the stored order
        // within a tiny tolerance.
        assertEquals(order.lat, ((MarkerOptions) drawn.get(0)).getPosition().latitude, 1e-9);
        assertEquals(false, map.isFinishing());

        // before the technician sets off his place is unknown
        CarLocationActivity early = Robolectric.buildActivity(CarLocationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CarLocationActivity.class).putExtra(ApiConfig.orderIdKey, waiting)).setup().get();
        // With no technician position available, the map screen shows the busy-network toast and
        // closes itself.
        TestServer.waitFor(early::isFinishing);
        assertEquals("当前网络繁忙,未获取到车辆位置信息,请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
