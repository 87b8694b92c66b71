/*
 * Tests the newer coupon screen reached from the Mine tab: its two UltimateRecyclerView pages,
 * loading more by scrolling, and the add-code dialog. Twelve coupons are seeded with the last one
 * used, so the current page first shows 10 of 11 and history shows 1. Scrolling to the last row
 * while frames run brings in the eleventh. Codes are then entered through the dialog: an empty
 * one, an unknown one, a valid one, and the same code again in upper case.
 */
package com.meldalio.customer.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.CouponActivityV2;
import com.meldalio.customer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import server.State;

/** Coupons from the Mine tab: current and history pages, load more, activating a code and its errors. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityV2Test {

    @Test
    public void listsPagesAndActivatesCodes() {
        String phone = "13800140001";
        State.User user = TestServer.loginAs(phone);
        synchronized (TestServer.SERVER.state()) {
            for (int i = 0; i < 12; i++) {
                State.Coupon c = new State.Coupon();
                c.id = 500 + i;
                c.def = new JsonObject();
                c.def.addProperty("type", "赠送券" + i);
                c.def.addProperty("price", 5 + i);
                c.def.addProperty("c_type", "全部服务可用");
                c.def.addProperty("kind", 0);
                c.from = LocalDate.now();
                c.to = c.from.plusDays(30);
                // Only coupon 11 is used, so history holds exactly one coupon and current holds
                // eleven.
                c.used = i == 11;
                user.coupons.add(c);
            }
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup().get();
        main.findViewById(R.id.my_fragment_coupon_cards).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        CouponActivityV2 activity = Robolectric.buildActivity(CouponActivityV2.class, next).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        UltimateRecyclerView current = list(pager, 0);
        UltimateRecyclerView history = list(pager, 1);
        // Pages are 10 rows long, so the current list starts with 10 of its 11 coupons.
        TestServer.waitFor(() -> count(current) == 10 && count(history) == 1);
        // Scrolling to the last adapter position asks for more. frame() comes first in the
        // condition, so every check lets one 16 ms frame run before counting.
        current.mRecyclerView.scrollToPosition(current.mRecyclerView.getAdapter().getItemCount() - 1);
        TestServer.waitFor(() -> frame() && count(current) == 11);

        enter(activity, "");
        // An empty code shows no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        enter(activity, "NOPE");
        TestServer.waitFor(() -> "没有此优惠劵".equals(ShadowToast.getTextOfLatestToast()));
        enter(activity, "new20");
        // After activating, the current list shows 10 rows again, with 12 unused coupons on the
        // server, so it was reloaded from its first page with the new coupon among them.
        TestServer.waitFor(() -> count(current) == 10 && TestServer.screenText(current).contains("新人券"));
        enter(activity, "NEW20");
        // The same code in upper case must get the already-activated toast, and the user keeps 12
        // seeded coupons plus 1, so 13.
        TestServer.waitFor(() -> "优惠劵已经被激活".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, user.coupons.size());
        pager.setCurrentItem(1);
        // Coupon 11, the used one, must appear on the history page.
        TestServer.waitFor(() -> TestServer.screenText(history).contains("赠送券11"));
    }

    private static UltimateRecyclerView list(ViewPager pager, int page) {
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.order_recycler);
    }

    private static int count(UltimateRecyclerView list) {
        RecyclerView.Adapter<?> a = list.mRecyclerView.getAdapter();
        // Returns -1 when there is no adapter yet, which no awaited count matches; otherwise it
        // returns the adapter's own item count.
        return a == null ? -1 : ((com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<?>) a).getAdapterItemCount();
    }

    /** Lets the clock run one frame, so that the list lays out and reports its scroll. */
    private static boolean frame() {
        // Runs the main looper for 16 ms of clock time. The method always returns true so that it
        // can sit inside a waitFor condition joined with &&.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        return true;
    }

    /** Opens the add dialog, types a code and confirms it. */
    private static void enter(CouponActivityV2 activity, String code) {
        // The top-right button opens a new add dialog each time, and the latest dialog is the one
        // just shown.
        activity.findViewById(R.id.coupon_topright).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addCoupon_dialog_edit)).setText(code);
        dialog.findViewById(R.id.addCoupon_dialog_confirm).performClick();
    }
}
