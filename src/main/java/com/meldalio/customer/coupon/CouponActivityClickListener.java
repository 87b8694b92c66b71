/*
 * Shows the add-coupon dialog on click, reaching the activity through the callback's owner; the
 * cast throws ClassCastException unless that activity is a CouponActivity.
 */
package com.meldalio.customer.coupon;

import android.view.View;

import com.meldalio.customer.activities.CouponActivity;

class CouponActivityClickListener implements View.OnClickListener {
    final CouponListCallback callback;

    CouponActivityClickListener(CouponListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        ((CouponActivity) this.callback.owner.getActivity()).showAddCouponDialog();
    }
}
