/*
 * Drives the orders tab of MainActivity, with its in-progress and completed lists, against the
 * shared test server. Orders are booked straight on the server with chosen statuses, and the tab
 * is opened. Each test waits until the two UltimateRecyclerView lists show the expected row counts
 * before it scrolls, refreshes, clicks row buttons or swipes a row. Results are checked in the
 * intents the tab starts and in server state. The button helper both finds a row's action button
 * and checks its label, so a row in the wrong position fails there.
 */
package com.meldalio.customer.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.OrderCommentActivityV2;
import com.meldalio.customer.activities.OrderScheduleActivity;
import com.meldalio.customer.activities.UltimatePayActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.coupon.CompletedOrderFragment;
import com.meldalio.customer.coupon.InProgressOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import java.lang.reflect.Field;

/** The orders tab: in progress and completed lists, paging, pull to refresh, row buttons, swipe to delete. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabTest {
    static {
        // Called once when the class loads, for its effect on the shared server.
        TestServer.SERVER.port();
    }

    @Test
    public void inProgressPagesAndRefreshesCompletedIsEmpty() throws Exception {
        String token = TestServer.loginAs("13900001201").token;
        // Eleven unpaid orders, one more than a page: the first load shows 10, and the 11th comes
        // only with the next page.
        for (int n = 0; n < 11; n++) {
            Booked.order(token, n, 1);
        }
        MainActivity main = Booked.openOrdersTab();
        UltimateRecyclerView ongoing = Booked.list(main, InProgressOrderFragment.class);
        UltimateRecyclerView done = Booked.list(main, CompletedOrderFragment.class);
        // No order here is in a completed status, so the completed list must stay empty while the
        // in-progress list fills.
        TestServer.waitFor(() -> Booked.rows(ongoing) == 10 && Booked.rows(done) == 0);

        // the end of the list asks for the next page
        ongoing.mRecyclerView.scrollToPosition(9);
        // A large scroll past the last row makes the list ask for the next page; reaching 11 rows
        // shows the page was appended, not swapped in.
        ongoing.mRecyclerView.scrollBy(0, 10000);
        TestServer.waitFor(() -> Booked.rows(ongoing) == 11);

        // a new order, then a pull: page 0 again, the new order first
        Booked.order(token, 11, 1);
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling it by
        // reflection starts a refresh without simulating the drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(ongoing.mSwipeRefreshLayout)).onRefresh();
        // A refresh reloads page 0 only, so the count drops back to 10 and the newest order,
        // booked with index 11, heads the list as 王府井11.
        TestServer.waitFor(() -> Booked.rows(ongoing) == 10
                && TestServer.screenText(ongoing.mRecyclerView.getChildAt(0)).contains("王府井11"));
    }

    @Test
    public void rowButtonsOpenPaymentRatingAndRebooking() {
        String token = TestServer.loginAs("13900001202").token;
        String unpaid = Booked.order(token, 0, 1);
        String confirmed = Booked.order(token, 1, 9);
        // Status 10 lands in the completed list, while statuses 1 and 9 stay in progress.
        Booked.order(token, 2, 10);
        MainActivity main = Booked.openOrdersTab();
        UltimateRecyclerView ongoing = Booked.list(main, InProgressOrderFragment.class);
        UltimateRecyclerView done = Booked.list(main, CompletedOrderFragment.class);
        TestServer.waitFor(() -> Booked.rows(ongoing) == 2 && Booked.rows(done) == 1);

        // newest first: the confirmed order asks for a rating, the unpaid one for payment
        button(ongoing, 1, "等待支付").performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(UltimatePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the order's payOrderId rather than its order id, and shows it
        // once loaded.
        String payId = TestServer.SERVER.state().order(unpaid).payOrderId;
        assertEquals(payId, pay.getStringExtra(ApiConfig.orderIdKey));
        UltimatePayActivity payPage = Robolectric.buildActivity(UltimatePayActivity.class, pay).setup().get();
        TestServer.waitFor(() -> TestServer.screenText(payPage.getWindow().getDecorView()).contains(payId));

        button(ongoing, 0, "去评价").performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderCommentActivityV2.class.getName(), rate.getComponent().getClassName());
        assertEquals(confirmed, rate.getStringExtra(ApiConfig.orderIdKey));

        // A completed row offers rebooking, which opens the schedule screen with type 0.
        button(done, 0, "再下一单").performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderScheduleActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(0, again.getIntExtra(ApiConfig.typeKey, -1));
    }

    @Test
    public void swipingACompletedOrderDeletesIt() {
        String token = TestServer.loginAs("13900001203").token;
        String kept = Booked.order(token, 0, 10);
        String gone = Booked.order(token, 1, 12);
        MainActivity main = Booked.openOrdersTab();
        UltimateRecyclerView done = Booked.list(main, CompletedOrderFragment.class);
        TestServer.waitFor(() -> Booked.rows(done) == 2);

        // the 已完成 tab, then a finger drawn across its first row (the newest, the cancelled order) from left to right
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View row = done.mRecyclerView.getChildAt(0);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        // The touch runs along the vertical middle of the row, starting 10 pixels in from its left
        // edge.
        float y = at[1] + row.getHeight() / 2f;
        View screen = main.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, y, 0));
        int x = at[0] + 10;
        // Each move goes 4 pixels further right until the finger passes 80% of the row width; the
        // last x is reused for the up event.
        for (int i = 1; x < at[0] + row.getWidth() * 0.8f; i++) {
            x += 4;
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 5, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Both the row count and the success toast must show before the server flags are read,
        // which also confirm that the other order was left alone.
        TestServer.waitFor(() -> Booked.rows(done) == 1 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, TestServer.SERVER.state().order(gone).deleted);
        assertEquals(false, TestServer.SERVER.state().order(kept).deleted);
    }

    /**
     * Returns the action button of a visible row after asserting its label, so one call both
     * checks the row's state and yields something to click.
     */
    private static Button button(UltimateRecyclerView list, int row, String text) {
        Button b = list.mRecyclerView.getChildAt(row).findViewById(R.id.item_order_function);
        assertEquals(text, b.getText().toString());
        return b;
    }
}
