package com.meldalio.customer.activities;

import android.view.View;

class ToggleVisibilityListener2 implements View.OnClickListener {

    final PayActivity activity;

    ToggleVisibilityListener2(PayActivity activity0) {
        activity = activity0;
    }

    public void onClick(View v) {
        // Flips which of the coupon list and the empty view is shown. INVISIBLE keeps each one's
        // space in the layout.
        if (activity.couponEmptyView.getVisibility() == View.INVISIBLE) {
            activity.couponListView.setVisibility(View.INVISIBLE);
            activity.couponEmptyView.setVisibility(View.VISIBLE);
        } else {
            activity.couponListView.setVisibility(View.VISIBLE);
            activity.couponEmptyView.setVisibility(View.INVISIBLE);
        }
    }
}
