/*
 * Swaps which of the coupon list and the no-coupon layout is visible on each click. It uses
 * INVISIBLE rather than GONE, so the hidden view keeps its space. Any state of noCouponLayout
 * other than INVISIBLE, GONE included, shows the list.
 */
package com.meldalio.customer.activities;

import android.view.View;

class ToggleVisibilityListener2 implements View.OnClickListener {

    final PayActivity activity;

    ToggleVisibilityListener2(PayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.noCouponLayout.getVisibility() == View.INVISIBLE) {
            activity.couponListView.setVisibility(View.INVISIBLE);
            activity.noCouponLayout.setVisibility(View.VISIBLE);
        } else {
            activity.couponListView.setVisibility(View.VISIBLE);
            activity.noCouponLayout.setVisibility(View.INVISIBLE);
        }
    }
}
