package com.meldalio.customer.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.CouponActivity;
import com.meldalio.customer.activities.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import server.State;

/** The older coupon screen from the wallet: an empty current list, a code activated from it, the history tab. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void activatesFromEmptyListAndShowsHistory() {
        String phone = "13800140002";
        State.User user = TestServer.loginAs(phone);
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
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.coupon_no_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.addCoupon_dialog_confirm).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.addCoupon_dialog_edit)).setText(" wash10 ");
        dialog.findViewById(R.id.addCoupon_dialog_confirm).performClick();
        View current = activity.findViewById(R.id.currentCouponList);
        TestServer.waitFor(() -> empty.getVisibility() == View.GONE && TestServer.screenText(current).contains("洗车券"));
        assertEquals(2, user.coupons.size());

        activity.findViewById(R.id.coupon_history).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.coupon_container)).getCurrentItem());
        TestServer.waitFor(() -> TestServer.screenText(activity.getWindow().getDecorView()).contains("旧洗车券"));
    }
}
