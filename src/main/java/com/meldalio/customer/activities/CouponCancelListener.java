/*
 * Cancel button of ConfirmOrderActivity's coupon dialog. It records a click event tagged with the
 * order id in StatsDbManager, then closes the dialog if it is showing.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.util.StatsDbManager;

class CouponCancelListener
    implements android.view.View.OnClickListener
{

    final ConfirmOrderActivity activity;

    CouponCancelListener(ConfirmOrderActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The event is recorded even when no dialog is open.
        StatsDbManager.getInstance(activity).recordEvent("\u70B9\u51FB", "\u9009\u62E9\u4F18\u60E0\u5238\u7684\u53D6\u6D88+" + activity.orderId);
        if (activity.couponDialog != null && activity.couponDialog.isShowing())
        {
            activity.couponDialog.dismiss();
        }
    }
}
