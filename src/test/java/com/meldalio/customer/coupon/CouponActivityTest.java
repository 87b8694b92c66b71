/*
 * Tests the wallet's coupon screen, whose two XListView pages show current and history coupons
 * from the test server. Coupons are seeded directly into the user's state under its lock, with
 * dates relative to today so that the current and history split holds on any day. The second test
 * makes the stored token bad so that pull-to-refresh and load-more fail, and checks that both
 * indicators stop. It then expects the next load-more to ask again for the page that failed. The
 * private helpers reach into each page's fragment view and count adapter rows without headers and
 * footers.
 */
package com.meldalio.customer.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.CouponActivity;
import com.meldalio.customer.activities.MyWalletActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import server.State;

/** The older coupon screen from the wallet: an empty current list, a code activated from it, the history tab, paging. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void activatesFromEmptyListAndShowsHistory() {
        String phone = "13800140002";
        State.User user = TestServer.loginAs(phone);
        // The only coupon ended ten days ago, so it belongs on the history page and the current
        // page starts empty.
        synchronized (TestServer.SERVER.state()) {
            State.Coupon used = new State.Coupon();
            used.def = new JsonObject();
            used.def.addProperty("type", "旧洗车券");
            used.def.addProperty("price", 8);
            used.def.addProperty("c_type", "限洗车服务使用");
            used.from = LocalDate.now().minusDays(40);
            used.to = LocalDate.now().minusDays(10);
            user.coupons.add(used);
        }

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.activity_mywallt_mycoupon).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, next).setup().get();
        View empty = activity.findViewById(R.id.coupon_no_layout);
        // The empty view shows once the current list's reply is back with no coupons.
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // a finger drawn up the empty list asks for no more
        drag(activity.findViewById(R.id.currentCouponList), 300, 100);

        // The empty view's add button opens the code dialog.
        activity.findViewById(R.id.coupon_no_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.addCoupon_dialog_confirm).performClick();
        // Confirming with an empty field must leave the dialog open.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.addCoupon_dialog_edit)).setText(" wash10 ");
        // The code is typed with spaces around it and must still be accepted: the user then has
        // two coupons, and the current list shows the new one.
        dialog.findViewById(R.id.addCoupon_dialog_confirm).performClick();
        View current = activity.findViewById(R.id.currentCouponList);
        TestServer.waitFor(() -> empty.getVisibility() == View.GONE && TestServer.screenText(current).contains("洗车券"));
        assertEquals(2, user.coupons.size());

        activity.findViewById(R.id.coupon_history).performClick();
        // The history tab turns the pager to page 1, where the expired coupon must then appear.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.coupon_container)).getCurrentItem());
        TestServer.waitFor(() -> TestServer.screenText(activity.getWindow().getDecorView()).contains("旧洗车券"));
    }

    @Test
    public void failedLoadsStopTheirIndicatorsAndAskForTheSamePageAgain() {
        String phone = "13800140013";
        State.User user = TestServer.loginAs(phone);
        synchronized (TestServer.SERVER.state()) {
            // Thirty coupons: numbers 0 to 14 are unused and 15 to 29 are used, so each page has
            // 15 coupons to show.
            for (int i = 0; i < 30; i++) {
                State.Coupon c = new State.Coupon();
                c.def = new JsonObject();
                c.def.addProperty("type", "券" + i);
                c.def.addProperty("price", 5);
                c.def.addProperty("c_type", "全部服务可用");
                c.from = LocalDate.now();
                c.to = c.from.plusDays(30);
                c.used = i >= 15;
                user.coupons.add(c);
            }
        }
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.coupon_container);
        XListView current = list(pager, 0);
        XListView history = list(pager, 1);
        // Pages are 10 rows long, so each list first shows 10 of its 15.
        TestServer.waitFor(() -> rows(current) == 10 && rows(history) == 10);

        // the login has ended elsewhere: load-more and pull fail, and their indicators stop
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.userInfoKey, 0).edit()
                .putString(ApiConfig.tokenKey, "ended").commit();
        // For each list, the pull must start the header spinner and the footer click the footer
        // spinner, and both must be running before either failed reply comes back.
        for (XListView list : new XListView[]{current, history}) {
            // A drag from y 10 down to y 1000 at the top of the list is a pull to refresh.
            drag(list, 10, 1000);
            footer(list).performClick();
            assertEquals(2, spinners(list));
        }
        // The failed replies must hide both spinners on both lists.
        TestServer.waitFor(() -> spinners(current) + spinners(history) == 0);

        // logged in again, load-more brings the second page, not the third
        TestServer.loginAs(phone);
        // With a good token again, one footer click per list must add rows 11 to 15. Fifteen rows,
        // not twenty, shows that the failed load-more did not move on to the next page.
        footer(current).performClick();
        footer(history).performClick();
        TestServer.waitFor(() -> rows(current) == 15 && rows(history) == 15);

        // all coupons used: a pull empties the current list
        synchronized (TestServer.SERVER.state()) {
            // Once every coupon is used, none count as current.
            user.coupons.forEach(c -> c.used = true);
        }
        drag(current, 10, 1000);
        // A refresh replaces the list rather than adding to it, so the current list ends with zero
        // rows.
        TestServer.waitFor(() -> rows(current) == 0);
    }

    private static XListView list(ViewPager pager, int page) {
        // Both pages' lists share the id currentCouponList, so each is looked up inside its own
        // fragment's view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.currentCouponList);
    }

    private static int rows(XListView list) {
        ListAdapter a = list.getAdapter();
        // Returns -1 when there is no adapter yet, which no awaited count matches. Otherwise
        // header and footer rows are taken off: an adapter count of 12 with one header and one
        // footer gives 10.
        return a == null ? -1 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list's load-more footer, its last row. */
    private static View footer(XListView list) {
        // Asks the adapter for the view at its last position with no convertView. The clicks and
        // spinner checks rely on this being the footer view the list shows.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** How many of the list's header and footer show their progress. */
    private static int spinners(XListView list) {
        // Adds 1 for each visible progress bar, so the result is 0, 1 or 2.
        return (list.findViewById(R.id.xlistview_header_progressbar).getVisibility() == View.VISIBLE ? 1 : 0)
                + (footer(list).findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.VISIBLE ? 1 : 0);
    }

    /** A finger drawn over the list from one height to another (down from the top: a pull to refresh). */
    private static void drag(XListView list, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // All three events share x 100 and down time t; the move comes 100 ms later and the
        // release 200 ms later.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        // Runs the main looper between the move and the release, so the list handles what the move
        // posted before the finger lifts.
        shadowOf(Looper.getMainLooper()).idle();
        list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
