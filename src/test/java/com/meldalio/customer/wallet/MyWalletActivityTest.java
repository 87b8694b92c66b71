/*
 * Starts MyWalletActivity with coupon and prepay counts in its intent and checks the two badges.
 * It then clicks each entry through open and compares the class each click starts.
 */
package com.meldalio.customer.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.activities.CouponActivity;
import com.meldalio.customer.activities.MyScoreActivity;
import com.meldalio.customer.activities.MyWalletActivity;
import com.meldalio.customer.activities.PrepayCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet: badges from its extras, its three entries open balance, coupons and points. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Test
    public void entriesOpenTheirScreens() {
        // A coupon count of 3 shows that number in the badge. A prepay count of 0 leaves the
        // balance badge invisible rather than gone.
        Intent start = new Intent().putExtra("coupon", 3).putExtra("prepay", 0);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, start).setup().get();
        TextView couponBadge = wallet.findViewById(R.id.activity_mywallet_redpoint);
        assertEquals(View.VISIBLE, couponBadge.getVisibility());
        assertEquals("3", couponBadge.getText().toString());
        assertEquals(View.INVISIBLE, wallet.findViewById(R.id.activity_mywallet_balance_redpoint).getVisibility());

        assertEquals(PrepayCardActivity.class.getName(), open(wallet, R.id.activity_mywallt_myprepay));
        assertEquals(CouponActivity.class.getName(), open(wallet, R.id.activity_mywallt_mycoupon));
        // Once the coupon entry has been opened, its badge is hidden.
        assertEquals(View.INVISIBLE, couponBadge.getVisibility());
        assertEquals(MyScoreActivity.class.getName(), open(wallet, R.id.activity_mywallet_myscore));
    }

    /**
     * Clicks the entry and returns the class name of the activity it started.
     * getNextStartedActivity takes that intent off Robolectric's queue, so each call sees only its
     * own click.
     */
    private static String open(MyWalletActivity wallet, int entry) {
        wallet.findViewById(entry).performClick();
        return shadowOf(wallet).getNextStartedActivity().getComponent().getClassName();
    }
}
