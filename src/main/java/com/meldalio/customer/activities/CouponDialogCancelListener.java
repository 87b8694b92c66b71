/*
 * Handles the cancel button of the coupon picker. It records the tap with the order id, then
 * closes the coupon dialog only if it exists and is showing; otherwise the click does nothing
 * more.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.util.StatsDbManager;

class CouponDialogCancelListener implements View.OnClickListener {

    final PayActivity activity;

    CouponDialogCancelListener(PayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        StatsDbManager.getInstance(activity).recordEvent("点击", "选择优惠券的取消+" + activity.orderId);
        if (activity.couponDialog != null && activity.couponDialog.isShowing()) {
            activity.couponDialog.dismiss();
        }
    }
}
